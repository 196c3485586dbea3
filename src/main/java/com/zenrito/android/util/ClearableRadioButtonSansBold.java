/*
 * A radio button drawn in the bundled SansBold font that, unlike a plain RadioButton, can be
 * unchecked by tapping it again.
 */
package com.zenrito.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class ClearableRadioButtonSansBold extends RadioButton {

    public ClearableRadioButtonSansBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ClearableRadioButtonSansBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableRadioButtonSansBold(Context context) {
        super(context);
        init();
    }

    /**
     * When checked and inside a RadioGroup, a tap clears the whole group's selection. When checked
     * under any other parent, a tap changes nothing.
     */
    @Override
    public void toggle() {
        if (isChecked()) {
            if (getParent() instanceof RadioGroup) {
                ((RadioGroup) getParent()).clearCheck();
            }
        } else {
            setChecked(true);
        }
    }

    void init(){
        // Loaded from assets in every constructor, so each button reads the font file again.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SansBold.ttf");
        setTypeface(tf);
    }
}
