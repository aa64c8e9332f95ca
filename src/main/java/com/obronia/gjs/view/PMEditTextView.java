/*
 * Parses the field's text as a BigDecimal on each button press, adds or subtracts the step, clamps
 * the result to the bounds and writes it back, rounded half up to formatCount decimals. The
 * setters only store values, which take effect on the next press, and typed text is not read until
 * then.
 */
package com.obronia.gjs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obronia.gjs.R;

import java.math.BigDecimal;

/**
 * A number field between a minus and a plus button: each press moves the value by the step
 * (setPerChange) within [min, max] and writes it with the set number of decimals.
 */
public class PMEditTextView extends LinearLayout implements View.OnClickListener {

    private EditText editText;
    private BigDecimal perChange = BigDecimal.ONE;
    private BigDecimal minValue = BigDecimal.ZERO;
    private BigDecimal maxValue = new BigDecimal(Float.toString(Float.MAX_VALUE));
    /**
     * Starts at 0, so values are written as whole numbers until setFormatCount is called.
     */
    private int formatCount;

    public PMEditTextView(Context context) {
        super(context);
        init(context);
    }

    public PMEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_pm_edit_text, this, true);
        editText = (EditText) findViewById(R.id.pm_edit);
        findViewById(R.id.pm_minus).setOnClickListener(this);
        findViewById(R.id.pm_plus).setOnClickListener(this);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * @param formatCount the number of decimals written
     */
    public void setFormatCount(int formatCount) {
        this.formatCount = formatCount;
    }

    public void setPerChange(float perChange) {
        // Going through Float.toString keeps the decimal the float prints as, so a step of 0.1f
        // becomes exactly 0.1 rather than the float's binary expansion; the bounds are converted
        // the same way.
        this.perChange = new BigDecimal(Float.toString(perChange));
    }

    public void setMinValue(float minValue) {
        this.minValue = new BigDecimal(Float.toString(minValue));
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = new BigDecimal(Float.toString(maxValue));
    }

    @Override
    public void onClick(View v) {
        BigDecimal value;
        try {
            String text = editText.getText().toString().trim();
            // Empty or unparsable text counts as the minimum, so the first press on a blank field
            // starts from min.
            value = TextUtils.isEmpty(text) ? minValue : new BigDecimal(text);
        } catch (NumberFormatException e) {
            value = minValue;
        }
        // Any clicked view other than the plus button subtracts.
        value = v.getId() == R.id.pm_plus ? value.add(perChange) : value.subtract(perChange);
        // Example: text 9.6, step 0.5, bounds 0 to 10: plus gives 10.1, clamped to 10, and
        // formatCount 1 writes it as 10.0. Minus on a blank field with min 0 gives -0.5, clamped
        // to 0.
        value = value.max(minValue).min(maxValue);
        editText.setText(value.setScale(formatCount, BigDecimal.ROUND_HALF_UP).toPlainString());
        // Puts the cursor after the new text.
        editText.setSelection(editText.length());
    }
}
