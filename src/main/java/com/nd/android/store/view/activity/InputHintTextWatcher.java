/*
 * Keeps a hint view in step with an input on the privacy setting screen. After every edit, the
 * hint shows when the text is empty and goes away otherwise.
 */
package com.nd.android.store.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * The hint beside an input shows only while the input is empty.
 */
class InputHintTextWatcher implements TextWatcher {

    final FoShiOrderPrivacySettingActivity activity;
    final TextView hintView;

    InputHintTextWatcher(FoShiOrderPrivacySettingActivity activity, TextView hintView) {
        this.activity = activity;
        this.hintView = hintView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hint takes no space while text is present.
        hintView.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
