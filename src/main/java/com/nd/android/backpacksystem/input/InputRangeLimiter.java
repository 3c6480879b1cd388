/*
 * Watches a number field and clamps it into min..max, rewriting the text when it is out of range.
 * An empty field is left alone so the user can clear it.
 */
package com.nd.android.backpacksystem.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number field within min..max: a larger number becomes max, a smaller one min.
 */
public class InputRangeLimiter implements TextWatcher {

    private final int mMin;
    private final int mMax;
    private final EditText mEdit;

    public InputRangeLimiter(int min, int max, EditText edit) {
        mMin = min;
        mMax = max;
        mEdit = edit;
        edit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        long value;
        try {
            value = Long.parseLong(s.toString());
        } catch (NumberFormatException e) {
            // Text that does not parse, for example because it is too long for a long, becomes
            // max.
            value = mMax;
        }
        // With min 1 and max 99, "150" becomes 99 and "0" becomes 1.
        long clamped = Math.max(mMin, Math.min(mMax, value));
        if (clamped != value) {
            // setText fires afterTextChanged again. The value is then in range, so no further
            // rewrite happens.
            mEdit.setText(String.valueOf(clamped));
            // Moves the cursor to the end of the rewritten number.
            mEdit.setSelection(mEdit.getText().length());
        }
    }
}
