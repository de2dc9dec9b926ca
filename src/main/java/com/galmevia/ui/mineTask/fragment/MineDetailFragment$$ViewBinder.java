/*
 * Wires a MineDetailFragment's list view for ButterKnife. bind returns an unbinder whose
 * constructor looks up the required NoScrollListView with id lv_list in source and stores it in
 * the target's mListView, and unbind clears that field and drops the target.
 */
package com.galmevia.ui.mineTask.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.galmevia.ui.view.NoScrollListView;

public class MineDetailFragment$$ViewBinder<T extends MineDetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MineDetailFragmentUnbinder<>(target, finder, source);
  }

  protected static class MineDetailFragmentUnbinder<T extends MineDetailFragment> implements Unbinder {
    protected T target;

    protected MineDetailFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'mListView'", NoScrollListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is nulled at the end of the first call, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;

      this.target = null;
    }
  }
}
