package com.galmevia.ui.makeMoneyTask;

import android.view.LayoutInflater;
import android.view.View;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;

/**
 * Screen built from activity_make_money. It sets showTitleBar true and statusBarEnabled false, and its
 * other hooks do nothing.
 */
public class MakeMoneyActivity extends BaseActivity {
    @Override
    protected View createView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_make_money, null);
        showTitleBar=true;
        statusBarEnabled=false;
        return inflate;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


}
