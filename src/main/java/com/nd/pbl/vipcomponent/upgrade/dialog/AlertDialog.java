/*
 * A dialog with an optional title, an optional message, and either one full-width button or a pair
 * of side-by-side buttons, all from one fixed layout. Both constructors run init, which inflates
 * the layout and looks up every view once, so the setters work right after construction. setTitle
 * and setMessage hide their view when the text is empty. setPositiveButton and setNegativeButton
 * each store their text and listener and then call initButton, which rebuilds the button area from
 * both stored pairs, so the two calls can come in either order.
 */
package com.nd.pbl.vipcomponent.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.pbl.vipcomponent.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统的两个按钮的提示弹窗
 * 提供标题、内容、按钮的基础布局显示功能
 */
public class AlertDialog extends Dialog {

    private TextView title_view;
    private TextView message_view;
    private TextView button_1;
    /**
     * Container for button_2_1 and button_2_2; initButton shows or hides it as one unit, opposite
     * to button_1.
     */
    private ViewGroup button_2;
    private TextView button_2_1;
    private TextView button_2_2;
    /**
     * The texts and listeners are kept in fields so each setter call can see what the other setter
     * stored earlier.
     */
    private CharSequence button_positive_text;
    private View.OnClickListener button_positive_click;
    private CharSequence button_negative_text;
    private View.OnClickListener button_negative_click;

    public AlertDialog(Context context) {
        this(context, R.style.Style_VIP_Common_Dialog);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.vip_component_dialog_alert);
        title_view = (TextView) findViewById(R.id.title_view);
        message_view = (TextView) findViewById(R.id.message_view);
        button_1 = (TextView) findViewById(R.id.button_1);
        button_2 = (ViewGroup) findViewById(R.id.button_2);
        button_2_1 = (TextView) findViewById(R.id.button_2_1);
        button_2_2 = (TextView) findViewById(R.id.button_2_2);
    }

    @Override
    public void setTitle(CharSequence title) {
        // TextUtils.isEmpty treats null and "" the same, so setTitle(null) hides the title instead
        // of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            title_view.setText(title);
            title_view.setVisibility(View.VISIBLE);
        } else {
            title_view.setVisibility(View.GONE);
        }
    }

    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            message_view.setText(message);
            message_view.setVisibility(View.VISIBLE);
        } else {
            message_view.setVisibility(View.GONE);
        }
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener click) {
        this.button_positive_text = text;
        this.button_positive_click = click;
        initButton();
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener click) {
        this.button_negative_text = text;
        this.button_negative_click = click;
        initButton();
    }

    /**
     * 初始化按钮布局
     * 如果只有 button_positive或者button_negative,则显示 button_1
     * 如果同时设置了 button_positive和button_negative,则显示button_2
     */
    private void initButton() {
        // Example: positive "OK" and negative "Cancel" show the pair, with Cancel on button_2_1
        // and OK on button_2_2. With only "Cancel", button_1 shows Cancel. A listener whose text
        // is empty is never attached.
        if (!TextUtils.isEmpty(button_positive_text) &&
                !TextUtils.isEmpty(button_negative_text)) {
            button_1.setVisibility(View.GONE);
            button_2.setVisibility(View.VISIBLE);
            button_2_1.setText(button_negative_text);
            button_2_1.setOnClickListener(button_negative_click);
            button_2_2.setText(button_positive_text);
            button_2_2.setOnClickListener(button_positive_click);
        } else {
            button_1.setVisibility(View.VISIBLE);
            button_2.setVisibility(View.GONE);
            // In this branch at most one text is non-empty, so checking positive first only
            // decides which single pair goes onto button_1.
            if (!TextUtils.isEmpty(button_positive_text)) {
                button_1.setText(button_positive_text);
                button_1.setOnClickListener(button_positive_click);
            } else if (!TextUtils.isEmpty(button_negative_text)) {
                button_1.setText(button_negative_text);
                button_1.setOnClickListener(button_negative_click);
            } else {
                // With neither text set, button_1 stays visible but blank, and any earlier
                // listener is removed.
                button_1.setText("");
                button_1.setOnClickListener(null);
            }
        }
    }
}
