/*
 * Pager adapter over a list of prebuilt views. instantiateItem adds the view for a position to the
 * ViewPager and returns that same view as the page key, destroyItem removes it, and page titles
 * come from a parallel list.
 */
package com.galmevia.ui.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPageAdapter是 PagerAdapter的具体内容
 */

public class ViewPageAdapter extends PagerAdapter {

    private List<View> views;
    private List<String> titles;

    public ViewPageAdapter(List<View> views,List<String>titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles list every page title is empty. With a list, it needs an entry for each
        // position, or get throws.
        if (titles ==null){
            return "";
        }
        return titles.get(position);
    }
}
