/*
 * Binds RecruitFragment's RecyclerView and SmartRefreshLayout fields by id from the given source
 * through ButterKnife's ViewBinder contract. bind returns an Unbinder that keeps the fragment so
 * those fields can be cleared later.
 */
package com.galmevia.ui.mineTask.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecruitFragment$$ViewBinder<T extends RecruitFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RecruitFragmentUnbinder<>(target, finder, source);
  }

  protected static class RecruitFragmentUnbinder<T extends RecruitFragment> implements Unbinder {
    protected T target;

    protected RecruitFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one, so a missing id or a view of another class fails here at
      // bind time rather than leaving a null field.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbind clears target after its first run, so a second call on the same Unbinder throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mRefresh = null;

      this.target = null;
    }
  }
}
