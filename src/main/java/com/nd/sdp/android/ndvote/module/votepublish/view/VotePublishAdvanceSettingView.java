/*
 * Provides a collapsible panel for a vote's advanced settings, namely single or multiple choice
 * and an optional end time. It reports every user change to one OnVoteAndvanceSettingListener.
 * Tapping the title toggles the content and notifies OnViewOpen, and the radio group reports the
 * vote type. The end-time row opens a DateTimePickerDialog whose confirm and clear callbacks
 * update mEndTime, the label and the listener. The chainable setters let the owner preload the
 * current values, and setVoteType can echo back through the radio listener when the checked button
 * changes.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.util.DateFormatUtils;
import com.nd.sdp.android.ndvote.util.ToastUtils2;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.Date;

/**
 * 投票高级设置 View
 */
public class VotePublishAdvanceSettingView extends LinearLayout {

    /**
     * Kept for the toast and for the DateTimePickerDialog built inside click handlers.
     */
    private Context mContext;
    private View mTitleView;
    private ImageView mTitleViewArrow;
    private View mContentRoot;
    private View mTypeView;
    private RadioGroup mTypeRadioGroup;
    private RadioButton mSingleSelectRadioBtn;
    private RadioButton mMutilSelectRadioBtn;
    private View mEndtimeView;
    private TextView mEndTimeText;
    /**
     * Last accepted end time, or null after clearing; used to preset the picker.
     */
    private Date mEndTime;

    private OnVoteAndvanceSettingListener mListener;


    public VotePublishAdvanceSettingView(Context context) {
        this(context, null);
    }

    public VotePublishAdvanceSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Both shorter constructors chain here, so init runs whichever constructor creates the view.
     */
    public VotePublishAdvanceSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }


    private void init(Context context) {
        mContext = context;

        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.ndvote_vote_publish_advancesetting_view, this);

        mTitleView = findViewById(R.id.ndvote_publish_advanceSetting_titleRoot);
        mTitleViewArrow = (ImageView) findViewById(R.id.ndvote_publish_advanceSetting_arrow);
        mContentRoot = findViewById(R.id.ndvote_publish_advanceSetting_contentRoot);

        mTypeView = findViewById(R.id.ndvote_publish_advanceSetting_typeView);
        mTypeRadioGroup = (RadioGroup) findViewById(R.id.ndvote_publish_advanceSetting_type_radioGroup);
        mSingleSelectRadioBtn = (RadioButton) findViewById(R.id.ndvote_publish_advanceSetting_type_radioBtn_single);
        mMutilSelectRadioBtn = (RadioButton) findViewById(R.id.ndvote_publish_advanceSetting_type_radioBtn_multi);

        mEndtimeView = findViewById(R.id.ndvote_publish_advanceSetting_endTimeRoot);
        mEndTimeText = (TextView) findViewById(R.id.ndvote_publish_advanceSetting_endTime);

        mTitleView.setOnClickListener(OnTitleClickListener());
        mEndtimeView.setOnClickListener(OnEndTimeViewClickListener());
        mTypeRadioGroup.setOnCheckedChangeListener(OnRadioGroupListener());


    }


    /**
     * The setters return this so that calls can be chained. The listener may be null, and each
     * callback checks for that.
     */
    public VotePublishAdvanceSettingView setListener(OnVoteAndvanceSettingListener listener) {
        this.mListener = listener;
        return this;
    }


    /**
     * Checking a button inside the RadioGroup fires OnRadioGroupListener when the checked button
     * changes, so a listener set beforehand receives OnVoteType.
     */
    public VotePublishAdvanceSettingView setVoteType(boolean isMutilSelect) {
        if (isMutilSelect) {
            mMutilSelectRadioBtn.setChecked(true);
        } else {
            mSingleSelectRadioBtn.setChecked(true);
        }
        return this;
    }


    /**
     * Unlike the picker path, this setter only stores and shows the time; it never calls
     * OnVoteEndTime.
     */
    public VotePublishAdvanceSettingView setEndTime(Date time) {
        mEndTime = time;
        showEndTime(mEndTime);
        return this;
    }


    private void showEndTime(Date time) {
        // A date that VoteInfo.isUnlimitDate accepts shows the default text in the hint color. Any
        // other date is formatted from its millisecond value in the normal text color.
        if (VoteInfo.isUnlimitDate(time)) {
            mEndTimeText.setTextColor(getResources().getColor(R.color.ndvote_common_textHint_color));
            mEndTimeText.setText(getResources().getString(R.string.ndvote_publish_advanceSetting_endTime_default));
        } else {
            mEndTimeText.setTextColor(getResources().getColor(R.color.ndvote_common_text_color));
            mEndTimeText.setText(DateFormatUtils.formatTime(time.getTime()));
        }
    }

    private OnClickListener OnTitleClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.ndvote_publish_advanceSetting_titleRoot) {
                    // Visible content becomes GONE with a down arrow and OnViewOpen(false); hidden
                    // content becomes VISIBLE with an up arrow and OnViewOpen(true).
                    if (mContentRoot.getVisibility() == View.VISIBLE) {
                        mContentRoot.setVisibility(View.GONE);
                        mTitleViewArrow.setImageResource(R.drawable.general_arrow_down_icon_normal);
                        if (mListener != null) {
                            mListener.OnViewOpen(false);
                        }

                    } else {
                        mContentRoot.setVisibility(View.VISIBLE);
                        mTitleViewArrow.setImageResource(R.drawable.general_arrow_up_icon_normal);
                        if (mListener != null) {
                            mListener.OnViewOpen(true);
                        }
                    }
                }
            }
        };
    }

    private RadioGroup.OnCheckedChangeListener OnRadioGroupListener() {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, such as -1 after the group is cleared, reports nothing.
                if (checkedId == R.id.ndvote_publish_advanceSetting_type_radioBtn_single) {
                    if (mListener != null) {
                        mListener.OnVoteType(false);
                    }

                } else if (checkedId == R.id.ndvote_publish_advanceSetting_type_radioBtn_multi) {
                    if (mListener != null) {
                        mListener.OnVoteType(true);
                    }
                }
            }
        };
    }

    private OnClickListener OnEndTimeViewClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                int id = v.getId();
                if (id == R.id.ndvote_publish_advanceSetting_endTimeRoot) {
                    DateTimePickerDialog mDatePicker = new DateTimePickerDialog(mContext, new DateTimePickerDialog.OnDialogListener() {
                        @Override
                        public void OnConfirm(long unixtime) {
                            // unixtime is compared with Date's millisecond clock and passed to new
                            // Date, so it is treated as milliseconds. A pick at or before now
                            // shows a toast and leaves mEndTime, the label and the listener
                            // untouched.
                            long currentTime = new Date().getTime();
                            if (unixtime <= currentTime) {
                                ToastUtils2.showToast(mContext, R.string.ndvote_publish_endTime_less_than_now);
                            } else {
                                mEndTime = new Date(unixtime);
                                showEndTime(mEndTime);

                                if (mListener != null) {
                                    mListener.OnVoteEndTime(mEndTime);
                                }
                            }
                        }

                        @Override
                        public void OnClearTime() {
                            // Clearing resets the field to null and reports null as the new end
                            // time.
                            mEndTime = null;
                            showEndTime(mEndTime);

                            if (mListener != null) {
                                mListener.OnVoteEndTime(mEndTime);
                            }
                        }
                    });
                    // The picker is preset only when a concrete end time exists.
                    if (!VoteInfo.isUnlimitDate(mEndTime)) {
                        mDatePicker.setTime(mEndTime.getTime());
                    }
                    mDatePicker.show();
                }
            }

        };
    }


    /**
     * Callbacks fired by this view as the user changes settings; the owner registers them through
     * setListener.
     */
    public interface OnVoteAndvanceSettingListener {

        /**
         * 开启或关闭视图
         *
         * @param isOpen 是否开启
         */
        void OnViewOpen(boolean isOpen);

        /**
         * 点击投票类型
         */
        void OnVoteType(boolean isMutilSelect);

        /**
         * 点击结束时间
         */
        void OnVoteEndTime(Date time);

    }

}
