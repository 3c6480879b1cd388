/*
 * Acts as a pass-through screen. It turns the caller's VideoRecorderOption into a RecorderOption
 * and starts the media recorder's video screen. When that screen returns, it copies the result
 * code and data to its own result and finishes. The caller thus gets the recorder's answer under
 * its own request code.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_birthdaywishes.view.widget.recoder.VideoRecorderOption;

/**
 * Records a video with the media recorder and hands its result ("video_info") back unchanged.
 */
public class BirthdayWishesVideoRecorderActivity extends Activity {

    private static final String EXTRA_OPTION = "video_recorder_option";
    private static final int REQUEST_RECORD = 1;

    public static void launch(Activity activity, VideoRecorderOption option, int requestCode) {
        Intent intent = new Intent(activity, BirthdayWishesVideoRecorderActivity.class);
        intent.putExtra(EXTRA_OPTION, option);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, so a recreated activity does not launch a second recorder
        // while the first is still open.
        if (savedInstanceState == null) {
            VideoRecorderOption option = (VideoRecorderOption) getIntent().getSerializableExtra(EXTRA_OPTION);
            RecorderOption recorderOption = new RecorderOption(option.getWidth(), option.getHeight());
            recorderOption.setMaxVideoDuration(option.getMaxVideoDuration());
            recorderOption.setMinVideoDuration(option.getMinVideoDuration());
            MediaRecorderFactory.toRecordVideoActivity(this, recorderOption, REQUEST_RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, and the screen stays open.
        if (requestCode == REQUEST_RECORD) {
            setResult(resultCode, data);
            finish();
        }
    }
}
