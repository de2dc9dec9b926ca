/*
 * A ViewPager with a flag that, when false, makes it decline every touch, so children receive them
 * and no swipe starts. Programmatic page changes are not affected.
 */
package com.galmevia.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off with setIsScroll(false); setCurrentItem still works.
 */
public class ViewPagerMain extends ViewPager {

    private boolean isScroll = true;

    public ViewPagerMain(Context context) {
        super(context);
    }

    public ViewPagerMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: with isScroll false the parent's handler never runs, so no drag starts.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
