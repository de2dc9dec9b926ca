/*
 * Shows a rules page in a com.tencent.smtt WebView created in code. initData builds the view and
 * attaches it to mWebRoot. loadData then loads the base URL with "rule" appended, so loadData
 * depends on initData having created webView. Every link is kept inside the same view, and the
 * loading indicator hides at half progress. onDestroy tears the WebView down before the superclass
 * runs.
 */
package com.galmevia.ui.homeTask.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cyxk.galmevia.R;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BaseActivity;
import com.galmevia.utils.LogUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class RuleActivity extends BaseActivity {
    @BindView(R.id.web_root)
    FrameLayout mWebRoot;

    private WebView webView;

    @Override
    protected View createView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_rule, null);
        this.stateLayoutEnabled = true;
        this.statusBarEnabled = false;
        return view;
    }

    @Override
    protected void loadData() {
        // The path is appended directly to getBaseUrl(), with no separator added here.
        webView.loadUrl(HttpApi.getBaseUrl() + "rule");
    }

    @Override
    protected void initData() {
        setContentStatus(View.VISIBLE);
        setBaseTitle("推广服务收益规则");
        initWebView();
    }

    private void initWebView() {
        // The WebView is built in code rather than inflated, and becomes visible only once addView
        // below attaches it.
        webView = new WebView(this);
        webView.setHapticFeedbackEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);   //缩放至适合屏幕宽度
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug("webView____ shouldOverrideUrlLoading");
                // Each navigation is loaded into this same view, and returning true stops the
                // default handling of the URL.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // The loading indicator is hidden once progress reaches 50, without waiting for
                // 100.
                if (progress >= 50) setBaseLodingStatus(View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });

        mWebRoot.addView(webView);

    }

    @Override
    protected void initListener() {
        getBaseBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(RuleActivity.this);
            }
        });

    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before the superclass finishes destroying the activity.
        destroy();
        super.onDestroy();
    }

    //finish之后 销毁WebView
    @Override
    public void destroy() {
        try {
            if (webView != null) {
                // The view is detached from its parent first, so the layout no longer holds it
                // when it is destroyed.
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
                // Clearing the field makes a repeat call to destroy() do nothing.
                webView = null;
            }
        } catch (Exception e) {
            // Any exception during teardown is only logged, so onDestroy still reaches
            // super.onDestroy().
            LogUtils.debug(Log.getStackTraceString(e));
        }
    }
}
