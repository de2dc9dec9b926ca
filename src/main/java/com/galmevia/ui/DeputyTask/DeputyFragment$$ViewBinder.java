/*
 * Binds the views that DeputyFragment reads, the page container and the title text, by looking
 * each one up by id in the given source. It clears those fields again on unbind. A Binding holds
 * the fragment between the two calls, and the same Binding cannot be unbound twice.
 */
package com.galmevia.ui.DeputyTask;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.galmevia.ui.view.LeftSlideOpenViewPager;

public class DeputyFragment$$ViewBinder<T extends DeputyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DeputyFragment$$ViewBinder.Binding<>(target, finder, source);
  }

  /**
   * Keeps the target only between construction and unbind; the null target afterwards is how a
   * repeated unbind is detected.
   */
  protected static class Binding<T extends DeputyFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
      // field name is only used in that error message.
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", LeftSlideOpenViewPager.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_base_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same Binding lands here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.mTitle = null;

      this.target = null;
    }
  }
}
