/*
 * Builds one TagView per string and places the tags left to right with an 8 dp gap, starting a new
 * row when the next tag would pass the right edge. onMeasure and onLayout run the same wrapping
 * walk, so a change to one needs the same change in the other or tags fall outside the measured
 * height. Each colour setter rebuilds every tag from the stored list. Clicks reach the listener
 * with the tag's index and text only while clicks are enabled.
 */
package com.nd.sdp.android.guard.view.custom.guardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays feature tags out in rows, wrapping to the next row when one is full.
 */
public class GuardTagContain extends ViewGroup {
    private List<String> mTags = new ArrayList<>();
    private TagView.OnTagClickListener mListener;
    private boolean mClickable = true;
    private int mTextColor = 0xFF333333;
    private int mBackgroundColor = 0xFFFFFFFF;
    private int mBorderColor = 0xFFCCCCCC;
    /**
     * 8 dp in pixels, used both between tags in a row and between rows.
     */
    private final int mSpace;

    public GuardTagContain(Context context) {
        this(context, null);
    }

    public GuardTagContain(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> tags) {
        // Keeps the caller's list itself, and the colour setters rebuild from it; null becomes an
        // empty list and removes every tag.
        mTags = tags == null ? new ArrayList<String>() : tags;
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            // Captured per tag, so each click reports that tag's own index and text.
            final int position = i;
            final String text = mTags.get(i);
            TagView tagView = new TagView(getContext(), text, mTextColor, mBackgroundColor, mBorderColor);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable && mListener != null) {
                        mListener.onTagClick(position, text);
                    }
                }
            });
            addView(tagView);
        }
    }

    /**
     * The child index equals the tag index only while setTags is the one adding children; a
     * position out of range gives null.
     */
    public TagView getTagView(int position) {
        return (TagView) getChildAt(position);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mListener = listener;
    }

    public void setIsTagViewClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setTagTextColor(int color) {
        mTextColor = color;
        setTags(mTags);
    }

    public void setTagBackgroundColor(int color) {
        mBackgroundColor = color;
        setTags(mTags);
    }

    public void setTagBorderColor(int color) {
        mBorderColor = color;
        setTags(mTags);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test puts a tag wider than the whole row on a row of its own instead of
            // wrapping forever. E.g. width 200 with tags 120 and 90 wide: x after the first is
            // 128, and 128 + 90 > 200, so the second starts row two at y = first height + 8.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Takes the full offered width whatever the spec mode. The height is the last row's top
        // plus that row's height, 0 with no tags.
        setMeasuredDimension(width, y + rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
