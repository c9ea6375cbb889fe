/*
 * A further XML-inflatable subclass of LazyViewPager with no added behavior.
 */
package com.belrorel.app.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyLazyViewPager extends LazyViewPager {

    public MyLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
