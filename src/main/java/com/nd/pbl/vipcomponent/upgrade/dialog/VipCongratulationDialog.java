/*
 * A dialog that shows one line of text from a fixed layout. Every constructor runs init, so
 * setFristItemText can be called right after construction.
 */
package com.nd.pbl.vipcomponent.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.nd.pbl.vipcomponent.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Vip祝贺提示框
 */
public class VipCongratulationDialog extends Dialog {

    private TextView fristItem;

    public VipCongratulationDialog(Context context) {
        this(context, R.style.Style_VIP_Common_Dialog);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VipCongratulationDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * This constructor takes the cancel settings and uses the platform's default dialog theme, not
     * the common VIP style.
     */
    protected VipCongratulationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.vip_congratulation_layout);
        initView();
    }

    /**
     * Needs setContentView to have run first, or findViewById finds nothing.
     */
    private void initView() {
        fristItem = (TextView) findViewById(R.id.tv_first_text_item);
    }

    public void setFristItemText(String text) {
        fristItem.setText(text);
    }

    public TextView getFristItem() {
        return fristItem;
    }
}
