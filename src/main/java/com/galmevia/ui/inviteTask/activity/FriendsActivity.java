/*
 * Shows a screen with a MagicIndicator tab strip over a pager that holds one FriendsFragment page.
 * BaseActivity drives the screen through the overridden hooks. createView inflates the layout and
 * sets the base flags, initListener wires the back icon to close the activity, and loadData builds
 * the pager, its adapter and the tab navigator. The empty and fail callbacks switch state only
 * while friends holds no items, so a list already on screen is never replaced by those states. The
 * three view fields are filled by FriendsActivity$$ViewBinder and must be bound before
 * initListener or loadData touches them.
 */
package com.galmevia.ui.inviteTask.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;
import com.galmevia.base.PageStateView;
import com.galmevia.bean.FriendsBean;
import com.galmevia.ui.homeTask.adapter.HomeTaskPagerAdapter;
import com.galmevia.ui.inviteTask.fragment.FriendsFragment;
import com.galmevia.ui.inviteTask.presenter.PrenticePresenter;
import com.galmevia.ui.view.LeftSlideOpenViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FriendsActivity extends BaseActivity implements PageStateView {



    /**
     * The empty and fail checks read this list, and a null list counts as empty.
     */
    private List<FriendsBean> friends;//徒弟集合

    private PrenticePresenter presenter;
    private View placeholderView;

    private ArrayList<Fragment> fragments;

    private HomeTaskPagerAdapter pagerAdapter;

    /**
     * Set by the binder and set back to null on unbind, so these views are usable only while
     * bound.
     */
    @BindView(R.id.viewpager)
    LeftSlideOpenViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.iv_base_back)
    ImageView mBack;


    //布局管理器
    private LinearLayoutManager layoutManager;

    //页码
    private int pageNumber = 1;

    @Override
    protected void init() {
        super.init();
        setBaseTitleStatus(false);
    }

    @Override
    protected View createView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_friends_new, null);
        // Both flags are set before the view is returned, so they are already in place when the
        // base class receives the layout.
        stateLayoutEnabled = true;
        scrollContentEnabled = false;
        return inflate;
    }

    @Override
    protected void loadData() {

        // The pager is built here rather than in initView, and each call creates a fresh fragment
        // list, adapter and navigator.
        initViewPager();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the base class's finish(Activity) rather than the plain
                // finish().
                finish(FriendsActivity.this);
            }
        });
    }

    @Override
    public void showLoadingView() {

    }

    public void showLoadingError() {

    }

    @Override
    public void showEmptyView() {
        // With one or more friends held, an empty reply leaves the current content on screen.
        if (friends == null || friends.size() == 0)
            showEmpty();
    }

    @Override
    public void showFailView() {
        // A failure likewise shows the fail state only when nothing is held yet.
        if (friends == null || friends.size() == 0)
            showFail();
    }

    @Override
    public void showContentView() {
        showContent();
    }

    public void detailData(ArrayList<FriendsBean> friendsList) {
    }

    private void addFriends(List<FriendsBean> oldFriends, ArrayList<FriendsBean> newFriends) {
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        mViewPager.setOffscreenPageLimit(0);
        // titles and fragments are built side by side with one entry each and are passed together
        // to the pager adapter. A tab is added by appending to both lists.
        final ArrayList<String> titles = new ArrayList<>();
        titles.add("我的招募");
        fragments = new ArrayList<>();
        fragments.add(FriendsFragment.newInstance());
        pagerAdapter = new HomeTaskPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is final and filled just above, so with the single entry the count is 1.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(index));
                // The normal colour comes from a resource and the selected colour is plain white,
                // so selection is shown by the line indicator rather than by the text.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps straight to the tapped page without the
                        // smooth-scroll animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the indicator line only as wide as the title's content,
                // not the full tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // The navigator is set first, and the bind call then forwards the pager's scroll and
        // selection events to the indicator so the tabs follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

}
