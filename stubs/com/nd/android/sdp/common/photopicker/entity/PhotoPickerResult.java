// Stand-in: the photo picker's result: the paths of the picked photos (see PhotoPickerActivity).
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoPickerResult implements Parcelable {

    private final ArrayList<String> mPathList;

    public PhotoPickerResult(ArrayList<String> pathList) {
        mPathList = pathList;
    }

    protected PhotoPickerResult(Parcel in) {
        mPathList = in.createStringArrayList();
    }

    public ArrayList<String> getPathList() {
        return mPathList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mPathList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            return new PhotoPickerResult(in);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}
