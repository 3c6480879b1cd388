/*
 * Finds the device's first non-loopback IPv4 address by walking the network interfaces, stores it
 * in the current run environment and persists it at once.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;

import com.nd.cloudatlas.CollectedDataPersister;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机网络地址，记入运行环境
 */
public final class NetworkResolver {
    private static Context sContext;

    private NetworkResolver() {
    }

    public static void init(Context context) {
        // Keeps the application context, which outlives any activity that may be passed in.
        sContext = context.getApplicationContext();
    }

    /**
     * 取第一个非回环的 IPv4 地址写入运行环境；没有时不变
     */
    public static void resolveNetIpSync() {
        try {
            // Interfaces and their addresses are visited in enumeration order, and the first match
            // ends the search, so any later IPv4 addresses are not recorded.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        CollectedDataPersister.getCurrentEnv().setIp(address.getHostAddress());
                        // The environment is persisted right after the address changes, so the
                        // stored copy carries the new address.
                        CollectedDataPersister.persistCurrentEnv();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // no address: keep the one recorded
        }
    }
}
