/*
 * Shows a paged list of friends with pull-to-refresh and load-more, and fetches each page through
 * a PrenticePresenter created in createView. The page field is shared by every path: refresh sets
 * it to 1, load-more raises it, a network error on a later page lowers it again, and showFriends
 * drops any reply whose page no longer matches. Page 1 replaces the list and switches load-more
 * back on, while later pages are appended after a check that ends load-more when a page comes back
 * empty. The ResultCallback methods switch the StateLayout views and show the error views only
 * while the list is empty.
 */
package com.galmevia.ui.inviteTask.fragment;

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
import com.galmevia.bean.FriendsBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.inviteTask.FriendsAdapter;
import com.galmevia.ui.inviteTask.activity.FriendsApprenticeActivity;
import com.galmevia.ui.inviteTask.presenter.PrenticePresenter;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.Subscriber;

public class FriendsFragment extends BaseFragment implements ResultCallback {


    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the page last requested, counted from 1; showFriends decides between replace and
     * append by comparing replies to it.
     */
    private int page = 1;
    /**
     * The list the adapter shows; item clicks index into it, and a non-empty page 1 replaces it
     * with the reply's own list.
     */
    private ArrayList<FriendsBean> friends;
    private FriendsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private View headerView;
    private PrenticePresenter presenter;

    public static FriendsFragment newInstance() {
        return new FriendsFragment();
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        friends = new ArrayList<>();
        // The adapter is built on this list before any load, so the first page arrives through
        // setNewData rather than by changing the list directly.
        adapter = new FriendsAdapter(friends);
        //创建默认的线性LayoutManager

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // headerView is inflated in createView, so createView has to run before initView for a
        // header to be added.
        adapter.addHeaderView(headerView);

        adapter.setLoadEndText("成员已加载完毕");
    }

    @Override
    public void initListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to 1 makes the next reply replace the list, and any reply still
                // pending for a later page is then dropped by showFriends.
                page = 1;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FriendsBean bean = friends.get(position);
                // Only an is_have equal to the string "1" opens the apprentice screen; any other
                // value, null included, shows a toast.
                if ("1".equals(bean.getIs_have())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AppConstants.friendsBeanKey, bean);
                    activity.jumpToActivity(activity, FriendsApprenticeActivity.class, bundle);
                } else {
                    ToastUtils.show(APP.getContext(), "您的好友并没有下一级");
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request so the reply's page index matches it; if the
                // request cannot start, showNetworkError lowers it again.
                page++;
                loadData();
            }
        }, mRecyclerView);
    }

    @Override
    public void loadData() {
        // With no network no request is sent, and the error path runs right away instead of
        // waiting on the presenter.
        if (NetworkUtils.getNetworkType(activity) == NetworkUtils.TYPE_NONE) {
            showNetworkError();
            ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
        } else {
            presenter.loadPrentices(page);
        }

    }

    public void showNetworkError() {
        finishRefresh();
        // onComplete shows the network error view only when the list is empty, so a failed refresh
        // leaves already loaded friends on screen.
        onComplete();
        // A failed load-more gives its page back and lets the load-more row ask for it again.
        if (page > 1) {
            // Example: load-more raised page from 2 to 3 with no network, so page drops back to 2
            // and the next load-more asks for 3 again.
            page--;
            adapter.loadMoreFail();
        }
    }

    private void finishRefresh() {
        // A delay of 0 ends the refresh animation at once.
        mRefresh.finishRefresh(0);
    }

    public void showFriends(int pageIndex, final ArrayList<FriendsBean> newFriends) {
        // A reply for a page no longer asked for (a refresh went back to 1) is dropped.
        if (pageIndex != page) {
            return;
        }
        if (page == 1) {
            // A null or empty first page goes to onFailure, which shows the error view only if the
            // current list is empty too, so a refresh returning nothing keeps the old items.
            if (newFriends == null || newFriends.size() == 0) {
                onFailure();
            } else {
                friends = newFriends;
                adapter.setNewData(friends);
                // Load-more is switched on again so paging can continue from page 2 after a
                // refresh.
                adapter.setEnableLoadMore(true);
                onSuccess();
            }
            // The refresh animation is stopped for page 1 in both outcomes; later pages come from
            // load-more, which has its own completion calls.
            finishRefresh();
        } else {
            appendFriends(friends,newFriends);
        }
    }
    /**
     * Runs on the calling thread, since just emits the list once and no scheduler is set. The
     * filter handles an empty page by ending load-more and emitting nothing, and otherwise onNext
     * appends the new friends.
     */
    private void appendFriends(List<FriendsBean> list, final ArrayList<FriendsBean> newFriends){
        rx.Observable.just(list).filter(new Func1<List<FriendsBean>, Boolean>() {
            @Override
            public Boolean call(List<FriendsBean> list) {
                if (newFriends == null || newFriends.size() == 0) {
                        adapter.loadMoreEnd();
                        onSuccess();
                    return false;
                }
                return true;
            }
        }).subscribe(new Subscriber<List<FriendsBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any exception thrown in the filter or in onNext is delivered here, which shows
                // the network error view only when the list is empty.
                onComplete();
            }

            @Override
            public void onNext(List<FriendsBean> list) {
                // Inserts at the current size, so after the last item: with 20 friends shown,
                // newFriends starts at index 20.
                adapter.addData(list.size(), newFriends);
                adapter.loadMoreComplete();
                onSuccess();
            }
        });
    }
    @Override
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_friends, null);
        headerView = LayoutInflater.from(activity).inflate(R.layout.activity_friends_header, null);
        // The presenter gets this fragment as its callback target; loadData relies on it being
        // created here.
        presenter = new PrenticePresenter(this);
        return view;
    }

    /**
     * 加载内容区域成功时调用，显示内容
     */
    @Override
    public void onSuccess() {
        stateLayout.showContent();
    }

    /**
     * 加载内容区域失败时调用，显示错误内容
     */
    @Override
    public void onFailure() {
        // A failure shows the error view only when there is nothing to show; loaded friends stay
        // visible.
        if (friends == null || friends.size() == 0) {
            stateLayout.showError();
        }
    }

    /**
     * 加载内容区域为空时调用，显示空内容
     */
    @Override
    public void onCancel() {
        stateLayout.showEmpty();
    }

    @Override
    public void onComplete() {
        if (friends == null || friends.size() == 0) {
            // Like onFailure, this replaces the list with the network error view only when the
            // list is empty.
            stateLayout.showNetErrorView();
        }
    }
}
