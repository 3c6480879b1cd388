/*
 * Shows a loading spinner with optional text, configured mostly through the nested Builder.
 * Builder collects style, size, position, text, colour, background and spinner choices, and build
 * inflates the loading layout and applies them in one pass. The private background and spinner
 * setters are only called from there. After building, show(String) or show(int) can replace the
 * message before displaying. The window's final width is forced to 45% of the display width,
 * overriding whatever width the builder passed to setLayout.
 */
package com.nd.social.crush.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.R;

public class GeneralLoadDialog extends Dialog {

    public GeneralLoadDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used by Builder so the chosen style is applied at construction.
     */
    public GeneralLoadDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * 显示加载dialog
     */
    public void show(String msg) {
        // Null or empty text keeps the current message; the dialog is shown either way.
        if (!TextUtils.isEmpty(msg)) {
            setMessage(msg);
        }
        show();
    }

    /**
     * 显示加载dialog
     */
    public void show(int message) {
        // Only positive resource ids replace the text; zero or negative shows the dialog with its
        // current message.
        if (message > 0) {
            setMessage(message);
        }
        show();
    }

    /**
     * 字符串加载文本
     *
     */
    public void setMessage(int message) {
        // Zero means no message; any other id is passed to setText as a string resource.
        if (message != 0) {
            // The lookup needs the loading layout already set, as build does; before that the text
            // view is absent.
            TextView txt = (TextView) findViewById(R.id.progressDialog_text);
            txt.setVisibility(View.VISIBLE);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * 字符加载文本
     *
     */
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            TextView txt = (TextView) findViewById(R.id.progressDialog_text);
            txt.setVisibility(View.VISIBLE);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * 修改dialog背景
     *
     */
    private void setDialogBg(int dialogBg) {
        View dialogBgView = findViewById(R.id.progressDialog_bg);
        // Zero leaves the layout's own background untouched.
        if (dialogBg != 0) {
            dialogBgView.setBackgroundResource(dialogBg);
        }
    }

    /**
     * 修改ProgressBar样式
     *
     */
    private void setProgressBar(Drawable drawable) {
        // A null drawable leaves the spinner as the layout defines it; otherwise it is made
        // visible and given the drawable.
        if (drawable != null) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressDialog_bar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }

    /**
     * 通过builder模式构建GeneralLoadDialog,默认风格是Crush_CommonDialogNoBgStyle<br>
     * GeneralLoadDialog dialog = new GeneralLoadDialog.Builder().setCancelable(false)<br>
     * .setOnCancelListener(null).setMessage(msg).build(mContext);<br>
     */
    public static class Builder {

        private Context mContext;
        /**
         * The back key does not cancel unless setCancelable(true) is called.
         */
        private boolean cancelable = false;
        private DialogInterface.OnCancelListener cancelListener = null;
        /**
         * Zero means keep the layout's colour, so a colour int of 0 (fully transparent) cannot be
         * chosen.
         */
        private int textColor;
        private int dialogStyle = R.style.Crush_CommonDialogNoBgStyle;
        private int gravity = Gravity.CENTER;
        /**
         * Passed to setLayout, but build then overwrites the attributes' width with 45% of the
         * display width.
         */
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * For these ids zero means leave the layout's own resource in place.
         */
        private int dialogBgId = 0;
        private int drawableId = 0;
        private int msgId = 0;
        /**
         * build applies msgId first and this string second, so a non-empty string wins over the
         * resource.
         */
        private String msgString = null;

        /**
         * 设置dialog的自定义style
         *
         */
        public Builder setDialogStyle(int style) {
            // Zero keeps the default no-background style.
            if (style != 0) {
                dialogStyle = style;
            }
            return this;
        }

        /**
         * 设置dialog的自定义的尺寸
         *
         */
        public Builder setDialogDimen(int width, int height) {
            // Each side changes only when non-zero; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
            // non-zero, so both can be passed.
            if (width != 0) {
                this.width = width;
            }
            if (height != 0) {
                this.height = height;
            }
            return this;
        }

        /**
         * 设置dialog的位置,默认是在整个center
         *
         *            传入的参数如果是false,则在dialog是显示在偏上面位置,如果不传或者是true,则是center
         */
        public Builder setCenterVertical(boolean isCenterVertical) {
            // True leaves gravity as it is rather than resetting it, so once set to the top, a
            // later true does not restore centre.
            if (!isCenterVertical) {
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            return this;
        }

        /**
         * 设置dialog是否可以响应返回事件
         *
         */
        public Builder setCancelable(boolean isCancelable) {
            cancelable = isCancelable;
            return this;
        }

        /**
         * 设置取消dialog调用的事件
         *
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        /**
         * 设置dialog文本
         *
         */
        public Builder setMessage(String msg) {
            msgString = msg;
            return this;
        }

        /**
         * 设置dialog字符串文本
         *
         */
        public Builder setMessage(int msgId) {
            this.msgId = msgId;
            return this;
        }

        /**
         * 设置dialog的文本颜色 颜色不是资源文件,但是可以通过 getResources().getColor(int id)传入
         *
         */
        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 设置dialog的背景图片
         *
         */
        public Builder setDialogBg(int dialogBgId) {
            this.dialogBgId = dialogBgId;
            return this;
        }

        /**
         * 设置progressBar样式
         *
         */
        public Builder setProgressBar(int drawableId) {
            this.drawableId = drawableId;
            return this;
        }

        /**
         * 默认cancelable = false 默认cancelListener = null 默认style = R.style.
         * Crush_CommonDialogNoBgStyle 默认位置Gravity.CENTER 默认width = ViewGroup.LayoutParams.
         * MATCH_PARENT 默认height = ViewGroup.LayoutParams.WRAP_CONTENT 默认背景
         * = 0 不做修改 默认progressBar样式 = 0 不做修改
         */
        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 根据Builder模式创建dialog
         *
         */
        public GeneralLoadDialog build(Context mContext) {
            // 创建dialog
            this.mContext = mContext;
            // The style is passed here because a Dialog's theme can only be given at construction.
            GeneralLoadDialog dialog = new GeneralLoadDialog(this.mContext, dialogStyle);
            dialog.setContentView(R.layout.crush_general_loading_dialog);
            dialog.setTitle("");
            // Both message setters skip their empty value; with msgId and msgString both set, the
            // string, applied second, is what shows.
            dialog.setMessage(msgId);
            dialog.setMessage(msgString);
            dialog.setDialogBg(dialogBgId);
            // Only positive ids are resolved to a drawable; zero keeps the layout's spinner.
            if (drawableId > 0) {
                dialog.setProgressBar(this.mContext.getResources().getDrawable(drawableId));
            }
            // A non-zero colour recolours the text view whether or not a message was set.
            if (textColor != 0) {
                // 设置字体颜色
                TextView txt = (TextView) dialog.findViewById(R.id.progressDialog_text);
                txt.setTextColor(textColor);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            // 点击dialog以外的区域不取消
            dialog.setCanceledOnTouchOutside(false);
            // 设置loaddialog的宽度
            Window dialogWindow = dialog.getWindow();
            WindowManager m = dialogWindow.getWindowManager();
            dialogWindow.setGravity(gravity);
            // For example, a builder width of 300 is applied here and then replaced a few steps
            // below.
            dialogWindow.setLayout(width, height);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = m.getDefaultDisplay(); // 获取屏幕未分屏前宽度和高度
            // On a 1080-pixel-wide display, lp.width becomes 486 regardless of the builder's
            // width; the height from setLayout is kept.
            lp.width = (int) (d.getWidth() * 0.45); // 宽度为屏幕宽度的0.45
            dialogWindow.setAttributes(lp);
            return dialog;
        }
    }
}
