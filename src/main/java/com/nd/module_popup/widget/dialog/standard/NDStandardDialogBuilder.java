/*
 * Collects a dialog's title, message and button configs through chained setters that each return
 * the builder, and build passes them to a new NDStandardDialog.
 */
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a standard dialog: style, title, text, buttons in the order added.
 */
public class NDStandardDialogBuilder {

    private final Context mContext;
    private final List<NDDialogButtonConfig> mButtons = new ArrayList<>();
    private String mTitle;
    private String mContent;

    public NDStandardDialogBuilder(Context context) {
        mContext = context;
    }

    /** Only the default look (0) exists. */
    public NDStandardDialogBuilder style(int style) {
        // The style argument is ignored.
        return this;
    }

    public NDStandardDialogBuilder title(String title) {
        mTitle = title;
        return this;
    }

    public NDStandardDialogBuilder content(String content) {
        mContent = content;
        return this;
    }

    public NDStandardDialogBuilder addButton(NDDialogButtonConfig button) {
        mButtons.add(button);
        return this;
    }

    public NDStandardDialog build() {
        // The dialog makes its buttons while it is being built, so buttons added afterwards do not
        // reach it; an unset title or message is null and hidden.
        return new NDStandardDialog(mContext, mTitle, mContent, mButtons);
    }
}
