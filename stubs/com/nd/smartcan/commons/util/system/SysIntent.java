// Stand-in: the platform's system intents.
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class SysIntent {

    private SysIntent() {
    }

    /** Opens the dialer with the number. */
    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
