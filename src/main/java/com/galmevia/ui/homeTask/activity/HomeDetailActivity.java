/*
 * Shows one commodity's detail in a single-page view pager. initData reads the HomeDetailBean from
 * the intent extras. loadData hands that bean to a HomeDetailFragmentNew, which becomes the
 * adapter's only page. loadData therefore relies on readDetailBean having run first; otherwise the
 * fragment is built with null. The hardware back key and the on-screen back row both close the
 * activity through finish(this). Activity results are also forwarded to the share library.
 */
package com.galmevia.ui.homeTask.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;
import com.galmevia.bean.HomeDetailBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.homeTask.adapter.HomeTaskPagerAdapter;
import com.galmevia.ui.homeTask.fragment.HomeDetailFragmentNew;
import com.galmevia.ui.homeTask.presenter.HomeDetailActivityPresenter;
import com.galmevia.ui.view.LeftSlideOpenViewPager;
import com.galmevia.utils.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeDetailActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.viewpager)
    LeftSlideOpenViewPager mViewPager;

    @BindView(R.id.rl_goback)
    RelativeLayout mBack;

    /**
     * Filled only by readDetailBean; it stays null when the intent carries no extra under
     * homeModuleKey.
     */
    private HomeDetailBean detailBean;

    private HomeTaskPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private HomeDetailActivityPresenter presenter;
    private long lastClickTime;

    @Override
    protected void initTitle() {
        setBaseTitleStatus(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always reported as handled, so only finish(this) runs for it and the
        // superclass never sees it.
        boolean handled=false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           finish(this);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected View createView() {
        View v = LayoutInflater.from(this).inflate(R.layout.activity_home_detail, null);
        presenter = new HomeDetailActivityPresenter(this);
        this.stateLayoutEnabled = true;
        this.statusBarEnabled = false;
        // The status bar is tinted with colorPrimary here, with statusBarEnabled turned off just
        // above.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        return v;
    }


    @Override
    protected void initData() {
        readDetailBean();

    }


    public void readDetailBean() {
        // The cast throws ClassCastException if the extra holds another Serializable type, and the
        // result is null when the extra is missing.
        detailBean = (HomeDetailBean) getIntent().getSerializableExtra(AppConstants.homeModuleKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs the result forwarded so that a share started from this screen
        // can report its outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(HomeDetailActivity.this);
            }
        });
    }

    @Override
    protected void loadData() {
        // No page titles are added, so the adapter receives an empty title list for its single
        // fragment.
        ArrayList<String> strings=new ArrayList<>();

        fragments = new ArrayList<>();
        // The pager has exactly one page, built from detailBean as it stands when loadData runs.
        fragments.add(HomeDetailFragmentNew.newInstance(detailBean));
        pagerAdapter = new HomeTaskPagerAdapter(getSupportFragmentManager(), fragments, strings);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(0);

    }

    private void emptyHook() {
    }




    public void detailData() {
    }


}
