/*
 * Adds a voice recording to a surprise. onCreate shows a fixed default cover and reveals the
 * record button, which opens the audio record dialog. Each dialog result replaces the held tape,
 * and fillContent sends the tape with the cover. Sending is refused until a recording exists.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesFile;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.view.widget.attachView.AttachRecordCoverView;

/**
 * A voice surprise: a recording (up to 180 s) shown with the default cover, and a wish.
 */
public class BirthdayWishesRecoderSurpriseActivity extends BirthdayWishesMakeSurpriseBaseActivity
        implements AudioRecordDialog.IOnRecordDialogResultListener {

    private BirthdayWishesFile mTape;
    private BirthdayWishesFile mCover;

    public static void startForResult(Activity activity, String birthUid, int year, String birthday, int requestCode) {
        activity.startActivityForResult(makeIntent(activity, BirthdayWishesRecoderSurpriseActivity.class,
                birthUid, year, birthday), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cover is a file with a fixed path and is always selected; it is sent as the content
        // image with every tape.
        mCover = new BirthdayWishesFile();
        mCover.setPath("default_cover");
        AttachRecordCoverView coverView = new AttachRecordCoverView(this);
        coverView.setData(mCover);
        coverView.setAttachSelected(true);
        mLlAttach.addView(coverView);
        View record = findViewById(R.id.btn_record);
        // The record button is part of the shared layout, and only this screen makes it visible.
        record.setVisibility(View.VISIBLE);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioRecordDialog dialog = new AudioRecordDialog(BirthdayWishesRecoderSurpriseActivity.this);
                dialog.setOnRecordDialogResultListener(BirthdayWishesRecoderSurpriseActivity.this);
                // The dialog itself enforces this cap on the recording's length.
                dialog.setMaxAudioDuration(180);
                dialog.show(null);
            }
        });
    }

    @Override
    public void onRecordDialogResult(AudioInfo audioInfo) {
        // A null result keeps the previous tape, so cancelling a new recording does not lose an
        // earlier one.
        if (audioInfo != null) {
            mTape = new BirthdayWishesFile();
            mTape.setPath(audioInfo.getUri());
            mTape.setDuration(audioInfo.getDuration());
            mTape.setSize(audioInfo.getSize());
        }
    }

    @Override
    protected BirthdayWishesSurpriseType getSurpriseType() {
        return BirthdayWishesSurpriseType.WISH_TAPE;
    }

    @Override
    protected boolean fillContent(BirthdayWishesSurpriseContent content) {
        content.setTape(mTape);
        content.setImage(mCover);
        // Only the tape decides; the cover alone is not enough to send.
        return mTape != null;
    }
}
