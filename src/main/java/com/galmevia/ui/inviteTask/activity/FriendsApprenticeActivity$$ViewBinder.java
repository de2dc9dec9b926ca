/*
 * Connects FriendsApprenticeActivity's RecyclerView and SmartRefreshLayout fields to views found
 * by id through ButterKnife's Finder. bind hands the work to a nested binding that fills both
 * fields when it is built and keeps the activity, so that unbind can null them and reject a second
 * call.
 */
package com.galmevia.ui.inviteTask.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendsApprenticeActivity$$ViewBinder<T extends FriendsApprenticeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ApprenticeBinding<>(target, finder, source);
  }

  protected static class ApprenticeBinding<T extends FriendsApprenticeActivity> implements Unbinder {
    protected T activity;

    protected ApprenticeBinding(final T target, Finder finder, Object source) {
      this.activity = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.activity;
      // The activity reference doubles as the bound flag, so a repeated unbind throws instead of
      // silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mRefresh = null;

      this.activity = null;
    }
  }
}
