/*
 * Lists withdrawal records of one kind, with pull-to-refresh and load-more paging. The kind string
 * arrives through newInstance's arguments and goes, with the page number, to
 * WithDrawRecordingPresenter.loadRecords, which answers through showRecords or onNetworkError.
 * page is the shared cursor: a refresh resets it to 1, load-more increments it, and a failed
 * load-more decrements it again. initListener needs the adapter built in initData, and initData
 * needs the views found in createView.
 */
package com.galmevia.ui.mineTask.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.base.BaseFragment;
import com.galmevia.bean.WithDrawRecordingData;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.mineTask.adapter.WithdrawRecordAdapter;
import com.galmevia.ui.mineTask.presenter.WithDrawRecordingPresenter;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged withdrawal records of one kind (select: "1" under review).
 */
public class WithDrawRecordingFragment extends BaseFragment {

    private static final String SELECT = "select";

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;

    /**
     * The 1-based page to ask for next. showRecords drops any reply whose page differs.
     */
    private int page = 1;
    private String select;
    /**
     * Handed to the adapter as its rows, so its size is used as the count of listed rows and as
     * the insert position for later pages.
     */
    private List<WithDrawRecordingData.Data> records;
    private WithdrawRecordAdapter adapter;
    private WithDrawRecordingPresenter presenter;

    public static WithDrawRecordingFragment newInstance(String select) {
        WithDrawRecordingFragment fragment = new WithDrawRecordingFragment();
        Bundle args = new Bundle();
        args.putString(SELECT, select);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_withdraw_recording, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        presenter = new WithDrawRecordingPresenter(this);
        return view;
    }

    @Override
    public void initData() {
        // Throws if the fragment was created without newInstance, since getArguments is then null.
        select = getArguments().getString(SELECT);
        records = new ArrayList<>();
        adapter = new WithdrawRecordAdapter(records);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadEndText("提现记录已加载完毕");
    }

    @Override
    public void initListener() {
        // Tapping an empty or error view retries the current page without resetting it.
        stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so showRecords replaces the rows.
                page = 1;
                loadData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; onNetworkError lowers it again when the
                // device is offline.
                page++;
                loadData();
            }
        }, mRecyclerView);
    }

    @Override
    public void loadData() {
        // Offline is checked before asking the presenter, so no request is made then.
        if (NetworkUtils.getNetworkType(activity) == NetworkUtils.TYPE_NONE) {
            onNetworkError();
            ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
        } else {
            // The reply's pageIndex is compared with page when it comes back.
            presenter.loadRecords(page, select);
        }
    }

    /**
     * Page 1 replaces the rows (an empty one shows the empty view while nothing is listed); a
     * later page is appended, an empty one ends paging.
     */
    public void showRecords(int pageIndex, List<WithDrawRecordingData.Data> data) {
        // A reply for a page no longer asked for (a refresh went back to 1) is dropped.
        if (pageIndex != page) {
            // Example: page 3 is requested, then the user pulls to refresh so page becomes 1; the
            // late reply for page 3 fails the check and is ignored.
            return;
        }
        if (page == 1) {
            if (data == null || data.size() == 0) {
                // An empty page 1 while rows are already listed keeps those rows, and only the
                // spinner stops.
                if (records.size() == 0) {
                    stateLayout.showEmpty();
                }
            } else {
                records = data;
                adapter.setNewData(records);
                // Turns paging back on, so an earlier end of paging no longer blocks a fresh
                // load-more.
                adapter.setEnableLoadMore(true);
                stateLayout.showContent();
            }
            // Stops the refresh spinner at once, for page 1 whether or not data came.
            mRefresh.finishRefresh(0);
        } else if (data == null || data.size() == 0) {
            adapter.loadMoreEnd();
        } else {
            // Inserts the new page after the rows already listed.
            adapter.addData(records.size(), data);
            adapter.loadMoreComplete();
        }
    }

    public void onNetworkError() {
        mRefresh.finishRefresh(0);
        // With rows already listed, the error view stays hidden and only the toast or the
        // load-more failure shows the problem.
        if (records.size() == 0) {
            stateLayout.showError();
        }
        // A failed load-more gives its page back and lets the load-more row ask for it again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }
}
