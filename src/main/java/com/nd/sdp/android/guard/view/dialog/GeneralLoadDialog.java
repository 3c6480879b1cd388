/*
 * A progress dialog built on a fixed layout holding a text view, a background view and a progress
 * bar. The nested Builder stores options, and build() creates the dialog, sets its content view,
 * and then pushes message, background, drawable, text color and window size into it. The show
 * overloads can replace the message before showing. Every setter here looks up its view by id, so
 * the content view must be set before any of them runs; build() keeps that order.
 */
package com.nd.sdp.android.guard.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;

public class GeneralLoadDialog extends Dialog {
    public GeneralLoadDialog(Context context) {
        super(context);
    }

    public GeneralLoadDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * A null or empty string keeps the current text; the dialog is shown either way.
     */
    public void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            setMessage(msg);
        }
        show();
    }

    /**
     * Only a positive resource id replaces the text; zero or a negative value just shows the
     * dialog.
     */
    public void show(int msginteger) {
        if (msginteger > 0) {
            setMessage(msginteger);
        }
        show();
    }

    /**
     * Zero means "no message" and changes nothing; otherwise the text view is made visible before
     * the text is set.
     */
    public void setMessage(int message) {
        if (message != 0) {
            TextView txt = findViewById(R.id.progressDialog_text);
            txt.setVisibility(View.VISIBLE);
            txt.setText(message);
            txt.invalidate();
        }
    }

    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            TextView txt = findViewById(R.id.progressDialog_text);
            txt.setVisibility(View.VISIBLE);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * The background view is looked up every time, but only a nonzero resource id is applied to
     * it.
     */
    private void setDialogBg(int id) {
        View shape = findViewById(R.id.progressDialog_bg);
        if (id != 0) {
            shape.setBackgroundResource(id);
        }
    }

    /**
     * A null drawable leaves the layout's own progress bar untouched.
     */
    private void setProgressBar(Drawable drawable) {
        if (drawable != null) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressDialog_bar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }

    /**
     * Options default as declared below, and zero counts as "unset" for the resource and color
     * fields; nothing reaches a dialog until build() runs.
     */
    public static class Builder {
        private Context mContext;
        private boolean cancelable = true;
        private OnCancelListener cancelListener = null;
        private int dialogStyle = R.style.Guard_CommonDialogNobgStyle;
        /**
         * Zero means keep the layout's color, so a fully transparent color of value 0 cannot be
         * chosen.
         */
        private int textColor;
        private int gravity = Gravity.CENTER;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;

        /**
         * Zero means none for these three ids; build() skips each one that is still zero.
         */
        private int dialogBgId = 0;
        private int drawableId = 0;
        private int msgId = 0;

        private String msgString = null;

        /**
         * 构造方法
         */
        public Builder() {

        }

        /**
         * Both message setters run, the id first and the string second, so a non-empty string
         * replaces any id text. The window gets the Builder's width and height, but the width is
         * then overwritten with 45% of the display width, so only the height from setDialogDimen
         * lasts.
         */
        public GeneralLoadDialog build(Context context) {
            mContext = context;
            GeneralLoadDialog dialog = new GeneralLoadDialog(mContext, dialogStyle);
            // Must come before the setters below, which all find their views in this layout.
            dialog.setContentView(R.layout.guard_general_loading_dialog);
            dialog.setTitle("");
            dialog.setMessage(msgId);
            dialog.setMessage(msgString);
            dialog.setDialogBg(dialogBgId);

            // The drawable is loaded only for a positive id; zero keeps the layout's default
            // indicator.
            if (drawableId > 0) {
                dialog.setProgressBar(mContext.getResources().getDrawable(drawableId));
            }

            if (textColor != 0) {
                TextView txt = (TextView) dialog.findViewById(R.id.progressDialog_text);
                txt.setTextColor(textColor);
            }

            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);

            // Touches outside never cancel, even when cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
            final Window dialogWindow = dialog.getWindow();
            WindowManager windowManager = dialogWindow.getWindowManager();
            dialogWindow.setGravity(gravity);
            dialogWindow.setLayout(width, height);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
            // Integer-truncated 45%: a display 1080 px wide gives 486.
            lp.width = (int) (d.getWidth() * 0.45); // 设置宽度
            dialogWindow.setAttributes(lp);
            return dialog;
        }
        /**
         * Zero is ignored and keeps the previous style.
         */
        public Builder setDialogStyle(int styleId) {
            if (styleId != 0) {
                dialogStyle = styleId;
            }
            return this;
        }

        /**
         * Zero keeps the previous value; MATCH_PARENT and WRAP_CONTENT are nonzero constants, so
         * both are accepted.
         */
        public Builder setDialogDimen(int width, int height) {
            if (width != 0) {
                this.width = width;
            }
            if (height != 0) {
                this.height = height;
            }
            return this;
        }

        /**
         * True leaves gravity as it is rather than resetting it to CENTER; false pins the dialog
         * to the top, centered horizontally.
         */
        public Builder setCenterVertical(boolean isCenterVertical) {
            if (!isCenterVertical) {
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            return this;
        }

        public Builder setCanceable(boolean iscancelable) {
            cancelable = iscancelable;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setMessage(String msg) {
            msgString = msg;
            return this;
        }

        public Builder setMessage(int msg) {
            msgId = msg;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setDialogBg(int id) {
            dialogBgId = id;
            return this;
        }

        public Builder setProgressBar(int id) {
            drawableId = id;
            return this;
        }
    }
}
