/*
 * Home screen for one channel: a vertical commodity list topped by two header views, a row of
 * channel shortcuts and a horizontal recommended-goods strip, with pull-to-refresh and load-more
 * paging. initData builds the adapter and headers, and initListener hooks up refresh, paging,
 * clicks and retry. loadData asks the presenter for three things at once. showRecommendList,
 * showChannels, onCommodityData and showLoadFailure take the results. The page field is shared by
 * the refresh and load-more listeners, loadData, onCommodityData and showLoadFailure, and the
 * StateLayout switches between content, empty, error and loading depending on whether any
 * commodities are held.
 */
package com.galmevia.ui.homeTask.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmevia.APP;
import com.galmevia.base.BaseFragment;
import com.galmevia.base.ResultCallback;
import com.galmevia.bean.ChannelBean;
import com.galmevia.bean.HomeCommodityBean;
import com.galmevia.bean.HomeDetailBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.homeTask.activity.HomeDetailActivity;
import com.galmevia.ui.homeTask.activity.HomePageDetailActivity;
import com.galmevia.ui.homeTask.adapter.HomeGoodsAdapter;
import com.galmevia.ui.homeTask.adapter.HotGoodsAdapter;
import com.galmevia.ui.homeTask.presenter.HomePageFragmentPresenter;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * 首页 fragment
 */

public class HomePageFragment extends BaseFragment implements ResultCallback{
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    private LinearLayoutManager layoutManager;
    private String channel;
    private View emptyView;
    private HomePageFragmentPresenter presenter;
    private List<HomeCommodityBean.Data> commodities;
    private HomeGoodsAdapter commodityAdapter;
    private List<ChannelBean.Data> channels;
    private LinearLayout channelContainer;
    private View recommendHeader;
    private HotGoodsAdapter recommendAdapter;
    private List<HomeCommodityBean.Data> recommendList;
    private int page = 1;
    private LinearLayout lookMoreLayout;

    @Override
    public void initData() {
        // The key "channel" is the one newInstance writes; the value is sent with every home-list
        // request.
        channel = getArguments().getString("channel");
        initPlaceholder();
        // Must run before the two header methods, since both add their header view to
        // commodityAdapter, which is created here; the channel header is added first, so it sits
        // above the recommended strip.
        initRecyclerView();
        initChannelHeader();
        initRecommendHeader();
    }

    private void initPlaceholder() {
    }

    /**
     * 初始化推荐商品头
     */
    private void initRecommendHeader() {
        recommendList = new ArrayList<>();
        recommendHeader = LayoutInflater.from(activity).inflate(R.layout.header_fragment_home_page3,null);
        RecyclerView recyclerView = (RecyclerView) recommendHeader.findViewById(R.id.recyclerView);
        lookMoreLayout = (LinearLayout) recommendHeader.findViewById(R.id.ll_lookMore);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recommendAdapter  = new HotGoodsAdapter(recommendList);
        recyclerView.setAdapter(recommendAdapter);
        // Second header on the main list, so it appears below the channel shortcuts and above the
        // first commodity.
        commodityAdapter.addHeaderView(recommendHeader);
        // This is the footer text shown once appendCommodities calls loadMoreEnd on an empty page.
        commodityAdapter.setLoadEndText("商品已加载完毕");
    }

    /**
     * 初始化商品分类头
     */
    private void initChannelHeader() {
        channels = new ArrayList<>();
        View header = LayoutInflater.from(activity).inflate(R.layout.header_home_page_fragment2,null);
        channelContainer = (LinearLayout) header.findViewById(R.id.ll_top);
        commodityAdapter.addHeaderView(header);
    }

    /**
     * 初始化 recyclerView
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // commodities is still null here; real data reaches the adapter later through setNewData
        // in onCommodityData.
        commodityAdapter = new HomeGoodsAdapter(commodities);
        mRecyclerView.setAdapter(commodityAdapter);
    }

    @Override
    public void initListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtils.log("下拉刷新——————");
                // Going back to page 1 makes onCommodityData replace the list rather than append,
                // and makes replies for older pages be dropped.
                page = 1;
                loadData();
            }
        });
        commodityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request; if it fails, showLoadFailure steps it back.
                page++;
                loadData();
            }
        }, mRecyclerView);
        commodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the clicked item in commodities by position, then copies six of its
                // fields into a HomeDetailBean that HomeDetailActivity receives under
                // homeModuleKey.
                HomeCommodityBean.Data data = commodities.get(position);
                Bundle bundle = new Bundle();
                HomeDetailBean detailBean = new HomeDetailBean();
                detailBean.setName(data.getName());
                detailBean.setGoods_alias_name(data.getGoods_alias_name());
                detailBean.setGoods_id(data.getGoods_id());
                detailBean.setShare_link(data.getShare_link());
                detailBean.setThumb(data.getThumb());
                detailBean.setDetail_link(data.getDetail_link());
                bundle.putSerializable(AppConstants.homeModuleKey,detailBean);
                activity.jumpToActivity(activity, HomeDetailActivity.class,bundle);
            }
        });

        stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retries with whatever page is current, so a retry after a failed refresh asks
                // for page 1 again.
                loadData();
            }
        });

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same mapping as the main list, but indexed into recommendList, which
                // showRecommendList swaps for each new reply.
                HomeCommodityBean.Data data = recommendList.get(position);
                Bundle bundle = new Bundle();
                HomeDetailBean detailBean = new HomeDetailBean();
                detailBean.setName(data.getName());
                detailBean.setGoods_alias_name(data.getGoods_alias_name());
                detailBean.setGoods_id(data.getGoods_id());
                detailBean.setShare_link(data.getShare_link());
                detailBean.setThumb(data.getThumb());
                detailBean.setDetail_link(data.getDetail_link());
                bundle.putSerializable(AppConstants.homeModuleKey,detailBean);
                activity.jumpToActivity(activity, HomeDetailActivity.class,bundle);
            }
        });

        lookMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The "look more" link opens the detail list with a fixed channel "6" and type
                // "0", whereas channel shortcuts pass their own id and type "1".
                bundle.putString(AppConstants.channelKey,"6");
                bundle.putString(AppConstants.channelTitleKey,"热门商品");
                bundle.putString(AppConstants.typeKey,"0");
                activity.jumpToActivity(activity, HomePageDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void loadData(){
        // With no network nothing is requested; the user gets a toast and the same handling as a
        // failed load.
        if(NetworkUtils.getNetworkType(activity) == NetworkUtils.TYPE_NONE){
            ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
            showLoadFailure();
        }else{
            // All three requests go out on every call, including load-more, so the recommended
            // strip and channel row are reloaded with each new page.
            presenter.loadHotList();
            presenter.loadChannels();
            presenter.loadHomeList(page,channel);
        }
    }

    /**
     * Ends any pull-to-refresh animation and shows the error state if the list is still empty.
     */
    public void showLoadFailure(){
        finishRefresh();
        onComplete();
        // A failed load-more gives its page back and lets the load-more row ask for it again.
        if (page > 1) {
            // Example: loading page 3 fails, page drops back to 2, and the next load-more request
            // asks for 3 again.
            page--;
            commodityAdapter.loadMoreFail();
        }
    }

    public void finishRefresh(){
        // A delay of 0 closes the refresh header at once.
        mRefresh.finishRefresh(0);
    }

    @Override
    public View createView() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_home_page,null);
        // The presenter is given this fragment as its callback, and loadData relies on it being
        // set.
        presenter = new HomePageFragmentPresenter(this);
        return rootView;
    }

    public static HomePageFragment newInstance(String channel){
        HomePageFragment homePageFragment = new HomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel",channel);
        homePageFragment.setArguments(bundle);
        return homePageFragment;
    }

    @Override
    public void onSuccess() {
        stateLayout.showContent();
    }

    @Override
    public void onFailure() {
        // An empty result only shows the empty state when nothing was loaded before; an existing
        // list stays on screen.
        if(commodities == null || commodities.size() == 0){
            stateLayout.showEmpty();
        }
    }

    @Override
    public void onCancel() {
        stateLayout.showLoading();
    }

    @Override
    public void onComplete() {
        // Shows the error state only while no commodities are held; with data already shown, the
        // failure leaves the list visible.
        if(commodities == null || commodities.size() == 0){
            stateLayout.showError();
        }
    }

    public void onCommodityData(int pageIndex, List<HomeCommodityBean.Data> data){
        // A reply for a page no longer asked for (a refresh went back to 1) is dropped.
        if (pageIndex != page) {
            return;
        }
        if(page == 1){
            // An empty first page keeps any list already shown and only falls to the empty state
            // when there was none.
            if(data == null || data.size() == 0){
                if(commodities == null || commodities.size() == 0){
                    onFailure();
                }
            }else{
                // The reply list itself becomes commodities, so the click listener indexes the
                // same list the adapter was given.
                this.commodities = data;
                commodityAdapter.setNewData(this.commodities);
                onSuccess();
            }
            // The refresh animation ends for page 1 whether or not data came back.
            finishRefresh();
        }else{
            // Any page above 1 goes to the append path, which also handles the end of the data.
            appendCommodities(commodities,data);
        }
    }

    private void appendCommodities(List<HomeCommodityBean.Data> commodities,final List<HomeCommodityBean.Data> newList) {
        // The filter decides what happens to the page: an empty or null newList marks the end of
        // paging and stops the chain, and anything else passes on to onNext to be appended.
        Observable.just(commodities).filter(new Func1<List<HomeCommodityBean.Data>, Boolean>() {
            @Override
            public Boolean call(List<HomeCommodityBean.Data> data) {
                if(newList == null || newList.size() == 0){
                    commodityAdapter.loadMoreEnd();
                    onSuccess();
                    return false;
                }else{
                    return true;
                }
            }
        }).subscribe(new Subscriber<List<HomeCommodityBean.Data>>(){
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error while appending falls back to the error state, which only shows if no
                // commodities are held.
                onComplete();
            }

            @Override
            public void onNext(List<HomeCommodityBean.Data> data) {
                // The insert index is the current size of commodities, so the new page goes after
                // the last item; with 20 held and 10 new, they take data positions 20 to 29.
                commodityAdapter.addData(data.size(),newList);
                commodityAdapter.loadMoreComplete();
                onSuccess();
            }
        });

    }

    /**
     * 显示商品分类
     */
    public void showChannels(final List<ChannelBean.Data> channelList){
        // An empty reply keeps the shortcuts already shown instead of clearing them.
        if(channelList == null || channelList.size() == 0){
            return;
        }
        this.channels = channelList;
        // Old items are removed first, because loadData calls this on every refresh and page, and
        // the row would otherwise grow with duplicates.
        channelContainer.removeAllViews();
        for(int i = 0; i < channelList.size(); i++){
            final ChannelBean.Data data = channelList.get(i);
            View item = LayoutInflater.from(activity).inflate(R.layout.header_home_page_fragment2_child,null);
            ImageView mImage = (ImageView) item.findViewById(R.id.iv_item_page_top);
            TextView tv = (TextView)item.findViewById(R.id.tv_item_page_top);
            // Zero width with weight 1 makes all items share the container width equally; four
            // channels each get a quarter.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f) ;
            item.setLayoutParams(params);
            tv.setText(data.getCat_name());
            item.setTag(data.getId());
            channelContainer.addView(item);
            // The id is parsed as an int; ids 12 to 15 get a built-in icon, and any other id keeps
            // the image the child layout defines.
            switch (Integer.parseInt(data.getId())){
                case 12:
                    mImage.setImageResource(R.drawable.icon_home_page_food);
                    break;
                case 13:
                    mImage.setImageResource(R.drawable.icon_home_page_child);
                    break;
                case 14:
                    mImage.setImageResource(R.drawable.icon_home_page_health);
                    break;
                case 15:
                    mImage.setImageResource(R.drawable.icon_home_page_drink);
                    break;
                default:
                    break;
            }
            // Each item captures its own index, so its click reads the matching entry from this
            // channelList.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelBean.Data data = channelList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.channelKey,data.getId());
                    bundle.putString(AppConstants.channelTitleKey,data.getCat_name());
                    bundle.putString(AppConstants.typeKey,"1");
                    activity.jumpToActivity(activity, HomePageDetailActivity.class,bundle);
                }
            });
        }
    }

    /**
     * 显示热门推荐
     */
    public void showRecommendList(List<HomeCommodityBean.Data> recommends) {
        if(recommends == null || recommends.size() == 0){
            return;
        }
        // The strip is set visible only once a non-empty list arrives; an empty reply leaves its
        // visibility and contents as they were.
        recommendHeader.setVisibility(View.VISIBLE);
        // Swapping the field keeps the recommended click listener in step with what the adapter
        // now shows.
        this.recommendList = recommends;
        recommendAdapter.setNewData(this.recommendList);
    }
}
