/*
 * Loads one page of reward records for RecruitFragment from one of two endpoints chosen by select:
 * 0 requests recruit records and 1 requests income records. Both responses are mapped the same way
 * into RewardBean, copying time, source and money. Each mapped list is passed with its page to
 * showRewards. Failures toast, and both failures and empty responses call onLoadFailed.
 */
package com.galmevia.ui.mineTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.RecruitBean;
import com.galmevia.bean.RewardBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.mineTask.fragment.RecruitFragment;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;

public class RecruitPresenter extends BasePresenter<RecruitFragment> {

    public RecruitPresenter(RecruitFragment view) {
        super(view);
    }

    public void loadRecruits(int page, int select) {
        ArrayList<RewardBean> beans = new ArrayList<>();
        // Any select other than 0 or 1 sends no request, and the view gets no callback.
        if (select == 0) {
            HttpApi.getRecruit(prefs, page, "", "recruit", new JsonResponseHandler<RecruitBean>() {
                @Override
                public void onFailure(String errorMsg) {
                    ToastUtils.show(APP.getContext(), errorMsg);
                    view.onLoadFailed();
                }

                @Override
                public void onData(RecruitBean data) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        RewardBean bean = new RewardBean();
                        RecruitBean.Data record = data.getData().get(i);
                        bean.setTime(record.getTime());
                        bean.setFrom(record.getFrom());
                        bean.setMoney(record.getMoney());
                        beans.add(bean);
                    }
                    view.showRewards(page, beans);
                }

                @Override
                public void onEmpty() {
                    view.onLoadFailed();
                }
            });
        } else if (select == 1) {
            // The income endpoint uses the same mapping as the recruit branch.
            HttpApi.getMyIncome(prefs, page, "", "myincome", new JsonResponseHandler<RecruitBean>() {
                @Override
                public void onFailure(String errorMsg) {
                    ToastUtils.show(APP.getContext(), errorMsg);
                    view.onLoadFailed();
                }

                @Override
                public void onData(RecruitBean data) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        RewardBean bean = new RewardBean();
                        RecruitBean.Data record = data.getData().get(i);
                        bean.setTime(record.getTime());
                        bean.setFrom(record.getFrom());
                        bean.setMoney(record.getMoney());
                        beans.add(bean);
                    }
                    view.showRewards(page, beans);
                }

                @Override
                public void onEmpty() {
                    view.onLoadFailed();
                }
            });
        }
    }
}
