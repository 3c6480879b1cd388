/*
 * Shows the dialog window centered and full width and blocks back-press and outside-touch
 * cancelling. One AnimatorSet moves three images up 100 pixels and back, one at a time, for one
 * second each. show() starts the set, and its end listener restarts it while the dialog is still
 * showing, which gives a three-second loop. dismiss() hides the dialog before cancelling the set,
 * so the restart check finds the dialog no longer showing and the loop stops.
 */
package com.nd.sdp.android.guard.view.custom.market;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.sdp.android.guard.R;

/**
 * Non-cancelable dialog that loops a bouncing animation over three images while drawing.
 */
public class DrawLoadDialog extends Dialog {

    private ImageView mAnimIv1;
    private ImageView mAnimIv2;
    private ImageView mAnimIv3;

    private ObjectAnimator mAnimator1;
    private ObjectAnimator mAnimator2;
    private ObjectAnimator mAnimator3;

    private AnimatorSet mAnimatorSet;

    private OnDrawLoadDialogListener mListener;

    public DrawLoadDialog(Context context) {
        // Uses the module's no-background dialog style and no cancel listener.
        this(context, R.style.Guard_CommonDialogNobgStyle, null);
    }

    public DrawLoadDialog(Context context, OnDrawLoadDialogListener listener) {
        this(context, R.style.Guard_CommonDialogNobgStyle, listener);
    }

    public DrawLoadDialog(Context context, int theme, OnDrawLoadDialogListener listener) {
        super(context, theme);
        initViews(context, listener);
    }

    private void initViews(Context context, OnDrawLoadDialogListener listener) {
        setContentView(R.layout.guard_market_draw_load_dialog);
        mAnimIv1 = (ImageView) findViewById(R.id.draw_dialog_iv1);
        mAnimIv2 = (ImageView) findViewById(R.id.draw_dialog_iv2);
        mAnimIv3 = (ImageView) findViewById(R.id.draw_dialog_iv3);

        mListener = listener;
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes();
        // MATCH_PARENT width with WRAP_CONTENT height makes the window span the screen's width but
        // only as tall as its content.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Back presses and outside touches are turned off, so this runs only when cancel() is
        // called. It notifies the listener and dismisses only when a listener was supplied.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                    dismiss();
                }
            }
        });
        initAnimator(context);
    }

    private void initAnimator(Context context) {
        mAnimator1 = getAnimator(mAnimIv1);
        mAnimator2 = getAnimator(mAnimIv2);
        mAnimator3 = getAnimator(mAnimIv3);
        mAnimatorSet = new AnimatorSet();
        // Each bounce starts when the one before it ends, so only one image moves at a time, and
        // one full pass takes 3 × 1000 ms = 3 s.
        mAnimatorSet.playSequentially(mAnimator1, mAnimator2, mAnimator3);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restart to keep the sequence looping while the dialog shows; dismiss() cancels
                // the set, which also ends it.
                if (isShowing()) {
                    mAnimatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private ObjectAnimator getAnimator(ImageView view) {
        // Keyframes 0, -100, 0 lift the image 100 pixels and bring it back, so each pass ends
        // where the next one starts and the loop has no jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -100, 0);
        animator.setDuration(1000);
        return animator;
    }

    @Override
    public void show() {
        // The dialog has to be showing before the set starts; otherwise the end of the first pass
        // would find isShowing() false and not loop.
        super.show();
        mAnimatorSet.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mAnimatorSet.cancel();
    }


    /**
     * Told when the dialog is cancelled through cancel(), just before it dismisses itself.
     */
    public interface OnDrawLoadDialogListener {
        void onCancel();
    }
}
