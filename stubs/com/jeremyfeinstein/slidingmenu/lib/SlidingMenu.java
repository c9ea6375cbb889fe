/*
 * Stand-in for the SlidingMenu library, which no package registry here serves: a small working
 * replacement with only the members the app calls. The menu lies hidden behind the content;
 * toggle() shows it and slides the content to the right, leaving the behind offset of it visible,
 * and back. The shadow
 * is drawn at the content's left edge. The content moves by toggle() only, not by dragging.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private Drawable shadow;
    private int shadowWidth;
    private int behindOffset;
    private boolean open;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind);
        addView(above);
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    /**
     * Only LEFT is offered: the menu always opens on the left.
     */
    public void setMode(int mode) {
    }

    /**
     * Dragging is not offered, so the touch mode changes nothing.
     */
    public void setTouchModeAbove(int mode) {
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId, null);
        invalidate();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    /**
     * The width of the content that stays visible while the menu is open.
     */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
    }

    public void toggle() {
        open = !open;
        behind.setVisibility(open ? VISIBLE : INVISIBLE);
        // The content jumps at once here; the library's toggle() slides it with an animation.
        above.setTranslationX(open ? getWidth() - behindOffset : 0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null) {
            int left = (int) above.getTranslationX();
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }
}
