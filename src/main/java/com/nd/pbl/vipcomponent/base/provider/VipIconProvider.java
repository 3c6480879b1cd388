/*
 * Supplies a VIP badge drawable reference for a user whose id is given as a numeric string key. It
 * answers at once from the in-memory VIP cache and refreshes in the background. getString returns
 * the icon for a cached grade, and if that entry is expired it asks VipCacheCmd.getVip for a fresh
 * grade and calls notifyChange only when the grade differs. With no cached entry it returns null,
 * loads the database record, notifies with that grade, and then refreshes from the server when
 * isExpired says so. getVipIcon maps a grade to a "[drawable/mine_vip_pic_level_N]" string by
 * reflection on R.drawable and memoizes both hits and misses.
 */
package com.nd.pbl.vipcomponent.base.provider;

import com.nd.pbl.vipcomponent.BuildConfig;
import com.nd.pbl.vipcomponent.R;
import com.nd.pbl.vipcomponent.command.URLParam;
import com.nd.pbl.vipcomponent.command.VipCacheCmd;
import com.nd.pbl.vipcomponent.command.domain.VipCacheInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VipIconProvider extends SimpleKvDataProviderBase {

    /**
     * Maps a grade to its icon string, where an empty string records a grade with no drawable so
     * that reflection is not tried again.
     */
    private Map<Integer, String> vipIconMap = new ConcurrentHashMap<>();

    public VipIconProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getProviderName() {
        return BuildConfig.COMPONENT_NAME + ":vip-icon-provider";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList("com.nd.sdp.uc.provider.filter.BUSINESS_NICK_NAME");
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        // VIP code doesn't use float.
        return null;
    }

    @Override
    public String getString(final String key) {
        String result = null;
        // The whole key must be digits, so "abc" or "-5" returns null without any lookup.
        if (key == null || !key.matches("\\d+")) {
            return result;
        }

        final long userId = Long.parseLong(key);

        final VipCacheInfo vipInfo = VipCacheCmd.getVipFromCache(userId);
        if (vipInfo != null) {
            final int vip = vipInfo.getGrade();
            // An expired entry still returns its cached icon now. The refresh only triggers a
            // later notification.
            if (VipCacheCmd.isExpired(vipInfo)) {
                VipCacheCmd.getVip(new VipCacheCmd.QuietCallback<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess( Integer result) {
                        // The comparison uses the grade captured from the cache. For example,
                        // cached 2 and server 3 notifies with the level-3 icon, while an equal or
                        // null result does nothing.
                        if (result != null && !result.equals(vip)) {
                            notifyChange(key, getVipIcon(userId, result));
                        }
                    }
                }, userId);
            }
            // The icon can be null, for example for grade 0 of another user or a grade with no
            // drawable.
            result = getVipIcon(userId, vip);
        } else {
            // With no cached entry, result stays null and the only answer comes through
            // notifyChange from this callback.
            VipCacheCmd.getVipFromDb(new VipCacheCmd.QuietCallback<VipCacheInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(VipCacheInfo vipCacheInfo) {
                    if (vipCacheInfo != null) {
                        notifyChange(key, getVipIcon(userId, vipCacheInfo.getGrade()));
                    }

                    if (VipCacheCmd.isExpired(vipCacheInfo)) {
                        // dbVip is null when there is no stored record, so any non-null server
                        // grade counts as a change.
                        final Integer dbVip = vipCacheInfo != null ? vipCacheInfo.getGrade() : null;
                        VipCacheCmd.getVip(new VipCacheCmd.QuietCallback<Integer>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onSuccess(Integer result) {
                                if (result != null && !result.equals(dbVip)) {
                                    notifyChange(key, getVipIcon(userId, result));
                                }
                            }
                        }, userId);
                    }
                }
            }, userId);
        }
        return result;
    }

    private String getVipIcon(long userId, Integer vip) {
        String vipIcon = null;
        if (vip != null) {
            // Grade 0 gets an icon only for the user from URLParam.getUserId(). For example, grade
            // 0 for user 7 while that id is 5 gives null.
            if (vip != 0 || userId == URLParam.getUserId()) {
                if (vipIconMap.containsKey(vip)) {
                    vipIcon = vipIconMap.get(vip);
                    // An empty entry is a remembered miss.
                    if (vipIcon.isEmpty()) {
                        vipIcon = null;
                    }
                } else {
                    try {
                        // For grade 3 this looks up the public field mine_vip_pic_level_3. A
                        // missing field throws NoSuchFieldException and leaves vipIcon null.
                        Field field = R.drawable.class.getField("mine_vip_pic_level_"
                                + vip);
                        if (field != null) {
                            vipIcon = "["
                                    + "drawable/mine_vip_pic_level_"
                                    + vip + "]";
                            vipIconMap.put(vip, vipIcon);
                        }
                    } catch (NoSuchFieldException e) {
                        // ignore
                    }
                    // Stores the miss as an empty string so the next call takes the map branch.
                    if (vipIcon == null) {
                        vipIconMap.put(vip, "");
                    }
                }
            }
        }
        return vipIcon;
    }

}
