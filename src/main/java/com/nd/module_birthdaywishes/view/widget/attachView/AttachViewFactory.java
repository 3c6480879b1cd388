package com.nd.module_birthdaywishes.view.widget.attachView;

import android.view.View;

import com.nd.module_birthdaywishes.model.BirthdayWishesFile;

/**
 * The contract of the views that show one attached file of a surprise (photo, record cover or
 * video), and of whoever handles their clicks.
 */
public final class AttachViewFactory {

    private AttachViewFactory() {
    }

    public interface AttachView {
        void onAttachItemClick();

        void setAttachSelected(boolean selected);

        void setAttachActionListener(onAttachActionListener attachActionListener);

        void setData(BirthdayWishesFile data);
    }

    /** Return true to consume the click or delete. */
    public interface onAttachActionListener {
        boolean onAttachItemClick(View view, BirthdayWishesFile file);

        boolean onAttachDelete(BirthdayWishesFile file);
    }
}
