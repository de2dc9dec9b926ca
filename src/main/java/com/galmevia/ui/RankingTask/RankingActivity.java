/*
 * Shows the ranking screen. createView inflates the layout, creates a RankingPresenter for this
 * activity and sets the base-class flags for the title bar and state layout before returning the
 * view. initData hides the base loading view two seconds later through the base handler, and the
 * back key closes the screen through the base finish(this).
 */
package com.galmevia.ui.RankingTask;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;
import com.galmevia.ui.RankingTask.presenter.RankingPresenter;

/**
 * 排行页面
 */
public class RankingActivity extends BaseActivity{

    /**
     * @return 返回布局视图
     */
    @Override
    protected View createView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_rank,null);
        // The presenter is not kept in a field; it is built with this activity passed on to
        // BasePresenter.
        new RankingPresenter(this);
        //显示标题栏
        showTitleBar = true;
        //设置是否开启stateLayout
        stateLayoutEnabled = false;
        return view;
    }


    /**
     * 用于初始化控件信息和默认数据
     */
    @Override
    protected void initData() {
        //2秒后隐藏加载状态
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBaseLodingStatus(View.GONE);
            }
        },2000);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * 重写点击返回键
     * @param keyCode
     * @param event
     * @return true:已处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键

            finish(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
