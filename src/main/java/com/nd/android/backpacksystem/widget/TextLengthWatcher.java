/*
 * After each edit, rebuilds the dialog's counter text from the new character count through
 * buildWordsLengthText and shows it in wordsLengthText. Past 140 characters, part of the counter
 * turns red. The before-change and on-change hooks do nothing.
 */
package com.nd.android.backpacksystem.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

class TextLengthWatcher implements TextWatcher {
	final SendItemActionDialog dialog;
	
	TextLengthWatcher(SendItemActionDialog dialog) {
		this.dialog = dialog;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		int textLength = s.toString().length();
		String lengthText = dialog.buildWordsLengthText(textLength);
		// The limit is inclusive: 140 characters stay plain and 141 get the red span.
		if (textLength > 140) {
			// Colour the part between "(" and "/" red once the limit is exceeded.
			int fIndex = lengthText.indexOf("(");
			int lIndex = lengthText.indexOf("/");
			SpannableStringBuilder builder = new SpannableStringBuilder(lengthText);
			// The span runs from just after the first "(" up to the first "/", so a counter shaped
			// like "(141/140)" colours only 141. Both characters must be present, or indexOf
			// returns -1 and the range is invalid.
			builder.setSpan(new ForegroundColorSpan(Color.RED), fIndex+1, lIndex, 
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			dialog.wordsLengthText.setText(builder);
		} else {
			dialog.wordsLengthText.setText(lengthText);
		}
	}
}
