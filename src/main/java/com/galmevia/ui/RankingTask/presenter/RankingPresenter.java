/*
 * Presenter for RankingActivity that adds nothing to BasePresenter beyond a constructor taking the
 * activity.
 */
package com.galmevia.ui.RankingTask.presenter;

import com.galmevia.base.BasePresenter;
import com.galmevia.ui.RankingTask.RankingActivity;

/**
 * Presenter 层
 */
public class RankingPresenter extends BasePresenter<RankingActivity> {

    public RankingPresenter(RankingActivity ui) {
        super(ui);
    }
}
