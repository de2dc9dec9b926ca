/*
 * Connects a FriendsFragment to its layout: the binder's constructor finds the refresh layout and
 * the list by id and stores them in the fragment's fields, and unbind sets those fields back to
 * null. Each binding can be unbound once; a second unbind finds target already null and throws
 * IllegalStateException.
 */
package com.galmevia.ui.inviteTask.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendsFragment$$ViewBinder<T extends FriendsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FriendsFragmentBinder<>(target, finder, source);
  }

  protected static class FriendsFragmentBinder<T extends FriendsFragment> implements Unbinder {
    protected T target;

    protected FriendsFragmentBinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a layout without either id fails while binding; the quoted
      // field name is what the failure reports.
      target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefresh = null;
      target.mRecyclerView = null;

      // Clearing target last is what makes a repeated unbind hit the check above.
      this.target = null;
    }
  }
}
