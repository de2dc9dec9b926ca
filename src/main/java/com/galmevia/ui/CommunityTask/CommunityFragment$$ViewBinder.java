/*
 * Connects a CommunityFragment to its layout. bind looks up the recycler view, refresh layout,
 * title and release button in the given source and stores them in the fragment's fields, and
 * unbind clears them again. The release button gets a debouncing click listener that calls the
 * fragment's onClick. The button view is kept so that listener can be removed on unbind.
 */
package com.galmevia.ui.CommunityTask;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends CommunityFragment> implements Unbinder {
        protected T target;

        private View releaseView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is missing or the view has another type; the
            // quoted text names the field in that error.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
            target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
            target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_base_title, "field 'mTitle'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.iv_release, "field 'mRelease' and method 'onClick'");
            target.mRelease = finder.castView(view, R.id.iv_release, "field 'mRelease'");
            releaseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind may run only once per binding; a second call throws because target was
            // cleared at the end of the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRecyclerView = null;
            target.mRefresh = null;
            target.mTitle = null;
            target.mRelease = null;

            releaseView.setOnClickListener(null);
            releaseView = null;

            this.target = null;
        }
    }
}
