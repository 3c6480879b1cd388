// Stand-in: asks for runtime permissions. Already granted: onSuccess at once; otherwise a headless
// fragment asks the system and reports the user's answer.
package permissioncheck;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil {

    private static final String TAG = "permissioncheck.PermissionUtil";
    private static int sNextCode = 4100;

    private PermissionUtil() {
    }

    public static void request(Activity activity, OnPermissionResultListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String p : permissions) {
                if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onSuccess(activity);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mListener = listener;
        fragment.mPermissions = missing.toArray(new String[0]);
        fragment.mCode = (sNextCode++) & 0xffff;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, TAG + fragment.mCode).commitAllowingStateLoss();
    }

    /** Headless fragment that asks once and removes itself. */
    public static class RequestFragment extends Fragment {
        OnPermissionResultListener mListener;
        String[] mPermissions;
        int mCode;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                remove();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(mPermissions, mCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != mCode) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            Activity activity = getActivity();
            remove();
            if (mListener != null) {
                if (granted) {
                    mListener.onSuccess(activity);
                } else {
                    mListener.onFailure(activity);
                }
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
