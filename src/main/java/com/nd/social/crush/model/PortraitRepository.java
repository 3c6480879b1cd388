/*
 * Resolves a user's portrait URL by firing a synchronous AppFactory event and reading the first
 * reply. getSmallPortraitUrl asks for the small size and turns any exception into an empty string.
 * getPortraitUrlAsync runs that lookup inside a command and reports through an optional callback.
 * The repository is a stateless singleton reached through getInstance.
 */
package com.nd.social.crush.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

public class PortraitRepository {

    private static class InstanceHolder {

        public static final PortraitRepository INSTANCE = new PortraitRepository();

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static PortraitRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Sent as the event's size parameter by getSmallPortraitUrl.
     */
    private final String smallSize = "small";
    private final String originSize = "origin";

    private PortraitRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据uid获取头像Url 小
     * @param uid
     * @return
     */
    public String getSmallPortraitUrl(long uid) {
        String url = "";
        try {
            url = fetchPortraitUrl(uid, smallSize);
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * A failed lookup arrives as success with an empty URL, because getSmallPortraitUrl catches
     * exceptions. A null callback is allowed and simply drops the result.
     */
    public void getPortraitUrlAsync(final long uid, final ResultCallback<String> callback) {
        RequestCommand<String> command = new RequestCommand<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return getSmallPortraitUrl(uid);
            }
        };
        command.post(new CommandCallback<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void handleResult(String url) {
                if (null != callback) {
                    callback.onResult(true, url, null);
                }
            }

            @Override
            public void onSuccess(String getResult) {
                handleResult(getResult);
            }

            @Override
            public void onFail(Exception e) {
                if (null != callback) {
                    callback.onResult(false, null, e);
                }
            }
        });
    }

    /**
     * Sends uid as a string under "user_id" together with size through triggerEventSync on the
     * application context, and reads only the first responder's map. Returns "" when nobody
     * responds or the first reply lacks "portrait_url"; a portrait_url value that is not a String
     * throws ClassCastException.
     */
    private String fetchPortraitUrl(long uid, String size) throws Exception {
        final String TRIGGER_IMG_SHOW = "cloudalbum_get_user_portrait_event";
        final String TRIGGER_IMG_SHOW_UID_PARAM = "user_id";
        final String TRIGGER_IMG_SHOW_SIZE_PARAM = "size";
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put(TRIGGER_IMG_SHOW_UID_PARAM, String.valueOf(uid));
        param.put(TRIGGER_IMG_SHOW_SIZE_PARAM, size);
        MapScriptable[] resultPortraitEventArr = AppFactory.instance().triggerEventSync(
                AppFactory.instance().getApplicationContext(),
                TRIGGER_IMG_SHOW, param);
        if (resultPortraitEventArr != null && resultPortraitEventArr.length > 0) {
            MapScriptable resultPortraitEvent = resultPortraitEventArr[0];
            if (resultPortraitEvent.containsKey("portrait_url")) {
                return (String) resultPortraitEvent.get("portrait_url");
            }
        }

        return "";
    }
}
