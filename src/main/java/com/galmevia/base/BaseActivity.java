/*
 * Base screen that every subclass extends. onCreate inflates activity_base, wraps the subclass's
 * view in an optional ScrollView and then an optional StateLayout, and places the result under the
 * title bar. It also registers the activity in ActivityStack until onDestroy removes it.
 * Subclasses steer this frame through the protected flags, which must be set in init,
 * initStatusBar or createView, because they are read right after createView returns. The later
 * hooks run after setContentView, so views already exist, and the helpers toggle the title,
 * loading, content and state views.
 */
package com.galmevia.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.ActivityStack;
import com.galmevia.ui.view.StateLayout;
import com.galmevia.utils.PreferenceStore;
import com.galmevia.utils.StatusBarUtil;

/**
 * Puts the content from createView into a frame with a title bar and a loading view. onCreate
 * runs: init, initStatusBar, createView, the flags set there, setContentView, ButterKnife.bind,
 * initTitle, initView, initData, initListener, registerBus, loadData.
 */
public abstract class BaseActivity extends FragmentActivity {

    public interface OnLayoutClickListener {
        void onLayoutClick();
    }

    /** Base title bar shown. */
    protected boolean showTitleBar = true;
    /** Base tints the status bar with colorPrimary. */
    protected boolean statusBarEnabled = true;
    /** Content wrapped in a StateLayout (showContent/showEmpty/showFail). */
    protected boolean stateLayoutEnabled = true;
    /** Content wrapped in a ScrollView. */
    protected boolean scrollContentEnabled = false;

    protected Handler handler = new Handler();
    /**
     * Read when the activity object is constructed, so APP.onCreate must already have created the
     * store.
     */
    protected PreferenceStore prefs = APP.getSharedPreferanceUtils();

    private ViewGroup baseRoot;
    private View titleBar;
    private View back;
    private TextView title;
    private View loading;
    private View content;
    private StateLayout stateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        baseRoot = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        // These lookups come before init, so subclass hooks and addHeaderView can use the title
        // bar, back button, title and baseRoot from the first hook on.
        titleBar = baseRoot.findViewById(R.id.base_title_bar);
        back = baseRoot.findViewById(R.id.base_back);
        title = baseRoot.findViewById(R.id.base_title);
        loading = baseRoot.findViewById(R.id.base_loading);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(BaseActivity.this);
            }
        });
        init();
        initStatusBar();
        content = createView();
        // Applied after createView, so a showTitleBar value changed there takes effect.
        setBaseTitleStatus(showTitleBar);
        if (statusBarEnabled) {
            setStatusBarMode(0);
        }
        View view = content;
        // Order matters: the ScrollView is wrapped first, so the StateLayout contains the
        // scrolling content and not the other way round.
        if (scrollContentEnabled) {
            ScrollView scrollView = new ScrollView(this);
            scrollView.addView(view);
            view = scrollView;
        }
        if (stateLayoutEnabled) {
            stateLayout = new StateLayout(this);
            stateLayout.addView(view);
            view = stateLayout;
        }
        // Index 0 keeps the loading view above the content.
        ((FrameLayout) baseRoot.findViewById(R.id.base_content)).addView(view, 0);
        setContentView(baseRoot);
        // Bound after setContentView, because ButterKnife looks views up in the activity's window
        // content.
        ButterKnife.bind(this);
        initTitle();
        initView();
        initData();
        initListener();
        registerBus();
        // loadData runs last, after the listeners and bus registration, so a fast reply finds the
        // views ready.
        loadData();
    }

    protected abstract View createView();

    protected void init() {
    }

    protected void initStatusBar() {
    }

    protected void initTitle() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void registerBus() {
    }

    protected void loadData() {
    }

    public void destroy() {
    }

    @Override
    protected void onDestroy() {
        destroy();
        // Drops any Runnables still posted to handler, so none runs after the activity is gone.
        // destroy() runs first, so subclass cleanup still sees a live handler.
        handler.removeCallbacksAndMessages(null);
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public void jumpToActivity(Activity from, Class<?> target, Bundle extras) {
        Intent intent = new Intent(from, target);
        // Null extras are allowed and simply start target without extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
    }

    public void finish(Activity activity) {
        activity.finish();
    }

    protected View getBaseBack() {
        return back;
    }

    protected void setBaseTitle(String text) {
        title.setText(text);
    }

    protected void setBaseTitleStatus(boolean visible) {
        showTitleBar = visible;
        // Also updates showTitleBar, so the flag always matches the bar's current state.
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Visibility of the base loading view, which starts hidden.
     */
    protected void setBaseLodingStatus(int visibility) {
        loading.setVisibility(visibility);
    }

    /**
     * Visibility of the content from createView.
     */
    protected void setContentStatus(int visibility) {
        // Targets the view from createView, not its ScrollView or StateLayout wrapper, so the
        // wrappers stay in place.
        content.setVisibility(visibility);
    }

    /**
     * Tints the status bar with colorPrimary; mode is the alpha StatusBarUtil lays over it.
     */
    protected void setStatusBarMode(int mode) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), mode);
    }

    protected void showContent() {
        // stateLayout exists only when stateLayoutEnabled was true during onCreate. These state
        // helpers and setOnLayoutClickListener require that.
        stateLayout.showContent();
    }

    protected void showEmpty() {
        stateLayout.showEmpty();
    }

    protected void showFail() {
        stateLayout.showError();
    }

    protected void setOnLayoutClickListener(final OnLayoutClickListener listener) {
        // Adapts StateLayout's retry callback to OnLayoutClickListener.
        stateLayout.setoOnLaoutClickListener(new StateLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                listener.onLayoutClick();
            }
        });
    }

    /**
     * Puts the layout between the title bar and the content; 0 adds nothing.
     */
    protected void addHeaderView(int layoutId) {
        if (layoutId != 0) {
            // Index 1 is the position just after baseRoot's first child. Passing baseRoot as the
            // parent with attach set to false keeps the inflated layout's own params.
            baseRoot.addView(LayoutInflater.from(this).inflate(layoutId, baseRoot, false), 1);
        }
    }
}
