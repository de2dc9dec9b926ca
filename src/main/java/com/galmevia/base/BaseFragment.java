/*
 * Base for fragments hosted in a BaseActivity. onAttach keeps the host, and onCreateView wraps the
 * subclass view in a StateLayout, binds views and runs the setup hooks. isFastClick throttles
 * repeated clicks using the fragment's handler.
 */
package com.galmevia.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galmevia.constant.AppConstants;
import com.galmevia.ui.view.StateLayout;

/**
 * Wraps the view from createView in stateLayout, binds it, then runs initView, initData,
 * initListener and loadData. The host must be a BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;
    protected StateLayout stateLayout;
    protected Handler handler = new Handler();
    private boolean canClick = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflater and container are unused, because createView builds the view itself. A new
        // stateLayout is made on every call, replacing one from an earlier view.
        View view = createView();
        stateLayout = new StateLayout(activity);
        stateLayout.addView(view);
        // Binds against the inner view, while the StateLayout wrapper is what the fragment returns
        // as its root.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        loadData();
        return stateLayout;
    }

    public abstract View createView();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    /**
     * Same as BaseDialogFragment.isFastClick: true for a click within clickIntervalMillis of the
     * last accepted one.
     */
    protected boolean isFastClick() {
        if (!canClick) {
            return true;
        }
        canClick = false;
        // For example, an accepted click sets canClick to false. Every further click returns true
        // until this Runnable restores it clickIntervalMillis later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                canClick = true;
            }
        }, AppConstants.clickIntervalMillis);
        return false;
    }

    @Override
    public void onDestroy() {
        // Also clears the pending reset, so no Runnable touches the fragment after onDestroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
