// Stand-in: the platform's system intents: dialling opens the dialler with the number.
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class SysIntent {

    private SysIntent() {
    }

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
