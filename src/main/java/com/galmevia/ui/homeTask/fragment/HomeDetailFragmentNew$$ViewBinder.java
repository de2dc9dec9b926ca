/*
 * Butter Knife binding for HomeDetailFragmentNew: bind builds a HomeDetailFragmentBinding whose
 * constructor puts the recycler view into the fragment field and routes share clicks to the
 * fragment's onClick, and unbind later reverses both.
 */
package com.galmevia.ui.homeTask.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;

public class HomeDetailFragmentNew$$ViewBinder<T extends HomeDetailFragmentNew> implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new HomeDetailFragmentBinding<>(target, finder, source);
    }

    /**
     * Keeps the target and the share view so that unbind can clear exactly what the constructor
     * set.
     */
    protected static class HomeDetailFragmentBinding<T extends HomeDetailFragmentNew> implements Unbinder {

        protected T target;

        private View shareView;

        protected HomeDetailFragmentBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
            View view;
            // A missing tv_share view makes this lookup throw, and the quoted text names the
            // onClick method in the error.
            view = finder.findRequiredView(source, R.id.tv_share, "method 'onClick'");
            shareView = view;
            // The debouncing listener drops clicks that arrive in quick succession, so a double
            // tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {

                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of touching
            // cleared views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRecyclerView = null;

            // Removing the listener drops the anonymous listener's reference to the fragment.
            shareView.setOnClickListener(null);
            shareView = null;

            this.target = null;
        }
    }
}
