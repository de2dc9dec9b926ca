/*
 * Screen that sets its title and shows the installed version name, read from the package manager,
 * in the version text view.
 */
package com.galmevia.ui.mineTask.activity;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;
import com.galmevia.utils.LogUtils;

/**
 * About: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected View createView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_about_us, null);
    }

    @Override
    protected void initTitle() {
        setBaseTitle("关于我们");
    }

    @Override
    protected void initData() {
        try {
            // Looks up its own package; flag 0 asks for no extra info. The lookup fails only if
            // the package is missing. That failure is logged and leaves the text view as laid out.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.log(Log.getStackTraceString(e));
        }
    }
}
