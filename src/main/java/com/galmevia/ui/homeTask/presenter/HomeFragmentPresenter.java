/*
 * Fetches the category list for HomeFragment and routes each outcome back to it: data goes to
 * showChannels, an empty reply goes to reload, and a failure becomes a toast of the returned
 * message.
 */
package com.galmevia.ui.homeTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.ChannelBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.homeTask.fragment.HomeFragment;
import com.galmevia.utils.ToastUtils;

public class HomeFragmentPresenter extends BasePresenter<HomeFragment> {

    public HomeFragmentPresenter(HomeFragment view) {
        super(view);
    }

    public void onLoad() {

    }


    public void loadChannels(int type) {
        HttpApi.getCategory(prefs, "", "category", new JsonResponseHandler<ChannelBean>() {
            @Override
            public void onFailure(String result) {
                ToastUtils.show(APP.getContext(), result);
            }

            @Override
            public void onData(ChannelBean bean) {
                view.showChannels(bean.getData());
            }

            // An empty reply ends in the error state only when the fragment holds no channels yet.
            @Override
            public void onEmpty() {
                view.reload();
            }
        });
    }
}
