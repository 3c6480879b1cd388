/*
 * Uploads the files of a birthday surprise and then posts it, with the work kept off the main
 * thread. postSurprise picks a preparation step by surprise type. The audio, video and photo steps
 * upload each local file through DentryHelper, write the dentry id, MD5, size, MIME type and pixel
 * size back into the surprise's file entries, and return false when an upload yields null. Images
 * with a nonzero rotation degree are re-saved upright first, and every image except a GIF goes
 * through compression. The prepared surprise is stamped with the current user's id, sent through
 * BirthdayWishesApi, and the outcome reaches the view on the main thread.
 */
package com.nd.module_birthdaywishes.presenter2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesFile;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.presenter.PostSurprisePresenter;
import com.nd.module_birthdaywishes.sdk.content.dentry.DentryHelper;
import com.nd.module_birthdaywishes.sdk.date.BlessErrorMessageResolver;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.view.utils.BitmapUtils;
import com.nd.module_birthdaywishes.view.utils.FileUtil;
import com.nd.module_birthdaywishes.view.utils.RXUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SurpriseSendPresenter implements PostSurprisePresenter {

    private PostSurpriseView mView;

    /**
     * The subscription field has no initializer, so it is still null when handed to the helper
     * here; every later add relies on the object this call returns.
     */
    public SurpriseSendPresenter(PostSurprisePresenter.PostSurpriseView view) {
        mView = view;
        mSubscriptions = RXUtils.getNewCompositeSubIfUnsubscribed(mSubscriptions);
    }

    /**
     * Returns whatever DentryHelper.upload gives back for the chosen file; callers treat a null
     * dentry as a failed upload.
     */
    private Dentry uploadFileToDentry(final String localPath) throws InterruptedException, DaoException {
        String type = FileUtil.getFileType(localPath);
        // Compression is skipped for GIFs, compared case-insensitively, and when no file type can
        // be read, so those files go up unchanged.
        boolean needCompress = !TextUtils.isEmpty(type) && !"gif".equalsIgnoreCase(type);
        Dentry dentry;
        if (needCompress) {
            String compress = BitmapUtils.compressImageByPixel(AppFactory.instance().getApplicationContext(), localPath, false);
            boolean isCompressed = FileUtil.isFileExists(compress);
            // If compression produced no file, the original path is uploaded instead.
            String fileToUpload = isCompressed ? compress : localPath;
            dentry = DentryHelper.upload(fileToUpload);
            // Only the compressed temporary copy is deleted after upload; the picked original is
            // never removed here.
            if (isCompressed) {
                FileUtil.deleteFile(fileToUpload);
            }
        } else {
            dentry = DentryHelper.upload(localPath);
        }
        return dentry;
    }

    /**
     * Resolves the bundled placeholder cover and copies it from assets only when the target file
     * is absent, so later calls reuse the same copy.
     */
    private String getDefaultCoverPath() {
        String cover = FileUtil.getBasePath().getAbsolutePath() + "birthdaywishes_default_record_cover.jpg";
        if (!new File(cover).exists()) {
            FileUtil.copyFilesFromAssets(AppFactory.instance().getApplicationContext(), "birthdaywishes/birthdaywishes_publish_default_image.jpg", cover);
        }
        // Returns an empty string when the copy did not produce a file, so callers can receive an
        // empty path.
        return new File(cover).exists() ? cover : "";
    }

    /**
     * Returns the path of an upright image. When BitmapUtils.readPictureDegree reports more than 0
     * and the name does not end in gif, the image is rescaled through Utils.scaleImage into the
     * photo directory under the same file name, and that new path is returned. In every other
     * case, including null or empty input and any failure, the input path comes back unchanged.
     */
    private String correctImageRotation(String path) {
        String filePath = path;
        if (!TextUtils.isEmpty(path) && BitmapUtils.readPictureDegree(path) > 0) {
            File save = new File(path);
            if (!save.getName().toLowerCase().endsWith("gif")) {
                String saveFileName = FileUtil.getPhotoPath().getPath() + File.separator + save.getName();
                File saved = new File(saveFileName);
                boolean created = false;
                // A file of the same name already in the photo directory is reused as the target,
                // so created stays false and that file survives a scaling failure.
                if (!saved.exists()) {
                    try {
                        created = saved.createNewFile();
                    } catch (IOException e) {
                        Log.e("BWSurpriseSendPI", "checkImageDegree: ", e);
                        return filePath;
                    }
                }
                try {
                    Utils.scaleImage(AppFactory.instance().getApplicationContext(), path, saveFileName, 100);
                    filePath = saveFileName;
                } catch (ScaleException e) {
                    Log.e("BWSurpriseSendPI", "checkImageDegree: ", e);
                    // A target created above is deleted, and the original path is returned.
                    if (created) {
                        saved.delete();
                    }
                }
            }
        }
        return filePath;
    }

    /**
     * Fills in the tape and cover entries and returns false when an upload yields null, so
     * postSurprise can report failure; exceptions from the uploads propagate to it. The audio is
     * uploaded before the image, so a failed image upload leaves the tape entry already carrying
     * its dentry id.
     */
    private boolean prepareAudioSurprise(BirthdayWishesSurprise data) throws InterruptedException, DaoException {
        String audio = null;
        String image = null;
        if(data.getContent()!=null&&data.getContent().getTape() !=null && data.getContent().getImage() !=null){
            audio = data.getContent().getTape().getPath();
            image = data.getContent().getImage().getPath();
            // "default_cover" stands for the bundled cover and is swapped for its real file path
            // before upload.
            if(image.equals("default_cover"))
                image = getDefaultCoverPath();
        }
        if(TextUtils.isEmpty(audio)) {
            ;
        }else if(TextUtils.isEmpty(image)){

        }
        //audio
        Dentry audioD = DentryHelper.upload(audio);
        if (audioD == null) {
            return false;
        } else {
            data.getContent().getTape().setDentry_id(audioD.getDentryId().toString());
        }
        //image
        image = correctImageRotation(image);
        Dentry imageD = uploadFileToDentry(image);
        if (imageD == null) {
            return false;
        } else {
            BirthdayWishesFile file =  data.getContent().getImage();
            file.setDentry_id(imageD.getDentryId().toString());
            // The metadata is read from the possibly re-saved upright file, so MD5, size and
            // dimensions describe what was uploaded rather than the original pick.
            File fileH = new File(image);
            file.setMd5(Md5.getFileMD5(fileH));
            file.setSize(fileH.length());
            String imageType = FileUtil.getFileType(image);
            if (imageType != null && !imageType.isEmpty()) {
                file.setMime(imageType);
            }
            // The full bitmap is decoded only for its width and height; if decoding returns null,
            // the entry keeps whatever dimensions it already had.
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + image);
            if(bitmap != null){
                file.setWidth(bitmap.getWidth());
                file.setHeight(bitmap.getHeight());
            }
            data.getContent().setImage(file);
        }
        return true;
    }

    /**
     * Follows the same flow as prepareAudioSurprise for a video and its cover image, except that
     * no "default_cover" placeholder is resolved here.
     */
    private boolean prepareVideoSurprise(BirthdayWishesSurprise data) throws InterruptedException, DaoException {
        String video = null;
        String image = null;
        if(data.getContent()!=null&&data.getContent().getVideo() !=null && data.getContent().getImage()!=null){
                video = data.getContent().getVideo().getPath();
                image = data.getContent().getImage().getPath();
        }
        if(TextUtils.isEmpty(video)) {
            ;
        }else if(TextUtils.isEmpty(image)){

        }
        //video
        Dentry audioD = DentryHelper.upload(video);
        if (audioD == null) {
            return false;
        } else {
            data.getContent().getVideo().setDentry_id(audioD.getDentryId().toString());
        }
        //image
        image = correctImageRotation(image);
        Dentry imageD = uploadFileToDentry(image);
        if (imageD == null) {
            return false;
        } else {
            BirthdayWishesFile file =  data.getContent().getImage();
            file.setDentry_id(imageD.getDentryId().toString());
            File fileH = new File(image);
            file.setMd5(Md5.getFileMD5(fileH));
            file.setSize(fileH.length());
            String imageType = FileUtil.getFileType(image);
            if (imageType != null&&!imageType.isEmpty()) {
                file.setMime(imageType);
            }
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + image);
            if(bitmap != null){
                file.setWidth(bitmap.getWidth());
                file.setHeight(bitmap.getHeight());
            }
            data.getContent().setImage(file);
        }
        return true;
    }

    /**
     * Uploads the pictures in list order. It returns false for a missing or empty list, and at the
     * first failed upload, which leaves earlier entries already updated.
     */
    private boolean prepareImagesSurprise(BirthdayWishesSurprise data) throws InterruptedException, DaoException {
        List<BirthdayWishesFile> images = null;
        if(data.getContent()!=null  && data.getContent().getImages() !=null && data.getContent().getImages().size() >0){
            images = data.getContent().getImages();
        }else{
            return false;
        }
        int len = images.size();
        for(int i =0; i<len;i++){
            String image =  correctImageRotation(images.get(i).getPath());
            Dentry imageD = uploadFileToDentry(image);
            if (imageD == null) {
                return false;
            } else {
                images.get(i).setDentry_id(imageD.getDentryId().toString());
                File fileH = new File(image);
                images.get(i).setMd5(Md5.getFileMD5(fileH));
                images.get(i).setSize(fileH.length());
                String imageType = FileUtil.getFileType(image);
                if (imageType != null&&!imageType.isEmpty()) {
                    images.get(i).setMime(imageType);
                }
                // Decoding with inJustDecodeBounds reads only the image header, giving width and
                // height without allocating pixels; if the file cannot be decoded, Android reports
                // -1 for both.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(image, opts);
                images.get(i).setWidth(opts.outWidth);
                images.get(i).setHeight(opts.outHeight);
            }
        }
        data.getContent().setImages(images);
        return true;
    }

    /**
     * Holds every in-flight send so that unsubscribe can cancel them together.
     */
    private CompositeSubscription mSubscriptions;

    @Override
    public void unsubscribe() {
        RXUtils.unsubscribeIfNotNull(mSubscriptions);
    }

    @Override
    public void postSurprise(final BirthdayWishesSurprise data) {
        // The view is told a send is pending before the background work starts; cleanPending in
        // onCompleted or onError ends that state.
        mView.pending();
        Observable.OnSubscribe<BirthdayWishesSurprise> onSubscribe = new Observable.OnSubscribe<BirthdayWishesSurprise>() {
            //run in io thread
            @Override
            public void call(Subscriber<? super BirthdayWishesSurprise> subscriber) {
                try {
                    BirthdayWishesSurpriseType type = data.getType();
                    boolean prepared = false;
                    switch (type) {
                        case WISH_TAPE:
                        case FUNNY_TAPE:
                            prepared = prepareAudioSurprise(data);
                            break;
                        case VIDEO_TAPE:
                            prepared = prepareVideoSurprise(data);
                            break;
                        case PHOTO:
                             prepared = prepareImagesSurprise(data);
                            break;
                        // BONUS surprises carry no files, so they skip straight to sending.
                        case BONUS:
                            prepared = true;
                            break;
                    }
                    // A failed preparation emits a null error, which the main-thread onError
                    // treats as a silent failure: pending is cleared but no toast is shown.
                    if(!prepared){
                        subscriber.onError(null);
                    }else {
                        // The sender id is taken from the logged-in account just before sending;
                        // an AccountException here is reported like the storage and network errors
                        // below.
                        User user = UCManager.getInstance().getCurrentUser().getUserInfo();
                        data.setUser_id(String.valueOf(user.getUid()));
                        BirthdayWishesSurprise sent = BirthdayWishesApi.sendSurprise(data);
                        subscriber.onNext(sent);
                    }
                } catch (DaoException e) {
                    Log.e("BWSurpriseSendPI", "postSurprise: ", e);
                    subscriber.onError(e);
                } catch (ResourceException e) {
                    Log.e("BWSurpriseSendPI", "postSurprise: ", e);
                    subscriber.onError(e);
                } catch (InterruptedException e) {
                    Log.e("BWSurpriseSendPI", "postSurprise: ", e);
                    subscriber.onError(e);
                } catch (AccountException e) {
                    Log.e("BWSurpriseSendPI", "postSurprise: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        };
        // The file and network work runs on an io scheduler thread, while every callback below,
        // including the view updates, runs on the Android main thread.
        Subscription subscription = Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BirthdayWishesSurprise>() {
                    @Override
                    public void onCompleted() {
                        mView.cleanPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cleanPending();
                        // Null errors come from a failed preparation and end quietly. Real
                        // exceptions are turned into a message by BlessErrorMessageResolver, with
                        // the send-failure string passed as the default.
                        if (e == null) {
                            return;
                        }
                        String errorMessage = BlessErrorMessageResolver.getErrorMessage(AppFactory.instance().getApplicationContext(),
                                e, R.string.birthdaywishes_surprise_send_fail);
                        mView.errorToast(errorMessage);
                    }

                    @Override
                    public void onNext(BirthdayWishesSurprise result) {
                        onPostResult(result);
                    }

                    private void onPostResult(BirthdayWishesSurprise result) {
                        mView.postResult(result);
                    }
                });
        // Registering the subscription lets unsubscribe cancel a send that is still in progress.
        mSubscriptions.add(subscription);
    }
}
