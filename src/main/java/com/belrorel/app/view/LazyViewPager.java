/*
 * ViewPager subclass that can be inflated from XML and adds no behavior; its nested listener type
 * is the ViewPager listener under this class's name.
 */
package com.belrorel.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 页面变化的监听, 与 ViewPager 的相同
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
