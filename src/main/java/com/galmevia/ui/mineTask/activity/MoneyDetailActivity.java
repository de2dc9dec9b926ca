/*
 * Screen with three swipeable tabs over money detail lists: one OrderFragment and two
 * RecruitFragment instances told apart by the argument 0 or 1. initView finds the pager and the
 * indicator, then builds both. The tab strip is a MagicIndicator navigator whose titles come from
 * the same list the pager adapter gets. ViewPagerHelper keeps the strip and the pager in step.
 */
package com.galmevia.ui.mineTask.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;
import com.galmevia.bean.RewardBean;
import com.galmevia.ui.homeTask.adapter.HomeTaskPagerAdapter;
import com.galmevia.ui.mineTask.fragment.OrderFragment;
import com.galmevia.ui.mineTask.fragment.RecruitFragment;
import com.galmevia.ui.view.LeftSlideOpenViewPager;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Money detail: order commissions, recruit rewards and other rewards, one tab each.
 */
public class MoneyDetailActivity extends BaseActivity {

    private LeftSlideOpenViewPager mViewPager;
    private MagicIndicator mMagicIndicator;

    @Override
    protected View createView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_money_detail, null);
    }

    @Override
    protected void initTitle() {
        setBaseTitle("资金明细");
    }

    @Override
    protected void initView() {
        // initViewPager configures both views, so it has to run after both are found.
        mViewPager = (LeftSlideOpenViewPager) findViewById(R.id.viewpager);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        initViewPager();
    }

    /**
     * MoneyDetailPresenter's callback. Each tab's fragment loads its own list.
     */
    public void detailData(ArrayList<RewardBean> rewards) {
    }

    private void initViewPager() {
        // Titles and fragments are paired by index; all three pages stay loaded.
        final ArrayList<String> titles = new ArrayList<>();
        titles.add("订单提成");
        titles.add("招募奖励");
        titles.add("其他奖励");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(OrderFragment.newInstance());
        // The two RecruitFragments differ only by this argument. Argument 0 pairs with the second
        // title and argument 1 with the third.
        fragments.add(RecruitFragment.newInstance(0));
        fragments.add(RecruitFragment.newInstance(1));
        // With three pages, a limit of 3 keeps both other pages alive from any position, so
        // switching tabs does not destroy and recreate their views.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new HomeTaskPagerAdapter(getSupportFragmentManager(), fragments, titles));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the same titles list, so the strip always has one tab per page.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(getResources().getColor(R.color.black32));
                titleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // false jumps straight to the tapped page without the scroll animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title's text width rather than to
                // the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator, so swipes move the
        // underline and the title colors.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
