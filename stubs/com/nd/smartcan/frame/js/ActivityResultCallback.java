// Stand-in: receives the result of an activity started from a JS bridge.
package com.nd.smartcan.frame.js;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
