/*
 * A vertical scroll container that inflates a layout holding a GuardTagContain and passes tag list
 * and styling calls on to it. Each constructor inflates the same layout into this view and looks
 * up the tag box. It then routes the box's tag clicks to the OnTagViewClickListener set through
 * setOnTagViewClick, adding the box itself to the position and text. Touch handling keeps
 * ScrollView's behaviour.
 */
package com.nd.sdp.android.guard.view.custom.guardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.nd.sdp.android.guard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签滚动容器
 */
public class GuardScrollContain extends ScrollView {

    /**
     * Looked up from the inflated layout; each styling and tag setter below just hands its value
     * to this box.
     */
    private GuardTagContain tagBox;
    private OnTagViewClickListener mOnTagViewClickListener;

    public GuardScrollContain(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Using this view as the root attaches the inflated views directly as children of the
        // scroll view.
        LayoutInflater.from(context).inflate(R.layout.guard_reward_feature_scroll_dialog, this);

        tagBox = (GuardTagContain) findViewById(R.id.guard_feature_tag_box);
        List<String> tags = new ArrayList<>();
        // Only this constructor gives the box an empty tag list up front. The other two leave the
        // tags alone until setTags is called.
        tagBox.setTags(tags);
        tagBox.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The listener is read when a tag is clicked, so setOnTagViewClick must be called
                // before the first click.
                mOnTagViewClickListener.onTagClick(position, text, tagBox);
            }
        });
    }

    public GuardScrollContain(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.guard_reward_feature_scroll_dialog, this);

        tagBox = (GuardTagContain) findViewById(R.id.guard_feature_tag_box);
        tagBox.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                mOnTagViewClickListener.onTagClick(position, text, tagBox);
            }
        });

    }

    public GuardScrollContain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.guard_reward_feature_scroll_dialog, this);

        tagBox = (GuardTagContain) findViewById(R.id.guard_feature_tag_box);
        tagBox.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                mOnTagViewClickListener.onTagClick(position, text, tagBox);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns the same answer as ScrollView, which takes over the gesture once it sees a drag,
        // so taps still reach the tags.
        if (super.onInterceptTouchEvent(ev)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置tag标签视图模板
     *
     * @param list
     */
    public void setTags(List<String> list) {
        tagBox.setTags(list);
    }

    /**
     * 设置TagView视图的click事件
     *
     * @param tagClickable 是否可点击
     */
    public void setTagClickable(boolean tagClickable) {
        tagBox.setIsTagViewClickable(tagClickable);
    }

    /**
     * 设置标签字体颜色
     */
    public void setTagTextColor(int tagTextColor) {
        tagBox.setTagTextColor(tagTextColor);
    }

    /**
     * 设置TagView背景颜色
     */
    public void setTagBackgroundColor(int tagBackgroundColor) {
        tagBox.setTagBackgroundColor(tagBackgroundColor);
    }

    /**
     * 设置TagView 边框颜色
     */
    public void setTagBorderColor(int tagBorderColor) {
        tagBox.setTagBorderColor(tagBorderColor);
    }

    /**
     * The listener kept here gets every tag click passed on from the box, along with the box
     * itself.
     */
    public void setOnTagViewClick(OnTagViewClickListener onTagViewClick) {
        mOnTagViewClickListener = onTagViewClick;
    }

    /**
     * Same data as the box's own click callback, plus the GuardTagContain that raised it so a
     * handler can act on that box.
     */
    public interface OnTagViewClickListener {
        void onTagClick(int position, String text, GuardTagContain tagContain);
    }
}
