/*
 * Wraps ViewPager's intercept and touch handling so that an IllegalArgumentException is swallowed
 * and the event is reported as unhandled.
 */
package com.galmevia.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Image preview pager. Zooming pages can make ViewPager throw IllegalArgumentException (pointer
 * index out of range) while handling touches; such events are dropped.
 */
public class ShowImagesViewPager extends ViewPager {

    public ShowImagesViewPager(Context context) {
        super(context);
    }

    public ShowImagesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the gesture with the child, so the page's own zoom handling
            // keeps receiving it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as unhandled; after a rejected down event the
            // pager gets no more of that gesture.
            return false;
        }
    }
}
