/*
 * Connects an InviteFragment to its layout: the binder's constructor stores the refresh layout in
 * the fragment's mRefresh and gives six rows a click listener that passes the clicked view to the
 * fragment's onClick. It keeps its own reference to each of those rows so that unbind can remove
 * every listener before clearing the fragment field and its target. Each binding can be unbound
 * once; a second unbind throws IllegalStateException.
 */
package com.galmevia.ui.inviteTask.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteFragment$$ViewBinder<T extends InviteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InviteFragmentBinder<>(target, finder, source);
  }

  protected static class InviteFragmentBinder<T extends InviteFragment> implements Unbinder {
    protected T target;

    /**
     * The fragment has no field for these rows, so these references are the only way unbind can
     * reach them to detach their listeners.
     */
    private View weixinView;

    private View weixinFriendsView;

    private View qqFriendsView;

    private View qqZoneView;

    private View copyLinkView;

    private View friendsView;

    protected InviteFragmentBinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
      View view;
      // One local variable is reused for each row; every lookup is required, so a layout missing
      // any of the six ids fails while binding.
      view = finder.findRequiredView(source, R.id.ll_weixin, "method 'onClick'");
      weixinView = view;
      // The debouncing listener ignores a tap that arrives right after another handled tap, before
      // the next one is allowed through.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is the final constructor parameter, which lets each anonymous listener capture
          // it; all six rows reach the same onClick, which tells them apart by view id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_weixin_friends, "method 'onClick'");
      weixinFriendsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_qq_friends, "method 'onClick'");
      qqFriendsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_qq_zone, "method 'onClick'");
      qqZoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_copy_link, "method 'onClick'");
      copyLinkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_friends, "method 'onClick'");
      friendsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefresh = null;

      // Each listener is removed before its reference is dropped, so the rows no longer hold a
      // path back to the fragment after unbind.
      weixinView.setOnClickListener(null);
      weixinView = null;
      weixinFriendsView.setOnClickListener(null);
      weixinFriendsView = null;
      qqFriendsView.setOnClickListener(null);
      qqFriendsView = null;
      qqZoneView.setOnClickListener(null);
      qqZoneView = null;
      copyLinkView.setOnClickListener(null);
      copyLinkView = null;
      friendsView.setOnClickListener(null);
      friendsView = null;

      this.target = null;
    }
  }
}
