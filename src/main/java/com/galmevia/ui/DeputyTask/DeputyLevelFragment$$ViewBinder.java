/*
 * Binds the four views DeputyLevelFragment uses from the fragment_deputy_level layout: the panel
 * that opens the contact dialog, the refresh container, the description text and the list. It does
 * this by id lookups on the given source. unbind clears every one of those fields and the stored
 * target. A second unbind throws.
 */
package com.galmevia.ui.DeputyTask;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeputyLevelFragment$$ViewBinder<T extends DeputyLevelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DeputyLevelFragment$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends DeputyLevelFragment> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so a layout missing any of these ids fails here instead of leaving
     * a field null.
     */
    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mDeputyShow = finder.findRequiredViewAsType(source, R.id.rl_deputy_show, "field 'mDeputyShow'", RelativeLayout.class);
      target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
      target.mDsec = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDsec'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against unbinding twice: target is nulled below after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The views are nulled so the fragment does not hold onto them after its view is gone.
      target.mDeputyShow = null;
      target.mRefresh = null;
      target.mDsec = null;
      target.mRecyclerView = null;

      this.target = null;
    }
  }
}
