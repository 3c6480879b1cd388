// Stand-in: the social library's URL helper; the organisation name is the signed-in user's.
package utils;

import com.nd.smartcan.accountclient.UCManager;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** The current user's organisation name; "" for a guest or when unknown. */
    public static String getOrgName() {
        try {
            if (UCManager.getInstance().isGuest()) {
                return "";
            }
            String name = UCManager.getInstance().getCurrentUser().getOrganization().getOrgName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
