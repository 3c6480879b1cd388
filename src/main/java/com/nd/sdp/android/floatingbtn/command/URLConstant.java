package com.nd.sdp.android.floatingbtn.command;

/**
 * Addresses of the floating-button service (host from the component's service setting
 * floatingbutton_service_host).
 */
public final class URLConstant {
    public static String SERVICE_FLOATING_BTN = "";
    public static String FLOATING_BTN_LIST_URL = "";

    private URLConstant() {
    }

    /**
     * Works out the addresses from the host; call after setting SERVICE_FLOATING_BTN.
     */
    public static void setGlobalParam() {
        String host = SERVICE_FLOATING_BTN.endsWith("/") ? SERVICE_FLOATING_BTN : SERVICE_FLOATING_BTN + "/";
        FLOATING_BTN_LIST_URL = host + "v0.1/floating_buttons";
    }
}
