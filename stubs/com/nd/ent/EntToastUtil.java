// Stand-in: the enterprise helper library's toast helper (com.nd.ent, not served by a registry).
package com.nd.ent;

import android.content.Context;
import android.widget.Toast;

public final class EntToastUtil {

    private EntToastUtil() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
