/*
 * Shows a paged list of community posts with pull-to-refresh, load-more and a state layout for
 * empty, error and content views. Each load goes through loadData, which checks the network and
 * then asks CommunityPresenter for pageNo. Replies come back to onDataLoaded, where page 1
 * replaces the list and later pages are appended. pageNo is the shared state: refresh resets it to
 * 1, load-more raises it before loading, and a network failure during load-more lowers it again.
 * The presenter is built in createView and the adapter in initView, so both must run before
 * initListener and loadData use them.
 */
package com.galmevia.ui.CommunityTask;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmevia.base.BaseFragment;
import com.galmevia.base.ResultCallback;
import com.galmevia.bean.CommunityBean;
import com.galmevia.ui.CommunityTask.activity.ReleaseActivity;
import com.galmevia.ui.CommunityTask.adapter.CommunityAdapter;
import com.galmevia.ui.CommunityTask.presenter.CommunityPresenter;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

public class CommunityFragment extends BaseFragment implements ResultCallback {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_base_title)
    TextView mTitle;
    @BindView(R.id.iv_release)
    ImageView mRelease;
    private CommunityPresenter presenter;
    private CommunityAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The list the adapter shows; a non-empty first page replaces it with the presenter's list,
     * and load-more grows it.
     */
    private List<CommunityBean> communityList;
    /**
     * Page to request next; starts at 1 and changes only on refresh, load-more and a network
     * failure.
     */
    private int pageNo = 1;

    @Override
    public void initView() {
        initRecycler();
    }

    private void initRecycler() {
        communityList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CommunityAdapter(communityList, activity);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtils.log("下拉刷新——————");
                pageNo = 1;
                loadData();
            }
        });
        stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo moves up before the request, so the presenter is asked for the next page;
                // showNetworkError moves it back if there is no network.
                pageNo++;
                loadData();
            }
        }, mRecyclerView);
    }

    @OnClick({R.id.iv_release})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_release:
                activity.jumpToActivity(activity, ReleaseActivity.class, null);
                break;
        }
    }

    @Override
    public void loadData() {
        mTitle.setText("商圈");
        mRelease.setVisibility(View.VISIBLE);
        // With no network no request is made; the refresh spinner stops, and the error state shows
        // if nothing is listed.
        if (NetworkUtils.getNetworkType(activity) == NetworkUtils.TYPE_NONE) {
            LogUtils.log("网络异常 CommunityFragment");
            showNetworkError();
        } else {
            LogUtils.log("网络可以 CommunityFragment");
            presenter.loadPage(pageNo);
        }
    }

    private void showNetworkError() {
        finishRefresh();
        if (communityList == null || communityList.size() == 0)
            onComplete();
        // A failed load-more gives its page back and lets the load-more row ask for it again.
        if (pageNo > 1) {
            pageNo--;
            adapter.loadMoreFail();
        }
    }

    public void finishRefresh() {
        mRefresh.finishRefresh(0);
    }

    public void onDataLoaded(ArrayList<CommunityBean> communityList) {
        // Example: after a refresh pageNo is 1, so a 10-item reply becomes the list and load-more
        // is enabled.
        if (pageNo == 1) {
            if (communityList == null || communityList.size() == 0) {
                onFailure();
            } else {
                this.communityList = communityList;
                adapter.setNewData(this.communityList);
                adapter.setEnableLoadMore(true);
                onSuccess();
            }
            finishRefresh();
        } else {
            checkRefreshMore(this.communityList, communityList);
        }
    }

    private void checkRefreshMore(final List<CommunityBean> items, final ArrayList<CommunityBean> newItems) {
        // Emits the current list once; the filter ends load-more and stops the chain when the new
        // page is empty, otherwise onNext appends the page.
        Observable.just(items)
                .filter(new Func1<List<CommunityBean>, Boolean>() {
                    @Override
                    public Boolean call(List<CommunityBean> communityBeen) {
                        return isNotEmpty(communityBeen);
                    }

                    private Boolean isNotEmpty(List<CommunityBean> items) {
                        if (newItems == null || newItems.size() == 0) {
                            // An empty later page means the end of the data: the footer shows its
                            // end state and the content stays shown.
                            adapter.loadMoreEnd();
                            onSuccess();
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // An error in the chain shows the error state, but only when the list is empty.
                onComplete();
            }

            @Override
            public void onNext(Object o) {
                appendItems((List<CommunityBean>) o);
            }

            // Inserting at items.size() puts the new page after the last current item; with 10
            // items listed, a 10-item page goes to positions 10 to 19.
            private void appendItems(List<CommunityBean> items) {
                // items is this.communityList, the adapter's own list, so addData grows it in
                // place.
                adapter.addData(items.size(), newItems);
                adapter.loadMoreComplete();
                onSuccess();
            }
        });
    }

    @Override
    public View createView() {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.fragment_community, null);
        presenter = new CommunityPresenter(this);
        return inflate;
    }

    @Override
    public void onSuccess() {
        stateLayout.showContent();
    }

    @Override
    public void onFailure() {
        // The empty state shows only when nothing is listed, so an empty refresh keeps the
        // previous items visible.
        if (communityList == null || communityList.size() == 0) {
            stateLayout.showEmpty();
        }
    }

    @Override
    public void onCancel() {
        stateLayout.showLoading();
    }

    @Override
    public void onComplete() {
        if (communityList == null || communityList.size() == 0) {
            stateLayout.showError();
        }
    }
}
