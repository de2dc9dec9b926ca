/*
 * Hosts the home screen's pager. loadData wires the rules button to open RuleActivity, then builds
 * a pager holding a single HomePageFragment and shows content. Channel lists from
 * HomeFragmentPresenter arrive in showChannels, which stores a non-empty list and rebuilds the
 * pager. The ResultCallback methods drive the inherited state layout, and the empty and error
 * states appear only while no channels are stored; the state layout's retry runs loadData again.
 */
package com.galmevia.ui.homeTask.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseFragment;
import com.galmevia.base.ResultCallback;
import com.galmevia.bean.ChannelBean;
import com.galmevia.bean.HomeCommodityBean;
import com.galmevia.ui.homeTask.adapter.HomeGoodsAdapter;
import com.galmevia.ui.homeTask.adapter.HomeTaskPagerAdapter;
import com.galmevia.ui.homeTask.activity.RuleActivity;
import com.galmevia.ui.homeTask.presenter.HomeFragmentPresenter;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.ui.view.ViewPagerMain;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * @description 首页总界面
 */

public class HomeFragment extends BaseFragment implements ResultCallback {

    @BindView(R.id.viewpager)
    ViewPagerMain mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.ll_friends)
    LinearLayout mRules;

    private List<HomeCommodityBean> commodityList;
    private LinearLayoutManager layoutManager;

    /**
     * Stays null until showChannels receives a non-empty list; onFailure and onComplete check it
     * to decide whether to change the state shown.
     */
    private List<ChannelBean.Data> channels;  //栏目

    private HomeFragmentPresenter presenter;
    private ArrayList<Fragment> fragments;
    private HomeTaskPagerAdapter pagerAdapter;
    private HomeGoodsAdapter tabAdapter;

    private int pageIndex = 1;

    @Override
    public void initData() {

    }

    private void setupHeader() {

    }



    @Override
    public void initListener() {
        stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }


    @Override
    public void loadData() {
        mRules.setOnClickListener(new View.OnClickListener() {    //规则按钮
            @Override
            public void onClick(View v) {
                activity.jumpToActivity(activity, RuleActivity.class,null);
            }
        });

        setupViewPager();
    }

    /**
     * 显示栏目
     * @param channels
     */
    public void showChannels(List<ChannelBean.Data> channels) {
        // An empty or null list never replaces channels already stored: with three stored channels
        // an empty reply changes nothing, and with none stored it falls to onFailure and the empty
        // state.
        if (channels == null || channels.size() == 0) {
            if (this.channels == null || this.channels.size() == 0) {
                onFailure();
            }
        }else {
            this.channels = channels;
            setupViewPager();

        }
    }


    /**
     * Called by the presenter when the channel request returns nothing; it shows the error state
     * only if no channels are stored.
     */
    public void reload() {
        onComplete();
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_home, null);
        presenter = new HomeFragmentPresenter(this);

        return view;
    }

    @Override
    public void onSuccess() {
        stateLayout.showContent();
    }

    @Override
    public void onFailure() {
        if (channels == null || channels.size() == 0) {
            stateLayout.showEmpty();
        }
    }

    @Override
    public void onCancel() {
        stateLayout.showLoading();
    }

    @Override
    public void onComplete() {
        if (channels == null || channels.size() == 0) {
            stateLayout.showError();
        }
    }

    /**
     * Builds a fresh fragment list and adapter on each call, so the pager holds one
     * HomePageFragment with an empty title.
     */
    public void setupViewPager() {
        mViewPager.setOffscreenPageLimit(0);

        ArrayList<String> pagerTitle = new ArrayList<>();
        fragments = new ArrayList<>();

        HomePageFragment fragment = HomePageFragment.newInstance("");
        pagerTitle.add("");
        fragments.add(fragment);

        pagerAdapter = new HomeTaskPagerAdapter(getChildFragmentManager(), fragments, pagerTitle);
        mViewPager.setAdapter(pagerAdapter);
        // onSuccess switches the state layout to content once the adapter is set.
        onSuccess();
    }
}
