/*
 * Loads a page of order records for OrderFragment and converts each RecruitBean.Data into a
 * RewardBean. The list goes to showRewards together with its page. Empty and failed responses both
 * call onLoadFailed, and only failures show a toast.
 */
package com.galmevia.ui.mineTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.RecruitBean;
import com.galmevia.bean.RewardBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.mineTask.fragment.OrderFragment;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;

public class OrderPresenter extends BasePresenter<OrderFragment> {
    public OrderPresenter(OrderFragment view) {
        super(view);
    }

    public void loadOrders(int page) {
        // A new list is created per call and filled only inside onData, so each page's list starts
        // empty.
        ArrayList<RewardBean> beans = new ArrayList<>();
        HttpApi.getOrderList(prefs, page, "", "order", new JsonResponseHandler<RecruitBean>() {

            @Override
            public void onData(RecruitBean data) {
                for (int i = 0; i < data.getData().size(); i++) {
                    RewardBean bean = new RewardBean();
                    RecruitBean.Data record = data.getData().get(i);
                    bean.setTime(record.getTime());
                    bean.setFrom(record.getFrom());
                    bean.setMoney(record.getMoney());
                    // The record's type goes into the service field, which RecruitPresenter leaves
                    // unset.
                    bean.setService(record.getType());
                    beans.add(bean);
                }
                view.showRewards(page, beans);
            }

            @Override
            public void onEmpty() {
                view.onLoadFailed();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(APP.getContext(), errorMsg);
                view.onLoadFailed();
            }
        });
    }
}
