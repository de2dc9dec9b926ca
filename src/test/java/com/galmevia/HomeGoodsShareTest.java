/*
 * Robolectric tests that drive the home tab, the goods detail screen with its share sheet, the
 * two-column goods list and the rules page through real clicks. They check screen text, started
 * intents, toasts, the clipboard and the share reports that Standin.server() collects. Each test
 * logs a user in with Standin.login and sets the membership level on the server where needed. It
 * then builds each activity from the intent the previous screen started and polls with
 * Standin.waitUntil for asynchronous loads. The helpers locate the home page fragment, the share
 * sheet and the WebView inside a container, and tap share targets once the sheet's repeat guard
 * has passed.
 */
package com.galmevia;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyxk.galmevia.R;
import com.galmevia.bean.HomeDetailBean;
import com.galmevia.ui.MainTask.MainActivity;
import com.galmevia.ui.homeTask.activity.HomeDetailActivity;
import com.galmevia.ui.homeTask.activity.HomePageDetailActivity;
import com.galmevia.ui.homeTask.activity.RuleActivity;
import com.galmevia.ui.homeTask.fragment.HomeFragment;
import com.galmevia.ui.homeTask.fragment.HomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home goods, the goods list screen, goods detail with its share sheet, the rules page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeGoodsShareTest {

    /**
     * Expected URLs and share links are built by putting this value in front of a path such as
     * goods/101.
     */
    private static final String BASE = System.getProperty("galmevia.api");

    @Test
    public void homeGoodsOpenDetailShareAndRules() throws Exception {
        String phone = "13900070001";
        Standin.login(phone);
        // Level 2 is set before MainActivity is built, so the copy link below goes ahead; in
        // shareSheetBranches a user without this level gets the upgrade dialog instead.
        Standin.server().setLevel(phone, "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment page = homePage(main);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Waiting for the sold count of the first hot item means the goods rows have been bound,
        // not just the channel tiles.
        Standin.waitUntil(() -> Standin.screenText(list).contains("326单"));
        String shown = Standin.screenText(list);
        // The text order is fixed: the header's four channel tiles, the hot-goods heading with its
        // more link, and a featured item with its price all come before the goods rows.
        assertTrue(shown, shown.startsWith("美食\n母婴\n健康\n酒水\n热门商品\n查看更多 >\n手工牛肉干 250g\n￥49.90元\n"));
        assertTrue(shown, shown.contains("手工牛肉干 250g\n49.90元\n赚 \n4.00元\n已售 \n326单"));

        // Child 1 is the first goods row after the header. Its click starts HomeDetailActivity,
        // which is then built from that same intent so that it carries the chosen goods.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        HomeDetailActivity screen = Robolectric.buildActivity(HomeDetailActivity.class, detail).setup().get();
        Standin.waitUntil(() -> true);
        // The detail page's web container must have loaded the detail URL for goods 101.
        assertEquals(BASE + "goods/101", loadedUrl(screen.findViewById(R.id.rl_web_root)));
        screen.findViewById(R.id.tv_share).performClick();
        Standin.waitUntil(() -> true);
        // The sheet lists four share targets in its first row and copy link in its second;
        // tapTarget's index follows this order.
        assertEquals("分享到\n微信好友\n朋友圈\nQQ好友\nQQ空间\n复制链接\n", Standin.screenText(sheet(screen)));
        // Index 4 is copy link, child 0 of the second row.
        tapTarget(screen, 4);
        // Waiting for this user's first share report makes sure the copy has finished before the
        // toast and the clipboard are checked.
        Standin.waitUntil(() -> channels(phone).size() == 1);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copied text is a title followed directly by the share link, with no separator
        // between them.
        assertEquals("草原手工牛肉干" + BASE + "goods/101?from=share",
                ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Exactly one report, carrying the copy-link channel code, is recorded for this user.
        assertEquals(Arrays.asList("6"), channels(phone));
        // A back key press must finish the detail screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());

        // The rules entry is clicked on MainActivity's own view tree, not inside the home page
        // fragment.
        main.findViewById(R.id.ll_friends).performClick();
        RuleActivity rules = Robolectric.buildActivity(RuleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(Standin.screenText(rules.getWindow().getDecorView()).contains("推广服务收益规则"));
        assertEquals(BASE + "rule", loadedUrl(rules.findViewById(R.id.web_root)));
    }

    /** Offline tip and error state with retry; later pages append, an empty page ends loading; refresh replaces. */
    @Test
    public void homeListPagesEndAndRefresh() throws Exception {
        Standin.login("13900070002");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that the same object can be restored after going
        // offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network when MainActivity is built, the first home load shows the network
        // tip and the error state instead of content.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Standin.waitUntil(() -> true);
        HomePageFragment page = homePage(main);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        assertEquals("当前网络异常，请您稍后再试", ShadowToast.getTextOfLatestToast());
        // The whole page text is the retry prompt, so no header or goods show while nothing has
        // loaded.
        assertEquals("网络异常，点击重试\n", Standin.screenText(page.getView()));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The retry loads page one: one header, six goods and one footer row.
        page.getView().findViewById(R.id.state_error).performClick();
        Standin.waitUntil(() -> list.getAdapter().getItemCount() == 1 + 6 + 1);
        assertFalse(Standin.screenText(page.getView()).contains("网络异常"));
        // Each scroll to the last row requests the next page. The second page brings the goods to
        // 6 + 6 = 12, and a third page of 5 brings them to 17.
        scrollToEnd(list, 1 + 12 + 1);
        assertTrue(Standin.screenText(list).contains("柠檬片 300g"));
        scrollToEnd(list, 1 + 17 + 1);
        // Scrolling again with the count unchanged requests a page that comes back empty, and that
        // empty page switches the footer to the end text.
        scrollToEnd(list, 1 + 17 + 1);
        Standin.waitUntil(() -> Standin.screenText(list).endsWith("商品已加载完毕\n"));
        assertTrue(Standin.screenText(list).contains("桂花米酒 1.5L"));

        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.refresh);
        // A refresh reloads page one, so the list drops back to 1 + 6 + 1 rows instead of growing,
        // and the spinner must be off afterwards.
        pull(refresh);
        Standin.waitUntil(() -> list.getAdapter().getItemCount() == 1 + 6 + 1);
        assertFalse(refresh.isRefreshing());
    }

    /** "look more" and a channel tile open the two-column list; it pages to its end text; an empty category shows the empty state. */
    @Test
    public void goodsListScreen() throws Exception {
        Standin.login("13900070003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment page = homePage(main);
        ViewGroup tiles = page.getView().findViewById(R.id.ll_top);
        // Four tiles must exist before child 3 can be tapped further down.
        Standin.waitUntil(() -> tiles.getChildCount() == 4);

        page.getView().findViewById(R.id.ll_lookMore).performClick();
        // The more link starts HomePageDetailActivity for the hot goods.
        HomePageDetailActivity hot = Robolectric.buildActivity(HomePageDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = hot.findViewById(R.id.recyclerView);
        // The grid has two columns and no header, so the first page is six goods plus a footer.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Standin.waitUntil(() -> grid.getAdapter().getItemCount() == 6 + 1);
        assertTrue(Standin.screenText(hot.getWindow().getDecorView()).contains("热门商品\n手工牛肉干 250g\n￥49.90\n"));
        // The action passed in scrolls to the footer, which is what requests the next page.
        Standin.nextPageFailsOfflineThenRetry(grid, () -> grid.scrollToPosition(grid.getAdapter().getItemCount() - 1));
        // The grid must settle at 8 rows, seven goods and a footer, and stay there after another
        // scroll. The footer then shows the end text after the last item.
        scrollToEnd(grid, 7 + 1);
        scrollToEnd(grid, 7 + 1);
        Standin.waitUntil(() -> Standin.screenText(grid).endsWith("精酿啤酒 500ml×12\n￥88.00\n赚 \n7.00元\n365单\n商品已加载完毕\n"));

        // Tile 3 is the fourth channel. Its intent is kept so it can be reused below with a
        // different channel extra.
        tiles.getChildAt(3).performClick();
        Intent drinks = shadowOf(main).getNextStartedActivity();
        HomePageDetailActivity category = Robolectric.buildActivity(HomePageDetailActivity.class, drinks).setup().get();
        RecyclerView rows = category.findViewById(R.id.recyclerView);
        Standin.waitUntil(() -> Standin.screenText(rows).endsWith("商品已加载完毕\n"));
        // A category screen shows a back control and the channel title instead of the hot heading.
        assertTrue(Standin.screenText(category.getWindow().getDecorView()).startsWith("‹ 返回\n酒水\n干红葡萄酒 750ml×2\n"));
        // Child 2 is the third goods row. The intent it starts carries its HomeDetailBean under
        // the homeModle key, with goods id 403.
        rows.getChildAt(2).performClick();
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals("403", ((HomeDetailBean) detail.getSerializableExtra("homeModle")).getGoods_id());

        // Copying the category intent and replacing its channel extra with 99 gives a category
        // with no goods, so the empty state shows.
        HomePageDetailActivity empty = Robolectric.buildActivity(HomePageDetailActivity.class,
                new Intent(drinks).putExtra("channel", "99")).setup().get();
        Standin.waitUntil(() -> Standin.screenText(empty.getWindow().getDecorView()).contains("暂无数据"));
    }

    /** Install check, then membership check, then each target's hand-off (WeChat falls back without credentials), each reported. */
    @Test
    public void shareSheetBranches() throws Exception {
        String phone = "13900070004";
        Standin.login(phone);
        // The bean is built by hand and passed under homeModle, so the detail screen opens without
        // going through the home list.
        HomeDetailBean bean = new HomeDetailBean();
        bean.setGoods_id("105");
        bean.setName("麻辣小龙虾 4斤");
        bean.setGoods_alias_name("鲜活麻辣小龙虾");
        bean.setThumb(BASE + "img/goods/105.png");
        bean.setShare_link(BASE + "goods/105?from=share");
        bean.setDetail_link(BASE + "goods/105");
        Application app = RuntimeEnvironment.getApplication();
        HomeDetailActivity screen = Robolectric.buildActivity(HomeDetailActivity.class,
                new Intent(app, HomeDetailActivity.class).putExtra("homeModle", bean)).setup().get();
        screen.findViewById(R.id.tv_share).performClick();
        Standin.waitUntil(() -> true);

        // Targets 0 and 1 need WeChat and targets 2 and 3 need QQ. With neither app installed,
        // each tap only toasts its install tip.
        String[] missing = {"亲，您还没有安装微信", "亲，您还没有安装微信", "亲，您还没有安装QQ", "亲，您还没有安装QQ"};
        for (int i = 0; i < 4; i++) {
            tapTarget(screen, i);
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
        }
        // No membership dialog has appeared, so the install check runs before the membership
        // check.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("DeputyLevelFragmentDialog2"));

        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        // With both apps installed, a user without level 2 gets the upgrade dialog, and no share
        // report is sent.
        tapTarget(screen, 0);
        Standin.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("DeputyLevelFragmentDialog2") != null);
        String upgrade = Standin.screenText(((android.support.v4.app.DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("DeputyLevelFragmentDialog2")).getDialog().getWindow().getDecorView());
        assertTrue(upgrade, upgrade.contains("升级会员后即可分享赚取佣金，请联系客服升级\n微信：\ngalmevia_kf\n") && upgrade.contains("800100200"));
        assertTrue(channels(phone).isEmpty());

        Standin.server().setLevel(phone, "2");
        // Mounted external storage and a QQ activity that accepts plain-text ACTION_SEND are set
        // up before the member shares.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, send);

        // Target 0 hands plain text to the WeChat package: the goods name followed directly by the
        // share link.
        tapTarget(screen, 0);
        Standin.waitUntil(() -> channels(phone).size() == 1);
        Intent text = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", text.getPackage());
        assertEquals("麻辣小龙虾 4斤" + BASE + "goods/105?from=share", text.getStringExtra(Intent.EXTRA_TEXT));
        // The next target is tapped only after the share loading dialog has closed.
        Standin.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("shareLoadingDialog") == null);

        tapTarget(screen, 1);
        Standin.waitUntil(() -> channels(phone).size() == 2);
        Intent picture = shadowOf(app).getNextStartedActivity();
        assertEquals("image/*", picture.getType());
        // Target 1 sends an image whose stream URI ends in the saved shareWeiXinCircle.png file.
        assertTrue(picture.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/shareWeiXinCircle.png"));

        tapTarget(screen, 2);
        Standin.waitUntil(() -> channels(phone).size() == 3);
        assertEquals("QQ好友 分享成功啦", ShadowToast.getTextOfLatestToast());
        assertEquals("com.tencent.mobileqq", shadowOf(app).getNextStartedActivity().getPackage());
        tapTarget(screen, 3);
        Standin.waitUntil(() -> channels(phone).size() == 4);
        // The channel codes are sorted as strings, so 16 and 17 come before 4. Sorting removes any
        // dependence on the order of the reports.
        List<String> sorted = new ArrayList<>(channels(phone));
        Collections.sort(sorted);
        assertEquals(Arrays.asList("1", "16", "17", "4"), sorted);
    }

    /**
     * Finds the HomeFragment among MainActivity's fragments and returns its first child fragment,
     * cast to HomePageFragment. The test fails if there is no Home tab.
     */
    private static HomePageFragment homePage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomePageFragment) f.getChildFragmentManager().getFragments().get(0);
            }
        }
        throw new AssertionError("no Home tab");
    }

    /**
     * Scrolls to the last adapter position, the load-more footer, and waits until the adapter
     * count equals itemsAfter.
     */
    private static void scrollToEnd(RecyclerView list, int itemsAfter) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Standin.waitUntil(() -> list.getAdapter().getItemCount() == itemsAfter);
    }

    /** What a pull fires: SwipeRefreshLayout's own listener (Robolectric runs no pull animation). */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // mListener is read by reflection because SwipeRefreshLayout has no getter for its
        // listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, as a real pull would leave it, so the test can see the
        // page turn it off again.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** The URL the X5 stand-in's system WebView (inside the given container) was told to load. */
    private static String loadedUrl(ViewGroup container) {
        // Expects the container's first child to hold a system WebView as its own first child.
        ViewGroup x5 = (ViewGroup) container.getChildAt(0);
        return shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl();
    }

    /**
     * The share sheet is the DialogFragment tagged shareDialog, and its decor view holds both
     * target rows.
     */
    private static View sheet(FragmentActivity activity) {
        return ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("shareDialog")).getDialog().getWindow().getDecorView();
    }

    /** Taps share target i (0-3 first row, 4 copy link) past the sheet's one-second repeat guard. */
    private static void tapTarget(FragmentActivity activity, int i) throws Exception {
        // Idling before every tap means two tapTarget calls in a row never fall inside the same
        // guard window.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Indices 0 to 3 map to children 0 to 3 of the first row. Index 4 maps to child 0 of the
        // second row, since 4 % 4 = 0.
        ViewGroup row = sheet(activity).findViewById(i < 4 ? R.id.ll_dialog_web_share_root1 : R.id.ll_dialog_web_share_root2);
        row.getChildAt(i % 4).performClick();
        Standin.waitUntil(() -> true);
    }

    private static void install(String packageName) {
        // A package registered with an ApplicationInfo is enough for the screen's install checks
        // to pass, as the upgrade dialog below shows.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Collects the channel of every server share report whose phone matches, in report order. An
     * unknown phone gives an empty list.
     */
    private static List<String> channels(String phone) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> report : Standin.server().shareReports()) {
            if (phone.equals(report.get("phone"))) {
                out.add(report.get("channel"));
            }
        }
        return out;
    }
}
