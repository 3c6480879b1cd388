// Stand-in: the social share helper, on the system share sheet (ACTION_SEND).
package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class SocialShareUtils {

    private SocialShareUtils() {
    }

    private static Intent shareIntent(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /** Whether something on the device can share. */
    public static boolean showShareBtnAble(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm != null && !pm.queryIntentActivities(shareIntent("", ""), 0).isEmpty();
    }

    public static void startShare(Context context, String title, String summary, String userName,
                                  String imageUrl, String shareUrl, String appUrl) {
        StringBuilder text = new StringBuilder();
        for (String s : new String[]{summary, shareUrl}) {
            if (s != null && !s.isEmpty()) {
                text.append(text.length() == 0 ? "" : "\n").append(s);
            }
        }
        Intent chooser = Intent.createChooser(shareIntent(title, text.toString()), title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
