/*
 * Presenter for HomeDetailActivity; its loadDetail simply calls back detailData on the activity it
 * was constructed with.
 */
package com.galmevia.ui.homeTask.presenter;

import com.galmevia.base.BasePresenter;
import com.galmevia.ui.homeTask.activity.HomeDetailActivity;

public class HomeDetailActivityPresenter extends BasePresenter<HomeDetailActivity> {

    public HomeDetailActivityPresenter(HomeDetailActivity view) {
        super(view);
    }

    public void loadDetail() {
        view.detailData();
    }
}
