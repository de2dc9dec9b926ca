/*
 * Loads one page of the user's orders of a given type for MyOrderFragment. The data goes back with
 * its page number, so the view knows which page arrived. A failure toasts; both failure and an
 * empty response call onLoadFailed.
 */
package com.galmevia.ui.mineTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.MyOderBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.mineTask.fragment.MyOrderFragment;
import com.galmevia.utils.ToastUtils;


public class MyOrderPresenter extends BasePresenter<MyOrderFragment> {
    public MyOrderPresenter(MyOrderFragment view) {
        super(view);
    }

    public void loadOrders(int page, String type) {
        HttpApi.getMyOrder(prefs, page, type, "", "myorder", new JsonResponseHandler<MyOderBean>() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(APP.getContext(), errorMsg);
                view.onLoadFailed();
            }

            @Override
            public void onData(MyOderBean data) {
                view.showOrders(page, data.getData());
            }

            @Override
            public void onEmpty() {
                view.onLoadFailed();
            }
        });
    }
}
