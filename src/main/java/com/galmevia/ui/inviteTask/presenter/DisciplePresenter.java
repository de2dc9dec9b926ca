/*
 * Fetches one page of another user's "disciple" rows for FriendsApprenticeActivity and turns each
 * row into a FriendsBean holding name, time and level. The list then goes to the view together
 * with its page number.
 */
package com.galmevia.ui.inviteTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.DiscipleBean;
import com.galmevia.bean.FriendsBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.inviteTask.activity.FriendsApprenticeActivity;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for FriendsApprenticeActivity that loads one page of "disciple" detail rows for the
 * given user.
 */
public class DisciplePresenter extends BasePresenter<FriendsApprenticeActivity> {

    public DisciplePresenter(FriendsApprenticeActivity friendsApprenticeActivity) {
        super(friendsApprenticeActivity);
    }

    /**
     * 加载徒弟详情
     */
    public void loadDisciples(int page, String userId) {
        // The list is built fresh for each call and filled only in onData, so a null or empty
        // reply still reaches the view as an empty list for that page.
        final ArrayList<FriendsBean> friendsBeen = new ArrayList<>();
        // A failure and an empty reply both end in showLoadingError; only a failure also toasts
        // the server message.
        HttpApi.getDisciple(prefs, page, userId, "", "disciple", new JsonResponseHandler<DiscipleBean>() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(APP.getContext(), msg);
                view.showLoadingError();
            }

            @Override
            public void onData(DiscipleBean discipleBean) {
                List<DiscipleBean.Data> data = discipleBean.getData();
                if (data != null && data.size() != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        DiscipleBean.Data row = data.get(i);
                        FriendsBean friendsBean = new FriendsBean();
                        friendsBean.setName(row.getNickname());
                        friendsBean.setTime(row.getTime());
                        friendsBean.setLevel(row.getLevel());
                        friendsBeen.add(friendsBean);
                    }
                }
                // This runs for every data reply, including one with no rows.
                view.detailData(page, friendsBeen);
            }

            @Override
            public void onEmpty() {
                view.showLoadingError();
            }
        });
    }
}
