/*
 * Robolectric tests for the Invite tab. They cover the recruits list and a recruit's own recruits,
 * including paging through a failed and retried page. They check the share buttons' install check,
 * then the membership check, then each app hand-off, and which error or empty state the invite and
 * recruit pages show. Each test logs a user in with Standin.login, builds MainActivity or a
 * recruits activity, and polls with Standin.waitUntil for loads. tap advances the main looper past
 * the click interval before each click. layOut measures a list at a fixed size, so laying it out
 * binds rows, including the load-more row that requests the next page.
 */
package com.galmevia;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyxk.galmevia.R;
import com.galmevia.bean.FriendsBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.MainTask.MainActivity;
import com.galmevia.ui.inviteTask.activity.FriendsActivity;
import com.galmevia.ui.inviteTask.activity.FriendsApprenticeActivity;
import com.galmevia.ui.inviteTask.fragment.FriendsFragment;
import com.galmevia.ui.inviteTask.fragment.InviteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Invite tab, its share buttons, my recruits and their recruits. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * The logged-in user whose recruits the paging and error tests read.
     */
    private static final String DEMO = "13800138000";
    /**
     * Tag of the upgrade dialog that the share buttons open for non-members.
     */
    private static final String DIALOG = "DeputyLevelFragmentDialog2";

    /**
     * Walks both recruit lists through a failed and retried page to their end text, then checks
     * the row counts and that the title names the chosen recruit.
     */
    @Test
    @Config(qualifiers = "h300dp") // the first page fills the screen, so the next waits for a scroll
    public void inviteTabListsRecruitsAndTheirRecruits() throws Exception {
        Standin.login(DEMO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InviteFragment invite = openInviteTab(main);
        // ll_friends starts FriendsActivity, which is built from that same intent.
        invite.getView().findViewById(R.id.ll_friends).performClick();
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The list lives in FriendsFragment, found among the activity's fragments.
        RecyclerView list = fragment(friends, FriendsFragment.class).getView().findViewById(R.id.recyclerView);
        // The action passed in is a layout pass, which binds the load-more row and so requests the
        // next page.
        Standin.nextPageFailsOfflineThenRetry(list, () -> layOut(list));
        String shown = loadAllPages(list);
        assertTrue(shown, shown.contains("小林") && shown.contains("赵六"));
        // One header, eight recruits and a footer.
        assertEquals(1 + 8 + 1, list.getAdapter().getItemCount());
        // Position 1 is the first recruit, who has recruits of their own, so the click starts
        // FriendsApprenticeActivity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        FriendsApprenticeActivity theirs = Robolectric.buildActivity(FriendsApprenticeActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().get();
        RecyclerView theirList = theirs.findViewById(R.id.recyclerView);
        Standin.nextPageFailsOfflineThenRetry(theirList, () -> layOut(theirList));
        shown = loadAllPages(theirList);
        assertTrue(shown, shown.contains("阿杰") && shown.contains("阿明"));
        // One header, seven recruits and a footer.
        assertEquals(1 + 7 + 1, theirList.getAdapter().getItemCount());
        assertTrue(Standin.screenText(theirs.getWindow().getDecorView()).contains("小林的招募"));
    }

    @Test
    public void sharesCheckInstallThenMembership() throws Exception {
        String phone = "13980880002";
        Standin.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openInviteTab(main).getView();
        // Before any app is installed, the QQ and WeChat taps only toast their install tips, and
        // no upgrade dialog appears.
        tap(page, R.id.ll_qq_friends);
        assertEquals("亲，您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        tap(page, R.id.ll_weixin_friends);
        assertEquals("亲，您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(DIALOG));
        // install registers both packages and a QQ activity that accepts plain-text shares.
        install(main, app("com.tencent.mm"), app("com.tencent.mobileqq"));

        // Non-member: the upgrade dialog instead of the share, copy link included.
        tap(page, R.id.ll_copy_link);
        // Even copy link, which needs no app, opens the upgrade dialog for a non-member.
        Standin.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(DIALOG) != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DIALOG);
        String text = Standin.screenText(dialog.getDialog().getWindow().getDecorView());
        assertTrue(text, text.contains("galmevia_kf") && text.contains("800100200") && text.contains("升级会员"));
        // The dialog's WeChat button copies the customer-service ID and starts WeChat.
        dialog.getDialog().findViewById(R.id.tv_toweixin).performClick();
        assertEquals("galmevia_kf", clipboard(main));
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        // The dialog is dismissed before the level changes.
        dialog.dismiss();

        // Member: the shares go ahead.
        Standin.server().setLevel(phone, "2");
        // The reset lets the wait below see only the share toast.
        ShadowToast.reset();
        tap(page, R.id.ll_qq_friends);
        Standin.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("QQ好友 分享成功啦", ShadowToast.getTextOfLatestToast());
        Intent qq = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // The shared text has two lines, and the second line is the invite link, which the checks
        // below reuse.
        String link = qq.getStringExtra(Intent.EXTRA_TEXT).split("\n")[1];
        String word = "我在这里分享好物赚佣金，邀请你一起来！";

        // No WeChat credentials in the share image: friends get the text, moments a saved picture.
        tap(page, R.id.ll_weixin);
        // peekNextStartedActivity waits for the intent without consuming it;
        // getNextStartedActivity then takes it.
        Standin.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getPackage());
        // The WeChat friends text is the invite wording followed directly by the link.
        assertEquals(word + link, wx.getStringExtra(Intent.EXTRA_TEXT));
        // External storage is mounted only now, before the moments share saves its picture to the
        // file checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = new File(Environment.getExternalStorageDirectory(), "cyxkGalmeVia/shareMail_Imgs/shareWeiXinCircle.png");
        tap(page, R.id.ll_weixin_friends);
        Standin.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent moments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(word + link, moments.getStringExtra(Intent.EXTRA_TEXT));
        // A non-empty file shows that the picture was written.
        assertTrue(saved.length() > 0);

        // Copy link; a second tap within the click interval is ignored.
        ShadowToast.reset();
        // tap waits out the interval first, so the immediate second performClick falls inside it.
        tap(page, R.id.ll_copy_link);
        page.findViewById(R.id.ll_copy_link).performClick();
        Standin.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copied text joins the wording and the link with CRLF, while the shared text joins
        // them directly.
        assertEquals(word + "\r\n" + link, clipboard(main));
        // Idling two seconds lets any delayed toast show, and a count of one means the second
        // click was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void invitePageShowsNetworkErrorOnlyWhileNothingLoaded() throws Exception {
        Standin.login(DEMO);
        // The valid token is kept so it can be restored after the expired one.
        String token = APP.getSharedPreferanceUtils().getString(AppConstants.tokenKey, "");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_bottom_root)).getChildAt(1).performClick();
        InviteFragment invite = fragment(main, InviteFragment.class);
        View netError = invite.getView().findViewById(R.id.state_net_error);
        // Built offline, the invite page shows its network error state.
        assertEquals(View.VISIBLE, netError.getVisibility());

        // Online, but the load fails: still the error state; a retry that loads shows the page.
        shadowOf(cm).setActiveNetworkInfo(online);
        // While online, an expired token makes the retry fail with a login-expired toast, and the
        // error state stays.
        APP.getSharedPreferanceUtils().put(AppConstants.tokenKey, "expired");
        netError.performClick();
        Standin.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, netError.getVisibility());
        // With the token restored, the next retry loads the share data, which hides the error.
        APP.getSharedPreferanceUtils().put(AppConstants.tokenKey, token);
        netError.performClick();
        Standin.waitUntil(() -> invite.getShareBean() != null);
        assertEquals(View.GONE, netError.getVisibility());

        // Offline pull to refresh keeps what is loaded and stops the refresh.
        shadowOf(cm).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = invite.getView().findViewById(R.id.refresh);
        // Turning the spinner on first lets the wait below see the page turn it off.
        refresh.setRefreshing(true);
        pull(refresh);
        Standin.waitUntil(() -> !refresh.isRefreshing());
        // With content already loaded, the error state stays hidden and only the tip is toasted.
        assertEquals(View.GONE, netError.getVisibility());
        assertEquals(AppConstants.networkErrorTip, ShadowToast.getTextOfLatestToast());
        // Puts the saved network back before the test ends.
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    @Test
    public void onlyRecruitsWithRecruitsOpenAndEmptyPagesShowState() throws Exception {
        Standin.login(DEMO);
        // Built without an intent, the screen lists the logged-in user's recruits.
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        RecyclerView list = fragment(friends, FriendsFragment.class).getView().findViewById(R.id.recyclerView);
        Standin.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // The layout gives position 3 a view holder that can be clicked.
        layOut(list);
        // The recruit at position 3 has no recruits, so the click only toasts and starts no
        // activity.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("您的好友并没有下一级", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(friends).getNextStartedActivity());

        // A hand-built recruit with id 5003 is passed under friendsBeanKey. Its list loads with
        // nothing in it, so the empty state shows.
        FriendsBean none = new FriendsBean();
        none.setId("5003");
        none.setName("陈先生");
        FriendsApprenticeActivity theirs = Robolectric.buildActivity(FriendsApprenticeActivity.class,
                new Intent().putExtra(AppConstants.friendsBeanKey, none)).setup().get();
        View empty = theirs.findViewById(R.id.state_empty);
        Standin.waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        // For this user, the recruits page ends in the error state rather than the empty state.
        Standin.login("13980880004");
        FriendsActivity mine = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        View error = fragment(mine, FriendsFragment.class).getView().findViewById(R.id.state_error);
        Standin.waitUntil(() -> error.getVisibility() == View.VISIBLE);
    }

    /**
     * Taps bottom-bar child 1 and waits until the invite page has its share data, so callers start
     * from a loaded page.
     */
    private static InviteFragment openInviteTab(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.main_bottom_root)).getChildAt(1).performClick();
        InviteFragment invite = fragment(main, InviteFragment.class);
        Standin.waitUntil(() -> invite.getShareBean() != null);
        return invite;
    }

    /**
     * Returns the first of the activity's support fragments that has the given type, or fails the
     * test if there is none.
     */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps after the click interval has passed. */
    private static void tap(View page, int id) {
        // Idling the main looper for the click interval lets this click pass the page's repeat
        // guard after any earlier click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.clickIntervalMillis));
        page.findViewById(id).performClick();
    }

    private static void layOut(RecyclerView list) {
        // Measures and lays the list out at exactly 720 by 4000 pixels, so its rows, including the
        // load-more row at the end, are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    /** Lays the list out (each load-more row asks for the next page) until the end text shows. */
    private static String loadAllPages(RecyclerView list) throws Exception {
        // The lambda lays the list out again on every poll, so each new page's load-more row
        // requests the next page until the end text shows.
        Standin.waitUntil(() -> {
            layOut(list);
            return Standin.screenText(list).contains("成员已加载完毕");
        });
        return Standin.screenText(list);
    }

    /**
     * Package info with only a name, enough for the install checks in these tests.
     */
    private static PackageInfo app(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    /** Installs the apps; the QQ one takes shared text. */
    private static void install(Context context, PackageInfo... apps) throws Exception {
        for (PackageInfo app : apps) {
            shadowOf(context.getPackageManager()).installPackage(app);
        }
        // Registers a QQ activity for plain-text ACTION_SEND so that the QQ share intent resolves.
        ComponentName send = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.SendActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(send);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(send, filter);
    }

    private static String clipboard(Context context) {
        // String.valueOf turns an empty clipboard into the text null instead of throwing.
        return String.valueOf(((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    /** A pull-to-refresh gesture reaches the layout's listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The spinner is not set here; callers turn it on first.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
