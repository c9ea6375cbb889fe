/*
 * A LinearLayout that can be inflated from layout XML, adding nothing beyond the two-argument
 * constructor.
 */
package com.belrorel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ClickLinearLayout extends LinearLayout {

    public ClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
