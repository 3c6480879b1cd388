/*
 * Runs the set-photo flow on a list-layout page. onCreate shows the change-portrait dialog, and
 * confirming it sends ACTION_GET_CONTENT for any image. onActivityResult takes the picked URI and,
 * inside a RequestCommand, copies the image into the cache directory, uploads it with the content
 * service, and passes the download URL to MeetDao.setPhoto for the signed-in user. The callbacks
 * write the outcome into the page title. upload reads the URL that the success listener stored in
 * a one-slot array once doUpload returns, and treats an empty slot as failure.
 */
package com.nd.photomeet.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.R;
import com.nd.photomeet.injection.Dagger;
import com.nd.photomeet.ui.dialog.ChangePortraitDialog;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Setting my meet photo: the change-portrait dialog asks first, and confirming opens the picker
 * for an image. The picked image is uploaded to the content service and set as my meet photo, and
 * the page says whether it was.
 */
public class PhotoChooseActivity extends AppCompatActivity {

    /**
     * The request code that onActivityResult checks to tell the picker's answer apart.
     */
    static final int REQUEST_PICK = 1;

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an activity,
        // such as an application context.
        context.startActivity(new Intent(context, PhotoChooseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_list_activity);
        ((TextView) findViewById(R.id.tv_photomeet_list_title)).setText(R.string.photomeet_set_photo);
        // Only confirm is handled here, and the picker opens only from it.
        final ChangePortraitDialog dialog = new ChangePortraitDialog(this);
        dialog.setOnDialogClickListener(new ChangePortraitDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // The dialog is dismissed before the picker starts, so it is gone when the picker
                // returns.
                dialog.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
            }
        });
        dialog.show();
        dialog.setTitle(getString(R.string.photomeet_set_photo));
        dialog.setMessage(getString(R.string.photomeet_change_portrait_message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI leaves the page as it
        // is.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final TextView title = (TextView) findViewById(R.id.tv_photomeet_list_title);
        // execute's result goes to onSuccess and its exception to onFail, and each updates the
        // title.
        new RequestCommand<String>() {
            @Override
            public String execute() throws Exception {
                String url = upload(data);
                // The photo is set only after the upload gives a URL. A failed upload throws
                // first, so setPhoto is never called with a null URL.
                Dagger.instance.photoMeetCmp().meetDao().setPhoto(PhotoMeetComponent.getUserId(), url);
                return url;
            }
        }.post(new CommandCallback<String>() {
            @Override
            public void onSuccess(String url) {
                title.setText(R.string.photomeet_set_photo_success);
            }

            @Override
            public void onFail(Exception e) {
                title.setText(R.string.photomeet_set_photo_fail);
            }
        });
    }

    /** Copies the picked image to a file and uploads it to the content service; answers its URL. */
    private String upload(Intent data) throws IOException {
        // The file name is fixed in the cache directory, so each pick overwrites the previous copy
        // instead of adding files.
        File photo = new File(getCacheDir(), "photomeet_photo");
        // try-with-resources closes both streams even when copying fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        entity.file = photo;
        entity.fileName = photo.getName();
        // A one-element array lets the anonymous listener store the URL through a final local.
        final String[] url = new String[1];
        new ContentService_Upload().doUpload(this, entity, new ContentServiceExceptionListener() {
            // Errors are not handled here. A failed upload shows only as the URL still being null
            // below.
            @Override
            public void onException(String fileName, String filePath, boolean isUpload, Exception e) {
            }

            @Override
            public void onRefreshSession(ContentServiceUploadEntity entity) {
            }
        }, new ContentServiceTransmitListener() {
            @Override
            public void onProgressed(String fileName, long done, long total) {
            }

            @Override
            public void onSuccess(String fileName, String dentryId, String downloadUrl) {
                url[0] = downloadUrl;
            }

            @Override
            public void onFail(String fileName, String message, int code) {
            }

            @Override
            public boolean isCancelled(String fileName) {
                return false;
            }
        });
        // A null URL after doUpload returns is treated as failure and turned into an IOException
        // for execute.
        if (url[0] == null) {
            throw new IOException("upload of the photo failed");
        }
        return url[0];
    }
}
