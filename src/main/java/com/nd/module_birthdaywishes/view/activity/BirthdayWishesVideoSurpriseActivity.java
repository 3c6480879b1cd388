/*
 * Reads the recorded video's info from the launch extras into two files. One is the video, with
 * its thumbnail path, duration and size; the other is a separate thumbnail file. The video is
 * shown in the attach row, and both files are sent, the thumbnail as the content image.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_birthdaywishes.model.BirthdayWishesFile;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.view.widget.attachView.AttachVideoView;

/**
 * A video surprise: the recorded video shown by its thumbnail, and a wish.
 */
public class BirthdayWishesVideoSurpriseActivity extends BirthdayWishesMakeSurpriseBaseActivity {

    private static final String EXTRA_VIDEO = "video_info";

    private BirthdayWishesFile mVideo;
    private BirthdayWishesFile mThumb;

    public static void startForResult(Activity activity, String birthUid, int year, String birthday,
                                      VideoInfo videoInfo, int requestCode) {
        Intent intent = makeIntent(activity, BirthdayWishesVideoSurpriseActivity.class, birthUid, year, birthday);
        intent.putExtra(EXTRA_VIDEO, videoInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoInfo videoInfo = (VideoInfo) getIntent().getSerializableExtra(EXTRA_VIDEO);
        // Without the extra, no file or view is made, and fillContent refuses to send.
        if (videoInfo != null) {
            mVideo = new BirthdayWishesFile();
            mVideo.setPath(videoInfo.getVideoFilePath());
            mVideo.setVideoThumbPath(videoInfo.getVideoThumbImgPath());
            mVideo.setDuration(videoInfo.getVideoDuration());
            mVideo.setSize(videoInfo.getVideoSize());
            // The thumbnail is also kept as its own file so the content has a cover image; the
            // play screen's showSurprise looks at the content image first.
            mThumb = new BirthdayWishesFile();
            mThumb.setPath(videoInfo.getVideoThumbImgPath());
            AttachVideoView view = new AttachVideoView(this);
            view.setData(mVideo);
            mLlAttach.addView(view);
        }
    }

    @Override
    protected BirthdayWishesSurpriseType getSurpriseType() {
        return BirthdayWishesSurpriseType.VIDEO_TAPE;
    }

    @Override
    protected boolean fillContent(BirthdayWishesSurpriseContent content) {
        content.setVideo(mVideo);
        content.setImage(mThumb);
        // The thumbnail is set even when null; only the video decides whether the send goes on.
        return mVideo != null;
    }
}
