/*
 * Fetches user center data for MineFragment and passes a successful result to showUserInfo.
 * Failures are toasted and an empty response is ignored, so the view keeps what it already shows.
 */
package com.galmevia.ui.mineTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.MineBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.mineTask.fragment.MineFragment;
import com.galmevia.utils.ToastUtils;

public class MinePresenter extends BasePresenter<MineFragment> {


    public MinePresenter(MineFragment view) {
        super(view);
    }

    public void loadMineData() {
        HttpApi.getUcenter(prefs, "", "getMineData", new JsonResponseHandler<MineBean>() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(APP.getContext(), errorMsg);
            }

            @Override
            public void onData(MineBean data) {
                view.showUserInfo(data);
            }

            @Override
            public void onEmpty() {
            }
        });
    }
}
