/*
 * Popup covering the whole window with send and add options and a cancel button. Touching the
 * content anywhere closes it. buildMenuItems hides the add option, and its divider line, when the
 * current user has already collected the given emotion code in the current environment.
 */
package com.nd.module_emotionmall.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil2;
import com.nd.smartcan.accountclient.UCManager;

public class BottomPopupOption extends PopupWindow {

    /**
     * Divider shown and hidden together with the add option.
     */
    private final TextView mLine;
    private final TextView mAdd;


    /**
     * Send and add share the same listener, so the caller must tell them apart by view id.
     */
    public BottomPopupOption(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.emotionmall_popup_bottom_selected, null);
        TextView btnSend = (TextView) v.findViewById(R.id.btn_popup_send);
        mLine = (TextView) v.findViewById(R.id.tv_line);
        mAdd = (TextView) v.findViewById(R.id.btn_popup_add);
        TextView btnCancel = (TextView) v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置按钮监听
        btnSend.setOnClickListener(itemsOnClick);
        mAdd.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(v);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0cccccc));
        // 触摸弹出框内容时销毁弹出框
        v.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes the touch, so every touch on the content only closes the
            // popup.
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

    }

    /**
     * The uid of the current account and the current environment decide the collection lookup; a
     * collected code hides the add option.
     */
    public void buildMenuItems(Context context, String emot) {
        long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        String environment = LocalPathUtil2.getInstance().getEnvironment2();
        setmAdd(!SmileyManager.getInstance().getCollectorSerivce().hasCollectedEmotCode(context, emot, uid,
                environment));
    }


    /**
     * true shows the add option and its line, false hides both; for example, a code not yet
     * collected passes true.
     */
    public void setmAdd(boolean reCreate) {
        if (reCreate) {
            mAdd.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        } else {
            mAdd.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }

}
