/*
 * Connects FriendsActivity's pager, tab indicator and back icon fields to views found by id
 * through ButterKnife's Finder, and clears them again. bind hands the work to a nested binding
 * that fills the three fields when it is built and keeps the activity so that unbind can null the
 * same fields later.
 */
package com.galmevia.ui.inviteTask.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.galmevia.ui.view.LeftSlideOpenViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FriendsActivity$$ViewBinder<T extends FriendsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new FriendsBinding<>(target, finder, source);
  }

  protected static class FriendsBinding<T extends FriendsActivity> implements Unbinder {
    protected T activity;

    protected FriendsBinding(final T target, Finder finder, Object source) {
      this.activity = target;

      // findRequiredViewAsType fails when the id is absent or the view has another type, and the
      // quoted field name goes into that error.
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", LeftSlideOpenViewPager.class);
      target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
      target.mBack = finder.findRequiredViewAsType(source, R.id.iv_base_back, "field 'mBack'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.activity;
      // A second unbind finds the activity already cleared and throws, so each binding can be
      // cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.mMagicIndicator = null;
      target.mBack = null;

      this.activity = null;
    }
  }
}
