/*
 * Shows the user's account page and routes its entries to other screens. createView inflates the
 * layout and creates a MineNewPresenter; loadData checks the network, asks the presenter for
 * account data and sets the update badge. Results arrive through showMineInfo, retryLoad and the
 * ResultCallback methods, which switch stateLayout and end the pull refresh. The held mineBean,
 * set only by a non-null showMineInfo, decides whether a later failure replaces the screen. Taps
 * on the bound views go to onClick by id, while the two money entries use touch listeners;
 * signClickable and withdrawClickable gate repeated taps, each reset by a delayed handler task.
 */
package com.galmevia.ui.mineTask.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.galmevia.bean.MineBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.RankingTask.RankingActivity;
import com.galmevia.ui.dialog.DeputyLevelDialog;
import com.galmevia.ui.mineTask.activity.MoneyDetailActivity;
import com.galmevia.ui.mineTask.activity.MyOrderActivity;
import com.galmevia.ui.mineTask.activity.SettingActivity;
import com.galmevia.ui.mineTask.activity.WithDrawRecordingActivity;
import com.galmevia.ui.mineTask.presenter.MineNewPresenter;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.AppUtils;
import com.galmevia.utils.ImageLoader;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

public class MineFragmentNew extends BaseFragment implements ResultCallback {
  @BindView(R.id.ll_get_money_now) LinearLayout mGetMoneyNow;
  @BindView(R.id.ll_money_detail) LinearLayout mMoneyDetail;
  @BindView(R.id.iv_mine_header) ImageView mHeader;
  @BindView(R.id.imageView) ImageView mIvMoneyDetail;
  @BindView(R.id.iv_money_withdraw) ImageView mIvMoneyWithDraw;
  @BindView(R.id.tv_mine_phone) TextView mPhone;
  @BindView(R.id.tv_money_now) TextView mTvMoneyNow;
  @BindView(R.id.tv_sign) TextView mSign;
  @BindView(R.id.tv_money_details) TextView mTvMoneyDetail;
  @BindView(R.id.tv_money_withdraw) TextView mTvMoneyWithDraw;
  @BindView(R.id.refresh) SmartRefreshLayout mRefresh;
  @BindView(R.id.iv_update) ImageView mUpdate;
  private MineNewPresenter presenter;
  private MineBean mineBean;
  /**
   * True while a sign tap will be acted on; a tap clears it and a task posted on handler sets it
   * back after AppConstants.clickIntervalMillis.
   */
  private boolean signClickable = true;
  /**
   * Same gate for the withdraw entry, used by tryWithdraw.
   */
  private boolean withdrawClickable = true;

  @Override public void initData() {

  }

  @Override public void initListener() {
    // highlight the entry while pressed, act on release
    mMoneyDetail.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every event, so this view's own click handling never runs and
        // the gesture stays with it until release.
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            mIvMoneyDetail.setImageDrawable(getResources().getDrawable(R.drawable.ico_money_detail));
            mTvMoneyDetail.setTextColor(getResources().getColor(R.color.colorPrimary));

            break;
          // The idle look is restored before navigating so the entry is not left highlighted.
          case MotionEvent.ACTION_UP:
            mIvMoneyDetail.setImageDrawable(getResources().getDrawable(R.drawable.icon_money_unselected));
            mTvMoneyDetail.setTextColor(getResources().getColor(R.color.black32));
            activity.jumpToActivity(activity, MoneyDetailActivity.class, null);
            break;
          // A cancelled gesture restores the idle look without acting.
          case MotionEvent.ACTION_CANCEL:
            mIvMoneyDetail.setImageDrawable(getResources().getDrawable(R.drawable.icon_money_unselected));
            mTvMoneyDetail.setTextColor(getResources().getColor(R.color.black32));
            break;
        }
        return true;
      }
    });
    // Same pressed-state pattern as mMoneyDetail, but release calls tryWithdraw.
    mGetMoneyNow.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            mIvMoneyWithDraw.setImageDrawable(getResources().getDrawable(R.drawable.icon_money_now2));
            mTvMoneyWithDraw.setTextColor(getResources().getColor(R.color.colorPrimary));
            break;
          case MotionEvent.ACTION_UP:
            mIvMoneyWithDraw.setImageDrawable(getResources().getDrawable(R.drawable.icon_money_now));
            mTvMoneyWithDraw.setTextColor(getResources().getColor(R.color.black32));
            tryWithdraw();
            break;
          case MotionEvent.ACTION_CANCEL:
            mIvMoneyWithDraw.setImageDrawable(getResources().getDrawable(R.drawable.icon_money_now));
            mTvMoneyWithDraw.setTextColor(getResources().getColor(R.color.black32));
            break;
        }
        return true;
      }
    });
    mRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        LogUtils.debug("下拉刷新——————");
        // When offline, loadData ends this refresh itself through retryLoad.
        loadData();
      }
    });
    stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
      @Override public void onRetry() {
        loadData();
      }
    });
  }

  private void tryWithdraw() {
    // ignore repeated taps within one second
    if (withdrawClickable) {
      withdrawClickable = false;
      // The flag is reset by the posted task even when the offline check below returns early, so
      // an offline tap also blocks further taps for the interval.
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          withdrawClickable = true;
        }
      }, AppConstants.clickIntervalMillis);

      if (NetworkUtils.getNetworkType(activity) == NetworkUtils.TYPE_NONE) {
        ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
        return;
      }
      presenter.loadWithdrawOptions();
    }
  }

  @Override public void loadData() {
    // Offline: toast, then retryLoad ends any refresh and shows the error state if nothing has
    // loaded yet; no request or badge update happens.
    if (NetworkUtils.getNetworkType(activity) == NetworkUtils.TYPE_NONE) {
      ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
      retryLoad();
      return;
    }
    // The badge check below runs right after the request starts and does not wait for its result.
    presenter.loadMineData();
    // show the update badge when a newer version code has been saved
    int currentVersionCode = AppUtils.getVersionCode(APP.getContext());
    // The stored code defaults to the current one, so with nothing saved the badge stays hidden;
    // installed code 5 with saved 7 shows it, saved 5 hides it.
    int savedCode = APP.getSharedPreferanceUtils().getInt("currentSaveNewCode", currentVersionCode);
    if (currentVersionCode < savedCode) {
      mUpdate.setVisibility(View.VISIBLE);
    } else {
      mUpdate.setVisibility(View.GONE);
    }
  }

  /**
   * A null result keeps the earlier data and shows the empty state only on first load. Level "1"
   * or "2" picks the header image; any other value leaves it unchanged. finishRefresh runs in both
   * branches.
   */
  public void showMineInfo(MineBean mineBean) {
    if (mineBean == null) {
      if (this.mineBean == null) {
        stateLayout.showEmpty();
      }
    } else {
      this.mineBean = mineBean;
      // getData() must be non-null here; the non-null bean is stored before the views are filled.
      mPhone.setText(mineBean.getData().getNickname());
      mTvMoneyNow.setText(mineBean.getData().getAcc());
      if ("1".equals(mineBean.getData().getLevel())) {
        ImageLoader.loadImageWithTransform(APP.getContext(), R.drawable.level_default, mHeader, 3);
      } else if ("2".equals(mineBean.getData().getLevel())) {
        ImageLoader.loadImageWithTransform(APP.getContext(), R.drawable.leveltop, mHeader, 3);
      }
      onSuccess();

    }
    finishRefresh();
  }

  /**
   * Makes the same mRefresh call as finishRefresh. onComplete then shows the error state only when
   * no data is held.
   */
  public void retryLoad() {
    stopRefresh();
    onComplete();
  }

  private void stopRefresh() {
    // finishRefresh with 0 ends the refresh with no delay.
    mRefresh.finishRefresh(0);
  }

  @OnClick({ R.id.tv_sign, R.id.ll_mine_ranking, R.id.ll_raiders, R.id.ll_message, R.id.ll_customer, R.id.ll_setting, R.id.rl_user_detail, R.id.ll_withdraw_rcording })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_withdraw_rcording:
        activity.jumpToActivity(activity, WithDrawRecordingActivity.class, null);
        break;
      case R.id.rl_user_detail:
        ToastUtils.show(APP.getContext(), "点击详情");
        break;
      case R.id.tv_sign:
        if (signClickable) {
          signClickable = false;
          handler.postDelayed(new Runnable() {
            @Override public void run() {
              signClickable = true;
            }
          }, AppConstants.clickIntervalMillis);

          // Unlike tryWithdraw, an offline sign tap also runs retryLoad, so it ends a refresh and
          // can show the error state.
          if (NetworkUtils.getNetworkType(activity) == NetworkUtils.TYPE_NONE) {
            ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
            retryLoad();
            return;
          }

          presenter.signIn();
        }
        break;
      case R.id.ll_mine_ranking:
        ToastUtils.show(APP.getContext(), "点击排行榜");
        activity.jumpToActivity(activity, RankingActivity.class, null);
        break;
      case R.id.ll_raiders:
        ToastUtils.show(APP.getContext(), "赚钱攻略");
        break;
      case R.id.ll_message:
        activity.jumpToActivity(activity, MyOrderActivity.class, null);
        break;
      case R.id.ll_customer:
        // Reads wx and qq from the held mineBean, so nothing opens before a load has succeeded.
        if (mineBean == null) {
          break;
        }
        DeputyLevelBean dialogBean = new DeputyLevelBean();
        dialogBean.setWeixin(mineBean.getWx());
        dialogBean.setQq(mineBean.getQq());
        // The string is the tag the dialog is shown under.
        DeputyLevelDialog.newInstance(dialogBean).showIn(activity, "DeputyLevelFragmentDialog");
        break;
      case R.id.ll_setting:
        Bundle bundle = new Bundle();
        // mineBean is put in as held, so before a successful load SettingActivity gets null under
        // this key.
        bundle.putSerializable(AppConstants.mineBeanKey, mineBean);
        activity.jumpToActivity(activity, SettingActivity.class, bundle);
        break;
    }
  }

  @Override public View createView() {
    View view = LayoutInflater.from(activity).inflate(R.layout.fragment_mine_new, null);
    presenter = new MineNewPresenter(this);
    return view;
  }

  public void finishRefresh() {
    mRefresh.finishRefresh(0);
  }

  /**
   * Called from showMineInfo after a non-null result, making the content visible.
   */
  @Override public void onSuccess() {
    stateLayout.showContent();
  }

  /**
   * Keeps the held data on screen when one exists; shows the empty state only before any success.
   */
  @Override public void onFailure() {
    if (this.mineBean == null) {
      stateLayout.showEmpty();
    }
  }

  /**
   * Switches to the loading state regardless of held data.
   */
  @Override public void onCancel() {
    stateLayout.showLoading();
  }

  /**
   * With data held, the screen is left as is, so a failed refresh keeps the last values.
   */
  @Override public void onComplete() {
    if (this.mineBean == null) {
      stateLayout.showError();
    }
  }
}
