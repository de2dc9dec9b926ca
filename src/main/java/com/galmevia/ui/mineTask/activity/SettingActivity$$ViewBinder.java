/*
 * Binds SettingActivity's views for Butter Knife. bind wraps the activity in a SettingBinding. Its
 * constructor fills the two view fields and attaches click listeners to four rows, all of which
 * route to the activity's onClick. unbind reverses this once and must not be called a second time.
 */
package com.galmevia.ui.mineTask.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call builds a fresh binding, and the returned Unbinder is the only handle that can
    // later clear it.
    return new SettingBinding<>(target, finder, source);
  }

  protected static class SettingBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the binding as cleared.
     */
    protected T target;

    /**
     * The four row views are kept only so unbind can detach their listeners.
     */
    private View updateView;

    private View mineView;

    private View dropOutView;

    private View nameView;

    protected SettingBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted description if the id is missing from the
      // layout or the view is not of the given class, so layout changes must keep these ids and
      // types.
      target.mUserName = finder.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserName'", TextView.class);
      target.mUpdate = finder.findRequiredViewAsType(source, R.id.iv_update, "field 'mUpdate'", ImageView.class);
      updateView = finder.findRequiredView(source, R.id.rl_setting_update, "method 'onClick'");
      // Butter Knife's DebouncingOnClickListener ignores a further click on any debounced view
      // until the current frame has passed, so a double tap on a row reaches onClick once.
      updateView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      mineView = finder.findRequiredView(source, R.id.rl_setting_mine, "method 'onClick'");
      mineView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      dropOutView = finder.findRequiredView(source, R.id.rl_setting_drop_out, "method 'onClick'");
      dropOutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      nameView = finder.findRequiredView(source, R.id.rl_setting_name, "method 'onClick'");
      nameView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mUserName = null;
      target.mUpdate = null;

      // Listeners are removed before the references are dropped so the views stop holding the
      // activity through the anonymous listeners.
      updateView.setOnClickListener(null);
      updateView = null;
      mineView.setOnClickListener(null);
      mineView = null;
      dropOutView.setOnClickListener(null);
      dropOutView = null;
      nameView.setOnClickListener(null);
      nameView = null;

      this.target = null;
    }
  }
}
