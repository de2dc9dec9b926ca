/*
 * Shows a paged list of RewardBean rows for the integer type taken from the arguments, with
 * pull-to-refresh and load-more. The type picks the header labels, the load-end text and the
 * adapter's mode, and it goes with each request. loadData asks RecruitPresenter for the current
 * page, showRewards takes each reply, and appendRewards adds the rows of later pages. The page
 * field is the state these steps share. onFailure and onComplete change the screen only while the
 * list is empty.
 */
package com.galmevia.ui.mineTask.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galmevia.bean.RewardBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.mineTask.adapter.RewardLookAdapter;
import com.galmevia.ui.mineTask.presenter.RecruitPresenter;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

public class RecruitFragment extends BaseFragment implements ResultCallback{

    /**
     * Argument key under which newInstance stores the type and initData reads it back.
     */
    private static final String TYPE = "type";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    private View headerView;

    private int page = 1;
    /**
     * Only the values 0 and 1 get their own header labels and load-end text; the int is passed on
     * as is to the adapter and presenter.
     */
    private int type;
    private RewardLookAdapter adapter;
    private ArrayList<RewardBean> rewards;
    private LinearLayoutManager layoutManager;
    private RecruitPresenter presenter;


    /**
     * The type is stored in the arguments that initData reads.
     */
    public static RecruitFragment newInstance(int type) {
        RecruitFragment fragment = new RecruitFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // type is read before initHeader and initAdapter because both branch on it; getArguments
        // has no null check, so the fragment must come from newInstance.
        type = getArguments().getInt(TYPE);
        LogUtils.debug("RecruitFragment type ————" + type);
        initHeader();
        initAdapter();
    }


    private void initHeader() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_recruit_header,null);
        TextView mTypeView = (TextView)headerView.findViewById(R.id.tv_type);
        TextView mMoneyView = (TextView)headerView.findViewById(R.id.tv_money);
        // Types 0 and 1 each set their own pair of column labels; any other value leaves the
        // labels from the layout.
        if (type == 0){
            mTypeView.setText("招募级别");
            mMoneyView.setText("奖励金额");
        }else if (type == 1){
            mTypeView.setText("类型");
            mMoneyView.setText("金额");
        }
    }

    /**
     * The header is added after the adapter is attached and stays above the data rows when the
     * data changes.
     */
    private void initAdapter() {
        rewards = new ArrayList<RewardBean>();
        adapter = new RewardLookAdapter(rewards,type);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);

        // A type other than 0 or 1 sets no load-end text, leaving the adapter's own.
        if (type == 0){
            adapter.setLoadEndText("招募奖励已加载完毕");
        }else if (type == 1){
            adapter.setLoadEndText("其他奖励已加载完毕");
        }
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
            presenter.loadRecruits(page,type);
        }

    }

    public void onLoadFailed() {
        finishRefresh();
        // The error screen appears only when no rows are held. Example: a load-more for page 4
        // fails, page becomes 3, the rows stay, and the next load-more asks for 4 again.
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
     * Example: with 30 rows shown and 10 arriving, the filter passes the current list and addItems
     * inserts the 10 at index 30, after the last row. If anything in the chain throws, onError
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
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_recruit,null);
        presenter = new RecruitPresenter(this);
        return view;
    }

    public void finishRefresh() {
        // A delay of zero ends the refresh animation at once.
        mRefresh.finishRefresh(0);
    }

    @Override
    public void onSuccess() {
        stateLayout.showContent();
    }

    @Override
    public void onFailure() {
        // The check reads the held list, so a reply that follows rows already shown never covers
        // them with the empty screen.
        if (rewards==null||rewards.size()==0) {
            LogUtils.debug("4");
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
        if (rewards==null||rewards.size()==0) {
            stateLayout.showError();
        }
    }


}
