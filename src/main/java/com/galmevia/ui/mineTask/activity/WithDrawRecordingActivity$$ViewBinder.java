/*
 * Butter Knife binder for WithDrawRecordingActivity. bind creates a binding whose constructor
 * looks up the single view pager by id and stores it in the activity. unbind clears it once, and a
 * second unbind throws IllegalStateException.
 */
package com.galmevia.ui.mineTask.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.galmevia.ui.view.LeftSlideOpenViewPager;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class WithDrawRecordingActivity$$ViewBinder<T extends WithDrawRecordingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new WithDrawRecordingBinding<>(target, finder, source);
  }

  protected static class WithDrawRecordingBinding<T extends WithDrawRecordingActivity> implements Unbinder {
    protected T target;

    protected WithDrawRecordingBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Fails with the quoted description if the viewpager id is missing or the view is not a
      // LeftSlideOpenViewPager.
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", LeftSlideOpenViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;

      this.target = null;
    }
  }
}
