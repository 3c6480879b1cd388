package com.nd.qrcode.store;

import java.util.ArrayList;
import java.util.List;

/**
 * The address prefixes whose scan results go through the permission gate.
 */
public final class RbacInterceptStore {

    private static final RbacInterceptStore INSTANCE = new RbacInterceptStore();

    private final List<String> mUrls = new ArrayList<>();

    private RbacInterceptStore() {
    }

    public static RbacInterceptStore getInstance() {
        return INSTANCE;
    }

    public List<String> getUrls() {
        return mUrls;
    }
}
