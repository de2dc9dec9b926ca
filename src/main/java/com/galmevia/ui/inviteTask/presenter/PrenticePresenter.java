/*
 * Loads one page of "prentice" rows, sending no user id in the request, and copies name, time,
 * level, id and is_have into FriendsBean objects. It passes them to showFriends with the page
 * number. Unlike DisciplePresenter, it reports errors through showNetworkError.
 */
package com.galmevia.ui.inviteTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.FriendsBean;
import com.galmevia.bean.PrenticeBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.inviteTask.fragment.FriendsFragment;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PrenticePresenter extends BasePresenter<FriendsFragment> {
    public PrenticePresenter(FriendsFragment friendsFragment) {
        super(friendsFragment);
    }

    /**
     * 徒弟
     * @param page
     */
    public void loadPrentices(int page) {
        // The list is new for each call and stays empty when the reply has no rows, so showFriends
        // always gets a list and never null.
        final ArrayList<FriendsBean> friendsBeen = new ArrayList<>();
        HttpApi.getPrentice(prefs, page, "", "prentice", new JsonResponseHandler<PrenticeBean>() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(APP.getContext(), msg);
                view.showNetworkError();
            }

            @Override
            public void onData(PrenticeBean prenticeBean) {
                List<PrenticeBean.Data> data = prenticeBean.getData();
                if (data != null && data.size() != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        PrenticeBean.Data row = data.get(i);
                        FriendsBean friendsBean = new FriendsBean();
                        friendsBean.setName(row.getNickname());
                        friendsBean.setTime(row.getTime());
                        friendsBean.setLevel(row.getLevel());
                        // id and is_have are copied here but not into the rows that
                        // DisciplePresenter builds.
                        friendsBean.setId(row.getId());
                        friendsBean.setIs_have(row.getIs_have());
                        friendsBeen.add(friendsBean);
                    }
                }
                view.showFriends(page, friendsBeen);
            }

            // An empty reply and a failure both show the network error; only the failure toasts
            // its message.
            @Override
            public void onEmpty() {
                view.showNetworkError();
            }
        });
    }
}
