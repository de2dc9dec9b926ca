/*
 * Binds MainActivity's page container and bottom tab row by id from the given source. It clears
 * both fields on unbind, and a repeated unbind throws. The Binding keeps the activity only between
 * those two calls.
 */
package com.galmevia.ui.MainTask;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.galmevia.ui.view.ViewPagerMain;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MainActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends MainActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required; a layout without either id fails here with the quoted field
      // name in the message.
      target.mViewpagerMain = finder.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewpagerMain'", ViewPagerMain.class);
      target.mMainBottomRoot = finder.findRequiredViewAsType(source, R.id.main_bottom_root, "field 'mMainBottomRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a second one throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewpagerMain = null;
      target.mMainBottomRoot = null;

      this.target = null;
    }
  }
}
