/*
 * Shows a paged list of RewardBean rows under a fixed header, with pull-to-refresh and load-more.
 * loadData asks OrderPresenter for the current page, showRewards takes each reply, and
 * appendRewards adds the rows of later pages. The page field is the state these steps share
 * between requests and replies. onFailure and onComplete change the screen only while the list is
 * empty, so rows already shown stay visible after a failure.
 */
package com.galmevia.ui.mineTask.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmevia.APP;
import com.galmevia.base.BaseFragment;
import com.galmevia.base.ResultCallback;
import com.galmevia.bean.RewardBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.mineTask.adapter.RewardAdapter;
import com.galmevia.ui.mineTask.presenter.OrderPresenter;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

public class OrderFragment extends BaseFragment implements ResultCallback{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    private View headerView;

    /**
     * One-based page last requested; showRewards drops any reply whose pageIndex differs.
     */
    private int page = 1;

    private RewardAdapter adapter;
    private ArrayList<RewardBean> rewards;
    private LinearLayoutManager layoutManager;
    private OrderPresenter presenter;

    /**
     * No arguments are set, unlike the other fragments here, since nothing in this class reads
     * any.
     */
    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        return fragment;
    }

    @Override
    public void initData() {
        // initHeader must come first, because initAdapter adds headerView to the adapter.
        initHeader();
        initAdapter();
    }


    /**
     * The adapter starts on an empty list that the first non-empty page replaces; the header row
     * stays above the data when the data changes.
     */
    private void initAdapter() {
        rewards = new ArrayList<>();
        adapter = new RewardAdapter(rewards);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        adapter.setLoadEndText("订单提成已加载完毕");
    }

    private void initHeader() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_order_header,null);
    }


    @Override
    public void initListener() {
        // Retry reloads the current page, which after a failed load-more is the page that
        // onLoadFailed gave back.
        stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 also turns any reply still pending for a later page into a
                // stale one.
                page = 1;
                loadData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; onLoadFailed lowers it again if the load
                // fails.
                page++;
                loadData();
            }
        },mRecyclerView);
    }

    @Override
    public void loadData() {
        // With no network no request is sent; the failure path runs at once and a toast tells the
        // user.
        if (NetworkUtils.getNetworkType(activity) == NetworkUtils.TYPE_NONE){
            onLoadFailed();
            ToastUtils.show(APP.getContext(),AppConstants.networkErrorTip);
        }else {
            presenter.loadOrders(page);
        }

    }

    public void onLoadFailed() {
        finishRefresh();
        // This shows the error screen only when no rows are held. Example: a load-more for page 2
        // fails with rows shown, so page returns to 1 and the rows stay.
        onComplete();
        // A failed load-more gives its page back and lets the load-more row ask for it again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Result from the presenter for the page it asked for, pageIndex.
     */
    public void showRewards(int pageIndex, ArrayList<RewardBean> rewards) {
        // A reply for a page no longer asked for (a refresh went back to 1) is dropped.
        if (pageIndex != page) {
            return;
        }
        // On page 1, a null or empty reply shows the empty screen and leaves load-more off. A
        // non-empty reply becomes the adapter's data and turns load-more on. The spinner stops in
        // both cases.
        if (page == 1){
            if (rewards == null || rewards.size() == 0){
                onFailure();
            }else {
                this.rewards = rewards;
                adapter.setNewData(this.rewards);
                adapter.setEnableLoadMore(true);
                onSuccess();
            }
            finishRefresh();
        }else {
            appendRewards(this.rewards,rewards);
        }
    }

    /**
     * Example: with 15 rows shown and 10 arriving, the filter passes the current list and addItems
     * inserts the 10 at index 15, after the last row. If anything in the chain throws, onError
     * shows the error screen when no rows are held.
     */
    private void appendRewards(List<RewardBean> list, final ArrayList<RewardBean> rewards) {
        // An empty next page ends paging; otherwise the page is appended
        Observable.just(list)
                .filter(new Func1<List<RewardBean>, Boolean>() {
                    @Override
                    public Boolean call(List<RewardBean> current) {
                        if (rewards == null || rewards.size() == 0){
                            adapter.loadMoreEnd();
                            onSuccess();
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        addItems((List<RewardBean>) o);
                    }

                    public void addItems(List<RewardBean> data) {
                        adapter.addData(data.size(),rewards);
                        adapter.loadMoreComplete();
                        onSuccess();
                    }
                });
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_order,null);
        presenter = new OrderPresenter(this);
        return view;
    }

    public void finishRefresh() {
        // This uses the library's default delay before ending the refresh animation.
        mRefresh.finishRefresh();
    }

    @Override
    public void onSuccess() {
        stateLayout.showContent();
    }

    @Override
    public void onFailure() {
        // The check reads the held list, so a reply that follows rows already shown never covers
        // them with the empty screen.
        if (rewards == null || rewards.size() == 0){
            stateLayout.showEmpty();
        }
    }

    @Override
    public void onCancel() {
        // Shows the loading screen unconditionally, unlike onFailure and onComplete.
        stateLayout.showLoading();
    }

    @Override
    public void onComplete() {
        if (rewards == null || rewards.size() == 0){
            stateLayout.showError();
        }
    }
}
