/*
 * Presenter for HomeDetailFragmentNew; loadDetail does no loading itself and forwards to the
 * fragment's refresh.
 */
package com.galmevia.ui.homeTask.presenter;

import com.galmevia.base.BasePresenter;
import com.galmevia.ui.homeTask.fragment.HomeDetailFragmentNew;

public class HomeDetailFragmentPresenter extends BasePresenter<HomeDetailFragmentNew> {

    public HomeDetailFragmentPresenter(HomeDetailFragmentNew view) {
        super(view);
    }

    public void loadDetail() {
        view.refresh();
    }
}
