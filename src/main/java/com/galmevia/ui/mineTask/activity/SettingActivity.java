/*
 * Settings screen that shows the user's nickname, flags when a newer app version is known, and
 * handles four rows: rename, update check, about, and sign-out. Renaming goes through InputDialog,
 * and its dismiss callback sends the new name to the server. The update row asks SettingPresenter
 * to check the version. The presenter stores the server's version code, which initData compares
 * against the installed code, and builds an UpdateDialog. That dialog's clickUpdateButton callback
 * downloads the APK with OkGo, and the file is installed only when its package name and signing
 * certificates match this app's own.
 */
package com.galmevia.ui.mineTask.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyxk.galmevia.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.galmevia.APP;
import com.galmevia.ActivityStack;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BaseActivity;
import com.galmevia.bean.CommonData;
import com.galmevia.bean.MineBean;
import com.galmevia.bean.UpdateMessage;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.MainTask.MainActivity;
import com.galmevia.ui.dialog.InputDialog;
import com.galmevia.ui.dialog.UpdateDialog;
import com.galmevia.ui.loginTask.activity.LoginActivity;
import com.galmevia.ui.mineTask.presenter.SettingPresenter;
import com.galmevia.utils.AppUtils;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class SettingActivity extends BaseActivity implements UpdateDialog.UpdateClickListener, InputDialog.InputCallback {

    /**
     * Filled by the Butter Knife binding, so it is null before binding and after unbind.
     */
    @BindView(R.id.tv_user_id)
    TextView mUserName;
    @BindView(R.id.iv_update)
    ImageView mUpdate;
    /**
     * Created in createView with this activity as its view.
     */
    private SettingPresenter presenter;
    /**
     * Request code sent with the installer intent in installApk.
     */
    private static final int REQUEST_CODE_INSTALL = 200;


    @Override
    protected View createView() {
        View mLayout = LayoutInflater.from(this).inflate(R.layout.activity_setting, null);
        presenter = new SettingPresenter(this);
        showTitleBar = true;
        statusBarEnabled = false;
        return mLayout;
    }

    @Override
    protected void initData() {
        // Mine passes its MineBean under mineBeanKey, or null when nothing has loaded yet; then the
        // name is left as the layout has it.
        MineBean mineBean = (MineBean) getIntent().getSerializableExtra(AppConstants.mineBeanKey);
        String nickName = mineBean == null ? null : mineBean.getData().getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            mUserName.setText(nickName);
        }

        //获取当前应用的版本号
        int currentCode = AppUtils.getVersionCode(APP.getContext());
        //上次检查更新时保存的最新版本号
        int currentServerCode = APP.getSharedPreferanceUtils().getInt("currentSaveNewCode", currentCode);

        LogUtils.debug("currentCode __" + currentCode);
        LogUtils.debug("currentSaveNewCode __" + currentServerCode);
        // Example: installed code 12 with a saved 14 shows the update badge. If no check has ever
        // saved a value, the default is the installed code, so 12 < 12 fails and the badge stays
        // hidden.
        if (currentCode < currentServerCode) {
            mUpdate.setVisibility(View.VISIBLE);
        } else {
            mUpdate.setVisibility(View.GONE);

        }
        setStatusBarMode(0);
        setBaseTitle("设置");
        setBaseLodingStatus(View.GONE);
        showContent();
    }


    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        getBaseBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(SettingActivity.this);
            }
        });
    }

    @OnClick({R.id.rl_setting_update, R.id.rl_setting_mine, R.id.rl_setting_drop_out, R.id.rl_setting_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_name:
                // The offline check runs before the dialog opens, so no dialog appears without a
                // network, and the same check guards the update row.
                if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE) {
                    ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
                    return;
                }

                // Type 1 and the current trimmed name prefill the dialog, and this activity is the
                // callback that receives dismiss.
                InputDialog.newInstance(1
                        , mUserName.getText().toString().trim(), "昵称", "请输入昵称", this)
                        .showIn(this, "InputSettingPopupDialog");
                break;
            case R.id.rl_setting_update:
                if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE) {
                    ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
                    return;
                }
                // The result arrives asynchronously through SettingPresenter, which may build an
                // UpdateDialog.
                presenter.checkUpdate();
                break;
            case R.id.rl_setting_mine:
                jumpToActivity(this, AboutUsActivity.class, null);
                break;
            // Sign-out opens login, blanks the stored token, closes MainActivity from the stack
            // and then this screen, leaving login on top.
            case R.id.rl_setting_drop_out:
                jumpToActivity(this, LoginActivity.class, null);
                prefs.putString(AppConstants.tokenKey, "");
                ActivityStack.getInstance().finishActivity(MainActivity.class);
                finish(this);
                break;
        }
    }

    @Override
    public void dismiss(int inputType, boolean isPositiveBtn, String nickName) {
        // Every dismiss, whichever button and input type, sends the returned name to the server.
        updateNickName(nickName);
    }

    private void updateNickName(final String nickName) {
        // The label changes only in onData, after the server accepts the name. On failure the old
        // text stays and the error is toasted.
        HttpApi.modify(prefs, nickName, null, "setNickName", new JsonResponseHandler<CommonData>() {
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(APP.getContext(), errorMsg);
            }

            @Override
            public void onData(CommonData data) {
                mUserName.setText(nickName);
                // Posted on the default EventBus so any subscriber can refresh its user data.
                EventBus.getDefault().post(new UpdateMessage());
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Called by UpdateDialog with the download address.
     */
    @Override
    public void clickUpdateButton(String downUrl) {
        // The download needs mounted external storage; otherwise it stops here with a toast.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.show(this, "请检查您的sd卡是否可用");
            return;
        }

        // The timestamp keeps each download's name distinct, for example
        // "<storage>/1234bangban.apk". The File pair below splits this path into folder and file
        // name for FileCallback.
        String localPath = Environment.getExternalStorageDirectory() + "/"
                + System.currentTimeMillis() + "bangban.apk";

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.update_progress));
        progressDialog.setTitle("下载进度");
        progressDialog.setCancelable(false);
        // A maximum of 100 matches the percentage computed in downloadProgress.
        progressDialog.setMax(100);

        // The request is tagged with this activity so OkGo can find it by that tag.
        OkGo.<File>get(downUrl)
                .tag(this)
                .execute(new FileCallback(new File(localPath).getParent(), new File(localPath).getName()) {

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Any exception from dismiss, such as when the window is already gone, is
                        // swallowed so installation still starts.
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                        LogUtils.debug("开始安装APP");
                        installApk(response.body());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1. For example, 0.375 becomes 37 because the
                        // cast truncates.
                        progressDialog.setProgress((int) (progress.fraction * 100));
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // Uses the same guarded dismiss as onSuccess, then shows a failure toast.
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                        ToastUtils.show(SettingActivity.this, "下载失败");
                    }
                });
    }


    protected void installApk(File file) {
        // A null file and a file failing the signature check end the same way: the file is deleted
        // if present and a download-failed toast is shown.
        if (file == null || !isSignedAsThisApp(file)) {
            if (file != null) {
                file.delete();
            }
            ToastUtils.show(SettingActivity.this, "下载失败");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Uri.fromFile gives a file URI, and the APK MIME type routes the intent to the system
        // package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivityForResult(intent, REQUEST_CODE_INSTALL);
        // After the APK is handed to the installer, the whole app is exited through ActivityStack.
        ActivityStack.exitApp(APP.getContext());
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and has a signature set equal to this app's.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            // Sets make the comparison order-insensitive and collapse duplicates. Own {A} against
            // archive {A} passes; archive {A, B} fails.
            return new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be read, the archive is rejected.
            return false;
        }
    }
}
