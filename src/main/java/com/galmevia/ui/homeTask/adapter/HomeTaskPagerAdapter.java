/*
 * Fragment pager that keeps every page alive. Creation goes through the state pager's
 * instantiateItem and then shows the fragment, while destroyItem only hides it instead of removing
 * it. Pages come from the fragments list by index. Show and hide are committed with
 * commitAllowingStateLoss, so they don't throw after the host's state has been saved.
 */
package com.galmevia.ui.homeTask.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galmevia.utils.LogUtils;

import java.util.List;

public class HomeTaskPagerAdapter extends FragmentStatePagerAdapter {

    //对Fragment的管理器
    public FragmentManager fragmentManager;

    //要管理的Fragment的集合
    public List<Fragment> fragments;

    //标题数据集合
    private final List<String> titles;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return showFragment(container, position);
    }

    public HomeTaskPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public Fragment showFragment(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Positions at or past the end of the list, such as after it has shrunk, are ignored rather
     * than read.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //只隐藏Fragment，不调用super销毁
        if (fragments.size() > 0 && position < fragments.size()) {
            // Hiding leaves the fragment in the manager, so showFragment can show the same
            // instance again when the page returns.
            Fragment fragment = fragments.get(position);
            LogUtils.log("destroyItem 执行了");
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
