/*
 * Builds the vote title and optional explanation editors of the publish screen and reports their
 * trimmed text to an OnVoteDescribeListener. Each EditText gets a VoteTextWatcher with its own
 * length cap, and the watcher's callback forwards the current text. So once setListener has run,
 * every edit reaches the listener, including the text set by setTitle, setExplain or the
 * add/delete toggle. One text button shows and hides the explanation block and switches its label
 * between the add and delete strings.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ndvote.R;

/**
 * 发布页面描述内容视图
 */
public class VotePublishDescribeView extends LinearLayout {
    private Context mContext;

    private EditText mTitleEdit;
    private View mExplainRoot;
    private EditText mExplainEdit;
    private TextView mExplainAddAndDeleteText;
    private OnVoteDescribeListener mListener;

    public VotePublishDescribeView(Context context) {
        this(context, null);
    }

    public VotePublishDescribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VotePublishDescribeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.ndvote_vote_publish_describe_view, this);
        mTitleEdit = (EditText) findViewById(R.id.ndvote_publish_voteTitle);

        mExplainRoot = findViewById(R.id.ndvote_publish_explain_root);
        mExplainEdit = (EditText) findViewById(R.id.ndvote_publish_explain_editText);
        mExplainAddAndDeleteText = (TextView) findViewById(R.id.ndvote_publish_explain_addOrDelText);
        // Titles are capped at 50 characters, and the listener receives trimmed text, so "  Lunch
        // " arrives as "Lunch".
        mTitleEdit.addTextChangedListener(new VoteTextWatcher(mTitleEdit, 50, new VoteTextWatcher.OnTextWatcherListener() {

            @Override
            public void afterTextChanged(Editable s) {
                if (null != mListener)
                    mListener.onVoteTitle(mTitleEdit.getText().toString().trim());
            }
        }));
        // The explanation allows up to 150 characters, three times the title cap, and is trimmed
        // the same way before it is reported.
        mExplainEdit.addTextChangedListener(new VoteTextWatcher(mExplainEdit, 150, new VoteTextWatcher.OnTextWatcherListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (null != mListener)
                    mListener.onVoteExplain(mExplainEdit.getText().toString().trim());
            }
        }));
        mExplainAddAndDeleteText.setOnClickListener(OnExplainAddAndDelTextClick());
    }

    private View.OnClickListener OnExplainAddAndDelTextClick() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ndvote_publish_explain_addOrDelText) {
                    // The visibility of the explanation root is the only toggle state; showing
                    // keeps whatever text the field already holds.
                    if (!isExplainViewVisible()) {
                        showExplainView(true, mExplainEdit.getText().toString());
                    } else {
                        showExplainView(false, null);
                    }
                }
            }
        };
    }

    /**
     * Null or empty titles are ignored and the current text stays; if this runs before
     * setListener, the resulting text change is not reported.
     */
    public VotePublishDescribeView setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleEdit.setText(title);
        }
        return this;
    }


    /**
     * Only a non-empty explanation opens the block; passing null or "" never hides a block that is
     * already open.
     */
    public VotePublishDescribeView setExplain(String explain) {
        if (!TextUtils.isEmpty(explain)) {
            showExplainView(true, explain);
        }
        return this;
    }


    public VotePublishDescribeView setListener(OnVoteDescribeListener listener) {
        this.mListener=listener;
        return this;
    }

    private boolean isExplainViewVisible() {
        return mExplainRoot.getVisibility() == View.VISIBLE;
    }

    //设置补充说明文字
    private void showExplainView(boolean isShow, String explain) {
        // Hiding clears the field, and because that goes through the watcher, the listener
        // receives an empty explanation.
        if (!isShow) {
            mExplainRoot.setVisibility(View.GONE);
            mExplainEdit.setText("");
            mExplainAddAndDeleteText.setText(R.string.ndvote_publish_add_expain_btn_text);
        } else {
            mExplainRoot.setVisibility(View.VISIBLE);
            mExplainAddAndDeleteText.setText(R.string.ndvote_publish_del_expain_btn_text);


            if (TextUtils.isEmpty(explain))
                mExplainEdit.setText("");
            mExplainEdit.setText(explain);
        }
    }

    /**
     * Both callbacks get trimmed strings and may fire on every keystroke, not just when editing
     * ends.
     */
    public interface OnVoteDescribeListener {

        void onVoteTitle(String title);

        void onVoteExplain(String explain);
    }
}
