package com.nd.sdp.android.guard.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.guard.R;

/**
 * A dialog that renders an HTML string in a WebView, with a close icon. The base constructor
 * inflates the layout, runs initView to find views and size the window, then initListener to wire
 * the close icon. A click on close calls the optional listener and then dismisses. setReward
 * supplies the page content and can be chained with setListener.
 */
public class HelpDialog extends GuardBaseDialog {
    private WebView mRewardWv;
    private ImageView closeBtn;
    private TextView mTitle;
    private DialogListener mDialogListener;

    public HelpDialog(Context context) {
        this(context, R.style.guard_special_dialog);
    }

    public HelpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int setResId() {
        return R.layout.guard_help_dialog;
    }

    @Override
    public void initView() {
        // Touching outside does not close the dialog; the close icon does.
        setCanceledOnTouchOutside(false);

        mTitle = (TextView) findViewById(R.id.help_title);

        closeBtn = (ImageView) findViewById(R.id.guard_dialog_upgrade_close);

        mRewardWv = (WebView) findViewById(R.id.help_tv);


        // Transparent, so the dialog background shows through the page.
        mRewardWv.setBackgroundColor(Color.TRANSPARENT);

        this.getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = StyleUtils.contextThemeWrapperToActivity(mContext).getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        // Integer math: a 1080 px display gives 972 px.
        lp.width = display.getWidth() * 9 / 10;

    }

    @Override
    public void initListener() {
        // closeBtn is non-null here because the base constructor runs initView before
        // initListener.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike GuardFeatureDialog, the listener is called before dismiss().
                if (mDialogListener != null) {
                    mDialogListener.onCloseBtnListener();
                }
                dismiss();
            }
        });
    }

    public HelpDialog setReward(String title) {
        // The string is treated as a whole HTML document in UTF-8; with a null base URL, relative
        // links in it resolve against no origin.
        mRewardWv.loadDataWithBaseURL(null, title, "text/html", "utf-8", null);
        return this;
    }

    public interface DialogListener {
        /**
         * 关闭点击
         */
        void onCloseBtnListener();

    }

    public HelpDialog setListener(DialogListener dialogListener) {
        // The listener is read at click time, so it can be set or replaced after the dialog is
        // built.
        mDialogListener = dialogListener;
        return this;
    }

}
