package com.galmevia.ui.makeMoneyTask;

import android.view.LayoutInflater;
import android.view.View;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;

/**
 * Screen built from activity_make_money. It sets showTitle true and showStatusBar false, and its
 * other hooks do nothing.
 */
public class MakeMoneyActivity extends BaseActivity {
    @Override
    protected View createView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_make_money, null);
        showTitle=true;
        showStatusBar=false;
        return inflate;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }


}
