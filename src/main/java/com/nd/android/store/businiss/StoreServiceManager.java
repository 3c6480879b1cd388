package com.nd.android.store.businiss;

import com.nd.android.store.businiss.serviceExt.InteractionServiceExt;

/**
 * The store's own services on top of the SDKs.
 */
public enum StoreServiceManager {
    INSTANCE;

    private final InteractionServiceExt mInteractionService = new InteractionServiceExt();

    public InteractionServiceExt getInteractionService() {
        return mInteractionService;
    }
}
