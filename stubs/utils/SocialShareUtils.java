// Stand-in: the social share library (utils.SocialShareUtils, not served by a registry). Sharing
// goes to the platform's send chooser; the share button shows when some app takes plain-text
// shares.
package utils;

import android.content.Context;
import android.content.Intent;

public final class SocialShareUtils {

    private SocialShareUtils() {
    }

    public static boolean showShareBtnAble(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static void startShare(Context context, String title, String content, String userName, String imageUrl,
                                  String shareUrl, String appUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (content == null ? "" : content + " ") + shareUrl);
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
