/*
 * Shows one page of deputy content. It calls DeputyPresenter to fetch a SkillBean.Data, then loads
 * that data's rule URL into a WebView, which sits as the footer of an otherwise empty
 * RecyclerView. The view state is driven through stateLayout: loading, content, empty or error.
 * deputyData is the shared state that decides this. Once any data has arrived, later failures keep
 * the existing content rather than switching to empty or error. The presenter is created in
 * createView, so loadData relies on createView having run first.
 */
package com.galmevia.ui.DeputyTask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyxk.galmevia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmevia.APP;
import com.galmevia.base.BaseFragment;
import com.galmevia.base.ResultCallback;
import com.galmevia.bean.DeputyLevelBean;
import com.galmevia.bean.SkillBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.dialog.DeputyLevelDescDialog;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class DeputyLevelFragment extends BaseFragment implements ResultCallback {
    @BindView(R.id.rl_deputy_show)
    RelativeLayout mDeputyShow;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_desc)
    TextView mDsec;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private DeputyAdapter adapter;
    private ArrayList<String> titles;
    private WebView webView;
    private DeputyPresenter presenter;
    /**
     * Last non-null data received; null means nothing has loaded yet, which several state checks
     * depend on.
     */
    private SkillBean.Data deputyData;
    /**
     * Read from the arguments in initData; nothing else in this class uses it.
     */
    private int type;

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // getArguments is only non-null when the fragment was built through newInstance; otherwise
        // this line throws NullPointerException.
        type = arguments.getInt("type");
        // The adapter must exist before initWebView, because the WebView is attached as the
        // adapter's footer.
        initRecycler();
        initWebView();
    }

    private void initRecycler() {
        titles = new ArrayList<>();
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter shares the titles list, so rows appear only if items are added to that same
        // list.
        adapter = new DeputyAdapter(titles);
        mRecyclerView.setAdapter(adapter);
    }

    private void initWebView() {
        webView = new WebView(activity);
        webView.setHapticFeedbackEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Returning true after loadUrl keeps every navigated link inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            //跳转的地址都在当前webView中加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log("webView____ shouldOverrideUrlLoading");
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            //获取网页进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Content is shown once the page is half loaded, e.g. progress 30 does nothing
                // while 50 or 100 calls onSuccess, which may run several times per page.
                if (newProgress >= 50) {
                    onSuccess();
                }
            }

            //获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // The WebView has no fixed place in the layout; it scrolls as the last item of the
        // RecyclerView.
        adapter.addFooterView(webView);
    }

    @Override
    public void initListener() {
        mDeputyShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters rapid repeat taps, and taps before any data has loaded are
                // ignored because the dialog needs deputyData.
                if (isFastClick() || deputyData == null) {
                    return;
                }
                DeputyLevelBean bean = new DeputyLevelBean();
                bean.setWeixin(deputyData.getWx());
                bean.setQq(deputyData.getQq());
                bean.setTip(deputyData.getTip());
                // The bean copies only the contact and tip fields; the tag string identifies this
                // dialog instance.
                DeputyLevelDescDialog.newInstance(bean).showIn(activity, "DeputyLevelFragmentDialog2");
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Pull-to-refresh and retry both go through loadData, so they share the same
                // offline check.
                loadData();
            }
        });
        stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Without a network the request is skipped and reload closes the refresh spinner and may
        // show the error state.
        int networkType = NetworkUtils.getNetworkType(activity);
        if (networkType == NetworkUtils.TYPE_NONE) {
            ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
            reload();
        } else {
            presenter.loadSkill();
        }
    }

    @Override
    public View createView() {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.fragment_deputy_level, null);
        // Created here rather than in initData so it exists before loadData can run.
        presenter = new DeputyPresenter(this);
        return inflate;
    }

    /**
     * The only place that fills the "type" argument that initData reads.
     */
    public static DeputyLevelFragment newInstance(int type) {
        DeputyLevelFragment deputyLevelFragment = new DeputyLevelFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        deputyLevelFragment.setArguments(args);
        return deputyLevelFragment;
    }

    /**
     * 重载
     */
    public void reload() {
        onComplete();
        stopRefresh();
    }

    public void stopRefresh() {
        // A delay of 0 ends the refresh animation at once.
        mRefresh.finishRefresh(0);
    }

    /**
     * Called by the presenter with the response's data, which may be null.
     */
    public void showData(SkillBean.Data data) {
        if (data == null) {
            // With earlier data present, a null response leaves the old content on screen; only a
            // first load with null shows empty.
            if (deputyData == null) {
                ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
                stateLayout.showEmpty();
            }
        } else {
            deputyData = data;
            // The page in the footer WebView is loaded from the rule field; content state then
            // follows its progress callback.
            webView.loadUrl(data.getRule());
            mDsec.setText(data.getTitle());
            // The contact panel appears only for level 1, e.g. level 0 or 2 hides it and frees its
            // space (GONE).
            if (data.getLevel() == 1) {
                mDeputyShow.setVisibility(View.VISIBLE);
            } else {
                mDeputyShow.setVisibility(View.GONE);
            }
        }
        stopRefresh();
    }

    /**
     * Also triggered from the WebView progress callback.
     */
    @Override
    public void onSuccess() {
        stateLayout.showContent();
    }

    @Override
    public void onFailure() {
        // Failure keeps earlier content visible; empty is shown only when nothing has loaded.
        if (deputyData == null) {
            stateLayout.showEmpty();
        }
    }

    @Override
    public void onCancel() {
        stateLayout.showLoading();
    }

    @Override
    public void onComplete() {
        // Error state is shown only while no data has loaded; with earlier data the screen is left
        // as is.
        if (deputyData == null) {
            stateLayout.showError();
        }
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy so the WebView is torn down while the fragment is still
        // intact.
        releaseWebView();
        super.onDestroy();
    }

    /**
     * 释放webview
     */
    public void releaseWebView() {
        try {
            if (webView != null) {
                // The WebView is detached from the adapter's footer container before destroy.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.setTag(null);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                // Nulling the field makes a second call a no-op; any exception during teardown is
                // only logged.
                webView = null;
            }
        } catch (Exception e) {
            LogUtils.log(Log.getStackTraceString(e));
        }
    }
}
