/*
 * Network calls for MineFragmentNew: loading user center data, signing in, and fetching withdrawal
 * amounts. Each request goes through HttpApi with the shared prefs. A JsonResponseHandler pushes
 * each result back into the fragment. A successful sign-in reloads the fragment through
 * view.loadData, and withdrawal amounts open a WithdrawDialog in the fragment's activity.
 */
package com.galmevia.ui.mineTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.MineBean;
import com.galmevia.bean.SignBean;
import com.galmevia.bean.WithDrawBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.dialog.WithdrawDialog;
import com.galmevia.ui.mineTask.fragment.MineFragmentNew;
import com.galmevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MineNewPresenter extends BasePresenter<MineFragmentNew> {

    public MineNewPresenter(MineFragmentNew view) {
        super(view);
    }

    public void loadMineData() {
        HttpApi.getUcenter(prefs, "", "getMineData", new JsonResponseHandler<MineBean>() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(APP.getContext(), errorMsg);
                // A failure toasts and asks the view to retry, while an empty response retries
                // without a toast.
                view.retryLoad();
            }

            @Override
            public void onData(MineBean data) {
                view.showMineInfo(data);
            }

            @Override
            public void onEmpty() {
                view.retryLoad();
            }
        });
    }

    public void signIn() {
        HttpApi.sign(prefs, "", "sign", new JsonResponseHandler<SignBean>() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(APP.getContext(), errorMsg);
            }

            @Override
            public void onData(SignBean data) {
                ToastUtils.show(APP.getContext(), data.getDesc());
                // After sign-in the fragment reloads so it shows the updated data.
                view.loadData();
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    public void loadWithdrawOptions() {
        HttpApi.getMoney(prefs, "", "getmoney", new JsonResponseHandler<WithDrawBean>() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(APP.getContext(), errorMsg);
            }

            @Override
            public void onData(WithDrawBean data) {
                List<Integer> lists = data.getData();

                ArrayList<String> mList = new ArrayList<>();

                // A null or empty amount list opens no dialog.
                if(lists == null || lists.size() == 0) return;

                // Each amount becomes its decimal string. For example, [10, 50] gives ["10",
                // "50"].
                for (int i = 0; i < lists.size(); i++) {
                    mList.add(""+lists.get(i));
                }

                WithdrawDialog
                        .newInstance(mList)
                        .showIn(view.activity, "GetMoneyDialogFragment");
            }

            @Override
            public void onEmpty() {
            }
        });
    }
}
