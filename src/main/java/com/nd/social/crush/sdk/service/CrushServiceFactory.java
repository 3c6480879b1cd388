/*
 * Hands out the crush service through one shared factory instance. The factory is created lazily
 * when its nested holder class first loads, and it delegates to CrushService's own singleton.
 */
package com.nd.social.crush.sdk.service;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.sdk.service.impl.CrushService;

/**
 * <p>Title: Crush Service Factory</p>
 */
public class CrushServiceFactory {

    private CrushServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The holder class loads on the first call, so the instance is built once without explicit
     * locking.
     */
    public static CrushServiceFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the same CrushService singleton on every call; the factory keeps no reference of its
     * own.
     */
    public ICrushService getCrushService() {
        return CrushService.getInstance();
    }

    private static class SingletonHolder {
        public static final CrushServiceFactory INSTANCE = new CrushServiceFactory();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
