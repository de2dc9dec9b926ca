/*
 * Hands MoneyDetailActivity an empty reward list synchronously, so the view always receives zero
 * rows from this presenter.
 */
package com.galmevia.ui.mineTask.presenter;

import com.galmevia.base.BasePresenter;
import com.galmevia.bean.RewardBean;
import com.galmevia.ui.mineTask.activity.MoneyDetailActivity;

import java.util.ArrayList;

public class MoneyDetailPresenter extends BasePresenter<MoneyDetailActivity> {
    public MoneyDetailPresenter(MoneyDetailActivity view) {
        super(view);
    }

    public void loadDetail(){
        ArrayList<RewardBean> beans = new ArrayList<>();
        view.detailData(beans);
        }
}
