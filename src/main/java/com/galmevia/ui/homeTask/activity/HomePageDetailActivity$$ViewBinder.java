/*
 * Binds the grid and the pull-to-refresh layout of a HomePageDetailActivity by id, then clears
 * both on unbind. The activity reference is kept so that unbind can null the same fields and
 * refuse a second call.
 */
package com.galmevia.ui.homeTask.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageDetailActivity$$ViewBinder<T extends com.galmevia.ui.homeTask.activity.HomePageDetailActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HomePageDetailUnbinder<>(target, finder, source);
  }

  protected static class HomePageDetailUnbinder<T extends com.galmevia.ui.homeTask.activity.HomePageDetailActivity> implements Unbinder {
    protected T activity;

    protected HomePageDetailUnbinder(T target, Finder finder, Object source) {
      this.activity = target;

      // Both lookups are required, so the layout must contain views with the ids recyclerView and
      // refresh of these types.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.activity;
      // The nulled activity reference is the guard: a repeated unbind() fails fast here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mRefresh = null;

      this.activity = null;
    }
  }
}
