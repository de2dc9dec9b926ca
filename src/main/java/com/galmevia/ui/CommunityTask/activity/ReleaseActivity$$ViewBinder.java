/*
 * Binds ReleaseActivity's title, back icon, publish button, preview image, text box and photo grid
 * to views in the inflated layout. It also routes clicks on the back icon and the publish button
 * to the activity's onClick. bind creates a Binding, which does every lookup in its constructor.
 * unbind later clears the same fields and listeners, and may run only once.
 */
package com.galmevia.ui.CommunityTask.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;

public class ReleaseActivity$$ViewBinder<T extends ReleaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so that unbind can detach their listeners; after
   * unbind the target is null.
   */
  protected static class Binding<T extends ReleaseActivity> implements Unbinder {
    protected T target;

    private View viewBack;

    private View viewRelease;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_base_title, "field 'mTitle'", TextView.class);
      // One lookup serves both the field and the click listener, so the view is fetched untyped
      // first and cast afterwards.
      view = finder.findRequiredView(source, R.id.iv_base_back, "field 'mBack' and method 'onClick'");
      target.mBack = finder.castView(view, R.id.iv_base_back, "field 'mBack'");
      viewBack = view;
      // DebouncingOnClickListener ignores clicks that arrive before the previous one has finished,
      // so a rapid double tap reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_release, "field 'mRelease' and method 'onClick'");
      target.mRelease = finder.castView(view, R.id.tv_release, "field 'mRelease'");
      viewRelease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mShow = finder.findRequiredViewAsType(source, R.id.iv_show, "field 'mShow'", ImageView.class);
      target.mEditText = finder.findRequiredViewAsType(source, R.id.tv_release_show, "field 'mEditText'", EditText.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here instead of reaching already-cleared view references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mBack = null;
      target.mRelease = null;
      target.mShow = null;
      target.mEditText = null;
      target.mRecyclerView = null;

      viewBack.setOnClickListener(null);
      viewBack = null;
      viewRelease.setOnClickListener(null);
      viewRelease = null;

      this.target = null;
    }
  }
}
