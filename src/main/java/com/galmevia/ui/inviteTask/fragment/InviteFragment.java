/*
 * Shows the invite screen: loadData asks a SharePresenter, created in createView, for invite info,
 * and showRecInfo turns the reply into a ShareBean that getShareBean returns. Pull-to-refresh and
 * the StateLayout retry both call loadData again. Each share row filters fast repeat taps, checks
 * that WeChat or QQ is installed where the row needs it, and then asks APP.userlevel. Its onResult
 * starts the matching share or copy on the presenter, and onProgress opens a dialog built from the
 * level data. The error views appear only while no invite info has been loaded yet.
 */
package com.galmevia.ui.inviteTask.fragment;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmevia.APP;
import com.galmevia.base.BaseFragment;
import com.galmevia.base.ResultCallback;
import com.galmevia.bean.DeputyLevelBean;
import com.galmevia.bean.RecinfoBean;
import com.galmevia.bean.ShareBean;
import com.galmevia.bean.UserLevelBean;
import com.galmevia.listener.StatusListener;
import com.galmevia.constant.AppConstants;
import com.galmevia.constant.PackageNames;
import com.galmevia.ui.dialog.DeputyLevelDescDialog;
import com.galmevia.ui.inviteTask.InviteRewardAdapter;
import com.galmevia.ui.inviteTask.activity.FriendsActivity;
import com.galmevia.ui.inviteTask.presenter.SharePresenter;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.AppUtils;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;

public class InviteFragment extends BaseFragment implements ResultCallback {

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private InviteRewardAdapter adapter;
    private ArrayList<String> names;
    private SharePresenter presenter;
    /**
     * The last non-null reply; staying null means nothing has loaded yet, which is what onFailure,
     * onComplete and showRecInfo check before showing an error view.
     */
    private RecinfoBean recInfo;
    /**
     * Stays null until the first non-null reply, and each later reply replaces it with a new bean.
     */
    private ShareBean shareBean;

    @Override
    public void initView() {
    }


    private void clearState() {

    }

    private void initAdapter() {
        names = new ArrayList<>();
        adapter = new InviteRewardAdapter(names);

    }

    @Override
    public void initListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        // Tapping the error or empty view runs the same load as a pull-to-refresh.
        stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // With no network no request is sent; the toast appears and the error path runs right
        // away.
        if (NetworkUtils.getNetworkType(activity) == NetworkUtils.TYPE_NONE) {
            ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
            showNetworkError();
        } else {
            presenter.loadRecInfo();
        }

    }

    public void showRecInfo(RecinfoBean recInfo) {
        // A null reply shows the error view only when nothing was loaded before, so a failed
        // refresh keeps the old invite info on screen.
        if (recInfo == null) {
            if (this.recInfo == null) {
                stateLayout.showError();
            }
        } else {
            this.recInfo = recInfo;
            shareBean = new ShareBean();
            shareBean.setmShareUrl(recInfo.getRec_link());
            // Both share texts come from the same msg field of the reply.
            shareBean.setShare_word(recInfo.getMsg());
            shareBean.setClient_share_word(recInfo.getMsg());
            shareBean.setShareTitle(recInfo.getShare_title());
            shareBean.setShareImage(recInfo.getShare_img());
            onSuccess();
        }
        // The refresh animation ends on both outcomes, including a null reply.
        finishRefresh();
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    /**
     * Each share button checks isFastClick first, then the app install where needed, then asks
     * APP.userlevel. ll_friends skips all of these checks.
     */
    @OnClick({R.id.ll_weixin, R.id.ll_weixin_friends, R.id.ll_qq_friends, R.id.ll_qq_zone, R.id.ll_copy_link, R.id.ll_friends})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_friends:
                activity.jumpToActivity(activity, FriendsActivity.class, null);
                break;
            case R.id.ll_weixin:
                if (isFastClick()) return;
                if (!AppUtils.isAppInstalled(activity, PackageNames.WECHAT)) {
                    ToastUtils.show(activity, "亲，您还没有安装微信");
                    return;
                }
                // onResult shares to a WeChat friend and onProgress shows the level dialog.
                // onEmpty is left empty, so that outcome gives the tap no visible effect.
                APP.userlevel(new StatusListener<UserLevelBean>() {
                    @Override
                    public void onResult(UserLevelBean userLevelBean) {
                        presenter.shareWeixinFriend();
                    }

                    @Override
                    public void onProgress(UserLevelBean userLevelBean) {
                        showDeputyDialog(userLevelBean);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });
                break;
            case R.id.ll_weixin_friends:

                if (isFastClick()) return;
                if (!AppUtils.isAppInstalled(activity, PackageNames.WECHAT)) {
                    ToastUtils.show(activity, "亲，您还没有安装微信");
                    return;
                }
                // Same steps as the row above; only the presenter call on onResult differs.
                APP.userlevel(new StatusListener<UserLevelBean>() {
                    @Override
                    public void onResult(UserLevelBean userLevelBean) {
                        presenter.shareWeixinCircle();
                    }

                    @Override
                    public void onProgress(UserLevelBean userLevelBean) {
                        showDeputyDialog(userLevelBean);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });


                break;
            case R.id.ll_qq_friends:
                if (isFastClick()) return;

                // Both QQ rows need the QQ package, so each checks it separately before asking for
                // the user level.
                if (!AppUtils.isAppInstalled(activity, PackageNames.QQ)) {
                    ToastUtils.show(activity, "亲，您还没有安装QQ");
                    return;
                }
                APP.userlevel(new StatusListener<UserLevelBean>() {
                    @Override
                    public void onResult(UserLevelBean userLevelBean) {
                        presenter.shareQQ();
                    }

                    @Override
                    public void onProgress(UserLevelBean userLevelBean) {
                        showDeputyDialog(userLevelBean);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });

                break;
            case R.id.ll_qq_zone:

                if (isFastClick()) return;
                if (!AppUtils.isAppInstalled(activity, PackageNames.QQ)) {
                    ToastUtils.show(activity, "亲，您还没有安装QQ");
                    return;
                }
                APP.userlevel(new StatusListener<UserLevelBean>() {
                    @Override
                    public void onResult(UserLevelBean userLevelBean) {
                        presenter.shareQzone();
                    }

                    @Override
                    public void onProgress(UserLevelBean userLevelBean) {
                        showDeputyDialog(userLevelBean);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });

                break;
            case R.id.ll_copy_link:
                if (isFastClick()) return;
                // Copying the share text needs no installed app, so this row goes straight from
                // the fast-click check to the level request.
                APP.userlevel(new StatusListener<UserLevelBean>() {
                    @Override
                    public void onResult(UserLevelBean userLevelBean) {
                        presenter.copyShareWord();
                    }

                    @Override
                    public void onProgress(UserLevelBean userLevelBean) {
                        showDeputyDialog(userLevelBean);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });
                break;
        }
    }

    public void finishRefresh() {
        mRefresh.finishRefresh(0);
    }

    public void showNetworkError() {
        // onComplete shows the network error view only if recInfo is still null; the refresh
        // animation is then stopped in every case.
        onComplete();
        finishRefresh();
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_invite, null);
        presenter = new SharePresenter(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        if (recInfo == null) {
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
        if (recInfo == null) {
            // Unlike onFailure, this shows the network-specific error view; both leave loaded
            // content alone.
            stateLayout.showNetErrorView();
        }
    }

    /**
     * Copies the wx, qq and tip values of the level data into a new bean and shows the dialog
     * under a fixed tag. The level bean and its getData() must be non-null, since both are
     * dereferenced with no check.
     */
    private void showDeputyDialog(UserLevelBean userLevelBean) {
        DeputyLevelBean bean = new DeputyLevelBean();
        bean.setWeixin(userLevelBean.getData().getWx());
        bean.setQq(userLevelBean.getData().getQq());
        bean.setTip(userLevelBean.getData().getTip());
        DeputyLevelDescDialog.newInstance(bean).showIn(activity, "DeputyLevelFragmentDialog2");
    }
}
