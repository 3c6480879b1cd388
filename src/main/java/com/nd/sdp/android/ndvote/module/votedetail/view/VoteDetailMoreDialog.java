/*
 * A bottom-sheet dialog offering a delete action and a cancel button for the vote detail screen.
 * Callers configure a Builder, whose fields hold the style, size, gravity, cancel behaviour and
 * delete listener, and then call build with a context. build reads those fields once, so setters
 * called afterwards do not change a dialog already built. Clicking delete dismisses the sheet and
 * hands control to the listener.
 */
package com.nd.sdp.android.ndvote.module.votedetail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.imapp.fix.Hack;

public class VoteDetailMoreDialog extends Dialog {
    public VoteDetailMoreDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used by the Builder to apply its dialog style.
     */
    public VoteDetailMoreDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Overridden with an empty body, so focus changes trigger nothing here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public interface OnVoteDetailMoreDialog {
        void onDelete();
    }

    public static class Builder {
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener = null;
        private Context mContext;
        /**
         * Theme passed to the dialog constructor, which setDialogStyle can replace.
         */
        private int dialogStyle = R.style.NdVote_BottomDialogStyle;
        /**
         * By default the sheet sits at the bottom, centred, full width and as high as its content.
         */
        private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private OnVoteDetailMoreDialog listener = null;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public VoteDetailMoreDialog build(Context context) {
            this.mContext = context;
            final VoteDetailMoreDialog dialog = new VoteDetailMoreDialog(this.mContext, this.dialogStyle);
            dialog.setContentView(R.layout.ndvote_vote_detail_more_dialog);
            dialog.setTitle("");
            dialog.findViewById(R.id.detail_moreDialog_deleteView).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Without a listener the delete row does nothing, not even dismiss. With one,
                    // the sheet is dismissed before onDelete runs.
                    if (Builder.this.listener != null) {
                        dialog.dismiss();
                        Builder.this.listener.onDelete();
                    }
                }
            });
            dialog.findViewById(R.id.detail_moreDialog_cancelBtn).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(this.cancelable);
            dialog.setOnCancelListener(this.cancelListener);
            // Touching outside the sheet cancels it.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.getWindowManager();
            window.setGravity(this.gravity);
            // Gravity and size are set on the window itself, and setAttributes pushes the current
            // attributes back to apply them.
            window.setLayout(this.width, this.height);
            window.setAttributes(window.getAttributes());
            return dialog;
        }

        public Builder setDialogStyle(int style) {
            // A style of 0 is ignored and the bottom-sheet style is kept.
            if (style != 0) {
                this.dialogStyle = style;
            }
            return this;
        }

        public Builder setDialogDimen(int width, int height) {
            // 0 keeps the current value, while the negative layout constants pass through:
            // setDialogDimen(ViewGroup.LayoutParams.WRAP_CONTENT, 0) gives a content-wide sheet of
            // content height.
            if (width != 0) {
                this.width = width;
            }
            if (height != 0) {
                this.height = height;
            }
            return this;
        }

        public Builder setCenterVertical(boolean centerVertical) {
            // true keeps the default bottom gravity. false switches to the top, centred
            // horizontally.
            if (!centerVertical) {
                this.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.cancelable = isCancelable;
            return this;
        }

        /**
         * Dialog calls this when the sheet is cancelled by the back key or an outside touch, but
         * not when the cancel button dismisses it.
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Must be set for the delete row to react.
         */
        public Builder setOnDialogListener(OnVoteDetailMoreDialog dialogListener) {
            this.listener = dialogListener;
            return this;
        }
    }
}
