/*
 * Draws a horizontal bar: the background drawable fills the whole view, then the foreground
 * drawable covers a share of the width from the left edge, given by percent. Both default to color
 * drawables from resources and can be replaced through setPercent, which triggers a redraw.
 */
package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.android.ndvote.R;

public class VoteOptionPercentView extends View {

    private Context context;
    // 背景图片
    private Drawable bg;
    // 百分比图片
    private Drawable src;

    /**
     * Zero until setPercent is called, so the default bar shows only the background.
     */
    private float percent;


    public VoteOptionPercentView(Context context) {
        super(context);
        init(context);
    }

    public VoteOptionPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        src = new ColorDrawable(getResources().getColor(R.color.ndvote_vote_precent_src_color));
        bg = new ColorDrawable(getResources().getColor(R.color.ndvote_vote_precent_line_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 颜色背景
        if (bg != null){
            // Fill width is getWidth() * percent / 100, truncated to int. For example, 400 and
            // 33.3 give 133 px. percent is expected in the range 0 to 100.
            bg.setBounds(0, 0, getWidth(), getHeight());
            bg.draw(canvas);
        }
        // 百分比图片
        if (src != null) {
            // 设置图片显示区域，Rect为（左，上，右，下）
            src.setBounds(0, 0, (int) (getWidth() * percent / 100), getHeight());
            src.draw(canvas);
        }

    }

    /**
     * Both arguments are drawable resource ids, not color values, since they go to getDrawable;
     * invalidate schedules onDraw with the new values.
     */
    public void setPercent(int srcColor, int bgColor, float percent){
        src = context.getResources().getDrawable(srcColor);
        bg = context.getResources().getDrawable(bgColor);
        this.percent = percent;
        invalidate();
    }

}
