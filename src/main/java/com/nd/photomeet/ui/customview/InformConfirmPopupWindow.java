/*
 * Fixed-size popup of 270 by 150 dp with confirm and cancel buttons that share one click listener.
 * The listener must tell the buttons apart by view and must dismiss the popup itself, since
 * nothing here does.
 */
package com.nd.photomeet.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nd.ent.EntUiUtil;
import com.nd.photomeet.R;

public class InformConfirmPopupWindow extends PopupWindow {

    public InformConfirmPopupWindow(Context context, View.OnClickListener onClickListener) {

        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.photomeet_inform_confirm_dialog_layout,null);
        setContentView(contentView);
        setWidth(EntUiUtil.dip2px(context, 270));
        setHeight(EntUiUtil.dip2px(context, 150));
        // Focusable plus a non-null background lets the popup take key input and be closed by back
        // or by an outside touch.
        setFocusable(true);
        ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(transparent);

        Button confirmBtn = (Button) contentView.findViewById(R.id.photomeet_inform_confirm_btn);
        Button cancelBtn = (Button) contentView.findViewById(R.id.photomeet_inform_cancel_btn);
        confirmBtn.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(onClickListener);

    }
}
