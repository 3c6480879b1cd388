/*
 * Edits the vote options of the publish screen, keeping one list for text options and one for
 * picture options, with a radio group to switch between them. Two adapters, one per list, render
 * rows into the same container, so whichever adapter was refreshed last owns the visible rows.
 * Changing the type, adding an option or restoring a vote reports the active list to an
 * OnVoteOptionsListener, while deletions and text edits change the list objects in place. Picking
 * a picture takes two steps: a row's image tap remembers the item and asks the listener to pick,
 * then onPictureSelectResult stores the chosen path on that item.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面选项视图
 */
public class VotePublishOptionsView extends LinearLayout {
    private Context mContext;
    private RadioGroup mTypeRadioGroup;
    private RadioButton mTextRadioBtn;
    private RadioButton mPicRadioBtn;
    private LinearLayout mContainer;

    /**
     * Starts with two blank items from initList; buildVoteList may swap in a list passed to
     * setView.
     */
    private List<VoteItem> mTextOptionsList = new ArrayList<>();
    private VotePublishOptionsViewAdapter mTextOptionsAdapter;

    private List<VoteItem> mPicOptionsList = new ArrayList<>();
    /**
     * The picture option whose image was tapped last; onPictureSelectResult writes the chosen path
     * into it.
     */
    private VoteItem mCurPictureSelectItem;
    private VotePublishOptionsViewAdapter mPicOptionsAdapter;

    private TextView mAddOptionView;
    private OnVoteOptionsListener mListener;

    public VotePublishOptionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public VotePublishOptionsView(Context context) {
        this(context, null);
    }

    public VotePublishOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before the three init steps look up their child views.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ndvote_vote_publish_options_view, this);
        initType();
        initList();
        initAddOptionView();
    }


    private void initType() {
        mTypeRadioGroup = (RadioGroup) findViewById(R.id.ndvote_publish_options_type_radioGroup);

        mTextRadioBtn = (RadioButton) findViewById(R.id.ndvote_publish_options_type_textRadioBtn);
        mPicRadioBtn = (RadioButton) findViewById(R.id.ndvote_publish_options_type_picRadioBtn);

        // Both adapters draw into the same container, so refreshing one replaces the other's rows.
        // The listener gets the text or picture item type, then the matching list.
        mTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.ndvote_publish_options_type_textRadioBtn) {
                    updateViewByType(false);
                    if (null != mListener) {
                        mListener.OnVoteOptionType(VoteInfo.ITEM_TYPE_TEXT);//文字选项
                        mListener.OnVoteOptionList(mTextOptionsList);
                    }
                } else if (checkedId == R.id.ndvote_publish_options_type_picRadioBtn) {
                    updateViewByType(true);
                    if (null != mListener) {
                        mListener.OnVoteOptionType(VoteInfo.ITEM_TYPE_PICTURE);//图片选项
                        mListener.OnVoteOptionList(mPicOptionsList);
                    }
                }
            }
        });

    }

    private void initAddOptionView() {
        mAddOptionView = (TextView) findViewById(R.id.ndvote_publish_options_addOption);
        mAddOptionView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                List<VoteItem> tmpList;

                // The new blank item goes into whichever list the checked radio button selects.
                // setList then builds one extra cached row for it before redrawing.
                if (!isPicType()) {
                    mTextOptionsList.add(buildVoteItem());
                    mTextOptionsAdapter.setList(mTextOptionsList);
                    tmpList = mTextOptionsList;
                } else {
                    mPicOptionsList.add(buildVoteItem());
                    mPicOptionsAdapter.setList(mPicOptionsList);
                    tmpList = mPicOptionsList;
                }

                if (mListener != null)
                    mListener.OnVoteOptionList(tmpList);
            }
        });
    }

    private void initList() {
        mContainer = (LinearLayout) findViewById(R.id.ndvote_publish_options_container);
        // Each adapter gets its own listener object, both built by OnOptionsAdapterListener; the
        // final flag selects picture rows.
        mTextOptionsAdapter = new VotePublishOptionsViewAdapter(mContext, mContainer, OnOptionsAdapterListener(), false);
        mPicOptionsAdapter = new VotePublishOptionsViewAdapter(mContext, mContainer, OnOptionsAdapterListener(), true);

        // Both lists start with two blank items, but only the text list is drawn, so text rows
        // show until the type changes or setView runs.
        buildVoteList(null, true);
        buildVoteList(null, false);
        mTextOptionsAdapter.setList(mTextOptionsList);
    }


    private VotePublishOptionsViewAdapter.OnPublishOptionsAdapterListener OnOptionsAdapterListener() {

        return new VotePublishOptionsViewAdapter.OnPublishOptionsAdapterListener() {

            @Override
            public void onAddItemImg(List<VoteItem> list, VoteItem item, int position) {

                if (mListener != null) {
                    mListener.OnAddOptionItemImg();
                }

                // The item is remembered after the listener is told, and it stays set until
                // another image tap replaces it.
                mCurPictureSelectItem = item;

            }

            @Override
            public void onDeleteItem(List<VoteItem> list, VoteItem item, int position) {
                // Removal uses the item passed by the adapter, so the list shrinks by one and the
                // active adapter redraws with renumbered rows; mListener is not called here.
                list.remove(item);
                if (isPicType()) {
                    mPicOptionsAdapter.notifyDataSetChanged();
                } else {
                    mTextOptionsAdapter.notifyDataSetChanged();
                }

            }
        };
    }

    private boolean isPicType() {
        return mPicRadioBtn.isChecked();
    }

    private VoteItem buildVoteItem() {
        VoteItem item = new VoteItem();
        return item;
    }

    /**
     * A non-empty src replaces the list reference itself, so later edits change the caller's list.
     * If the result is empty, two blank items are added. Example: restoring a vote with no items
     * keeps the existing two defaults, because the list already holds them and the loop is
     * skipped.
     */
    private void buildVoteList(List<VoteItem> src, boolean isPicType) {

        if (!isPicType) {
            if (src != null && src.size() > 0) {
                mTextOptionsList = src;
            }

            if (mTextOptionsList.size() <= 0) {
                for (int i = 0; i < 2; i++) {
                    mTextOptionsList.add(buildVoteItem());
                }
            }

        } else {
            if (src != null && src.size() > 0) {
                mPicOptionsList = src;
            }
            if (mPicOptionsList.size() <= 0) {
                for (int i = 0; i < 2; i++) {
                    mPicOptionsList.add(buildVoteItem());
                }
            }
        }

    }

    /**
     * Drawing one type's list replaces the other type's rows, since both adapters share
     * mContainer.
     */
    private void updateViewByType(boolean isPicType) {
        if (isPicType) {
            mPicOptionsAdapter.setList(mPicOptionsList);
        } else {
            mTextOptionsAdapter.setList(mTextOptionsList);
        }
    }

    /**
     * Does nothing when the path is empty or no image tap has happened yet. Otherwise the path is
     * stored as the item's dentry id, and the adapter turns it into a file URI when it redraws.
     */
    public void onPictureSelectResult(String filePath) {
        if (!TextUtils.isEmpty(filePath) && mCurPictureSelectItem != null) {
            mCurPictureSelectItem.setDentryId(filePath);
            mPicOptionsAdapter.notifyDataSetChanged();
        }
    }


    public interface OnVoteOptionsListener {
        /**
         * 选项类别0：选项类；1：图片类
         *
         * @param type
         */
        void OnVoteOptionType(int type);

        /**
         * 选项集合列表
         *
         * @param MList
         */
        void OnVoteOptionList(List<VoteItem> MList);

        /**
         * 添加选项中的图片
         */
        void OnAddOptionItemImg();

    }

    /**
     * The listener is stored first, so any callback raised while the radio buttons are set can
     * reach it. Items from info are adopted only for info's own type, and the other list keeps its
     * defaults. With a null info nothing is rebuilt, but the active list is still reported.
     */
    public VotePublishOptionsView setView(VoteInfo info,
                                          OnVoteOptionsListener listener) {
        mListener = listener;
        if (info != null) {
            mTextRadioBtn.setChecked(!info.isPicType());
            mPicRadioBtn.setChecked(info.isPicType());

            if (info.isPicType()) {
                buildVoteList(info.getItems(), true);
            } else {
                buildVoteList(info.getItems(), false);
            }
            updateViewByType(info.isPicType());

        }
        if (mListener != null) {
            if (isPicType()) {
                mListener.OnVoteOptionList(mPicOptionsList);
            } else {
                mListener.OnVoteOptionList(mTextOptionsList);
            }
        }
        return this;
    }

}
