/*
 * Fetches the deputy page data for DeputyLevelFragment and routes the result back into it. Data
 * goes to showData. A failure shows the message as a toast and then calls reload. An empty
 * response also calls reload, which shows the error state only when nothing has loaded yet.
 */
package com.galmevia.ui.DeputyTask;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.SkillBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.utils.ToastUtils;

public class DeputyPresenter extends BasePresenter<DeputyLevelFragment> {
    public DeputyPresenter(DeputyLevelFragment view) {
        super(view);
    }

    public void loadSkill() {
        HttpApi.getSkill(prefs, "", "skill", new JsonResponseHandler<SkillBean>() {
            @Override
            public void onFailure(String msg) {

                ToastUtils.show(APP.getContext(), msg);
                view.reload();
            }

            @Override
            public void onData(SkillBean skillBean) {
                // getData may be null; showData handles that case itself.
                view.showData(skillBean.getData());
            }

            @Override
            public void onEmpty() {
                // Nothing is shown to the user here apart from whatever state reload sets.
                view.reload();
            }
        });
    }
}
