/*
 * Wires a MineFragmentNew for ButterKnife. The unbinder constructor looks up twelve required views
 * into the target's fields and attaches a DebouncingOnClickListener to eight views, each
 * forwarding the clicked view to target.onClick, which tells them apart by id. tv_sign is both a
 * field and a click source; the other seven click views are kept only in this unbinder's fields.
 * unbind nulls the twelve fields, removes the eight listeners and drops the target, and can run
 * once per unbinder.
 */
package com.galmevia.ui.mineTask.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragmentNew$$ViewBinder<T extends MineFragmentNew> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MineFragmentNewUnbinder<>(target, finder, source);
  }

  protected static class MineFragmentNewUnbinder<T extends MineFragmentNew> implements Unbinder {
    protected T target;

    /**
     * Each click view is kept here so unbind can clear its listener after the target's fields are
     * gone.
     */
    private View signView;

    private View rankingView;

    private View raidersView;

    private View messageView;

    private View customerView;

    private View settingView;

    private View userDetailView;

    private View withdrawRecordingView;

    /**
     * A missing required id makes findRequiredView or findRequiredViewAsType throw, so the layout
     * must contain all nineteen ids used below.
     */
    protected MineFragmentNewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mHeader = finder.findRequiredViewAsType(source, R.id.iv_mine_header, "field 'mHeader'", ImageView.class);
      target.mPhone = finder.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'mPhone'", TextView.class);
      target.mTvMoneyNow = finder.findRequiredViewAsType(source, R.id.tv_money_now, "field 'mTvMoneyNow'", TextView.class);
      // findRequiredView followed by castView is used because this view needs both the listener
      // and the typed mSign field; the description string names both in any missing-view error.
      View view = finder.findRequiredView(source, R.id.tv_sign, "field 'mSign' and method 'onClick'");
      target.mSign = finder.castView(view, R.id.tv_sign, "field 'mSign'");
      signView = view;
      // Each listener captures the final target, so it keeps the fragment reachable until unbind
      // removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mMoneyDetail = finder.findRequiredViewAsType(source, R.id.ll_money_detail, "field 'mMoneyDetail'", LinearLayout.class);
      // The generic id imageView supplies mIvMoneyDetail, the icon swapped while the money-detail
      // entry is pressed.
      target.mIvMoneyDetail = finder.findRequiredViewAsType(source, R.id.imageView, "field 'mIvMoneyDetail'", ImageView.class);
      target.mTvMoneyDetail = finder.findRequiredViewAsType(source, R.id.tv_money_details, "field 'mTvMoneyDetail'", TextView.class);
      target.mGetMoneyNow = finder.findRequiredViewAsType(source, R.id.ll_get_money_now, "field 'mGetMoneyNow'", LinearLayout.class);
      target.mIvMoneyWithDraw = finder.findRequiredViewAsType(source, R.id.iv_money_withdraw, "field 'mIvMoneyWithDraw'", ImageView.class);
      target.mTvMoneyWithDraw = finder.findRequiredViewAsType(source, R.id.tv_money_withdraw, "field 'mTvMoneyWithDraw'", TextView.class);
      // mRefresh is the SmartRefreshLayout whose pull-to-refresh and finishRefresh calls the
      // fragment drives.
      target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
      target.mUpdate = finder.findRequiredViewAsType(source, R.id.iv_update, "field 'mUpdate'", ImageView.class);
      // Method-only binding: the view gets a listener but no field on the target.
      rankingView = finder.findRequiredView(source, R.id.ll_mine_ranking, "method 'onClick'");
      rankingView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      raidersView = finder.findRequiredView(source, R.id.ll_raiders, "method 'onClick'");
      raidersView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      messageView = finder.findRequiredView(source, R.id.ll_message, "method 'onClick'");
      messageView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      customerView = finder.findRequiredView(source, R.id.ll_customer, "method 'onClick'");
      customerView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      settingView = finder.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
      settingView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      userDetailView = finder.findRequiredView(source, R.id.rl_user_detail, "method 'onClick'");
      userDetailView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The id is spelled ll_withdraw_rcording in the resources and must match the case in
      // onClick.
      withdrawRecordingView = finder.findRequiredView(source, R.id.ll_withdraw_rcording, "method 'onClick'");
      withdrawRecordingView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, as the first one nulled the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the same twelve fields the constructor set.
      target.mHeader = null;
      target.mPhone = null;
      target.mTvMoneyNow = null;
      target.mSign = null;
      target.mMoneyDetail = null;
      target.mIvMoneyDetail = null;
      target.mTvMoneyDetail = null;
      target.mGetMoneyNow = null;
      target.mIvMoneyWithDraw = null;
      target.mTvMoneyWithDraw = null;
      target.mRefresh = null;
      target.mUpdate = null;

      // Removing each listener drops the view's reference to the target captured in that listener.
      signView.setOnClickListener(null);
      signView = null;
      rankingView.setOnClickListener(null);
      rankingView = null;
      raidersView.setOnClickListener(null);
      raidersView = null;
      messageView.setOnClickListener(null);
      messageView = null;
      customerView.setOnClickListener(null);
      customerView = null;
      settingView.setOnClickListener(null);
      settingView = null;
      userDetailView.setOnClickListener(null);
      userDetailView = null;
      withdrawRecordingView.setOnClickListener(null);
      withdrawRecordingView = null;

      this.target = null;
    }
  }
}
