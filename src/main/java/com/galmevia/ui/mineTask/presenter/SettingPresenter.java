/*
 * Checks for app updates for SettingActivity. checkUpdate sends the installed version code. On
 * data, it saves the server's version under "currentSaveNewCode", which SettingActivity.initData
 * compares with the installed code. It then builds an UpdateDialog with SettingActivity as both
 * context and click listener.
 */
package com.galmevia.ui.mineTask.presenter;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.VersionData;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.dialog.UpdateDialog;
import com.galmevia.ui.mineTask.activity.SettingActivity;
import com.galmevia.utils.AppUtils;
import com.galmevia.utils.ToastUtils;

import java.util.List;

public class SettingPresenter extends BasePresenter<SettingActivity> {

    /**
     * Replaced with a new dialog on each successful check.
     */
    private UpdateDialog updateDialog;

    public SettingPresenter(SettingActivity view) {
        super(view);
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {

        int currentCode = AppUtils.getVersionCode(view);
        // A failure toasts, and an empty response does nothing, leaving the stored version
        // unchanged.
        HttpApi.checkVersion(prefs, currentCode, "", "CheckUpdate", new JsonResponseHandler<VersionData>() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(APP.getContext(), errorMsg);
            }

            @Override
            public void onData(VersionData data) {
                //更新最新版本号
                prefs.putInt("currentSaveNewCode", Integer.parseInt(data.getVersion()));

                showUpdateDialog(data.getIs_force(), data.getMsg(), data.getDown_url(), data.getVer_name());
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    private void showUpdateDialog(String is_force, List<String> msg, String downUrl, String ver_name) {
        if (updateDialog != null) {
            updateDialog = null;
        }
        // is_force is parsed to an int; the other values are passed on as given.
        updateDialog = new UpdateDialog(prefs, view, msg, view, Integer.parseInt(is_force), downUrl, ver_name);
    }
}
