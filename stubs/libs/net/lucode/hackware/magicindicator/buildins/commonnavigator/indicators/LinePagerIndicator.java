// Stands in for MagicIndicator's LinePagerIndicator: a line along the bottom under the current
// title, as wide as the title (MODE_MATCH_EDGE) or as its text (MODE_WRAP_CONTENT), sliding with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int mode = MODE_MATCH_EDGE;
    private List<View> titleViews;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The library's third mode, MODE_EXACTLY, has no constant here, and any value other than
     * MODE_WRAP_CONTENT draws like MODE_MATCH_EDGE.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The first colour is used. */
    public void setColors(Integer... colors) {
        // Given several colours, the library blends those of the current and next page while
        // scrolling; this stub paints every position with the first alone.
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        this.titleViews = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    private float left(View title) {
        return title.getLeft() + (mode == MODE_WRAP_CONTENT ? (title.getWidth() - contentWidth(title)) / 2 : 0);
    }

    private float right(View title) {
        return title.getRight() - (mode == MODE_WRAP_CONTENT ? (title.getWidth() - contentWidth(title)) / 2 : 0);
    }

    private static float contentWidth(View title) {
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            return Math.min(title.getWidth(), text.getPaint().measureText(text.getText().toString()));
        }
        return title.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews == null || position >= titleViews.size()) {
            return;
        }
        View current = titleViews.get(position);
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        float l = left(current) + (left(next) - left(current)) * offset;
        float r = right(current) + (right(next) - right(current)) * offset;
        canvas.drawRect(l, getHeight() - lineHeight, r, getHeight(), paint);
    }
}
