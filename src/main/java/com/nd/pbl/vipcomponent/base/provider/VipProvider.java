/*
 * Supplies a user's VIP grade as a string, or as a float, for a numeric user id key. The cached
 * grade is returned immediately, and newer values come later through notifyChange. getString
 * answers from VipCacheCmd's cache and starts a server refresh when the entry is expired,
 * notifying only if the grade changed. On a cache miss it returns null, reads the database
 * asynchronously, notifies with the stored grade, and refreshes from the server when
 * VipCacheCmd.isExpired reports it expired.
 */
package com.nd.pbl.vipcomponent.base.provider;

import com.nd.pbl.vipcomponent.BuildConfig;
import com.nd.pbl.vipcomponent.command.VipCacheCmd;
import com.nd.pbl.vipcomponent.command.domain.VipCacheInfo;
import com.nd.sdp.imapp.fix.Hack;

public class VipProvider extends SimpleKvDataProviderBase {

    public VipProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getProviderName() {
        return BuildConfig.COMPONENT_NAME + ":vip-provider";
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        // Delegates to getString, so it shares the same background refresh. For example, "3"
        // becomes 3.0f, and null or empty becomes null.
        String vip = getString(key);
        if (vip == null || vip.isEmpty()) {
            return null;
        }

        return Float.parseFloat(vip);
    }

    @Override
    public String getString(final String key) {
        String result = null;
        // Only all-digit keys are looked up. Anything else returns null.
        if (key == null || !key.matches("\\d+")) {
            return result;
        }

        final long userId = Long.parseLong(key);

        final VipCacheInfo vipInfo = VipCacheCmd.getVipFromCache(userId);
        if (vipInfo != null) {
            final int vip = vipInfo.getGrade();
            // Expired cached grades are still returned now, and a changed server value arrives
            // through notifyChange.
            if (VipCacheCmd.isExpired(vipInfo)) {
                VipCacheCmd.getVip(new VipCacheCmd.QuietCallback<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        // Compared against the cached grade captured above, so an unchanged grade
                        // causes no notification.
                        if (result != null && !result.equals(vip)) {
                            notifyChange(key, result.toString());
                        }
                    }
                }, userId);
            }
            // For example, a cached grade 2 returns "2".
            result = String.valueOf(vip);
        } else {
            // Cache miss: null is returned now, and the database callback delivers the value.
            VipCacheCmd.getVipFromDb(new VipCacheCmd.QuietCallback<VipCacheInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(VipCacheInfo vipCacheInfo) {
                    if (vipCacheInfo != null) {
                        notifyChange(key, String.valueOf(vipCacheInfo.getGrade()));
                    }

                    if (VipCacheCmd.isExpired(vipCacheInfo)) {
                        // Null when nothing is stored, which makes any non-null server grade count
                        // as a change.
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
                                    notifyChange(key, result.toString());
                                }
                            }
                        }, userId);
                    }
                }
            }, userId);
        }
        return result;
    }
}
