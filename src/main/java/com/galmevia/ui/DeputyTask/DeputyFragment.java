/*
 * Tab page that sets its title and fills a LeftSlideOpenViewPager with a single
 * DeputyLevelFragment page through HomeTaskPagerAdapter. initData and initListener do nothing.
 * loadData sets the title, builds the pager and shows the content state, and it makes no request
 * of its own. mViewPager and mTitle are filled by DeputyFragment$$ViewBinder from the inflated
 * fragment_deputy layout.
 */
package com.galmevia.ui.DeputyTask;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseFragment;
import com.galmevia.ui.homeTask.adapter.HomeTaskPagerAdapter;
import com.galmevia.ui.view.LeftSlideOpenViewPager;

import java.util.ArrayList;

public class DeputyFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    LeftSlideOpenViewPager mViewPager;
    @BindView(R.id.tv_base_title)
    TextView mTitle;
    private HomeTaskPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // The header text and the single pager title use the same string.
        mTitle.setText("如何赚钱");
        initViewPager();
        // The content state is shown at once; loading and error states for the page are handled
        // inside DeputyLevelFragment.
        stateLayout.showContent();
    }

    /**
     * Each call creates a new fragment list and a new adapter, so calling loadData again replaces
     * the pager's content.
     */
    private void initViewPager() {
        mViewPager.setOffscreenPageLimit(0);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("如何赚钱");
        fragments = new ArrayList<>();
        // Type 0 is stored in the child's arguments under "type".
        DeputyLevelFragment fragment = DeputyLevelFragment.newInstance(0);
        fragments.add(fragment);
        // The child fragment manager is used so the page fragment is owned by this fragment rather
        // than by the activity.
        pagerAdapter = new HomeTaskPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public View createView() {
        // Inflated with a null parent, so layout parameters of the root come from the layout file
        // alone.
        return LayoutInflater.from(activity).inflate(R.layout.fragment_deputy, null);
    }
}
