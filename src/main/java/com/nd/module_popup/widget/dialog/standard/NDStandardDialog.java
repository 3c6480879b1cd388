/*
 * A dialog with a title, an optional message and a row of buttons; its package-private constructor
 * inflates the layout, binds the views in setupViews and adds one button per config in list order.
 */
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_popup.R;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

import java.util.List;

/**
 * The standard dialog: a title, an optional text and a row of buttons (built by
 * NDStandardDialogBuilder).
 */
public class NDStandardDialog extends NDAbstractDialog {

    private TextView mTitle;
    private TextView mContent;
    private LinearLayout mButtons;

    NDStandardDialog(Context context, String title, String content, List<NDDialogButtonConfig> buttons) {
        super(context);
        setContentView(R.layout.common_popup_dialog_standard);
        // setupViews must follow setContentView, since findViewById only finds views of content
        // already set.
        setupViews();
        mTitle.setText(title);
        // A null or empty title or message hides its view instead of leaving a blank line.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mContent.setText(content);
        mContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        for (final NDDialogButtonConfig config : buttons) {
            final NDDialogButton button = new NDDialogButton(context);
            button.setText(config.getText());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here; the config's handler decides, given the
                    // dialog and the button.
                    config.onDialogButtonClick(NDStandardDialog.this, button);
                }
            });
            // Width 0 with weight 1 shares the row equally: three buttons each take a third.
            mButtons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected void setupViews() {
        mTitle = (TextView) findViewById(R.id.dialog_title);
        mContent = (TextView) findViewById(R.id.dialog_content);
        mButtons = (LinearLayout) findViewById(R.id.dialog_buttons);
    }
}
