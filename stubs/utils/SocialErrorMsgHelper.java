// Stand-in: the social library's error toast: the server's message, else the error's own.
package utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.frame.exception.DaoException;

public final class SocialErrorMsgHelper {

    private SocialErrorMsgHelper() {
    }

    public static void toastDaoErrorMsg(Context context, DaoException e) {
        String message = e.getExtraErrorInfo() != null && e.getExtraErrorInfo().getMessage() != null
                ? e.getExtraErrorInfo().getMessage() : e.getMessage();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
