/*
 * Shows a card's flag as one of three images and, on a tap, asks RxGuardService to swap a free
 * card to locked or back. On success it redraws through init, writes the new flag into
 * GuardListDataStore and GuardSearchListDataStore, then calls the listener. A false reply does
 * nothing, and an error shows the common error toast. init must come first, because before it the
 * flag is 0 and a tap only shows the trading toast.
 */
package com.nd.sdp.android.guard.view.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.GuardSearchListDataStore;
import com.nd.sdp.android.guard.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The lock mark of a guard card. Flag 1 is free, 4 locked, 2 in a trade. A tap locks a free card
 * or frees a locked one on the server, updates both card lists and tells the listener; a card in
 * a trade only shows a toast.
 */
public class FlagImage extends AppCompatImageView implements View.OnClickListener {
    /**
     * Stored by init and passed back unchanged on redraw; nothing else here reads it.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_DETAIL = 2;

    public interface AfterClickListener {
        void onSuccess(long gid, int flag);
    }

    private int mType;
    private int mFlag;
    private long mGid;
    private AfterClickListener mAfterClickListener;

    public FlagImage(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public FlagImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void init(int type, int flag, long gid) {
        mType = type;
        mFlag = flag;
        mGid = gid;
        // Any flag other than 4 or 2, such as 0 or 1, shows the unlocked image.
        if (flag == 4) {
            setImageResource(R.drawable.guard_flag_locked);
        } else if (flag == 2) {
            setImageResource(R.drawable.guard_flag_trading);
        } else {
            setImageResource(R.drawable.guard_flag_unlocked);
        }
    }

    public void addAfterClick(AfterClickListener listener) {
        mAfterClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mFlag != 1 && mFlag != 4) {
            ToastUtil.showToast(getContext(), R.string.guard_people_flag_trading);
            return;
        }
        // The id and the new flag are fixed at tap time, so the reply updates the tapped card even
        // if init runs again before the reply arrives. A locked 4 becomes 1, and a free 1 becomes
        // 4.
        final long gid = mGid;
        final int newFlag = mFlag == 4 ? 1 : 4;
        // The request runs on the io scheduler and its reply is handled on the main thread, where
        // the image can be changed.
        new RxGuardService().updateGuardFlag(gid, newFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        if (ok) {
                            init(mType, newFlag, gid);
                            GuardListDataStore.getInstance().refreshItemFlag(gid, newFlag);
                            GuardSearchListDataStore.getInstance().refreshItemFlag(gid, newFlag);
                            if (mAfterClickListener != null) {
                                mAfterClickListener.onSuccess(gid, newFlag);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(getContext(), R.string.guard_common_error);
                    }
                });
    }
}
