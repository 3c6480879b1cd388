/*
 * A labelled input row with a label, an editable value, a separate hint view and a unit, filled
 * from XML attributes. The constructor only reads label, value, hint, inputType, maxLength and
 * unit into fields. onFinishInflate finds the child views, applies those values and saves the
 * original text colours. From then on the instance watches its own EditText to show the hint view
 * only while the value is empty, and highlightText and unhighlightText swap the three colours
 * between a highlight colour and the saved ones. Getters and setters check the views for null, so
 * before onFinishInflate they return null or do nothing.
 */
package com.nd.module_redenvelope.ui.widget.editor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_redenvelope.R;

public class RedEnvelopeEditor extends LinearLayout implements TextWatcher, View.OnClickListener {

    /**
     * Shared empty array used by setMaxLength to remove every input filter when no limit is set.
     */
    private static final InputFilter[] NO_FILTERS = new InputFilter[0];

    private TextView mLabelView;
    private EditText mValueView;
    private TextView mHintView;
    private TextView mUnitView;

    private CharSequence mLabelText;
    private CharSequence mValueText;
    private CharSequence mHintText;
    private int mInputType;
    private int mMaxLength;
    private CharSequence mUnitText;

    private ColorStateList mLabelViewColor;
    private ColorStateList mValueViewColor;
    private ColorStateList mUnitViewColor;

    public RedEnvelopeEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.redenvelope_item_editor, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RedEnvelopeEditor);
        mLabelText = array.getText(R.styleable.RedEnvelopeEditor_label);
        mValueText = array.getText(R.styleable.RedEnvelopeEditor_value);
        mHintText = array.getText(R.styleable.RedEnvelopeEditor_hint);
        // Missing attributes default to TYPE_NULL for the input type and -1 for the maximum
        // length, which setMaxLength reads as no limit.
        mInputType = array.getInt(R.styleable.RedEnvelopeEditor_android_inputType, InputType.TYPE_NULL);
        mMaxLength = array.getInt(R.styleable.RedEnvelopeEditor_android_maxLength, -1);
        mUnitText = array.getText(R.styleable.RedEnvelopeEditor_unit);
        // The values stay in fields because the child views are only looked up and filled in
        // onFinishInflate.
        array.recycle();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The hint is a separate TextView rather than the EditText's own hint, so its visibility
        // is set by hand: visible for null or empty text, gone otherwise.
        if (TextUtils.isEmpty(s)) {
            mHintView.setVisibility(VISIBLE);
        } else {
            mHintView.setVisibility(GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public EditText getEditText() {
        return mValueView;
    }

    public Editable getEditableText() {
        return (mValueView != null) ? mValueView.getEditableText() : null;
    }

    public CharSequence getLabel() {
        return (mLabelView != null) ? mLabelView.getText() : null;
    }

    public TextView getLabelView() {
        return mLabelView;
    }

    public CharSequence getText() {
        return (mValueView != null) ? mValueView.getText() : null;
    }

    public CharSequence getUnit() {
        return (mUnitView != null) ? mUnitView.getText() : null;
    }

    public TextView getUnitView() {
        return mUnitView;
    }

    public void highlightText() {
        // Replaces each view's colour state list with one resource colour until unhighlightText
        // restores the saved lists.
        int color = getResources().getColor(R.color.redenvelope_editor_hightlight_text_color);
        if (mLabelView != null) {
            mLabelView.setTextColor(color);
        }
        if (mValueView != null) {
            mValueView.setTextColor(color);
        }
        if (mUnitView != null) {
            mUnitView.setTextColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        if (mValueView != null) {
            mValueView.requestFocus();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLabelView = (TextView) findViewById(R.id.redenvelope_editor_label);
        mValueView = (EditText) findViewById(R.id.redenvelope_editor_value);
        mHintView = (TextView) findViewById(R.id.redenvelope_editor_hint);
        mUnitView = (TextView) findViewById(R.id.redenvelope_editor_unit);

        mLabelView.setText(mLabelText);
        mValueView.setText(mValueText);
        mHintView .setHint(mHintText);
        mValueView.setInputType(mInputType);
        setMaxLength(mMaxLength);
        mUnitView.setText(mUnitText);

        // Saved after the views are set up so unhighlightText restores exactly these colours.
        mLabelViewColor = mLabelView.getTextColors();
        mValueViewColor = mValueView.getTextColors();
        mUnitViewColor = mUnitView.getTextColors();

        mValueView.addTextChangedListener(this);
        // Called by hand because the listener was added after setText, so the initial value
        // produced no callback; this sets the hint's starting visibility.
        afterTextChanged(mValueView.getText());

        // Taps anywhere on the editable area move focus to the EditText through onClick.
        findViewById(R.id.redenvelope_editor_editable_layout).setOnClickListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setInputType(int type) {
        if (mValueView != null) {
            mValueView.setInputType(type);
        }
    }

    public void setLabel(CharSequence label) {
        if (mLabelView != null) {
            mLabelView.setText(label);
        }
    }

    public void setMaxLength(int maxLength) {
        if (mValueView != null) {
            // Zero is a valid limit that blocks all input; for example 8 caps the value at 8
            // characters, while any negative value clears the filters.
            if (maxLength >= 0) {
                mValueView.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(maxLength)
                });
            } else {
                // Replaces the whole filter array, so any other filter on the EditText is removed
                // too.
                mValueView.setFilters(NO_FILTERS);
            }
        }
    }

    public void setText(CharSequence text) {
        if (mValueView != null) {
            mValueView.setText(text);
        }
    }

    public void setUnit(CharSequence unit) {
        if (mUnitView != null) {
            mUnitView.setText(unit);
        }
    }

    public void unhighlightText() {
        if (mLabelView != null) {
            mLabelView.setTextColor(mLabelViewColor);
        }
        if (mValueView != null) {
            mValueView.setTextColor(mValueViewColor);
        }
        if (mUnitView != null) {
            mUnitView.setTextColor(mUnitViewColor);
        }
    }
}
