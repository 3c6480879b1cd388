// Stand-in: one picked file (see PhotoPickerManger).
package com.nd.android.sdp.common.photopicker.entity;

public interface IPickerData {
    String getPath();
}
