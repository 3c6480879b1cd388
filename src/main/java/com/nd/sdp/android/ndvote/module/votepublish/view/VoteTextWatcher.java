/*
 * Caps an EditText's length and forwards every change to a callback. beforeTextChanged and
 * onTextChanged record the old and new text. afterTextChanged first notifies the callback; then,
 * if the field is enabled and the limit is positive, it shows a toast for text over the limit and
 * reverts growth past it.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.sdp.android.ndvote.R;

/**
 * EditText 监听
 */
public class VoteTextWatcher implements TextWatcher {

    private CharSequence temp;

    private int limit;
    private EditText edText;

    private String befText;


    private OnTextWatcherListener mListener;

    public VoteTextWatcher(EditText editText, int limitNum,
                           OnTextWatcherListener listener) {
        this.edText = editText;
        this.limit = limitNum;
        this.mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence,
                                  int start, int before, int count) {
        befText = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The callback runs before the limit check, so it also sees over-limit text and then the
        // reverted text.
        if (mListener != null)
            mListener.afterTextChanged(s);

        if (!edText.isEnabled() || limit <= 0) {
            return;
        }
        int befLength = befText.length();

        int length = temp.length();

        if (length > limit) {
            onLimit();
            // Only growth is undone. Example with limit 50: pasting 3 characters into 50 gives 53,
            // so the field goes back to the previous 50; text shrinking from 60 to 59 only shows
            // the toast.
            if (befLength < length) {
                // setText re-enters this watcher, which reports the restored text to the callback.
                edText.setText(befText);
                Editable editable = edText.getText();
                if (editable != null) {
                    Spannable spanText = (Spannable) editable;
                    Selection.setSelection(spanText, editable.length());
                }
            }
        }

    }

    protected void onLimit() {
        showToast();
    }

    /**
     * One toast is reused, so repeated hits update its text instead of queueing new toasts.
     */
    private Toast toast;

    private void showToast() {

        String text = edText.getContext().getResources()
                .getString(R.string.ndvote_publish_edit_limit, limit);

        if (toast == null) {
            toast = Toast.makeText(edText.getContext(), text,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public interface OnTextWatcherListener {
        void afterTextChanged(Editable editable);
    }
}
