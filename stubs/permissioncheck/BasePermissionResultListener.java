// Stand-in: a permission answer whose failure tells the user the permission is missing.
package permissioncheck;

import android.app.Activity;
import android.widget.Toast;

public abstract class BasePermissionResultListener implements OnPermissionResultListener {

    @Override
    public void onSuccess(Activity activity) {
    }

    @Override
    public void onFailure(Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }
}
