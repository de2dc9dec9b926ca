/*
 * Robolectric tests for the third main tab, which DeputyFragment hosts, and for the
 * customer-service dialog on the fourth tab. openTab builds a fresh MainActivity into the main
 * field and taps a bottom-bar child. It then returns the view of DeputyFragment's first child
 * fragment, which the tests and the dialog helper read next. The other helpers register fake
 * installed apps, switch the active network and call the refresh listener directly. They also read
 * the clipboard together with the toasts shown since the last reset.
 */
package com.galmevia;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.DeputyTask.DeputyFragment;
import com.galmevia.ui.MainTask.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The how-to-earn tab (skill info, contact panel and its dialog) and Mine's customer-service dialog. */
@RunWith(RobolectricTestRunner.class)
public class HowToEarnTabTest {

    /**
     * The description the page shows once its data has loaded. The offline test checks that it
     * survives a failed refresh.
     */
    private static final String TITLE = "分享商品即可赚取佣金，会员收益更高";
    /**
     * Set by openTab, and dialog() looks fragments up in it, so openTab must run before dialog().
     */
    private MainActivity main;

    /** Opens a tab of the main screen; the how-to-earn page. */
    private View openTab(int tab) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_bottom_root)).getChildAt(tab).performClick();
        Standin.waitUntil(() -> true);
        // Returns null when no DeputyFragment is attached; mineCustomerServiceDialog ignores the
        // returned view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeputyFragment) {
                return f.getChildFragmentManager().getFragments().get(0).getView();
            }
        }
        return null;
    }

    /** The system WebView inside the X5 stand-in (the list's footer). */
    private static WebView webView(View page) {
        // Takes the list's first child as the footer; the WebView is the first child of that
        // footer's first child.
        ViewGroup footer = (ViewGroup) ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(0);
        return (WebView) ((ViewGroup) footer.getChildAt(0)).getChildAt(0);
    }

    private Dialog dialog(String tag) throws Exception {
        // Polls until the tag is attached, because showing a DialogFragment commits a fragment
        // transaction that runs later.
        Standin.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Installs an app with its launcher activity. */
    private static void installApp(String pkg, String launcher) throws Exception {
        // Registers the activity together with a MAIN/LAUNCHER filter, so the package has a
        // launcher activity that a launch-intent query can find.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(new ComponentName(pkg, launcher));
        pm.addIntentFilterForActivity(new ComponentName(pkg, launcher), filter);
    }

    /** The clipboard, then the toasts shown since the last call: their count and the latest text. */
    private static String clipAndToasts() {
        // Returns the clipboard text, a space, then the toast count and the latest toast separated
        // by a colon. After one copy with its toast, this is the copied text followed by 1: and
        // the copy toast.
        String seen = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText()
                + " " + ShadowToast.shownToastCount() + ":" + ShadowToast.getTextOfLatestToast();
        // The reset makes the next call count only the toasts shown after this one.
        ShadowToast.reset();
        return seen;
    }

    private static void network(NetworkInfo info) {
        // Null makes the device appear offline; passing the saved info brings it back online.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static void pullToRefresh(View page) throws Exception {
        // The listener is read by reflection; unlike the other tests' pull helpers, this one never
        // sets the spinner.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(page.findViewById(R.id.refresh))).onRefresh();
    }

    /** A level-1 user opens the third tab, sees the skill info and copies the contacts. */
    @Test
    public void levelOneUserSeesSkillAndCopiesContacts() throws Exception {
        Standin.login("13900000901");
        View page = openTab(2);
        TextView desc = page.findViewById(R.id.tv_desc);
        // The description fills in asynchronously, and non-empty text marks the load as done.
        Standin.waitUntil(() -> desc.getText().length() > 0);
        assertEquals(TITLE, desc.getText().toString());
        // The footer WebView must have loaded the skill page path.
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().endsWith("/shopapi/page/skill"));
        // A level-1 user sees the contact panel.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_deputy_show).getVisibility());

        // The panel opens the contact dialog tagged DeputyLevelFragmentDialog2, the same tag the
        // share flows use for their upgrade dialog.
        page.findViewById(R.id.rl_deputy_show).performClick();
        Dialog d = dialog("DeputyLevelFragmentDialog2");
        assertEquals("galmevia_kf 800100200 升级会员后即可分享赚取佣金，请联系客服升级",
                ((TextView) d.findViewById(R.id.tv_weixin)).getText() + " " + ((TextView) d.findViewById(R.id.tv_qq)).getText()
                        + " " + ((TextView) d.findViewById(R.id.tv_deputy_desc)).getText());
        // The reset makes clipAndToasts count only the toasts from the WeChat tap.
        ShadowToast.reset();
        d.findViewById(R.id.tv_toweixin).performClick();
        // Without WeChat the ID is still copied, but two toasts show, the latest being the install
        // tip, and no activity starts.
        assertEquals("galmevia_kf 2:亲，请您先安装微信", clipAndToasts());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // With QQ installed, the copy shows one toast and QQ's launcher activity is started.
        installApp("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
        d.findViewById(R.id.tv_toqq).performClick();
        assertEquals("800100200 1:复制成功", clipAndToasts());
        assertEquals("com.tencent.mobileqq", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Offline: tip and error state until loaded; retry and pull to refresh load again; level 2 has no panel. */
    @Test
    public void offlineRetryRefreshAndLevelRule() throws Exception {
        Standin.login("13900000902");
        // Saves the default active network so it can be restored after going offline.
        NetworkInfo wifi = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network(null);
        View page = openTab(2);
        // Starting offline, the page toasts the shared network tip and shows its error state.
        assertEquals(AppConstants.networkErrorTip, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.state_error).getVisibility());

        network(wifi);
        page.findViewById(R.id.state_error).performClick();
        TextView desc = page.findViewById(R.id.tv_desc);
        Standin.waitUntil(() -> desc.getText().length() > 0);
        // the rule page reports its progress (Robolectric's WebView loads nothing itself)
        webView(page).getWebChromeClient().onProgressChanged(webView(page), 100);
        // The error state is checked only after the page has been told its progress reached 100.
        assertEquals(View.GONE, page.findViewById(R.id.state_error).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_deputy_show).getVisibility());

        // Raising the level on the server and then refreshing hides the panel, so the panel
        // follows the level returned by the latest load.
        Standin.server().setLevel("13900000902", "2");
        pullToRefresh(page);
        Standin.waitUntil(() -> page.findViewById(R.id.rl_deputy_show).getVisibility() == View.GONE);

        // Offline again, with content already loaded, a refresh only toasts the tip; the error
        // state stays hidden and the description stays.
        network(null);
        ShadowToast.reset();
        pullToRefresh(page);
        assertEquals(AppConstants.networkErrorTip, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.state_error).getVisibility());
        assertEquals(TITLE, desc.getText().toString());
    }

    /** Mine's customer-service entry: DeputyLevelDialog copies and opens WeChat / QQ and closes. */
    @Test
    public void mineCustomerServiceDialog() throws Exception {
        Standin.login("13900000903");
        // Tab 3 is checked only through main, so the returned view is ignored.
        openTab(3);
        TextView money = main.findViewById(R.id.tv_money_now);
        // The balance text appearing marks the page as loaded before the customer entry is tapped.
        Standin.waitUntil(() -> money.getText().length() > 0);
        main.findViewById(R.id.ll_customer).performClick();
        Dialog d = dialog("DeputyLevelFragmentDialog");
        // WeChat is installed after the dialog has opened, so the install check must happen on
        // each tap.
        installApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowToast.reset();
        d.findViewById(R.id.tv_toweixin).performClick();
        assertEquals("galmevia_kf 1:复制成功", clipAndToasts());
        // The started activity is exactly the launcher that installApp registered.
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.tv_toqq).performClick();
        // QQ is not installed: the number is still copied, and two toasts show, the latest being
        // the QQ install tip.
        assertEquals("800100200 2:亲，请您先安装QQ", clipAndToasts());

        // The back icon both hides the dialog and removes its fragment.
        d.findViewById(R.id.iv_withdraw_back).performClick();
        Standin.waitUntil(() -> !d.isShowing() && main.getSupportFragmentManager().findFragmentByTag("DeputyLevelFragmentDialog") == null);
    }
}
