/*
 * Butter Knife binding for HomeFragment: the binding's constructor assigns the view pager, the tab
 * indicator and the rules layout into the fragment's fields, and unbind sets all three back to
 * null.
 */
package com.galmevia.ui.homeTask.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyxk.galmevia.R;
import com.galmevia.ui.view.ViewPagerMain;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new HomeFragmentBinding<>(target, finder, source);
    }

    protected static class HomeFragmentBinding<T extends HomeFragment> implements Unbinder {

        protected T target;

        protected HomeFragmentBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup throws if the id is missing or the view has another type, so binding
            // fails at once rather than leaving a null field behind.
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerMain.class);
            target.magicIndicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
            target.mRules = finder.findRequiredViewAsType(source, R.id.ll_friends, "field 'mRules'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind works only once; a second call throws because the target was already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mViewPager = null;
            target.magicIndicator = null;
            target.mRules = null;

            this.target = null;
        }
    }
}
