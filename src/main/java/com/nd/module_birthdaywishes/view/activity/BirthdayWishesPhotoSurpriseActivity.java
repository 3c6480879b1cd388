/*
 * Turns the photo paths from the launch extras into files and attach views, and keeps both in the
 * same order. A delete drops the photo from both lists. On send, a copy of the remaining photos
 * goes into the content.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_birthdaywishes.model.BirthdayWishesFile;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.view.widget.attachView.AttachPhotoView;
import com.nd.module_birthdaywishes.view.widget.attachView.AttachViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo surprise: the picked photos (each can be removed) and a wish.
 */
public class BirthdayWishesPhotoSurpriseActivity extends BirthdayWishesMakeSurpriseBaseActivity
        implements AttachViewFactory.onAttachActionListener {

    private static final String EXTRA_PHOTOS = "photos";

    /**
     * Kept in the same order as the photo views in mLlAttach; onAttachDelete relies on this to
     * remove both by one index.
     */
    private final List<BirthdayWishesFile> mPhotos = new ArrayList<>();

    public static void startForResult(Activity activity, String birthUid, int year, String birthday,
                                      ArrayList<String> photoPaths, int requestCode) {
        Intent intent = makeIntent(activity, BirthdayWishesPhotoSurpriseActivity.class, birthUid, year, birthday);
        intent.putStringArrayListExtra(EXTRA_PHOTOS, photoPaths);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        // Without the photos extra the list stays empty, so a send only shows the nothing-attached
        // toast.
        if (paths != null) {
            for (String path : paths) {
                BirthdayWishesFile file = new BirthdayWishesFile();
                file.setPath(path);
                mPhotos.add(file);
                AttachPhotoView view = new AttachPhotoView(this);
                view.setAttachActionListener(this);
                view.setData(file);
                mLlAttach.addView(view);
            }
        }
    }

    @Override
    protected BirthdayWishesSurpriseType getSurpriseType() {
        return BirthdayWishesSurpriseType.PHOTO;
    }

    @Override
    protected boolean fillContent(BirthdayWishesSurpriseContent content) {
        // A copy, so photos deleted after the content is built do not change it; the images are
        // set even when the list is empty.
        content.setImages(new ArrayList<>(mPhotos));
        return !mPhotos.isEmpty();
    }

    @Override
    public boolean onAttachItemClick(View view, BirthdayWishesFile file) {
        // Consumes the click and does nothing more.
        return true;
    }

    @Override
    public boolean onAttachDelete(BirthdayWishesFile file) {
        // indexOf matches by equals; a file that is not in the list (index -1) is ignored.
        int index = mPhotos.indexOf(file);
        if (index >= 0) {
            mPhotos.remove(index);
            mLlAttach.removeViewAt(index);
        }
        return true;
    }
}
