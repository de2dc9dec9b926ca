/*
 * Screen listing withdrawal records in a view pager of WithDrawRecordingFragment pages. initData
 * builds one fragment per title, passing each its 1-based position as a string. It hands the
 * fragments and titles to a HomeTaskPagerAdapter. initTitle sets the title and makes the back
 * button finish the screen.
 */
package com.galmevia.ui.mineTask.activity;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;
import com.galmevia.ui.homeTask.adapter.HomeTaskPagerAdapter;
import com.galmevia.ui.mineTask.fragment.WithDrawRecordingFragment;
import com.galmevia.ui.view.LeftSlideOpenViewPager;

import java.util.ArrayList;

public class WithDrawRecordingActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    LeftSlideOpenViewPager mViewPager;
    private HomeTaskPagerAdapter adapter;
    private ArrayList<Fragment> fragments;

    @Override
    protected View createView() {
        View mLayout = LayoutInflater.from(this).inflate(R.layout.activity_withsdraw_recording, null);
        showTitleBar = true;
        statusBarEnabled = false;
        return mLayout;
    }

    @Override
    protected void initData() {
        setBaseLodingStatus(View.GONE);
        initViewPager();
    }

    @Override
    protected void initTitle() {
        setBaseTitle("提现记录");
        getBaseBack().setVisibility(View.VISIBLE);
        getBaseBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(WithDrawRecordingActivity.this);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Titles and fragments are parallel lists: index i gets title i and a fragment created with
     * the string of i + 1. With the single "审核中" (under review) title, one fragment with argument
     * "1" is created.
     */
    private void initViewPager() {
        mViewPager.setOffscreenPageLimit(0);
        ArrayList<String> titles = new ArrayList<String>();
        titles.add("审核中");
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            WithDrawRecordingFragment fragment = WithDrawRecordingFragment.newInstance("" + (i + 1));
            fragments.add(fragment);
        }
        // Uses the support fragment manager because the pages are support-library fragments.
        adapter = new HomeTaskPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
    }
}
