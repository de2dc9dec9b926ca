/*
 * Feeds a ViewPager from a caller-supplied list of fragments and keeps each page's fragment in the
 * FragmentManager. instantiateItem lets the base adapter attach or find the fragment and then
 * shows it, and destroyItem only hides it. Both transactions use the manager given to the
 * constructor and commitAllowingStateLoss, so they may run after state is saved.
 */
package com.galmevia.ui.MainTask;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public MainPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return showItem(container, position);
    }

    public Fragment showItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * 只隐藏页面，不销毁Fragment
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Takes the fragment from the list by position and ignores the object argument.
        Fragment fragment = fragments.get(position);
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
