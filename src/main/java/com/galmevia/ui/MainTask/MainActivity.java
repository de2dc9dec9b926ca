/*
 * Main screen that hosts four tab fragments in a ViewPagerMain and keeps the bottom tab row in
 * step with the current page. The current tab is the only disabled tab. On start it checks for an
 * update through MainActivityPresenter, starts two services and registers on EventBus. When the
 * update dialog is confirmed, clickUpdateButton downloads the APK with OkGo and shows progress.
 * installApk launches the installer only if the downloaded package has this app's name and the
 * same signature set. Back must be pressed twice within two seconds to send the task to the
 * background.
 */
package com.galmevia.ui.MainTask;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyxk.galmevia.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.galmevia.base.BaseActivity;
import com.galmevia.bean.UpdateMessage;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.DeputyTask.DeputyFragment;
import com.galmevia.ui.MainTask.service.LocalService;
import com.galmevia.ui.MainTask.service.RemoteService;
import com.galmevia.ui.dialog.UpdateDialog;
import com.galmevia.ui.homeTask.fragment.HomeFragment;
import com.galmevia.ui.inviteTask.fragment.InviteFragment;
import com.galmevia.ui.mineTask.fragment.MineFragmentNew;
import com.galmevia.ui.view.ViewPagerMain;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.StatusBarUtil;
import com.galmevia.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements UpdateDialog.UpdateClickListener {
    /**
     * Passed to startActivityForResult when launching the installer; onActivityResult does not
     * check it.
     */
    private static final int INSTALL_REQUEST_CODE = 200;// 安装程序设置回调
    @BindView(R.id.main_viewpager)
    ViewPagerMain mViewpagerMain;
    @BindView(R.id.main_bottom_root)
    LinearLayout mMainBottomRoot;
    private MainActivityPresenter presenter;
    private long lastBackPressTime;
    /**
     * Raw List of the four page fragments, in the order that the bottom tabs map to.
     */
    private List fragments;
    /**
     * Kept so updateMessage can reload this page when an UpdateMessage event arrives.
     */
    private MineFragmentNew mineFragment;
    private HomeFragment homeFragment;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        setBaseTitleStatus(false);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        showTitleBar = false;
        statusBarEnabled = false;
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_color), 0);
        // The presenter is created here so it exists before initData calls checkUpdate.
        presenter = new MainActivityPresenter(this);
        initScreenSize();
        return view;
    }

    @Override
    protected void initListener() {
        initBottomClicks();
    }

    @Override
    protected void initData() {
        presenter.checkUpdate();
        initViewPager();
        mViewpagerMain.setCurrentItem(0, false);
        // The page listener is added only afterwards, so the initial tab state is set by hand
        // here.
        updateTabState(0);
        mViewpagerMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * EventBus registration is paired with unregister in onDestroy.
     */
    @Override
    protected void registerBus() {
        EventBus.getDefault().register(this);
        startServices();
    }

    /**
     * 开启两个服务
     */
    private void startServices() {
        // Failures starting either service are only logged, so the activity still opens.
        try {
            Intent intent = new Intent(this, LocalService.class);
            startService(intent);
            Intent remoteIntent = new Intent(this, RemoteService.class);
            startService(remoteIntent);
        } catch (Exception e) {
            LogUtils.log(Log.getStackTraceString(e));
        }
    }

    private void initViewPager() {
        mViewpagerMain.setIsScroll(false);
        // A limit of 4 exceeds the three other pages, so all four fragments stay alive once
        // created.
        mViewpagerMain.setOffscreenPageLimit(4);
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        InviteFragment inviteFragment = new InviteFragment();
        DeputyFragment deputyFragment = new DeputyFragment();
        mineFragment = new MineFragmentNew();
        // Order matters: index 0 home, 1 invite, 2 deputy, 3 mine, matching the bottom tab
        // positions.
        fragments.add(homeFragment);
        fragments.add(inviteFragment);
        fragments.add(deputyFragment);
        fragments.add(mineFragment);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mViewpagerMain.setAdapter(adapter);
        mViewpagerMain.setCurrentItem(0);
    }

    private void initBottomClicks() {
        for (int i = 0; i < mMainBottomRoot.getChildCount(); i++) {
            mMainBottomRoot.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read at click time from the child's position, so a tab's child
                    // index doubles as its page index.
                    int i = mMainBottomRoot.indexOfChild(v);
                    updateTabState(i);
                    mViewpagerMain.setCurrentItem(i, false);
                }
            });
        }
    }

    /**
     * Disables the selected tab and enables all others. Android does not deliver clicks to
     * disabled views, so tapping the current tab again does nothing.
     */
    private void updateTabState(int position) {
        for (int i = 0; i < mMainBottomRoot.getChildCount(); i++) {
            if (i == position) {
                setViewEnabled(mMainBottomRoot.getChildAt(i), false);
            } else {
                setViewEnabled(mMainBottomRoot.getChildAt(i), true);
            }
        }
    }

    /**
     * Recurses through child views so icons and labels inside a tab share its enabled state.
     */
    private void setViewEnabled(View view, boolean isEnable) {
        view.setEnabled(isEnable);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                setViewEnabled(child, isEnable);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            // lastBackPressTime starts at 0, so the first press always toasts; a second press 1500
            // ms later (under 2000) moves the task to the back instead of finishing.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                moveTaskToBack(true);
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.show(this, "再按一次退出程序");
            }
            // Back is always consumed here, so the default finish of the activity never runs.
            return true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    protected void initScreenSize() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Stored in static fields on AppConstants; on any exception the previous values stay.
            AppConstants.screenHeight = dm.heightPixels;//屏幕高度
            AppConstants.screenWidth = dm.widthPixels;//屏幕宽度
        } catch (Exception ingored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void clickUpdateButton(String url) {
        // Downloads only when external storage is mounted; otherwise the user just gets a toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The timestamp prefix gives each download a new file name, so an older file is never
            // overwritten.
            final String path = Environment.getExternalStorageDirectory() + "/" + (System.currentTimeMillis()) + "bangban.apk";
            final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.update_progress));
            progressDialog.setTitle("下载进度");
            // Not cancelable, so the dialog stays until the download succeeds or fails.
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            LogUtils.log("_____downurl" + url);
            OkGo.<File>get(url).tag(this)
                    .execute(new FileCallback(new File(path).getParent(), new File(path).getName()) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            try {
                                // dismiss errors are swallowed so installation still proceeds.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                            LogUtils.log("开始安装APP");
                            installApk(response.body());//下载完成进行相关逻辑操作
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            super.downloadProgress(progress);
                            // fraction runs from 0 to 1, e.g. 0.37 becomes 37 on the 0 to 100 bar.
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
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                            ToastUtils.show(MainActivity.this, "下载失败");
                        }
                    });

        } else {
            ToastUtils.show(MainActivity.this, "请检查您的sd卡是否可用");
        }
    }

    /**
     * A null file or one failing the signature check is deleted and reported as a failed download.
     */
    private void installApk(File file) {
        if (file == null || !isSignedAsThisApp(file)) {
            if (file != null) {
                file.delete();
            }
            ToastUtils.show(MainActivity.this, "下载失败");
            return;
        }
        Intent installIntent = new Intent();
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.addCategory(Intent.CATEGORY_DEFAULT);
        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // The installer is opened on the file URI, and this activity then finishes right away.
        startActivityForResult(installIntent, INSTALL_REQUEST_CODE);
        finish();
    }

    /**
     * Returns true only when the archive is a package with this app's name and its signature set
     * equals the installed one. Sets are compared, so order and duplicates do not matter. An empty
     * signature list or any exception gives false.
     */
    private boolean isSignedAsThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            Signature[] installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return installed != null && archive.signatures.length > 0
                    && new HashSet<>(Arrays.asList(installed)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            LogUtils.log(Log.getStackTraceString(e));
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy to match the registration in registerBus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Priority 100 places this subscriber ahead of lower-priority subscribers to the same event on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void updateMessage(UpdateMessage message) {
        if (mineFragment != null) {
            mineFragment.loadData();
        }
    }
}
