/*
 * Lists, page by page, the recruits of the FriendsBean passed in the intent, in a RecyclerView
 * with a header, pull-to-refresh and load-more. createView builds the DisciplePresenter, and
 * loadData asks it for page pageNumber of that friend's id. Replies come back through detailData,
 * which replaces the list for page 1 and appends later pages through addFriends. Refresh and a tap
 * on the state layout reset pageNumber to 1, load-more raises it, and showLoadingError lowers it
 * again after a failed load-more.
 */
package com.galmevia.ui.inviteTask.activity;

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
import com.galmevia.base.BaseActivity;
import com.galmevia.base.PageStateView;
import com.galmevia.bean.FriendsBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.inviteTask.ApprenticeAdapter;
import com.galmevia.ui.inviteTask.presenter.DisciplePresenter;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 徒弟显示
 */

public class FriendsApprenticeActivity extends BaseActivity implements PageStateView {


    /**
     * This header is inflated without a parent in createView and attached to the adapter in
     * initRecyclerView.
     */
    private   View headerView;

    /**
     * The list is null until page 1 arrives, and detailData then replaces it with the reply list.
     * Its size gives the insert position for appended pages.
     */
    private   List friends;

    //业务类
    private DisciplePresenter presenter;


    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;//刷新组件


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    //页码
    private int pageNumber = 1;

    private ApprenticeAdapter apprenticeAdapter ;

    //布局管理器
    private LinearLayoutManager layoutManager;

    @Override
    protected View createView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_friends_apprentice, null);

        headerView = LayoutInflater.from(this).inflate(R.layout.activity_friends_apprentice_header, null);

        // The presenter is created here, so it exists before loadData calls it.
        presenter = new DisciplePresenter(this);
        stateLayoutEnabled = true;

        scrollContentEnabled = false;
        return inflate;
    }

    @Override
    protected void loadData() {
        //获取传递过来的徒弟实体
        FriendsBean friendsBean = (FriendsBean) getIntent().getSerializableExtra(AppConstants.friendsBeanKey);
        // Without a network no request is made. For a load-more, showLoadingError also takes back
        // the page: 2 raised to 3 returns to 2.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE) {//网络错误
            showLoadingError();
            ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
        } else if (friendsBean != null) {
            setBaseTitle(friendsBean.getName()+"的招募");
            // The result comes back through detailData together with the page index that was asked
            // for.
            presenter.loadDisciples(pageNumber,friendsBean.getId());
        }
    }

    @Override
    protected void initView() {
        initRecyclerView();
        addHeaderView(0);
    }

    private void initRecyclerView() {

        // friends is still null at this point, so the adapter starts with no data.
        apprenticeAdapter = new ApprenticeAdapter(friends);

        layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(apprenticeAdapter);

        apprenticeAdapter.addHeaderView(headerView);
        apprenticeAdapter.setLoadEndText("成员已加载完毕");
    }

    @Override
    protected void initListener() {
//        点击返回Activity
        getBaseBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(FriendsApprenticeActivity.this);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes detailData replace the list, and any reply still
                // pending for a later page is then dropped.
                pageNumber = 1;
                loadData();//刷线数据
            }
        });
        setOnLayoutClickListener(new BaseActivity.OnLayoutClickListener() {
            @Override
            public void onLayoutClick() {
                // A tap on the state layout, such as after a failure, retries from page 1.
                pageNumber = 1;
                loadData();
            }
        });

        //加载更多
        apprenticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                    // The page is raised before the request, so loadData asks for the next page.
                    ++pageNumber;
                    loadData();

            }
        }, mRecyclerView);

    }

    //关闭刷新
    private void finishRefresh() {
        // A delay of 0 closes the refresh header at once.
        mRefresh.finishRefresh(0);
    }
    @Override
    public void showLoadingView() {
        setBaseLodingStatus(View.GONE);

    }

    public void showLoadingError() {
        // The refresh is ended first, so a failed pull does not leave the header spinning.
        finishRefresh();
        showFailView();
        // A failed load-more gives its page back and lets the load-more row ask for it again.
        if (pageNumber > 1) {
            pageNumber--;
            apprenticeAdapter.loadMoreFail();
        }
    }

    @Override
    public void showEmptyView() {
        // An empty reply hides nothing that is already listed.
        if (friends == null || friends.size() == 0) {
            showEmpty();
        }
    }


    @Override
    public void showFailView() {
        if (friends == null || friends.size() == 0) {
            showFail();
        }
    }

    @Override
    public void showContentView() {
        showContent();
    }

    /**

     * 有数据数据显示

     *

     * @param friendsList

     */
    public void detailData(int pageIndex, ArrayList<FriendsBean> friendsList) {
        // A reply for a page no longer asked for (a refresh went back to 1) is dropped.
        if (pageIndex != pageNumber) {
            return;
        }

        // For example, after a refresh a reply for page 3 arrives while pageNumber is 1, and the
        // index check above drops it.
        if (pageNumber == 1) {//第一页
            // The empty or null reply is still stored and given to the adapter, so an earlier list
            // is cleared before the empty state shows.
            if (friendsList == null || friendsList.size() == 0) {
                this.friends = friendsList;
                apprenticeAdapter.setNewData(this.friends);
                showEmptyView();
            } else {//有数据

                this.friends = friendsList;

                apprenticeAdapter.setNewData(this.friends);

                //加载完之后启用上拉加载功能
                apprenticeAdapter.setEnableLoadMore(true);

                //展示内容页面
                showContentView();

            }

            //结束下拉刷新
            finishRefresh();
        } else {//需要追加

            addFriends(friends, friendsList);

        }

    }

    /**
     * 追加数据
     *
     * @param friends
     * @param friendsList
     */
    private void addFriends(List<FriendsBean> friends, final ArrayList<FriendsBean> friendsList) {
    // just emits the held list at once. The filter ends load-more on an empty reply, and otherwise
    // onNext appends the new items.
    Observable.just(friends)
            .filter(new Func1<List<FriendsBean>, Boolean>() {
                @Override
                public Boolean call(List<FriendsBean> oldFriends) {

                    if (friendsList == null || friendsList.size() == 0) {

                        // An empty page means nothing more is available, and pageNumber stays on
                        // that page.
                        apprenticeAdapter.loadMoreEnd();
                        showContentView();
                        return false;

                    } else {

                        return true;
                    }
                }
            })
            .subscribe(new Observer<List<FriendsBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    //显示错误页面
                    showFailView();
                }

                @Override
                public void onNext(List<FriendsBean> oldFriends) {

                    // Inserting at the held list's size puts the new items after the existing
                    // ones: with 10 held and 10 new, they go at position 10.
                    apprenticeAdapter.addData(oldFriends.size(), friendsList);
                    // Completing the load-more lets the list ask for the next page again.
                    apprenticeAdapter.loadMoreComplete();
                    showContentView();
                }
            });
    }

}
