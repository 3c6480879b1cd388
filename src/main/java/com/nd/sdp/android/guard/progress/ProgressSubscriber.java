/*
 * Wraps an RxJava subscription in a cancellable loading dialog, which is built only for an
 * Activity context, shown in onStart and dismissed on completion or error. Start, items and errors
 * go on to the listener, but completion does not, and a cancel only unsubscribes without telling
 * the listener.
 */
package com.nd.sdp.android.guard.progress;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.sdp.android.guard.view.dialog.GeneralLoadDialog;

import rx.Subscriber;

/**
 * A Subscriber that shows a loading dialog while the request runs (only over an activity) and
 * hands start, each item and the error to the listener. Cancelling the dialog unsubscribes.
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private SubscriberOnNextListener<T> mListener;
    private GeneralLoadDialog mDialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context) {
        this.mListener = listener;
        // Any other context, such as an application context, leaves mDialog null, so the request
        // runs with no dialog.
        if (context instanceof Activity) {
            mDialog = new GeneralLoadDialog.Builder()
                    .setCanceable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onCancelProgress();
                        }
                    })
                    .build(context);
        }
    }

    private void dismissProgressDialog() {
        // The isShowing check turns a second dismiss, or one after the user has cancelled, into a
        // no-op.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        if (mDialog != null) {
            mDialog.show();
        }
        mListener.onStart();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        mListener.onError(e);
    }

    @Override
    public void onNext(T t) {
        mListener.onNext(t);
    }

    @Override
    public void onCancelProgress() {
        // Once unsubscribed, RxJava delivers no further onNext, onCompleted or onError, so the
        // dialog closed by the cancel is not touched again.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
