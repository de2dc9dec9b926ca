/*
 * Shows one product's detail screen. The product bean passed to newInstance is read back in
 * initData, a vertical RecyclerView gets a HomeDetailAdapter, and a WebView for the product's
 * detail link is hosted in a header view added to that adapter. loadData attaches the WebView and
 * loads the link, and the WebChromeClient switches the inherited state layout to content once the
 * page is half loaded. A retry from the state layout runs loadData again. The share button builds
 * a ShareBean from the same bean and opens a share dialog, and onDestroy detaches and destroys the
 * WebView.
 */
package com.galmevia.ui.homeTask.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.base.BaseFragment;
import com.galmevia.bean.HomeCommodityBean;
import com.galmevia.bean.HomeDetailBean;
import com.galmevia.bean.ShareBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.dialog.WebShareDialog;
import com.galmevia.ui.homeTask.adapter.HomeDetailAdapter;
import com.galmevia.ui.homeTask.adapter.MiddleTextAdapter;
import com.galmevia.ui.homeTask.presenter.HomeDetailFragmentPresenter;
import com.galmevia.ui.view.NoScrollListView;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.GlideImageLoader;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.ToastUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeDetailFragmentNew extends BaseFragment implements OnBannerListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;
    private List<HomeCommodityBean> goodsList;
    private HomeDetailAdapter goodsAdapter;
    private WebView webView;
    private String detailLink;
    private HomeDetailBean detailBean;
    private String webTitle;
    private View bottomView;
    private RelativeLayout webContainer;
    private View middleView;
    private NoScrollListView listView;
    private List<String> itemList;
    private MiddleTextAdapter listAdapter;
    private View topView;
    private ArrayList<String> bannerImages;
    private HomeDetailFragmentPresenter presenter;

    /**
     * The bean travels as a Serializable argument so initData can read it back, and fragment
     * arguments also survive the system recreating the fragment.
     */
    public static HomeDetailFragmentNew newInstance(HomeDetailBean mHomeDetailBean) {
        HomeDetailFragmentNew detailFragment = new HomeDetailFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.homeModuleKey, mHomeDetailBean);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public void initData() {
        // detailLink is read once here and reused by every later loadData call, including retries.
        detailBean = (HomeDetailBean) getArguments().getSerializable(AppConstants.homeModuleKey);
        detailLink = detailBean.getDetail_link();
        // Order matters here: setupRecycler creates goodsAdapter, which setupBottom needs for
        // addHeaderView, and setupWebView creates the view that loadData later attaches.
        setupRecycler();
        setupWebView();
        setupBottom();
    }
    @OnClick({ R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:   //分享
                // Without a network no dialog opens; a toast shows the shared network error tip
                // and the method returns.
                if (NetworkUtils.getNetworkType(activity) == NetworkUtils.TYPE_NONE) {
                    ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
                    return;
                }

                // Both share word fields take the product name, while the title comes from the
                // alias name and the image from the thumbnail.
                ShareBean shareBean = new ShareBean();
                shareBean.setArticleId(detailBean.getGoods_id());
                shareBean.setmShareUrl(detailBean.getShare_link());
                shareBean.setShareImage(detailBean.getThumb());
                shareBean.setShareTitle(detailBean.getGoods_alias_name());
                shareBean.setShare_word(detailBean.getName());
                shareBean.setClient_share_word(detailBean.getName());

                WebShareDialog.newInstance(shareBean).showIn(activity, "shareDialog");

                break;
            default:
                break;

        }
    }

    /**
     * Inflates the banner header, fills it with a copy of the bean's picture list and adds it to
     * the adapter as a header; auto play is off and page changes are only logged.
     */
    private void setupBanner() {
        topView = LayoutInflater.from(activity).inflate(R.layout.header_home_detail_fragment_top, null);
        Banner banner = (Banner) topView.findViewById(R.id.banner);
        bannerImages = new ArrayList<>();
        bannerImages.addAll(detailBean.getPic());
        banner.setImages(bannerImages)
                .setImageLoader(new GlideImageLoader())
                .setBannerStyle(1)
                .isAutoPlay(false)
                .setOnBannerListener(this)
                .setIndicatorGravity(6)
                .isAutoPlay(false)
                .start();

        goodsAdapter.addHeaderView(topView);


        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.debug("当前选择的page__"+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Adds a header holding a NoScrollListView backed by the itemList created here, which is empty
     * at this point.
     */
    private void setupList() {
        itemList = new ArrayList<>();
        middleView = LayoutInflater.from(activity).inflate(R.layout.header_home_detail_fragment_middle, null);
        listView = (NoScrollListView) middleView.findViewById(R.id.lv_list);
        listAdapter = new MiddleTextAdapter(itemList);
        listView.setAdapter(listAdapter);
        goodsAdapter.addHeaderView(middleView);
    }

    /**
     * Builds the header whose rl_web_root layout hosts the WebView; webContainer must be set
     * before loadData adds the view to it.
     */
    private void setupBottom() {
        bottomView = LayoutInflater.from(activity).inflate(R.layout.header_home_detail_fragment_bottom, null);
        webContainer = (RelativeLayout) bottomView.findViewById(R.id.rl_web_root);
        goodsAdapter.addHeaderView(bottomView);
    }

    private void setupWebView() {
        // The WebView is created in code rather than inflated, so it has no parent until loadData
        // puts it into webContainer.
        webView = new WebView(activity);
        webView.setHapticFeedbackEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // Wide view port plus overview mode lay the page out at its own width and then zoom it out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug("webView____ shouldOverrideUrlLoading");
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Content shows from half progress on: at 30 the state layout keeps its current
                // view, and at 50 it switches to the page.
                if (newProgress >= 50) {
                    stateLayout.showContent();
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * goodsList is passed to the adapter as it stands, and the same adapter later holds the header
     * views.
     */
    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        goodsAdapter = new HomeDetailAdapter(goodsList);
        mRecyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public void initListener() {
        // A tap on the state layout's retry runs loadData again, which reloads the same
        // detailLink.
        stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Added only once: a retry finds the WebView already in its container.
        if (webView.getParent() == null) {
            webContainer.addView(webView);
        }
        LogUtils.debug("loadUrl__"+detailLink);
        webView.loadUrl(detailLink);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_home_detail, null);
        // The presenter gets this fragment as its view; its loadDetail calls back into refresh.
        presenter = new HomeDetailFragmentPresenter(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // The WebView is released before the superclass teardown; a later call to releaseWebView
        // finds webView null and does nothing.
        releaseWebView();
        super.onDestroy();
    }

    public void refresh() {

    }

    private void requestData() {
        stateLayout.showError();
    }

    /*
	 * Detaches and destroys the web view.
	 */
    public void releaseWebView() {

        try {
            if (webView != null) {
                // Detaching first means destroy runs on a view that is no longer part of the view
                // hierarchy.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                // JavaScript is turned off and the history and child views are cleared before
                // destroy, and the field is nulled so later calls skip this block.
                webView.getSettings().setJavaScriptEnabled(false);
                webView.setTag(null);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            // Any failure during teardown is only logged, so onDestroy still reaches
            // super.onDestroy.
            LogUtils.debug(Log.getStackTraceString(e));
        }

    }
}
