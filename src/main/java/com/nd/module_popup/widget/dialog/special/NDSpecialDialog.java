/*
 * Full-screen dialog that shows a content image, or a custom view in a container, with a close
 * button, an action button and a countdown whose end dismisses the dialog. The public constructor
 * inflates the layout and binds every view in setupViews, so setters that touch views assume that
 * constructor was used. setStyle switches which controls are visible and records a style that
 * startCountdown reads later. show() then starts the countdown for styles 0 and 1, or for other
 * styles only when it is enabled. Clicks are forwarded to an optional OnDialogClickListener
 * together with the dialog; apart from the countdown, nothing here dismisses the dialog.
 */
package com.nd.module_popup.widget.dialog.special;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_popup.R;
import com.nd.module_popup.util.image.ImageUtils;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;

public class NDSpecialDialog extends NDAbstractDialog {

    /**
     * 5000 ms.
     */
    private static final int DEFAULT_COUNTDOWN_DURATION = 1000 * 5;

    private FrameLayout mContainer;
    private ImageView mContentImageView;
    private Button mBtnClose;
    private View mActionBtn;
    private CountdownView mCountdownView;
    private OnDialogClickListener mOnDialogClickListener;

    // 添加样式属性，   默认是 5秒后自动关闭的形式
    private int mStyle = 0;
    // 添加自动关闭时间(默认5s)
    private int mCountdownDuration = DEFAULT_COUNTDOWN_DURATION;
    // 默认不启用 倒计时
    private boolean mCountdownEnable = false;

    /**
     * Passes a null context and inflates no layout, so no view field is set; it is private and
     * unused within this class.
     */
    private NDSpecialDialog() {
        super(null);
    }

    /**
     * 设置增加关联一个上下文的构造方法
     *
     * @param context
     */
    public NDSpecialDialog(Context context) {
        super(context);
        // Must run before setupViews, because findViewById looks up views in this layout.
        setContentView(R.layout.common_popup_dialog_special);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Makes the dialog window fill the screen in both directions.
            dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        setupViews();
    }

    @Override
    protected void setupViews() {
        mContentImageView = (ImageView) findViewById(R.id.dialog_content_img);
        // Every click handler checks the listener for null, so clicks before
        // setOnDialogClickListener do nothing. The close button does not dismiss the dialog by
        // itself; the listener has to do that.
        mContentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onContentClicked(NDSpecialDialog.this);
                }
            }
        });

        mBtnClose = (Button) findViewById(R.id.dialog_btn_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCloseButtonClicked(NDSpecialDialog.this);
                }
            }
        });

        mActionBtn = findViewById(R.id.dialog_btn_action);
        mActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onActionButtonClicked(NDSpecialDialog.this);
                }
            }
        });

        mCountdownView = (CountdownView) findViewById(R.id.v_countdown);
        // 添加监听(当倒计时结束的时候自动关闭对话框)
        mCountdownView.setOnCountdownFinish(new CountdownView.OnCountdownFinish() {
            @Override
            public void onFinish() {
                // The dialog closes itself when the countdown ends, whichever style is set.
                dismiss();
            }
        });
        mContainer = (FrameLayout) findViewById(R.id.container);
    }

    /**
     * 设置对话框样式
     *
     * @param style 0: 仅关闭按钮并倒计时; 1: 仅右键并倒计时; 2: 关闭按钮和右键, 无倒计时
     */
    public void setStyle(int style) {
        // Needs the views bound by setupViews, so it may be called only on a dialog built with the
        // public constructor.
        mStyle = style;

        // Only visibility changes. Styles 0 and 2 show the close button again after style 1.
        // Unknown values are stored but change nothing, and startCountdown treats
        // them like style 2.
        switch (mStyle) {
            case 0:
                mActionBtn.setVisibility(View.GONE);
                mCountdownView.setVisibility(View.VISIBLE);
                mBtnClose.setVisibility(View.VISIBLE);
                break;
            case 1:
                mActionBtn.setVisibility(View.VISIBLE);
                mCountdownView.setVisibility(View.VISIBLE);
                mBtnClose.setVisibility(View.GONE);
                break;
            case 2:
                mActionBtn.setVisibility(View.VISIBLE);
                mCountdownView.setVisibility(View.GONE);
                mBtnClose.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    /**
     * 设置用户自定义的 内容区域
     *
     * @param view
     */
    public void setContentAreaView(View view) {
        if (view != null) {
            // Replaces any earlier custom view; a null view is ignored and leaves the current
            // content.
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    /**
     * 设置是否启用倒计时(样式 0 和 1 总是倒计时)
     */
    public void setCountdownEnable(boolean enable) {
        mCountdownEnable = enable;
    }

    /**
     * 设置倒计时时长(毫秒)
     */
    public void setCountdown(int countdown) {
        // Milliseconds passed unchanged to CountdownView.startCountdown. Zero or negative values
        // are not checked here, and a new value takes effect at the next show().
        mCountdownDuration = countdown;
    }


    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // Styles 0 and 1 ignore mCountdownEnable. For example, style 0 with counting disabled
        // still counts down 5000 ms, while style 2 with it disabled shows no countdown.
        if (mStyle == 1
                || mStyle == 0) {
            if (mCountdownView != null) {
                mCountdownView.startCountdown(mCountdownDuration);
            }
        } else {
            if (mCountdownEnable && mCountdownView != null) {
                mCountdownView.startCountdown(mCountdownDuration);
            }
        }
    }

    /**
     * 获取内容图片控件
     *
     * @return ImageView
     */
    public ImageView getContentImageView() {
        return mContentImageView;
    }

    /**
     * 通过Drawable 设置内容图片
     */
    @UiThread
    public void setContentImage(Drawable imageDrawable) {
        if (mContentImageView != null) {
            mContentImageView.setImageDrawable(imageDrawable);
        }
    }


    /**
     * 通过src地址 设置内容图片
     */
    @UiThread
    public void setContentImage(String imageSrc) {
        if (mContentImageView != null) {
            // Goes through the overload that requests SIZE_480 and uses no listener. A null or
            // empty source leaves the current image untouched.
            ImageUtils.displayImage(mContentImageView, imageSrc, null);
        }
    }

    public Button getCloseButton() {
        return mBtnClose;
    }

    public View getActionButton() {
        return mActionBtn;
    }

    public void setActionButtonText(String text) {
        // The text is set only if the action view contains a TextView with that id; otherwise the
        // call does nothing.
        if (mActionBtn != null && mActionBtn.findViewById(R.id.dialog_btn_action_text) instanceof TextView) {
            ((TextView) mActionBtn.findViewById(R.id.dialog_btn_action_text)).setText(text);
        }
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show(), so every show() calls startCountdown again using the current
        // style, enable flag and duration.
        startCountdown();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Each callback receives the dialog so the listener can dismiss it or read its views.
     */
    public interface OnDialogClickListener {
        void onContentClicked(NDSpecialDialog ndSpecialDialog);

        void onCloseButtonClicked(NDSpecialDialog ndSpecialDialog);

        void onActionButtonClicked(NDSpecialDialog ndSpecialDialog);
    }
}
