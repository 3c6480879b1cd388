/*
 * Quantity picker for purchases: a minus button, an editable number field and a plus button are
 * inflated from a layout, and the count is kept between mMin and mMax. Button clicks go through
 * changeNum, and the setters clamp their input. Most paths write the count back into the field
 * with setText, which runs BuyNumTextWatcher. That watcher parses the text, clamps it again,
 * refreshes the button states and calls the listener, reading and writing the package-private
 * fields directly. An empty field is held as a count of 0 until the keyboard closes, when it
 * becomes 1.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.store.util.KeyboardWatcher;
import com.nd.android.store.util.ToastUtil2;
import com.nd.sdp.imapp.fix.Hack;

public class BuyNumCounter extends LinearLayout implements View.OnClickListener, KeyboardWatcher.OnKeyboardListener {
    private ImageView mReduceIv;
    EditText mNumTv;
    private ImageView mAddIv;
    /**
     * All three start at 1, so until setMax or setMin is called the only count allowed is 1.
     */
    int mMin = 1;
    int mMax = 1;
    int mCurrentNum = 1;
    OnBuyNumChangeListener mListener;

    /**
     * Shown by changeNum when a step lands exactly on mMax; it can be replaced through
     * setHintResWhileMax.
     */
    private int mToastResId = R.string.store_buy_num_reach_max;

    public BuyNumCounter(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BuyNumCounter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyNumCounter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 达到最大数量时给出提示
     *
     * @param resId 提示文字的资源ID
     */
    public void setHintResWhileMax(int resId) {
        // Zero or negative ids are ignored, keeping the previous message.
        if (resId > 0) {
            mToastResId = resId;
        }
    }

    private void initViews() {
        // The layout is inflated into this view itself, which is why findViewById below can find
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.store_layout_buy_num_counter, this);

        mReduceIv = (ImageView) findViewById(R.id.btn_reduce_amount);
        mNumTv = (EditText) findViewById(R.id.tv_buy_amount);
        mAddIv = (ImageView) findViewById(R.id.btn_add_amount);

        initNumTv();

        mReduceIv.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
    }
    private void initNumTv(){
        // With the watcher attached, every later setText on the field re-enters BuyNumTextWatcher,
        // which re-clamps the value and notifies the listener.
        mNumTv.addTextChangedListener(new com.nd.android.store.view.widget.BuyNumTextWatcher(com.nd.android.store.view.widget.BuyNumCounter.this));
        mNumTv.setOnClickListener(this);
    }
    /**
     * 设置最大购买数量
     *
     * @param max 购买数量
     */
    public void setMax(int max) {
        mMax = max;
        // Lowering the max below the current count pulls the count down; for example, count 8 with
        // setMax(5) gives 5.
        if (mCurrentNum >= mMax) {
            mCurrentNum = mMax;
            mNumTv.setText(String.valueOf(mCurrentNum));
        }
        // Restores an empty field (count 0) to 1 unless the new max is itself 0; for example,
        // count 0 with setMax(5) gives 1, while setMax(0) leaves 0.
        if (mMax != mCurrentNum && mCurrentNum == 0) {
            mCurrentNum = 1;
            mNumTv.setText(String.valueOf(mCurrentNum));
        }
    }

    /**
     * 设置最小购买数量
     *
     * @param min 购买数量
     */
    public void setMin(int min) {
        mMin = min;
        // Raises the count to the new min and disables minus; when the count is already above the
        // new min, nothing changes, including the button states.
        if (mCurrentNum <= mMin) {
            mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
            mNumTv.setText(String.valueOf(mCurrentNum));
        }
    }

    /**
     * 设置目标购买数量
     *
     * @param targetNum 目标购买数量
     */
    public void setTargetNum(int targetNum) {
        // With min 1 and max 10: 5 is kept, 10 or 20 gives 10, and 1 or 0 gives 1 with minus
        // disabled. When min equals max, a target equal to both is taken.
        if (targetNum < mMax && targetNum > mMin) {
            this.mCurrentNum = targetNum;
        } else if (targetNum == mMin && targetNum == mMax) {
            this.mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
        } else if (targetNum >= mMax) {
            this.mCurrentNum = mMax;
        } else {
            this.mCurrentNum = mMin;
            mReduceIv.setEnabled(false);
        }
        // setText runs the watcher, which refreshes both buttons and notifies the listener, so
        // callers also get a callback for this programmatic change.
        mNumTv.setText(String.valueOf(mCurrentNum));
    }

    public int getTargetNum() {
        return mCurrentNum;
    }

    /**
     * 添加购买数量改变监听器
     *
     * @param listener 监听器
     */
    public void setOnBuyNumChangeListener(OnBuyNumChangeListener listener) {
        mListener = listener;
    }

    private void changeNum(int value) {
        // Toasts when the step lands exactly on mMax, checked before clamping; for example, max 5,
        // count 4 and +1 toasts and shows 5.
        mCurrentNum = mCurrentNum + value;
        if (mCurrentNum == mMax) {
            ToastUtil2.show(mToastResId);
        }
        if (mCurrentNum > mMax) {
            mCurrentNum = mMax;
        }
        if (mCurrentNum < mMin) {
            mCurrentNum = mMin;
        }
        mNumTv.setText(String.valueOf(mCurrentNum));

        updateAddAndReduce();
    }

    /**
     * Uses equality, so a count outside mMin..mMax leaves both buttons enabled; callers clamp
     * before calling it.
     */
    final void updateAddAndReduce() {
        if (mCurrentNum == mMin) {
            mReduceIv.setEnabled(false);
        } else {
            mReduceIv.setEnabled(true);
        }

        if (mCurrentNum == mMax) {
            mAddIv.setEnabled(false);
        } else {
            mAddIv.setEnabled(true);
        }
    }

    /**
     * For the buttons, the listener is called here after changeNum's setText has already reached
     * it through the watcher, so one click can deliver the same count twice.
     */
    @Override
    public void onClick(View v) {
        if (v == mReduceIv) {
            changeNum(-1);
            if (mListener != null) {
                mListener.onBuyNumChange(mCurrentNum);
            }
        } else if (v == mAddIv) {
            changeNum(1);
            if (mListener != null) {
                mListener.onBuyNumChange(mCurrentNum);
            }
        } else if (v==mNumTv){
            // Tapping the field shows the cursor and takes focus; onKeyboardClosed hides the
            // cursor again.
            mNumTv.setCursorVisible(true);
            mNumTv.requestFocus();

        }
    }

    /**
     * 检查数量，同时通知监听者
     */
    public boolean checkNum() {
        // Returns true only when the count was already in range. An out-of-range count is clamped
        // with a toast and false is returned; for example, count 0 with min 1 becomes 1. The text,
        // buttons and listener are refreshed in every case.
        boolean result = false;

        if (mCurrentNum > mMax) {
            ToastUtil2.show(R.string.store_order_count_beyond);
            mCurrentNum = mMax;
        }else if (mCurrentNum < mMin) {
            mCurrentNum = mMin;
            ToastUtil2.show(R.string.store_order_count_beyond);
        } else {
            result = true;
        }

        mNumTv.setText(String.valueOf(mCurrentNum));
        updateAddAndReduce();

        if (mListener != null) {
            mListener.onBuyNumChange(mCurrentNum);
        }
        return result;
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        mNumTv.setCursorVisible(true);
    }

    @Override
    public void onKeyboardClosed() {
        // Clears focus and hides the cursor. An emptied field (count 0) is reset to 1, not to
        // mMin, and the new count is reported to the listener.
        mNumTv.clearFocus();
        mNumTv.setCursorVisible(false);
        if (mCurrentNum == 0){
            mCurrentNum = 1;
            mNumTv.setText(""+mCurrentNum);
            if (mListener!=null){
                mListener.onBuyNumChange(mCurrentNum);
            }
        }
    }

    public interface OnBuyNumChangeListener {
        /**
         * 当购买数量发生变化时候触发
         *
         * @param newCount 变化后的购买数量
         */
        void onBuyNumChange(int newCount);
    }
}
