/*
 * Shared helpers for the Robolectric tests. They start one BackendServer per JVM, log a phone in
 * through the app's own HttpApi calls, and poll for results while pumping the main looper, because
 * the test thread must run that looper for queued work to happen. waitUntil is the common loop:
 * login and nextPageFailsOfflineThenRetry both wait on it, and many tests call it with an
 * always-true condition just to drain what is queued. screenText flattens a view tree into the
 * visible text lines the tests compare against.
 */
package com.galmevia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmevia.api.HttpApi;
import com.galmevia.bean.LoginBean;
import com.galmevia.bean.SendCodeBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.constant.AppConstants;
import com.galmevia.utils.EncryptUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.concurrent.Callable;

import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend stand-in at the address the build passes in galmevia.api, and waiting
 * for replies that arrive on the main looper.
 */
public final class Standin {

    /**
     * One server for the whole JVM, made lazily by server(); nothing in this class stops it, so
     * later tests reuse it and its accounts.
     */
    private static BackendServer server;

    private Standin() {
    }

    /**
     * Synchronized so two callers cannot both try to bind the same port. A missing galmevia.api
     * property makes URI.create throw a NullPointerException before any server starts.
     */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(URI.create(System.getProperty("galmevia.api")).getPort());
        }
        return server;
    }

    /** Logs the phone in through HttpApi and stores the token as LoginPresenter does. */
    public static void login(String phone) throws Exception {
        // A one-slot array because the anonymous handlers can only capture effectively final
        // locals. The slot goes from null to "sent" to the token.
        final String[] reply = new String[1];
        // Called first so the field is set before codeFor is read below.
        server();
        // The failure and empty callbacks do nothing. A refused request leaves the slot unchanged,
        // so the following waitUntil ends in its ten-second AssertionError.
        HttpApi.sendCode(EncryptUtil.encrypt(phone), phone, "", null, "test", new JsonResponseHandler<SendCodeBean>() {
            @Override
            public void onFailure(String desc) {
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onData(SendCodeBean bean) {
                reply[0] = "sent";
            }
        });
        // The server records a code only when it handles sendCode, so login must wait for that
        // reply before asking for the code.
        waitUntil(() -> reply[0] != null);
        HttpApi.login(phone, server.codeFor(phone), "", null, "test", new JsonResponseHandler<LoginBean>() {
            @Override
            public void onFailure(String desc) {
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onData(LoginBean bean) {
                APP.getSharedPreferanceUtils().put(AppConstants.tokenKey, bean.getToken());
                reply[0] = bean.getToken();
            }
        });
        // Waits only for the slot to leave "sent". A null token from the bean also ends the wait,
        // because "sent".equals(null) is false.
        waitUntil(() -> !"sent".equals(reply[0]));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is fixed once, so the whole wait, not each pass, is limited to 10000 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is drained before each check, so a condition of () -> true still runs
            // every task already queued.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The pause gives threads outside the looper time to post their results before the
            // next pass.
            Thread.sleep(20);
        }
    }

    /**
     * The network goes as soon as the list's first page is in, so its next page fails and the
     * load-more row (brought into view by showEnd) offers a retry; back online, a tap on that row
     * asks for the page again.
     */
    public static void nextPageFailsOfflineThenRetry(RecyclerView list, Runnable showEnd) throws Exception {
        // One deadline covers only the first-page wait; the later waitUntil has its own ten
        // seconds.
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // one main-looper task at a time, so nothing asks for the next page before the network goes
        while (list.getAdapter().getItemCount() <= 2) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // When nothing is queued, the loop sleeps instead of spinning, so replies from other
            // threads can arrive.
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same object can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        View[] last = new View[1];
        // showEnd runs on every pass because the row at the last position may only be laid out
        // after a scroll. last[0] keeps the view found for the click below.
        waitUntil(() -> {
            showEnd.run();
            last[0] = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            // The match is on the row's exact text; any other last view, or a non-TextView, keeps
            // the wait going.
            return last[0] instanceof TextView && "加载失败，请点我重试".equals(((TextView) last[0]).getText().toString());
        });
        // Connectivity is restored before the click so the retried request is made while online.
        shadowOf(cm).setActiveNetworkInfo(online);
        last[0].performClick();
    }

    /** The texts a person sees on a view tree, one per line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Any visibility other than VISIBLE skips the view and its whole subtree, so children of
        // an INVISIBLE or GONE parent never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // An empty text falls back to its hint in parentheses; for example, an empty field
            // with hint "phone" yields "[field] (phone)". A view with no text and no hint adds
            // nothing.
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                out.append(view instanceof EditText ? "[field] " : "").append(shown).append('\n');
            }
        }
        // Children are visited depth-first in child-index order, so lines follow the layout's
        // drawing order rather than screen position.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
