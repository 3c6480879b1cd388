// Stand-in: the SDP photo picker. It asks the system for one image (ACTION_GET_CONTENT) and reads
// the chosen file's path back from the result.
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerManger {
    public static void startPhotoPicker(Activity activity, int requestCode, PickerConfig config) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(config != null && config.isVideo() ? "*/*" : "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config != null && config.getMaxCount() > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static PhotoIncludeVideoResult getPickerResultFromActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        List<IPickerData> list = new ArrayList<IPickerData>();
        Uri uri = data.getData();
        if (uri != null && uri.getPath() != null) {
            final String path = uri.getPath();
            list.add(new IPickerData() {
                @Override
                public String getPath() {
                    return path;
                }
            });
        }
        return new PhotoIncludeVideoResult(list);
    }
}
