/*
 * Forces a ListView to report the full height of all its rows and sets a shared flag while doing
 * so. The flag is static, so it covers every instance at once, and it is cleared even when
 * measuring throws.
 */
package com.galmevia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all its rows, for use inside a scrolling parent. isMeasuring() is true
 * while one is measuring, so adapters can skip binding the rows measured then.
 */
public class NoScrollListView extends ListView {

    private static boolean measuring;

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isMeasuring() {
        return measuring;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        try {
            // AT_MOST with a huge limit makes ListView add up every row. The shift keeps the size
            // within the 30 bits a MeasureSpec holds.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } finally {
            measuring = false;
        }
    }
}
