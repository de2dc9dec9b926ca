/*
 * Issues the three requests behind HomePageFragment: a paged product list for a category, the
 * category list and the hot list. Only loadHomeList reports trouble; it calls showLoadFailure on a
 * failure or an empty reply and toasts failure messages. loadChannels and loadHotList pass their
 * data to showChannels and showRecommendList and otherwise leave the fragment as it is.
 */
package com.galmevia.ui.homeTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.ChannelBean;
import com.galmevia.bean.HomeCommodityBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.homeTask.fragment.HomePageFragment;
import com.galmevia.utils.ToastUtils;

public class HomePageFragmentPresenter extends BasePresenter<HomePageFragment> {

    public HomePageFragmentPresenter(HomePageFragment view) {
        super(view);
    }

    /**
     * Each page is handed to onCommodityData, so callers step pageIndex up to load more.
     */
    public void loadHomeList(int pageIndex, String categoryId) {
        HttpApi.getGoodList(prefs, pageIndex, categoryId, null, "getHomeList", new JsonResponseHandler<HomeCommodityBean>() {
            @Override
            public void onFailure(String result) {
                ToastUtils.show(APP.getContext(), result);
                view.showLoadFailure();
            }

            @Override
            public void onData(HomeCommodityBean bean) {
                // The page index from the call goes back with the data, so the fragment receives
                // the page number alongside its items.
                view.onCommodityData(pageIndex, bean.getData());

            }

            @Override
            public void onEmpty() {
                view.showLoadFailure();
            }
        });
    }

    public void loadChannels() {
        HttpApi.getCategory(prefs, "", "category", new JsonResponseHandler<ChannelBean>() {
            @Override
            public void onFailure(String result) {

            }

            @Override
            public void onData(ChannelBean bean) {
                view.showChannels(bean.getData());
            }

            @Override
            public void onEmpty() {

            }
        });
    }


    public void loadHotList() {
        // Always asks for page 1, so the recommendation list is never paged here.
        HttpApi.getHotList(prefs, 1, 1, null, "hotList", new JsonResponseHandler<HomeCommodityBean>() {
            @Override
            public void onFailure(String result) {

            }

            @Override
            public void onData(HomeCommodityBean bean) {
                view.showRecommendList(bean.getData());
            }

            @Override
            public void onEmpty() {

            }
        });
    }
}
