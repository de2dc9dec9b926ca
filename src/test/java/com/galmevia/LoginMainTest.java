/*
 * Drives the log-in screen, the main screen, the update prompt and download, and the keep-alive
 * services under Robolectric, with requests answered through Standin; it also checks response
 * parsing and the click lock directly. Most tests follow one pattern. They act on a view, flush
 * the main looper with idle or idleFor so posted work and delayed timers run, and then call
 * Standin.waitUntil on a condition that a network reply makes true. Log-in state comes from
 * Standin.login. versionReplies swaps the HttpManager requester so the checkVersion reply can be
 * counted or replaced, while every other URL still goes through an OkGoRequester.
 */
package com.galmevia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BaseDialogFragment;
import com.galmevia.bean.CommonData;
import com.galmevia.bean.LoginBean;
import com.galmevia.bean.UpdateMessage;
import com.galmevia.callback.HttpManager;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.callback.OkGoRequester;
import com.galmevia.callback.RequestSender;
import com.galmevia.callback.ResponseCallback;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.MainTask.MainActivity;
import com.galmevia.ui.MainTask.service.LocalService;
import com.galmevia.ui.MainTask.service.RemoteService;
import com.galmevia.ui.dialog.LoadingDialog;
import com.galmevia.ui.loginTask.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, the main screen, the update check and download, the keep-alive services. */
@RunWith(RobolectricTestRunner.class)
public class LoginMainTest {

    /**
     * Runs every task already queued on the paused main looper without moving its clock, so posts
     * from click handlers and callbacks take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Flushes after the click because the handlers here post their work (dialogs, fragment
     * changes, toasts) instead of finishing it inline.
     */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Returns null when no toast has been shown since the last ShadowToast.reset, which lets a
     * test assert that a branch stayed silent.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginWithThePrintedCodeOpensTheMainScreen() throws Exception {
        String phone = "13911110001";
        Standin.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getmEtPhone().setText(phone);
        // performClick without idle, so the loading dialog can be seen before the reply is
        // handled; executePendingTransactions commits the dialog fragment first.
        login.getmTvSendCode().performClick();
        login.getSupportFragmentManager().executePendingTransactions();
        assertTrue(LoadingDialog.getInstance().getDialog().isShowing());
        // The loading fragment's removal marks the send-code reply as handled; only then has the
        // countdown started.
        Standin.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("ShareLoadingDialogFragment") == null);
        assertEquals("120S", login.getmTvSendCode().getText().toString());
        assertFalse(login.getmTvSendCode().isEnabled());
        assertTrue(login.getmEtCode().hasFocus());
        // The countdown starts at 120S. Idling 119 seconds of looper time steps it to 1S, and 2
        // more seconds take it past zero, which restores the button text and enables the button
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals("1S", login.getmTvSendCode().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("重新获取", login.getmTvSendCode().getText().toString());
        assertTrue(login.getmTvSendCode().isEnabled());

        // A wrong code toasts the error and leaves the screen open. codeFor gives the code issued
        // for this phone, which finishes LoginActivity and starts MainActivity.
        login.getmEtCode().setText("000000");
        tap(login.findViewById(R.id.btn_login));
        Standin.waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        login.getmEtCode().setText(Standin.server().codeFor(phone));
        tap(login.findViewById(R.id.btn_login));
        Standin.waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful log-in stores the phone under userKey and a non-empty token under tokenKey.
        assertEquals(phone, APP.getSharedPreferanceUtils().getString(AppConstants.userKey, ""));
        assertFalse(APP.getSharedPreferanceUtils().getString(AppConstants.tokenKey, "").isEmpty());
    }

    @Test
    public void phoneAndCodeChecks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the phone field empty the click toasts before any request, so one idle is enough to
        // read the toast.
        tap(login.getmTvSendCode());
        assertEquals("请输入手机号", toast());
        // Ten digits fail the local length check with a toast and no request.
        login.getmEtPhone().setText("1391111000");
        tap(login.getmTvSendCode());
        assertEquals("手机号格式不正确", toast());
        // 11 characters pass the app's check; the server refuses them and its desc is shown
        login.getmEtPhone().setText("139-1111000");
        login.getmTvSendCode().performClick();
        login.getSupportFragmentManager().executePendingTransactions();
        assertTrue(LoadingDialog.getInstance().getDialog().isShowing());
        Standin.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("ShareLoadingDialogFragment") == null);
        assertEquals("手机号格式不正确", toast());
        // The refused reply leaves the button text unchanged, so no countdown started.
        assertEquals("获取验证码", login.getmTvSendCode().getText().toString());

        login.getmEtPhone().setText("13911110002");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("请输入验证码", toast());
        // With no active network the send-code check fails fast with networkErrorTip; the null
        // loading fragment shows that it ran before the dialog would be shown.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(login.getmTvSendCode());
        assertEquals(AppConstants.networkErrorTip, toast());
        login.getSupportFragmentManager().executePendingTransactions();
        assertNull(login.getSupportFragmentManager().findFragmentByTag("ShareLoadingDialogFragment"));
        // Reset so the last assertion can only pass if the log-in click toasted, not by reading
        // the earlier send-code toast again.
        ShadowToast.reset();
        // A non-empty code gets log-in past its empty-code check, so it reaches the network check.
        login.getmEtCode().setText("123456");
        tap(login.findViewById(R.id.btn_login));
        assertEquals(AppConstants.networkErrorTip, toast());
    }

    @Test
    public void mainScreenTabsBackServicesAndReload() throws Exception {
        String phone = "13911110003";
        Standin.login(phone);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Opening MainActivity runs a version check; the first dialog shown is the update prompt,
        // whose text holds 1.1.0, the change notes and the put-off button.
        Standin.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        String update = Standin.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(update, update.contains("1.1.0") && update.contains("2. 修复已知问题") && update.contains("以后再说"));
        // tv_common_think is the put-off button; tapping it dismisses the prompt so the tab bar
        // can be clicked.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_think));

        android.support.v4.view.ViewPager pager = main.findViewById(R.id.main_viewpager);
        LinearLayout bar = main.findViewById(R.id.main_bottom_root);
        // Starting on tab 0, the sequence 0, 1, 2, 3, 0 checks each switch and the return. The bar
        // keeps only the selected tab's child disabled, and a click is made only when the tab
        // actually changes.
        for (int tab : new int[]{0, 1, 2, 3, 0}) {
            if (tab != pager.getCurrentItem()) {
                tap(bar.getChildAt(tab));
            }
            assertEquals(tab, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                assertEquals(i != tab, bar.getChildAt(i).isEnabled());
            }
        }
        // A right-to-left drag from x 600 to 50 over 600 ms of event time would page forward if
        // swiping worked. The pager staying on 0 shows that swiping between tabs is blocked.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        for (int x = 550; x >= 50; x -= 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 - x, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 50, 300, 0));
        idle();
        assertEquals(0, pager.getCurrentItem());

        // The same back event is sent twice with no clock change between. The first only toasts
        // the exit hint; the second moves the task to the back instead of finishing.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.dispatchKeyEvent(back);
        assertTrue(shadowOf(main).isTaskMovedToBack());

        // the services MainActivity started, run as the system would run them, bind each other
        ShadowApplication app = shadowOf(main.getApplication());
        // getNextStartedService returns services in start order, so MainActivity has to start
        // LocalService before RemoteService.
        Intent local = app.getNextStartedService();
        Intent remote = app.getNextStartedService();
        assertEquals(LocalService.class.getName(), local.getComponent().getClassName());
        assertEquals(RemoteService.class.getName(), remote.getComponent().getClassName());
        // Creating and starting each service binds it to the other; the bound connections are
        // matched by their nested class names.
        Robolectric.buildService(LocalService.class, local).create().startCommand(0, 1);
        Robolectric.buildService(RemoteService.class, remote).create().startCommand(0, 1);
        List<String> bound = new ArrayList<>();
        for (Object connection : app.getBoundServiceConnections()) {
            bound.add(connection.getClass().getName());
        }
        assertTrue(bound.toString(), bound.contains(LocalService.class.getName() + "$RemoteServiceConnection")
                && bound.contains(RemoteService.class.getName() + "$LocalServiceConnection"));

        TextView name = main.findViewById(R.id.tv_mine_phone);
        // Waits for the first load to fill the nickname, so the later change can be told apart
        // from it.
        Standin.waitUntil(() -> name.getText().length() > 0);
        boolean[] renamed = new boolean[1];
        // Renames through HttpApi directly, so the screen learns of it only from the UpdateMessage
        // posted afterwards, which makes it reload and show the new name.
        HttpApi.modify(APP.getSharedPreferanceUtils(), "新名字", "", null, new JsonResponseHandler<CommonData>() {
            @Override
            public void onFailure(String desc) {
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onData(CommonData data) {
                renamed[0] = true;
            }
        });
        Standin.waitUntil(() -> renamed[0]);
        EventBus.getDefault().post(new UpdateMessage());
        Standin.waitUntil(() -> "新名字".equals(name.getText().toString()));
        // Destroying unregisters from the static EventBus, so messages from later tests do not
        // reach this activity.
        controller.destroy();
    }

    /** Answers checkVersion with the given reply, or from the stand-in when it is null; counts replies. */
    private static int[] versionReplies(final String reply) {
        // One-element array, so the anonymous requester can count into it and the test can poll
        // it.
        final int[] count = new int[1];
        // Every URL except checkVersion, and checkVersion too when reply is null, go through a
        // real OkGoRequester so the rest of the app keeps working.
        final RequestSender real = new OkGoRequester(RuntimeEnvironment.getApplication());
        // The requester is global in HttpManager and stays set after this returns; every later
        // post in the test goes through it.
        HttpManager.setRequester(new RequestSender() {
            @Override
            public void post(String url, Map<String, Object> params, String cacheKey, Object tag, final ResponseCallback cb) {
                if (!url.endsWith("checkVersion")) {
                    real.post(url, params, cacheKey, tag, cb);
                } else if (reply != null) {
                    // The fixed reply is posted to the main looper instead of being delivered
                    // inline. The count rises only after onSuccess has returned, so a test waiting
                    // on it sees the dialog already built.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        cb.onSuccess(reply, cacheKey);
                        count[0]++;
                    });
                } else {
                    // Failures are swallowed and not counted, so a test waiting on the count times
                    // out instead of passing on a failed check.
                    real.post(url, params, cacheKey, tag, new ResponseCallback() {
                        @Override
                        public void onFailure(String desc) {
                        }

                        @Override
                        public void onSuccess(String response, String key) {
                            cb.onSuccess(response, key);
                            count[0]++;
                        }
                    });
                }
            }

            // get does nothing, so no callback ever fires for GET requests while this requester is
            // set.
            @Override
            public void get(String url, Map<String, Object> params, String cacheKey, Object tag, ResponseCallback cb) {
            }
        });
        return count;
    }

    @Test
    public void updatePutOffIsRememberedButAForcedUpdateHasNoPutOff() throws Exception {
        Standin.login("13911110004");
        int[] replies = versionReplies(null);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // One counted reply means the first screen has handled the check and shown its prompt.
        Standin.waitUntil(() -> replies[0] == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.tv_common_think));
        assertFalse(dialog.isShowing());
        first.destroy();

        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        Standin.waitUntil(() -> replies[0] == 2);
        // After the second check the latest dialog is still the first screen's, so the second
        // screen showed no prompt for the version that was put off.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        second.destroy();

        // Version 2 with is_force 1 gives a forced prompt: the put-off button is gone, the confirm
        // button reads 更新, and the dialog cannot be cancelled.
        int[] forced = versionReplies("{\"status\":\"0\",\"desc\":\"ok\",\"version\":\"2\",\"ver_name\":\"1.2.0\",\"is_force\":\"1\","
                + "\"msg\":[\"必须更新\"],\"down_url\":\"" + HttpApi.getBaseUrl() + "files/update.apk\"}");
        ActivityController<MainActivity> third = Robolectric.buildActivity(MainActivity.class).setup();
        Standin.waitUntil(() -> forced[0] == 1);
        Dialog force = ShadowDialog.getLatestDialog();
        assertTrue(force.isShowing());
        assertEquals(View.GONE, force.findViewById(R.id.tv_common_think).getVisibility());
        assertEquals("更新", ((TextView) force.findViewById(R.id.tv_common_determine)).getText().toString());
        assertFalse(shadowOf(force).isCancelable());
        third.destroy();
    }

    @Test
    public void updateDownloadNotSignedLikeTheAppIsDeleted() throws Exception {
        Standin.login("13911110005");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Standin.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // With external storage unmounted, clickUpdateButton stops at the storage check and
        // toasts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        main.clickUpdateButton(HttpApi.getBaseUrl() + "files/update.apk");
        assertEquals("请检查您的sd卡是否可用", toast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage mounted again, confirming hides the prompt and shows a ProgressDialog for
        // the download.
        tap(update.findViewById(R.id.tv_common_determine));
        assertFalse(update.isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The download reaches 100 and is then rejected: the progress dialog closes, 下载失败 is
        // toasted, no file ending in bangban.apk is left, and no activity is started.
        Standin.waitUntil(() -> "下载失败".equals(toast()));
        assertFalse(progress.isShowing());
        assertEquals(100, progress.getProgress());
        assertEquals(0, Environment.getExternalStorageDirectory().list((dir, name) -> name.endsWith("bangban.apk")).length);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        controller.destroy();
    }

    @Test
    public void jsonResponseHandlerBranches() {
        final List<String> calls = new ArrayList<>();
        JsonResponseHandler<LoginBean> handler = new JsonResponseHandler<LoginBean>() {
            @Override
            public void onFailure(String desc) {
                calls.add("failure " + desc);
            }

            @Override
            public void onDescError(String desc) {
                calls.add("descError " + desc);
            }

            @Override
            public void onEmpty() {
                calls.add("empty");
            }

            @Override
            public void onData(LoginBean bean) {
                calls.add("data " + bean.getToken());
            }
        };
        // A null body toasts networkErrorTip and calls onEmpty.
        handler.onSuccess(null, "");
        assertEquals(AppConstants.networkErrorTip, toast());
        ShadowToast.reset();
        // A body without status calls onEmpty and shows no toast.
        handler.onSuccess("{\"desc\":\"x\"}", "");
        assertNull(toast());
        // Status 0 with a string token gives onData. With an object token the parse fails, which
        // toasts networkErrorTip and calls onEmpty.
        handler.onSuccess("{\"status\":\"0\",\"token\":\"t\"}", "");
        handler.onSuccess("{\"status\":\"0\",\"token\":{}}", "");
        assertEquals(AppConstants.networkErrorTip, toast());
        // A non-zero status with a desc calls onFailure and then onDescError with that desc;
        // without a desc only onDescError runs, with an empty string.
        handler.onSuccess("{\"status\":\"1\",\"desc\":\"拒绝\"}", "");
        handler.onSuccess("{\"status\":\"1\"}", "");
        // Each entry maps in order to the six onSuccess calls above.
        assertEquals("[empty, empty, data t, empty, failure 拒绝, descError 拒绝, descError ]", calls.toString());
    }

    /**
     * Exposes BaseDialogFragment's protected isFastClick so it can be tested without showing a
     * fragment.
     */
    public static class Clicks extends BaseDialogFragment {
        boolean fast() {
            return isFastClick();
        }
    }

    @Test
    public void isFastClickLocksForOneInterval() {
        Clicks clicks = new Clicks();
        // The first call passes and starts the lock; 400 ms later it still holds. After 1000 ms in
        // all it has run out, so the next call passes and locks again. The lock ends by main
        // looper time, which is why idleFor drives it.
        assertFalse(clicks.fast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(clicks.fast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(clicks.fast());
        assertTrue(clicks.fast());
    }
}
