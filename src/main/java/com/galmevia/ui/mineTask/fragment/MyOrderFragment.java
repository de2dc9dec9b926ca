/*
 * Shows a paged list of orders for the order string taken from the fragment arguments, with
 * pull-to-refresh and load-more. loadData sends the current page to the presenter, and showOrders
 * takes each reply. For page 1 it replaces the list; for later pages it hands the rows to
 * appendOrders, while onLoadFailed covers the no-network path. The page field is the state these
 * steps share: refresh sets it to 1, load-more raises it, and a failure at page 2 or higher lowers
 * it again.
 */
package com.galmevia.ui.mineTask.fragment;

import android.os.Bundle;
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
import com.galmevia.bean.MyOderBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.mineTask.adapter.MineOrderAdapter;
import com.galmevia.ui.mineTask.presenter.MyOrderPresenter;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

public class MyOrderFragment extends BaseFragment implements ResultCallback{

    /**
     * Argument key under which newInstance stores the order string and initData reads it back.
     */
    private static final String ORDER = "order";


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    private View headerView;

    private int page = 1;
    private String order;

    private MineOrderAdapter adapter;
    private List<MyOderBean.Data> orders;
    private LinearLayoutManager layoutManager;
    private MyOrderPresenter presenter;

    /**
     * getArguments is read without a null check, so the fragment must come from newInstance. This
     * must also run before initListener, which uses the adapter built here.
     */
    @Override
    public void initData() {
        order = getArguments().getString(ORDER);
        initAdapter();
    }


    /**
     * The adapter starts on an empty list that the first non-empty page replaces; mRecyclerView
     * must already be bound, or setting the layout manager fails.
     */
    private void initAdapter() {
        orders = new ArrayList<>();
        adapter = new MineOrderAdapter(orders,order);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadEndText("订单已加载完成");
    }

    private void initHeader() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_my_order_header,null);
    }


    @Override
    public void initListener() {
        // Retry reloads the current page, so after a failed load-more it asks again for the page
        // that onLoadFailed gave back.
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
            presenter.loadOrders(page,order);
        }

    }

    /**
     * Result from the presenter for the page it asked for, pageIndex.
     */
    public void showOrders(int pageIndex, List<MyOderBean.Data> orders) {
        // A reply for a page no longer asked for (a refresh went back to 1) is dropped.
        if (pageIndex != page) {
            return;
        }
        // On page 1, a null or empty reply shows the empty screen and leaves load-more off. A
        // non-empty reply becomes the adapter's data and turns load-more on. The spinner stops in
        // both cases.
        if (page == 1){
            if (orders == null || orders.size() == 0){
                onFailure();
            }else {
                this.orders = orders;
                adapter.setNewData(this.orders);
                adapter.setEnableLoadMore(true);
                onSuccess();
            }
            finishRefresh();
        }else {
            appendOrders(this.orders,orders);
        }
    }

    /**
     * Example: with 20 orders shown and 10 arriving, the filter passes the current list and
     * addItems inserts the 10 at index 20, after the last row. If anything in the chain throws,
     * onError shows the error screen.
     */
    private void appendOrders(List<MyOderBean.Data> list,final List<MyOderBean.Data> orders){
        // An empty next page ends paging; otherwise the page is appended
        Observable.just(list)
                .filter(new Func1<List<MyOderBean.Data>, Boolean>() {
                    @Override
                    public Boolean call(List<MyOderBean.Data> current) {
                        if (orders == null || orders.size() == 0){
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
                        addItems((List<MyOderBean.Data>) o);
                    }

                    public void addItems(List<MyOderBean.Data> data) {
                        adapter.addData(data.size(),orders);
                        adapter.loadMoreComplete();
                        onSuccess();
                    }
                });
    }

    public void onLoadFailed() {
        // onComplete here shows the error screen without looking at the list. Example: a load-more
        // for page 3 fails, page drops to 2, and the next load-more asks for 3 again.
        finishRefresh();
        onComplete();
        // A failed load-more gives its page back and lets the load-more row ask for it again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    public void finishRefresh() {
        // A delay of zero ends the refresh animation at once.
        mRefresh.finishRefresh(0);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_my_order,null);
        presenter = new MyOrderPresenter(this);
        return view;
    }

    /**
     * onSuccess shows content, onFailure shows empty, onCancel shows loading and onComplete shows
     * error; each one changes the StateLayout screen unconditionally.
     */
    @Override
    public void onSuccess() {
        stateLayout.showContent();
    }

    @Override
    public void onFailure() {
        stateLayout.showEmpty();
    }

    @Override
    public void onCancel() {
        stateLayout.showLoading();
    }

    @Override
    public void onComplete() {
        stateLayout.showError();
    }

    /**
     * The order string is stored in the arguments that initData reads; a null order is stored as
     * null and passed on to the adapter and presenter.
     */
    public static MyOrderFragment newInstance(String order) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putString(ORDER,order);
        fragment.setArguments(args);
        return fragment;
    }
}
