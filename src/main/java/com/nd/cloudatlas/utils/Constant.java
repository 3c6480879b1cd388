/*
 * Holds the collection server's base address in a public, non-final static field, so it can be
 * reassigned at runtime.
 */
package com.nd.cloudatlas.utils;

/**
 * 采集服务地址，可由 CloudAtlasImpl.switchEnv 切换
 */
public final class Constant {
    public static String HOST = "https://cloud-atlas-server.svc.example/";

    private Constant() {
    }
}
