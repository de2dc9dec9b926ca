/*
 * Binds three required views of a HomeDetailActivity by id and later clears them. The unbinder's
 * constructor looks up the indicator, the pager and the back row in source and assigns each to the
 * target's field. unbind() nulls those fields and the stored activity.
 */
package com.galmevia.ui.homeTask.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.galmevia.ui.view.LeftSlideOpenViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeDetailActivity$$ViewBinder<T extends com.galmevia.ui.homeTask.activity.HomeDetailActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HomeDetailUnbinder<>(target, finder, source);
  }

  protected static class HomeDetailUnbinder<T extends com.galmevia.ui.homeTask.activity.HomeDetailActivity> implements Unbinder {
    protected T activity;

    protected HomeDetailUnbinder(T target, Finder finder, Object source) {
      // The stored activity also marks the bindings as live; unbind() clears it, which is how a
      // second call is detected.
      this.activity = target;

      target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", LeftSlideOpenViewPager.class);
      target.mBack = finder.findRequiredViewAsType(source, R.id.rl_goback, "field 'mBack'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.activity;
      // A second unbind() throws instead of silently nulling fields of an activity that may
      // already be reused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMagicIndicator = null;
      target.mViewPager = null;
      target.mBack = null;

      this.activity = null;
    }
  }
}
