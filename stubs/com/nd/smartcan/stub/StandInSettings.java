// Stand-in settings: what the stand-ins in stubs/ read instead of real platform services.
// Each setting is a system property, so the start command can pass it with -D and tests set it
// through the static setters here.
//   standin.server  base URL of the loopback server stand-in (e.g. http://127.0.0.1:4567); when set,
//                   the REST client sends every request there, the original host as first path segment
//   standin.user    the signed-in user as JSON {"uid":..,"nick_name":..,"org_id":..,"org_name":..};
//                   unset means guest
//   standin.rbac.denied  comma-separated permission codes that RBAC checks answer "denied" for
//                   (everything else is allowed)
package com.nd.smartcan.stub;

public final class StandInSettings {

    public static final String SERVER = "standin.server";
    public static final String USER = "standin.user";
    public static final String RBAC_DENIED = "standin.rbac.denied";

    private StandInSettings() {
    }

    /** Base URL of the server stand-in, without a trailing slash; null when none is set. */
    public static String getServer() {
        String s = System.getProperty(SERVER);
        if (s == null || s.isEmpty()) {
            return null;
        }
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    public static void setServer(String baseUrl) {
        if (baseUrl == null) {
            System.clearProperty(SERVER);
        } else {
            System.setProperty(SERVER, baseUrl);
        }
    }

    /**
     * Rewrites an absolute http(s) URL to the server stand-in: {@code http://host/a/b?q} becomes
     * {@code <server>/host/a/b?q}. URLs already on loopback stay as they are. Returns null when no
     * server is set (nothing may reach a real host).
     */
    public static String route(String url) {
        if (url == null) {
            return null;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return null;
        }
        String rest = url.substring(schemeEnd + 3);
        int slash = rest.length();
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                slash = i;
                break;
            }
        }
        String host = rest.substring(0, slash);
        String pathAndQuery = rest.substring(slash);
        String bareHost = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
        if (bareHost.equals("127.0.0.1") || bareHost.equals("localhost")) {
            return url;
        }
        String server = getServer();
        if (server == null) {
            return null;
        }
        if (!pathAndQuery.startsWith("/")) {
            pathAndQuery = "/" + pathAndQuery;
        }
        return server + "/" + host + pathAndQuery;
    }

    /** Signs a user in for the sign-in stand-in (UCManager). */
    public static void signIn(long uid, String nickName, long orgId, String orgName) {
        String json = "{\"uid\":" + uid + ",\"nick_name\":" + quote(nickName) + ",\"org_id\":" + orgId
                + ",\"org_name\":" + quote(orgName) + "}";
        System.setProperty(USER, json);
    }

    public static void signOut() {
        System.clearProperty(USER);
    }

    /** Makes RBAC checks answer denied for the given codes (null or none: everything allowed). */
    public static void setRbacDenied(String... codes) {
        if (codes == null || codes.length == 0) {
            System.clearProperty(RBAC_DENIED);
        } else {
            System.setProperty(RBAC_DENIED, String.join(",", codes));
        }
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
