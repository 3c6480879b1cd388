// Stand-in: the spell check library. autoCheck turns on the platform's spell checking (suggestions
// and auto-correct) for the field.
package com.nd.sdp.android.check.spell.view;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

public final class Speller {

    private Speller() {
    }

    public static Speller with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("no activity");
        }
        return new Speller();
    }

    public void autoCheck(EditText editText) {
        int type = editText.getInputType() & ~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        editText.setInputType(type | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
    }
}
