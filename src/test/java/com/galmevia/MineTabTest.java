/*
 * Exercises MainActivity's Mine tab and the screens it opens, against requests answered through
 * Standin, by clicking views and waiting for their text or fragments to change. Each test logs in
 * and keeps its main screen in controller, so closeMain can destroy it. Before that, the setup
 * method resets ButterKnife's static click debounce and the static EventBus. The helpers follow
 * the app's timing: pause lets the click locks expire, pull imitates a finished pull-to-refresh,
 * and scrollToEnd pages a list until its end footer shows. Balances are traced from a starting
 * 30.00: sign-in adds 0.50 and a withdrawal of 10.00 takes it away.
 */
package com.galmevia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.api.HttpApi;
import com.galmevia.bean.SignBean;
import com.galmevia.bean.UpdateMessage;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.MainTask.MainActivity;
import com.galmevia.ui.RankingTask.RankingActivity;
import com.galmevia.ui.dialog.DeputyLevelDialog;
import com.galmevia.ui.loginTask.activity.LoginActivity;
import com.galmevia.ui.mineTask.activity.AboutUsActivity;
import com.galmevia.ui.mineTask.activity.MoneyDetailActivity;
import com.galmevia.ui.mineTask.activity.MyOrderActivity;
import com.galmevia.ui.mineTask.activity.SettingActivity;
import com.galmevia.ui.mineTask.activity.WithDrawRecordingActivity;

import org.greenrobot.eventbus.EventBus;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: sign-in, withdraw, money detail, records, orders, ranking, settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Set by openMine or by a test, so closeMain can destroy it; it stays null when a test opens
     * no main screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * ButterKnife's click debounce is static and re-enabled by a post that a test may leave unrun.
     * EventBus is static too: a fresh one keeps main screens that other tests left open (some not
     * logged in) from reloading, and toasting, on this test's UpdateMessage.
     */
    @Before
    public void enableClicksAndFreshEventBus() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Unregisters the main screen from EventBus, which outlives the test. */
    @After
    public void closeMain() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Logs a phone in, opens the main screen and its Mine tab, and waits for the balance. */
    private TextView openMine(String phone) throws Exception {
        Standin.login(phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewGroup) main.findViewById(R.id.main_bottom_root)).getChildAt(3).performClick();
        TextView balance = main.findViewById(R.id.tv_money_now);
        Standin.waitUntil(() -> balance.getText().toString().equals("30.00"));
        return balance;
    }

    /**
     * Feeds a down and an up at the same time and point, so the view's own touch handling decides
     * the click instead of performClick.
     */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Lets the app's click locks (postDelayed) run out. */
    private static void pause() {
        // clickIntervalMillis plus a 100 ms margin, so a lock posted for the interval has surely
        // been released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.clickIntervalMillis + 100));
    }

    private static String toastAfter(Runnable action) throws Exception {
        // Reset first so a toast left by earlier steps cannot end the wait; the method returns the
        // latest toast once one has appeared.
        ShadowToast.reset();
        action.run();
        Standin.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private Dialog openWithdraw() throws Exception {
        touch(main.findViewById(R.id.ll_get_money_now));
        Standin.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("GetMoneyDialogFragment") != null);
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("GetMoneyDialogFragment")).getDialog();
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        // The grid is ready when it has four amount cells, since the tests click the cells by
        // index.
        Standin.waitUntil(() -> grid.getChildCount() == 4);
        return dialog;
    }

    /** What a finished pull does: the indicator shows and the listener runs; waits until it stops. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        Standin.waitUntil(() -> !layout.isRefreshing());
    }

    /**
     * Depth-first, collecting RecyclerViews in view order without looking inside them; the money
     * detail test relies on that order matching its list of end texts.
     */
    private static List<RecyclerView> lists(View view, List<RecyclerView> into) {
        if (view instanceof RecyclerView) {
            into.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Scrolls to the end until the end text shows; returns the rows' texts (header included). */
    private static List<String> scrollToEnd(RecyclerView list, String endText) throws Exception {
        // Each poll scrolls to the current last position and stops once that row is a TextView
        // reading endText; until then the item count keeps growing as pages arrive.
        Standin.waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            return last instanceof TextView && endText.equals(((TextView) last).getText().toString());
        });
        List<String> rows = new ArrayList<>();
        // Stops before the last position so the end footer is left out; idle lays out each row
        // before its text is read.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rows.add(Standin.screenText(list.getLayoutManager().findViewByPosition(i)));
        }
        return rows;
    }

    @Test
    public void mineShowsAccountSignsInWithdrawsAndOpensItsScreens() throws Exception {
        TextView balance = openMine("13900100001");
        // The nickname shows the phone masked, keeping the first three and last four digits.
        assertEquals("139****0001", ((TextView) main.findViewById(R.id.tv_mine_phone)).getText().toString());

        // The sign-in reward of 0.50 takes the balance from 30.00 to 30.50.
        assertEquals("签到成功，奖励0.50元", toastAfter(() -> main.findViewById(R.id.tv_sign).performClick()));
        Standin.waitUntil(() -> balance.getText().toString().equals("30.50"));

        Dialog dialog = openWithdraw();
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        // Cell 0 is the 10.00 amount: committing toasts the review notice, lowers 30.50 to 20.50
        // and closes the dialog.
        grid.getChildAt(0).performClick();
        assertEquals("提现申请已提交，请等待审核", toastAfter(() -> dialog.findViewById(R.id.tv_withdraw_commmit).performClick()));
        Standin.waitUntil(() -> balance.getText().toString().equals("20.50"));
        assertFalse(dialog.isShowing());

        // the withdrawal is listed under review
        main.findViewById(R.id.ll_withdraw_rcording).performClick();
        // The started intent is passed into a new WithDrawRecordingActivity, because Robolectric
        // records the start but does not launch the activity.
        Activity records = Robolectric.buildActivity(WithDrawRecordingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Standin.waitUntil(() -> Standin.screenText(records.getWindow().getDecorView()).contains("10.00元\n审核中"));
        assertTrue(Standin.screenText(records.getWindow().getDecorView()).startsWith("‹ 返回\n提现记录\n"));

        // Money detail is opened by touch, the other entries by performClick; pause between
        // entries lets the previous entry's click lock run out.
        touch(main.findViewById(R.id.ll_money_detail));
        assertEquals(MoneyDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_message).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pause();
        main.findViewById(R.id.ll_mine_ranking).performClick();
        assertEquals(RankingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pause();
        main.findViewById(R.id.ll_customer).performClick();
        // Customer service shows a DeputyLevelDialog fragment instead of starting an activity.
        Standin.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DeputyLevelFragmentDialog") instanceof DeputyLevelDialog);
    }

    @Test
    public void pullReloadsSignInOncePerDayWithdrawPicksOneAmountWithinTheBalance() throws Exception {
        TextView balance = openMine("13900100002");
        // signed in elsewhere (the same request the button makes); a pull shows the new balance
        boolean[] signed = new boolean[1];
        // Signs in through HttpApi behind the screen's back, so only the pull can make 30.50
        // appear.
        HttpApi.sign(APP.getSharedPreferanceUtils(), "", "test", new JsonResponseHandler<SignBean>() {
            @Override
            public void onFailure(String desc) {
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onData(SignBean bean) {
                signed[0] = true;
            }
        });
        Standin.waitUntil(() -> signed[0]);
        // Walks up from the balance view to its nearest SwipeRefreshLayout ancestor.
        ViewParent layout = balance.getParent();
        while (!(layout instanceof SwipeRefreshLayout)) {
            layout = layout.getParent();
        }
        pull((SwipeRefreshLayout) layout);
        assertEquals("30.50", balance.getText().toString());
        // A second sign-in on the same day is refused with a toast.
        assertEquals("今天已经签到过了", toastAfter(() -> main.findViewById(R.id.tv_sign).performClick()));

        Dialog dialog = openWithdraw();
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        // With two cells clicked, only the last choice stays marked, which shows as white amount
        // text.
        grid.getChildAt(0).performClick();
        grid.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int white = main.getResources().getColor(R.color.white);
        for (int i = 0; i < 4; i++) {
            TextView amount = grid.getChildAt(i).findViewById(R.id.tv_money);
            assertEquals(amount.getText() + " marked", i == 3, amount.getCurrentTextColor() == white);
        }
        // 100 is over the balance: the stand-in's desc alone is shown and the dialog stays
        assertEquals("余额不足", toastAfter(() -> dialog.findViewById(R.id.tv_withdraw_commmit).performClick()));
        assertTrue(dialog.isShowing());
        // pause lets the commit button's click lock run out before the offline try.
        pause();
        // With no active network the commit toasts networkErrorTip and the balance stays at 30.50.
        shadowOf((android.net.ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(AppConstants.networkErrorTip, toastAfter(() -> dialog.findViewById(R.id.tv_withdraw_commmit).performClick()));
        assertEquals("30.50", balance.getText().toString());
    }

    @Test
    public void settingsRenameChecksUpdateAboutAndLogOut() throws Exception {
        openMine("13900100003");
        TextView nickname = main.findViewById(R.id.tv_mine_phone);
        View badge = main.findViewById(R.id.iv_update);
        // the start's update check saw version 2 (this is 1): Mine and Settings show the badge
        Standin.waitUntil(() -> APP.getSharedPreferanceUtils().getInt("currentSaveNewCode", 1) == 2);
        // UpdateMessage makes the screen re-read currentSaveNewCode: 2 shows the badge and 1 hides
        // it. The value is set back to 2 so that Settings also shows the badge.
        EventBus.getDefault().post(new UpdateMessage());
        assertEquals(View.VISIBLE, badge.getVisibility());
        APP.getSharedPreferanceUtils().putInt("currentSaveNewCode", 1);
        EventBus.getDefault().post(new UpdateMessage());
        assertEquals(View.GONE, badge.getVisibility());
        APP.getSharedPreferanceUtils().putInt("currentSaveNewCode", 2);

        main.findViewById(R.id.ll_setting).performClick();
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // rl_setting_name opens InputSettingPopupDialog, filled with the current nickname.
        screen.get().findViewById(R.id.rl_setting_name).performClick();
        Standin.waitUntil(() -> screen.get().getSupportFragmentManager().findFragmentByTag("InputSettingPopupDialog") != null);
        // turned with the name field open: the field comes back on the new screen and sends to it
        screen.recreate();
        // recreate replaces the activity, so settings and its views have to be fetched again.
        SettingActivity settings = screen.get();
        TextView shown = settings.findViewById(R.id.tv_user_id);
        assertEquals("139****0003", shown.getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_update).getVisibility());

        Standin.waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("InputSettingPopupDialog") != null);
        Dialog input = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("InputSettingPopupDialog")).getDialog();
        EditText field = input.findViewById(R.id.input_editor);
        assertEquals(nickname.getText().toString(), field.getText().toString());
        View send = input.findViewById(R.id.input_send);
        // Blank text and a 16-character name are refused with toasts while the dialog stays open.
        // A 15-character name is accepted: it updates both Mine and Settings and closes the
        // dialog.
        field.setText("   ");
        assertEquals("内容不能为空~", toastAfter(send::performClick));
        field.setText("一二三四五六七八九十一二三四五六");
        assertEquals("昵称长度小于15位", toastAfter(send::performClick));
        assertTrue(input.isShowing());
        field.setText("一二三四五六七八九十一二三四五");
        send.performClick();
        Standin.waitUntil(() -> nickname.getText().toString().equals("一二三四五六七八九十一二三四五"));
        assertEquals("一二三四五六七八九十一二三四五", shown.getText().toString());
        assertFalse(input.isShowing());

        // The count of shown dialogs tells the new update prompt apart from the one shown at
        // start.
        int dialogs = ShadowDialog.getShownDialogs().size();
        settings.findViewById(R.id.rl_setting_update).performClick();
        Standin.waitUntil(() -> ShadowDialog.getShownDialogs().size() > dialogs);
        assertTrue(Standin.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本\n1.1.0\n"));

        settings.findViewById(R.id.rl_setting_mine).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // idle runs ButterKnife's posted re-enabling of clicks, which the log-out click needs.
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out starts LoginActivity, clears the token to an empty string and finishes both
        // screens.
        settings.findViewById(R.id.rl_setting_drop_out).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", APP.getSharedPreferanceUtils().getString(AppConstants.tokenKey, null));
        assertTrue(main.isFinishing() && settings.isFinishing());
    }

    /** Customer service and settings tapped while Mine's first load is still on its way. */
    @Test
    public void mineEntriesBeforeItsDataArrives() throws Exception {
        Standin.login("13900100004");
        // the stand-in answers one request at a time under its own lock: held, every reply waits
        synchronized (Standin.server()) {
            // The screen opens and the clicks run while every reply waits, so each entry is used
            // before any data exists.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
            ((ViewGroup) main.findViewById(R.id.main_bottom_root)).getChildAt(3).performClick();
            // With no data yet, customer service opens nothing.
            main.findViewById(R.id.ll_customer).performClick();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("DeputyLevelFragmentDialog"));
            // Re-enables the debounce directly, because its re-enabling post has not run.
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
            main.findViewById(R.id.ll_setting).performClick();
            Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // Settings still opens and lays out before any reply has arrived.
            assertTrue(Standin.screenText(settings.getWindow().getDecorView()).contains("设置"));
        }
    }

    @Test
    public void moneyDetailListsPageToTheirEndAndRefreshFromPageOne() throws Exception {
        Standin.login("13800138000");
        Activity detail = Robolectric.buildActivity(MoneyDetailActivity.class).setup().get();
        List<RecyclerView> tabs = lists(detail.getWindow().getDecorView(), new ArrayList<>());
        String[] ends = {"订单提成已加载完毕", "招募奖励已加载完毕", "其他奖励已加载完毕"};
        RecyclerView recruits = tabs.get(1);
        // nextPageFailsOfflineThenRetry gets the second list and the action that scrolls it to its
        // end.
        Standin.nextPageFailsOfflineThenRetry(recruits, () -> recruits.scrollToPosition(recruits.getAdapter().getItemCount() - 1));
        // Each list has to reach its own end text, show more than one page of 6 after its header,
        // and repeat no row.
        for (int i = 0; i < 3; i++) {
            List<String> rows = scrollToEnd(tabs.get(i), ends[i]);
            // header row plus more than one page of 6, each row once
            assertTrue(ends[i], rows.size() > 1 + 6);
            assertEquals(ends[i], rows.size(), new HashSet<>(rows).size());
        }
        RecyclerView first = tabs.get(0);
        int count = first.getAdapter().getItemCount();
        // After a pull the first list reloads from page one. Paged to its end again, it has the
        // same count and no duplicates, so the old rows were replaced and not added to.
        pull((SwipeRefreshLayout) first.getParent());
        List<String> again = scrollToEnd(first, ends[0]);
        assertEquals(count, first.getAdapter().getItemCount());
        assertEquals(again.size(), new HashSet<>(again).size());
    }
}
