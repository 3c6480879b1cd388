// Stand-in: the answer to a runtime-permission request.
package permissioncheck;

import android.app.Activity;

public interface OnPermissionResultListener {

    void onSuccess(Activity activity);

    void onFailure(Activity activity);
}
