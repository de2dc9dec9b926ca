package com.galmevia;

import android.os.Looper;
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

import java.net.URI;
import java.util.concurrent.Callable;

import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend stand-in at the address the build passes in galmevia.api, and waiting
 * for replies that arrive on the main looper.
 */
public final class Standin {

    private static BackendServer server;

    private Standin() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(URI.create(System.getProperty("galmevia.api")).getPort());
        }
        return server;
    }

    /** Logs the phone in through HttpApi and stores the token as LoginPresenter does. */
    public static void login(String phone) throws Exception {
        final String[] reply = new String[1];
        server();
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
        waitUntil(() -> !"sent".equals(reply[0]));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The texts a person sees on a view tree, one per line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                out.append(view instanceof EditText ? "[field] " : "").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
