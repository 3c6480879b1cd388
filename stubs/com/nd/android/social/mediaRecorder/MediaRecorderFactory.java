// Stand-in: the media recorder library. This host has no camera: the record screen it opens
// answers at once with RESULT_CANCELED (no "video_info").
package com.nd.android.social.mediaRecorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.social.mediaRecorder.internal.RecorderOption;

public final class MediaRecorderFactory {

    public static final String EXTRA_OPTION = "recorder_option";

    private MediaRecorderFactory() {
    }

    public static void toRecordVideoActivity(Activity activity, RecorderOption option, int requestCode) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        intent.putExtra(EXTRA_OPTION, option);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The record screen: without a camera it closes cancelled. */
    public static class RecordVideoActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
