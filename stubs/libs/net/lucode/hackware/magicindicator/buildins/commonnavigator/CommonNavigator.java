// Stands in for MagicIndicator's CommonNavigator: the adapter's titles side by side in equal
// widths, its indicator drawn over them; a title is selected with its page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        titles.clear();
        LinearLayout titleContainer = new LinearLayout(getContext());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            // Titles always get equal widths here; the library does that only in adjust mode and
            // otherwise sizes titles to their content in a scrolling row.
            titleContainer.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            ((IPagerTitleView) title).onDeselected(i, count);
        }
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            indicator.setTitleViews(titles);
        }
        selected = -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position + 1 < titles.size() && positionOffset > 0) {
            ((IPagerTitleView) titles.get(position)).onLeave(position, titles.size(), positionOffset);
            ((IPagerTitleView) titles.get(position + 1)).onEnter(position + 1, titles.size(), positionOffset);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == selected || position >= titles.size()) {
            return;
        }
        if (selected >= 0) {
            ((IPagerTitleView) titles.get(selected)).onDeselected(selected, titles.size());
        }
        selected = position;
        ((IPagerTitleView) titles.get(position)).onSelected(position, titles.size());
        if (indicator != null) {
            indicator.onPageScrolled(position, 0, 0);
        }
    }

    /**
     * This stub ignores the state, while the library passes it on to its indicator and its title
     * tracking.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
