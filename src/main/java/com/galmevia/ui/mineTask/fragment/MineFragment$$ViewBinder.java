/*
 * Wires a MineFragment's RecyclerView for ButterKnife. bind returns an unbinder that looks up the
 * required view with id recyclerView in source and stores it in mRecyclerView, and unbind clears
 * that field and drops the target.
 */
package com.galmevia.ui.mineTask.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MineFragmentUnbinder<>(target, finder, source);
  }

  protected static class MineFragmentUnbinder<T extends MineFragment> implements Unbinder {
    protected T target;

    protected MineFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Fails on a second call, because the first one nulled the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;

      this.target = null;
    }
  }
}
