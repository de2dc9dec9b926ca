/*
 * Binds the frame that hosts a RuleActivity's WebView and clears it on unbind. A second unbind()
 * fails because the stored activity is already null.
 */
package com.galmevia.ui.homeTask.activity;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;

public class RuleActivity$$ViewBinder<T extends com.galmevia.ui.homeTask.activity.RuleActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RuleUnbinder<>(target, finder, source);
  }

  protected static class RuleUnbinder<T extends com.galmevia.ui.homeTask.activity.RuleActivity> implements Unbinder {
    protected T activity;

    protected RuleUnbinder(T target, Finder finder, Object source) {
      this.activity = target;

      // The frame is required, so the layout must contain a FrameLayout with id web_root.
      target.mWebRoot = finder.findRequiredViewAsType(source, R.id.web_root, "field 'mWebRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.activity;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebRoot = null;

      this.activity = null;
    }
  }
}
