/*
 * Lazily created singleton that fetches the GIF resource download map and a single guard's
 * details, each through a posted RequestCommand. Results reach the caller through static nested
 * callbacks that hold the IRequestCallback only by WeakReference. A listener that nothing else
 * references can therefore be collected, and its result is then dropped without notice. Each fetch
 * method returns the callback it was given. refreshGuardInfo adds the watched person's user
 * profile to the loaded GuardInfo and falls back to the person's id as the name when the profile
 * cannot be loaded.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.model.dao.GetGuardDao;
import com.nd.sdp.android.guard.model.dao.GuardUserDao;
import com.nd.sdp.android.guard.model.dao.OptimalGuardDao;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * MyOptimalGuardsProvider Service交互层
 */
public class MyOptimalGuardsProvider {
    private static MyOptimalGuardsProvider instant = null;
    private GuardInfoList mGuardInfoList;
    /**
     * This DAO is shared by every refreshGuardInfo call on this instance.
     */
    GetGuardDao mGetGuardDao = new GetGuardDao();

    public GuardInfoList getmGuardInfoList() {
        return mGuardInfoList;
    }

    public static MyOptimalGuardsProvider getInstant() {
        if (instant == null) {
            instant = new MyOptimalGuardsProvider();
        }
        return instant;
    }

    private MyOptimalGuardsProvider() {

    }

    /**
     * 获取Gif资源
     */
    public IRequestCallback getGifResourceDownloadURL(IRequestCallback<Map<String, String>> callback) {
        RequestCommand<Map<String, String>> command = new RequestCommand<Map<String, String>>() {
            @Override
            public Map<String, String> execute() throws Exception {
                OptimalGuardDao dao = new OptimalGuardDao();
                Map<String, String> url = dao.getGIFDownloadURL();
                return url;
            }
        };

        // The caller must keep a strong reference to callback until the result arrives, or the
        // weak reference may be cleared first.
        command.post(new GifDownloadCommandCallback(callback));
        return callback;
    }

    /**
     * Static, so it holds no reference to the provider; only the weakly held callback links it
     * back to the caller.
     */
    private static class GifDownloadCommandCallback implements CommandCallback<Map<String, String>> {
        private WeakReference<IRequestCallback<Map<String, String>>> callbackRef;

        GifDownloadCommandCallback(IRequestCallback<Map<String, String>> callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onSuccess(Map<String, String> result) {
            // A null map is treated like a collected callback, and nothing is reported.
            if (result != null) {
                IRequestCallback<Map<String, String>> cb = callbackRef.get();
                if (cb != null) {
                    cb.onCompleted(true, result, null);
                }
            }
        }

        @Override
        public void onFail(Exception e) {
            IRequestCallback<Map<String, String>> cb = callbackRef.get();
            // The weak reference is read once, and a failure that is not a DaoException is passed
            // on with a null exception.
            if (e != null && e instanceof DaoException) {
                if (cb != null) {
                    cb.onCompleted(false, null, (DaoException) e);
                }
            } else {
                if (cb != null) {
                    cb.onCompleted(false, null, null);
                }
            }
        }
    }

    public IRequestCallback refreshGuardInfo(final long id, IRequestCallback<GuardInfo> iRequestCallback) {

        RequestCommand<GuardInfo> command = new RequestCommand<GuardInfo>() {
            @Override
            public GuardInfo execute() throws Exception {
                // A DaoException here propagates and fails the whole command, whereas the profile
                // lookup below is optional.
                GuardInfo guardInfo = mGetGuardDao.getGuardByPeopleId(id);
                GuardUser peopleUser = null;
                // Profile errors are printed and swallowed so that the guard still loads without
                // user details.
                try {
                    peopleUser = GuardUserDao.getUser(guardInfo.getPeopleId());
                } catch (DaoException e) {
                    e.printStackTrace();
                }

                // With a profile, the user, display name, original-size image URL and sex are
                // copied onto the guard; without one only the name is set, e.g. peopleId 1001 gets
                // the name 1001.
                if(peopleUser != null) {
                    guardInfo.setGuardUser(peopleUser);
                    guardInfo.setPeopleName(peopleUser.getShowName());
                    guardInfo.setPeopleImageUrl(ImageService.getInstance().getOriginImage(guardInfo.getPeopleId()));
                    guardInfo.setPeopleSex(peopleUser.getSex());
                } else {
                    //兜底
                    guardInfo.setPeopleName(String.valueOf(guardInfo.getPeopleId()));
                }

                return guardInfo;
            }
        };

        command.post(new GuardInfoCommandCallback(iRequestCallback));
        return iRequestCallback;
    }

    /**
     * Uses the same weak-reference forwarding as GifDownloadCommandCallback, typed for GuardInfo.
     */
    private static class GuardInfoCommandCallback implements CommandCallback<GuardInfo> {
        private WeakReference<IRequestCallback<GuardInfo>> callbackRef;

        GuardInfoCommandCallback(IRequestCallback<GuardInfo> callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onSuccess(GuardInfo result) {
            if (result != null) {
                IRequestCallback<GuardInfo> cb = callbackRef.get();
                if (cb != null) {
                    cb.onCompleted(true, result, null);
                }
            }
        }

        @Override
        public void onFail(Exception e) {
            IRequestCallback<GuardInfo> cb = callbackRef.get();
            if (e != null && e instanceof DaoException) {
                if (cb != null) {
                    cb.onCompleted(false, null, (DaoException) e);
                }
            } else {
                if (cb != null) {
                    cb.onCompleted(false, null, null);
                }
            }
        }
    }
}
