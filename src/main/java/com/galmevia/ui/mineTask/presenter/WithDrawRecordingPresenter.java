/*
 * Loads one page of withdrawal records, filtered by the select string, for
 * WithDrawRecordingFragment and passes them with their page to showRecords. Failure and empty
 * responses both call onNetworkError without a toast, and the error message is not used.
 */
package com.galmevia.ui.mineTask.presenter;

import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.WithDrawRecordingData;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.mineTask.fragment.WithDrawRecordingFragment;

public class WithDrawRecordingPresenter extends BasePresenter<WithDrawRecordingFragment> {
    public WithDrawRecordingPresenter(WithDrawRecordingFragment view) {
        super(view);
    }

    public void loadRecords(int page, String select) {
        HttpApi.getMyWithDraw(prefs, page, select, "", "mywd", new JsonResponseHandler<WithDrawRecordingData>() {

            @Override
            public void onFailure(String errorMsg) {
                view.onNetworkError();
            }

            @Override
            public void onData(WithDrawRecordingData data) {
                view.showRecords(page, data.getData());
            }

            @Override
            public void onEmpty() {
                view.onNetworkError();
            }
        });
    }
}
