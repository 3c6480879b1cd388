// Stand-in: the photo picker screen. It asks the system for images (ACTION_GET_CONTENT, as
// PhotoPickerManger does) and answers with their paths as a PhotoPickerResult under
// "SELECTED_PHOTOS_V2".
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {

    public static final String RESULT_KEY = "SELECTED_PHOTOS_V2";
    private static final String EXTRA_MAX_COUNT = "max_count";
    private static final int REQUEST_PICK = 1;

    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, config == null ? 1 : config.getMaxCount());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        ArrayList<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                addPath(paths, clip.getItemAt(i).getUri());
            }
        } else {
            addPath(paths, data.getData());
        }
        Intent result = new Intent();
        result.putExtra(RESULT_KEY, new PhotoPickerResult(paths));
        setResult(RESULT_OK, result);
        finish();
    }

    private static void addPath(ArrayList<String> paths, Uri uri) {
        if (uri != null && uri.getPath() != null) {
            paths.add(uri.getPath());
        }
    }
}
