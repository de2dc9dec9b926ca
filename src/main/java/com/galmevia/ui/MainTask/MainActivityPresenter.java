/*
 * Decides whether to show the update dialog, using the installed version code, the server's answer
 * and values saved in prefs. Before the request it reads the last saved new version code, which
 * defaults to the installed code. When data arrives it saves the server version as the new code,
 * and the comparison uses the value read before that save. A forced update always shows the
 * dialog. A non-forced one shows it the first time a higher version is seen, and after that shows
 * it until "isUpdate" is 1. A failed or empty response does nothing.
 */
package com.galmevia.ui.MainTask;

import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.VersionData;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.dialog.UpdateDialog;
import com.galmevia.utils.AppUtils;

import java.util.List;

public class MainActivityPresenter extends BasePresenter<MainActivity> {

    private UpdateDialog updateDialog;
    public MainActivityPresenter(MainActivity view) {
        super(view);

    }

    public void checkUpdate() {
        int curCode = AppUtils.getVersionCode(view);//获取当前安装apk版本

        // Read before the request so the comparison below uses the previously saved value, not the
        // one stored in onData.
        int curNewCode = prefs.getInt("currentSaveNewCode",curCode); //读取上一次保存的新版本号,默认为当前版本号
        prefs.putInt("currentSaveLastCode", curCode);//保存当前版本信息
        HttpApi.checkVersion(prefs, curCode, "", "CheckUpdate", new JsonResponseHandler<VersionData>() {
            @Override
            public void onFailure(String msg) {
                //失败时不做处理
            }

            @Override
            public void onData(VersionData versionData) {
                // Stored before any branch runs; a non-numeric version makes parseInt throw
                // NumberFormatException here.
                prefs.putInt("currentSaveNewCode", Integer.parseInt(versionData.getVersion()));
                // Only the string "1" counts as forced; any other value, including null, takes the
                // non-forced path.
                if ("1".equals(versionData.getIs_force())) {//强制更新
                    prefs.putInt("isUpdate", 0); // 立即更新相关操作
                    showUpdateDialog(versionData.getIs_force(), versionData.getMsg(), versionData.getDown_url(), versionData.getVer_name());
                } else {//非强制更新
                    // E.g. saved 5, server 6: 5 < 6, so the dialog shows and isUpdate is reset to
                    // 0; on the next launch saved is 6, so this branch is skipped.
                    if (curNewCode < Integer.parseInt(versionData.getVersion())) {//第一次出现新版本,版本弹窗
                        prefs.putInt("isUpdate", 0); // 立即更新相关操作
                        showUpdateDialog(versionData.getIs_force(), versionData.getMsg(), versionData.getDown_url(), versionData.getVer_name());
                    }else{//不是第一次出现新版本
                        // A missing key reads as -1, so the dialog shows unless something else has
                        // stored 1.
                        int isUpdate = prefs.getInt("isUpdate", -1); // 立即更新相关操作,此数值为1则不弹窗
                        if(isUpdate!=1){
                            showUpdateDialog(versionData.getIs_force(), versionData.getMsg(), versionData.getDown_url(), versionData.getVer_name());
                        }
                    }
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    private void showUpdateDialog(String is_force, List<String> msg, String down_url, String version) {
        if (updateDialog != null) {
            updateDialog = null;
        }
        // Only the latest dialog is referenced. The activity is passed twice, and MainActivity
        // implements UpdateDialog.UpdateClickListener. is_force is parsed to an int, so a
        // non-numeric value throws here.
        updateDialog = new UpdateDialog(prefs,view, msg, view, Integer.parseInt(is_force), down_url, version);
    }
}
