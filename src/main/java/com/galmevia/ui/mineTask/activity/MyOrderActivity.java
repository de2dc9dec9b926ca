/*
 * Screen that shows the order list by placing one MyOrderFragment into its fl_my_order container.
 */
package com.galmevia.ui.mineTask.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;
import com.galmevia.ui.mineTask.fragment.MyOrderFragment;

/**
 * My orders: hosts MyOrderFragment with every order.
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected View createView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_order, null);
    }

    @Override
    protected void initTitle() {
        setBaseTitle("我的订单");
    }

    /**
     * replace rather than add, so a repeated call keeps only one fragment in the container. The
     * commit runs asynchronously, so the fragment appears after this method returns.
     */
    @Override
    protected void initView() {
        // Order type "4" lists all orders, each row showing its own status.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_my_order, MyOrderFragment.newInstance("4"))
                .commit();
    }
}
