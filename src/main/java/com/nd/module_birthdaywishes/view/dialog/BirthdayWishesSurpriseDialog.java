/*
 * Shows a centred popup with four choices for making a surprise: video, voice recording, photo or
 * red envelope. The pick is reported to the OnClickListener given at construction. The popup view
 * is inflated once in the constructor and reused by every show. While the popup is visible, the
 * host activity's window is dimmed to half opacity. The dismiss listener restores full opacity,
 * however the popup closes.
 */
package com.nd.module_birthdaywishes.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.module_birthdaywishes.R;
import com.nd.sdp.imapp.fix.Hack;

public class BirthdayWishesSurpriseDialog implements View.OnClickListener  {
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private ViewHolder mHolder;
    private OnClickListener mListener;
    public BirthdayWishesSurpriseDialog(Activity activity, OnClickListener onClickListener){
        mActivity = activity;
        mListener = onClickListener;
        initView(mActivity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * A transparent oval used as the popup background. A non-null background lets the focusable
     * popup be closed by outside touches and the back key on older platform versions.
     */
    private Drawable getDrawable(){
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        Paint paint = mDrawable.getPaint();
        paint.setColor(mActivity.getResources().getColor(android.R.color.transparent));
        return mDrawable;
    }

    private void initHolder(View view){
        mHolder = new ViewHolder();
        mHolder.videoLl = (LinearLayout) view.findViewById(R.id.video);
        mHolder.recordLl = (LinearLayout) view.findViewById(R.id.record);
        mHolder.photoLl = (LinearLayout) view.findViewById(R.id.photo);
        mHolder.redenvelopLl = (LinearLayout) view.findViewById(R.id.money);
        mHolder.videoLl.setOnClickListener(this);
        mHolder.recordLl.setOnClickListener(this);
        mHolder.photoLl.setOnClickListener(this);
        mHolder.redenvelopLl.setOnClickListener(this);
    }

    private void initView(Context context){
        View mView = LayoutInflater.from(context).inflate(R.layout.birthdaywishes_dialog_make_surprise, null);
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(getDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                transparentBackground(1.0f);
            }
        });
        initHolder(mView);
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims everything behind the popup and 1.0
     * undoes it.
     */
    private void transparentBackground(float value){
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = value;
        mActivity.getWindow().setAttributes(layoutParams);
    }

    public boolean isShowing(){
        return null != mPopupWindow && mPopupWindow.isShowing();
    }
    /**
     * Each choice dismisses the popup first, which restores the window opacity, before the
     * listener starts the next step. The listener given at construction must not be null.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.video) {
            mPopupWindow.dismiss();
            mListener.startToMakeVideo();
        } else if (id == R.id.record) {
            mPopupWindow.dismiss();
            mListener.startToMakeVoice();
        } else if (id == R.id.photo) {
            mPopupWindow.dismiss();
            mListener.startToMakePhoto();
        } else if (id == R.id.money) {
            mPopupWindow.dismiss();
            mListener.startToSendRedenvelope();
        }
    }

    /**
     * Centres the popup on the activity's decor view, then dims the window. Callers can check
     * isShowing to avoid a second show.
     */
    public void show(){
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        transparentBackground(0.5f);
    }

    private static class ViewHolder{
        private LinearLayout videoLl, recordLl, photoLl, redenvelopLl;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * One callback per popup choice, each called after the popup has been dismissed.
     */
    public interface OnClickListener{
        void startToMakeVideo();
        void startToMakeVoice();
        void startToMakePhoto();
        void startToSendRedenvelope();
    }
}
