/*
 * A badge value object that can be written to and rebuilt from an Android Parcel. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and booleans travel
 * as single bytes, 1 for true and 0 for false. Size, margin, colour and text size have getters but
 * no setters, so they keep their defaults unless read from a parcel.
 */
package com.nd.smartcan.appfactory.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The badge of a page: shown or not, its text and kind, and optionally its own size and colour
 * (IsWork true).
 */
public class BadgetStatus implements Parcelable {

    private boolean mIsVisible;
    private String mMessage;
    private String mType;
    private boolean mIsWork;
    private float mBgOvalWidth;
    private float mBgOvalHeight;
    private float mBgMarginTop;
    private float mBgMarginRight;
    private int mBgColor;
    private float mTextSize;
    private boolean mOpenAnimation;

    /**
     * Leaves every field at its Java default: false, null, 0 and 0.0f.
     */
    public BadgetStatus() {
    }

    /**
     * Must mirror writeToParcel field by field; adding, removing or reordering a field in one
     * without the other shifts every later read and gives wrong values.
     */
    protected BadgetStatus(Parcel in) {
        // readByte() != 0 turns the byte written as 1 or 0 back into the boolean.
        mIsVisible = in.readByte() != 0;
        mMessage = in.readString();
        mType = in.readString();
        mIsWork = in.readByte() != 0;
        mBgOvalWidth = in.readFloat();
        mBgOvalHeight = in.readFloat();
        mBgMarginTop = in.readFloat();
        mBgMarginRight = in.readFloat();
        mBgColor = in.readInt();
        mTextSize = in.readFloat();
        mOpenAnimation = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsVisible ? 1 : 0));
        dest.writeString(mMessage);
        dest.writeString(mType);
        dest.writeByte((byte) (mIsWork ? 1 : 0));
        dest.writeFloat(mBgOvalWidth);
        dest.writeFloat(mBgOvalHeight);
        dest.writeFloat(mBgMarginTop);
        dest.writeFloat(mBgMarginRight);
        dest.writeInt(mBgColor);
        dest.writeFloat(mTextSize);
        dest.writeByte((byte) (mOpenAnimation ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild the object from a parcel, so it
     * must stay public static final.
     */
    public static final Creator<BadgetStatus> CREATOR = new Creator<BadgetStatus>() {
        @Override
        public BadgetStatus createFromParcel(Parcel in) {
            return new BadgetStatus(in);
        }

        @Override
        public BadgetStatus[] newArray(int size) {
            return new BadgetStatus[size];
        }
    };

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setIsVisible(boolean isVisible) {
        mIsVisible = isVisible;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public boolean IsWork() {
        return mIsWork;
    }

    public void setIsWork(boolean isWork) {
        mIsWork = isWork;
    }

    public float getBgOvalWidth() {
        return mBgOvalWidth;
    }

    public float getBgOvalHeight() {
        return mBgOvalHeight;
    }

    public float getBgMarginTop() {
        return mBgMarginTop;
    }

    public float getBgMarginRight() {
        return mBgMarginRight;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public boolean isOpenAnimation() {
        return mOpenAnimation;
    }

    public void setOpenAnimation(boolean openAnimation) {
        mOpenAnimation = openAnimation;
    }

    @Override
    public String toString() {
        // Prints only visibility, message and type; the size, colour and animation fields are left
        // out.
        return "BadgetStatus{visible=" + mIsVisible + ", message=" + mMessage + ", type=" + mType + "}";
    }
}
