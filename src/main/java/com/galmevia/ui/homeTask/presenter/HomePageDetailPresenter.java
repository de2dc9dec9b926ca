/*
 * Loads a page of commodities for HomePageDetailActivity from one of two sources chosen by the
 * type string: "0" requests the hot list and "1" requests the list for categoryId. Both branches
 * report results the same way. Data goes with the requested page index to detailData, while a
 * failure or an empty reply calls showLoadingError, and a failure also toasts its message.
 */
package com.galmevia.ui.homeTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.HomeCommodityBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.homeTask.activity.HomePageDetailActivity;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.ToastUtils;

public class HomePageDetailPresenter extends BasePresenter<HomePageDetailActivity> {

    public HomePageDetailPresenter(HomePageDetailActivity view) {
        super(view);
    }

    /**
     * type must be non-null because equals is called on it; any value other than "0" or "1" sends
     * no request and leaves the view unchanged.
     */
    public void loadCommodities(int pageIndex, String categoryId, String type) {
        if (type.equals("0")) {  //查看更多
            LogUtils.debug("查看更多");
            HttpApi.getHotList(prefs, pageIndex,2, null, "hotList", new JsonResponseHandler<HomeCommodityBean>() {
                @Override
                public void onFailure(String result) {
                    ToastUtils.show(APP.getContext(), result);
                    view.showLoadingError();
                }

                @Override
                public void onData(HomeCommodityBean bean) {
                    // The pageIndex captured when the request was made is handed back, which tells
                    // the activity which page the list belongs to.
                    view.detailData(pageIndex, bean.getData());

                }

                @Override
                public void onEmpty() {
                    view.showLoadingError();
                }
            });
        }else if (type.equals("1")) {  //请求分类
            LogUtils.debug("请求分类");
            HttpApi.getCatList(prefs, pageIndex, categoryId, "", "catList", new JsonResponseHandler<HomeCommodityBean>() {
                @Override
                public void onFailure(String result) {
                    ToastUtils.show(APP.getContext(), result);
                    view.showLoadingError();
                }

                @Override
                public void onData(HomeCommodityBean bean) {
                    view.detailData(pageIndex, bean.getData());

                }

                @Override
                public void onEmpty() {
                    view.showLoadingError();
                }
            });

        }
    }
}
