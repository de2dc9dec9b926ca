/*
 * initData reads the channel, title and type extras, then builds a grid adapter. loadData checks
 * connectivity and asks the presenter for the current page. Results come back through detailData,
 * and failures come back through showLoadingError. Two fields hold the shared state. page is the
 * page being requested: refresh and retry set it to 1, load-more raises it first, and a failed
 * load-more lowers it again. commodities holds the list shown. Tapping an item copies its fields
 * into a HomeDetailBean and opens HomeDetailActivity.
 */
package com.galmevia.ui.homeTask.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmevia.APP;
import com.galmevia.base.BaseActivity;
import com.galmevia.base.PageStateView;
import com.galmevia.bean.HomeCommodityBean;
import com.galmevia.bean.HomeDetailBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.homeTask.adapter.HomePageDetailAdapter;
import com.galmevia.ui.homeTask.presenter.HomePageDetailPresenter;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * Two-column, paged list of commodities for the channel and list type named in the intent. Page 1
 * replaces the list and later pages are appended.
 */
public class HomePageDetailActivity extends BaseActivity implements PageStateView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    private HomePageDetailAdapter adapter;
    private HomePageDetailPresenter presenter;
    private String channelId;
    private String type;
    /**
     * page is 1-based and always names the last page requested, which detailData compares replies
     * against.
     */
    private int page = 1;
    /**
     * Null until the first non-empty page 1 arrives; after that, page 1 replies replace it.
     */
    private List<HomeCommodityBean.Data> commodities;

    @Override
    protected View createView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_home_page_detail, null);
        presenter = new HomePageDetailPresenter(this);
        this.stateLayoutEnabled = true;
        this.statusBarEnabled = false;
        return view;
    }

    @Override
    protected void loadData() {
        // A network type of 0 shows the network error tip and makes no request.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE) {
            ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
            showLoadingError();
        } else {
            presenter.loadCommodities(page, channelId, type);
        }

    }

    /**
     * Ends the refresh spinner in every case, but the fail view only appears when no items are
     * held (see showFailView).
     */
    public void showLoadingError() {
        finishRefresh();
        showFailView();
        // A failed load-more gives its page back and lets the load-more row ask for it again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    private void finishRefresh() {
        // The argument is a delay of 0 ms, so the spinner closes at once.
        mRefresh.finishRefresh(0);
    }

    @Override
    protected void initData() {
        // channelId and type are null when the extras are absent, and they are passed to the
        // presenter as-is.
        channelId = getIntent().getStringExtra(AppConstants.channelKey);
        String title = getIntent().getStringExtra(AppConstants.channelTitleKey);
        type = getIntent().getStringExtra(AppConstants.typeKey);
        LogUtils.debug("channelId___" + channelId);
        setBaseTitle(title);
        setContentStatus(View.VISIBLE);
        initRecyclerView();

    }

    private void initRecyclerView() {
        // Two columns laid out top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(HomePageDetailActivity.this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // commodities is still null here, so the adapter starts with nothing to show.
        adapter = new HomePageDetailAdapter(commodities);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadEndText("商品已加载完毕");
    }

    @Override
    protected void initListener() {
        getBaseBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(HomePageDetailActivity.this);
            }
        });

        mRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                LogUtils.debug("下拉刷新——————");
                // A pull-down always restarts at page 1; any late reply for a higher page is then
                // dropped by detailData.
                page = 1;
                loadData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; showLoadingError lowers it again if the
                // request fails.
                page++;
                loadData();
            }
        }, mRecyclerView);

        setOnLayoutClickListener(new BaseActivity.OnLayoutClickListener() {
            @Override
            public void onLayoutClick() {  //重新获取
                // The retry tap on the fail or empty layout restarts from page 1, like a
                // pull-down.
                page = 1;
                loadData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes commodities directly, so this list must match what the adapter
                // displays.
                HomeCommodityBean.Data data = commodities.get(position);
                Bundle bundle = new Bundle();
                // Six fields are copied into the bean that HomeDetailActivity reads back under
                // homeModuleKey.
                HomeDetailBean detailBean=new HomeDetailBean();
                detailBean.setName(data.getName());
                detailBean.setGoods_alias_name(data.getGoods_alias_name());
                detailBean.setGoods_id(data.getGoods_id());
                detailBean.setShare_link(data.getShare_link());
                detailBean.setThumb(data.getThumb());
                detailBean.setDetail_link(data.getDetail_link());
                bundle.putSerializable(AppConstants.homeModuleKey, detailBean);
                jumpToActivity(HomePageDetailActivity.this, HomeDetailActivity.class, bundle);
            }
        });
    }

    //请求回来的数据
    public void detailData(int pageIndex, List<HomeCommodityBean.Data> commodities) {
        // A reply for a page no longer asked for (a refresh went back to 1) is dropped.
        if (pageIndex != page) {
            return;
        }
        // An empty page 1 keeps whatever is already listed. For example, a refresh that returns
        // nothing after 20 items leaves those 20 on screen, and the empty view shows only when
        // nothing is held.
        if (page == 1) {//刷新
            if (commodities == null || commodities.size() == 0) {
                if (this.commodities == null || this.commodities.size() == 0) {
                    showEmptyView();
                }
            } else {
                this.commodities = commodities;
                adapter.setNewData(this.commodities);
                showContentView();
            }
            // finishRefresh runs for both empty and filled page 1 replies.
            finishRefresh();
        } else {//加载更多
            // Pages after 1 never replace the list; they are appended.
            appendData(this.commodities, commodities);
        }
    }

    /**
     * The held list is emitted once. The filter stops an empty page after marking load-more as
     * finished, and onNext appends the new page.
     */
    private void appendData(List<HomeCommodityBean.Data> commodities, List<HomeCommodityBean.Data> data) {
        Observable.just(commodities).filter(new Func1<List<HomeCommodityBean.Data>, Boolean>() {
            @Override
            public Boolean call(List<HomeCommodityBean.Data> commodities) {
                // An empty or null page means there is nothing more, so the footer switches to its
                // end text and no further load-more is requested.
                if (data == null || data.size() == 0) {
                    adapter.loadMoreEnd();
                    showContentView();
                    return false;
                }

                return true;
            }
        }).subscribe(new Subscriber<List<HomeCommodityBean.Data>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showFailView();
            }

            @Override
            public void onNext(List<HomeCommodityBean.Data> commodities) {
                // New items go in at index size(). For example, with 20 held and 10 arriving, they
                // take positions 20 to 29.
                adapter.addData(commodities.size(), data);
                adapter.loadMoreComplete();
                showContentView();
            }
        });
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showEmptyView() {
        // The empty view is shown only when no items are held, so listed items are never hidden by
        // it.
        if (commodities == null || commodities.size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void showFailView() {
        // A failure while items are listed leaves them visible; only an empty screen switches to
        // the fail layout.
        if (commodities == null || commodities.size() == 0) {
            showFail();
        }
    }

    @Override
    public void showContentView() {
        showContent();
    }
}
