/*
 * A FrameLayout that inflates layout_state into itself and keeps four overlay views. Each show
 * method makes at most one of them visible and hides the rest, and showContent hides all four. The
 * click handler checks for a listener on every tap, so a listener set later still works. The
 * loading view has no click handler.
 */
package com.galmevia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyxk.galmevia.R;

/**
 * Holds a page's content and switches between it and the empty, error, net-error and loading
 * views, which cover the content while they show. It starts on the content. A tap on the empty,
 * error or net-error view calls the OnRetryListener.
 */
public class StateLayout extends FrameLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private View emptyView;
    private View errorView;
    private View netErrorView;
    private View loadingView;
    private OnRetryListener retryListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated before any XML children are added, so the state views come first and content
        // added later draws over them unless they are brought to the front.
        LayoutInflater.from(context).inflate(R.layout.layout_state, this);
        // All four ids must exist in layout_state, or later calls on a null view throw.
        emptyView = findViewById(R.id.state_empty);
        errorView = findViewById(R.id.state_error);
        netErrorView = findViewById(R.id.state_net_error);
        loadingView = findViewById(R.id.state_loading);
        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        };
        emptyView.setOnClickListener(retry);
        errorView.setOnClickListener(retry);
        netErrorView.setOnClickListener(retry);
    }

    public void setoOnLaoutClickListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void showContent() {
        // null matches no overlay, so all four views go GONE.
        show(null);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showNetErrorView() {
        show(netErrorView);
    }

    public void showLoading() {
        show(loadingView);
    }

    private void show(View state) {
        // Each view is compared with the argument, so exactly one view or none ends up visible.
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
        netErrorView.setVisibility(state == netErrorView ? VISIBLE : GONE);
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        // bringToFront moves the overlay to the last child slot, so it draws over the content and
        // receives taps first.
        if (state != null) {
            // Content added after the state views would otherwise be drawn over them.
            state.bringToFront();
        }
    }
}
