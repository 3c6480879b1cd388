/*
 * A panel for single and ten-time draws. It shows the gold cost of each, shows how many lottery
 * tickets are left, and reports button taps to an OnDrawActionListener. init inflates the layout
 * and fills both cost labels once from the fixed prices. It also wires each button through
 * NoDoubleClickListener. setLotteryCount stores the ticket count and redraws its label, and
 * enableActionBtn switches both buttons together.
 */
package com.nd.sdp.android.guard.view.custom.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;

/**
 * 抽取动作的view
 */

public class DrawActionView extends LinearLayout {

    /**
     * The ten-time price is exactly ten single draws, 10 × 2000 = 20000, with no discount.
     */
    private final static int GUARD_DRAW_ONE_GOLD = 2000;//每次抽取花费的金币数
    private final static int GUARD_DRAW_TEN_GOLD = 20000;//十次抽取花费的金币数

    private Context mContext;

    private TextView mLotteryTv;//彩券callout
    private TextView mOneGoldTv;
    private TextView mTenGoldTv;

    private Button mOneBtn;
    private Button mTenBtn;

    private OnDrawActionListener mListener;

    /**
     * Holds the ticket count given to setLotteryCount; it starts at 0, so the label reads zero
     * until a count arrives.
     */
    private long mCoinCount = 0;

    public DrawActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DrawActionView(Context context) {
        this(context, null);
    }

    public DrawActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.guard_market_draw_action_view, this);
        mLotteryTv = (TextView) findViewById(R.id.lottery_tv);
        mOneGoldTv = (TextView) findViewById(R.id.draw_one_gold_tv);
        mTenGoldTv = (TextView) findViewById(R.id.draw_ten_gold_tv);
        // Each cost string is a format template filled with the gold amount for that kind of draw.
        mOneGoldTv.setText(String.format(getResources().getString(R.string.guard_pick_once_money), GUARD_DRAW_ONE_GOLD));
        mTenGoldTv.setText(String.format(getResources().getString(R.string.guard_pick_ten_times_money), GUARD_DRAW_TEN_GOLD));
        mOneBtn = (Button) findViewById(R.id.draw_one_btn);
        mTenBtn = (Button) findViewById(R.id.draw_ten_btn);
        mOneBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Taps made before setListener is called are dropped, not queued.
                if (mListener != null) {
                    mListener.onDrawOneClick();
                }
            }
        });
        mTenBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mListener != null) {
                    mListener.onDrawTenClick();
                }
            }
        });
        // Fills the ticket label with the starting count of 0.
        showView();
    }

    /**
     * 彩券个数
     *
     * @param count
     */
    public void setLotteryCount(long count) {
        mCoinCount = count;
        showView();
    }

    /**
     * 监听抽取事件
     *
     * @param listener
     */
    public void setListener(OnDrawActionListener listener) {
        mListener = listener;
    }

    /**
     * The two buttons always share one enabled state.
     */
    public void enableActionBtn(boolean enable) {
        mOneBtn.setEnabled(enable);
        mTenBtn.setEnabled(enable);
    }

    private void showView() {
        // Rebuilt from mCoinCount on every call, so the label shows only the latest count.
        mLotteryTv.setText(String.format(getResources().getString(R.string.guard_lottery_usable_time), mCoinCount));
    }

    public interface OnDrawActionListener {
        //单次抽取
        void onDrawOneClick();

        //十连抽
        void onDrawTenClick();
    }
}
