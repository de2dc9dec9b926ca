/*
 * A plain ViewPager subclass that adds no behavior, only the two constructors needed for code and
 * XML inflation.
 */
package com.galmevia.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LeftSlideOpenViewPager extends ViewPager {

    public LeftSlideOpenViewPager(Context context) {
        super(context);
    }

    public LeftSlideOpenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
