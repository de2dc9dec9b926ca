/*
 * Robolectric tests that launch activities and fragments directly instead of navigating to them.
 * Fragments are attached to a chosen host activity's content view, and network replies come from
 * BackendServer via Standin. Helpers scroll, pull to refresh and synthesize touches, each followed
 * by draining the main looper so assertions see the settled screen. Expected texts and counts
 * depend on the data the server returns for each request.
 */
package com.galmevia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;
import com.galmevia.ui.CommunityTask.CommunityFragment;
import com.galmevia.ui.CommunityTask.activity.ReleaseActivity;
import com.galmevia.ui.MainTask.MainActivity;
import com.galmevia.ui.dialog.ReleaseDialog;
import com.galmevia.ui.makeMoneyTask.MakeMoneyActivity;
import com.galmevia.ui.mineTask.fragment.MineFragment;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parts nothing in the app starts, started directly. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedPartsTest {

    /**
     * commitNow attaches the fragment synchronously, so fragment.getView() is non-null on return.
     * The drain that follows runs only the tasks already queued.
     */
    private static BaseActivity host(Class<? extends BaseActivity> activity, Fragment fragment) throws Exception {
        BaseActivity host = Robolectric.buildActivity(activity).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Standin.waitUntil(() -> true);
        return host;
    }

    /** Scrolls to the end; the text of the last row. */
    private static String scrollToEnd(RecyclerView list) throws Exception {
        // After scrolling, the last attached child is the last adapter row. Its text is returned
        // as screenText lines, so a single footer reads "text\n".
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Standin.waitUntil(() -> true);
        return Standin.screenText(list.getChildAt(list.getChildCount() - 1));
    }

    private static void pullToRefresh(View refresh) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // skipping the gesture and the spinner. If that field name is not present in the support
        // library, getDeclaredField throws NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
    }

    /** A finger moving from x0 to x1 at mid height (x0 == x1: a tap), then the tap's timeout. */
    private static void drag(View v, float x0, float x1) {
        // All events share the down time t. Moves are 10 ms apart and the up comes at t+110. For
        // example, drag(v, 20, 600) moves in ten steps of 58 px, the last reaching x = 600.
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // With x0 == x1 the loop does not run, so a tap is only a down and an up at the same
        // point.
        for (int i = 1; i <= 10 && x0 != x1; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y, 0));
        // Advancing the looper clock by one second runs delayed work as well, such as a single-tap
        // confirmation that waits out the double-tap timeout.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Community feed in the main screen's activity (as a tab would be): feed, paging, refresh, release, preview. */
    @Test
    public void communityFeedAndImagePreview() throws Exception {
        CommunityFragment fragment = new CommunityFragment();
        // MainActivity stores the screen size the preview's window takes
        BaseActivity host = host(MainActivity.class, fragment);
        View page = fragment.getView();
        assertEquals("商圈", ((TextView) page.findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_release).getVisibility());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // page 1: a grid post with two pictures, then a one-picture post; page 2 follows at the end
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_community_text) != null);
        // showEnd scrolls to the adapter's current last position; the helper calls it again on
        // each poll.
        Standin.nextPageFailsOfflineThenRetry(list, () -> list.scrollToPosition(list.getAdapter().getItemCount() - 1));
        // The first call's result is ignored; only the second, after another scroll and drain, is
        // checked.
        scrollToEnd(list);
        assertEquals("没有更多数据了\n", scrollToEnd(list));
        // Five is page 1's two posts, page 2's two posts and one more row. A retry that appended
        // page 2 twice would give seven.
        assertEquals(5, list.getAdapter().getItemCount()); // page 2's two posts, once each
        pullToRefresh(page.findViewById(R.id.refresh));
        // The refresh drops back to page 1: two posts and the extra row.
        assertEquals(3, list.getAdapter().getItemCount());

        page.findViewById(R.id.iv_release).performClick();
        // getNextStartedActivity removes the intent it returns, so the later checks start from an
        // empty queue.
        assertEquals(ReleaseActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Scrolling back re-attaches the first post, so getChildAt(0) below is that post and not a
        // recycled row.
        list.scrollToPosition(0);
        Standin.waitUntil(() -> true);
        ((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        Standin.waitUntil(() -> true);
        android.app.Dialog d = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("ShowImagesDialog")).getDialog();
        TextView index = d.findViewById(R.id.tv_image_index);
        ViewPager pager = d.findViewById(R.id.vp_images);
        assertEquals("2/2", index.getText().toString());
        // A rightward swipe from x = 20 to 85% of the width pages back one image.
        drag(pager, 20, pager.getWidth() * 0.85f);
        assertEquals("1/2", index.getText().toString());
        // the picture arrives (the sample address serves none here), then a tap on it closes the preview
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        // The bitmap is set directly because the image address returns nothing; PhotoView needs a
        // drawable before a tap on it counts.
        photo.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        drag(photo, photo.getWidth() / 2f, photo.getWidth() / 2f);
        Standin.waitUntil(() -> !d.isShowing());
    }

    /**
     * Each call writes count PNGs of width x 600 to temporary files; nothing here deletes them.
     * For example, photos(2, 1600) gives two 1600x600 images.
     */
    private static ArrayList<String> photos(int count, int width) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("picked", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(width, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /** ReleaseActivity: gallery for up to 9, compressed photos before the add tile, removal, both refusals. */
    @Test
    public void releasePicksCompressesAndLimitsPhotos() throws Exception {
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        Standin.waitUntil(() -> true);
        RecyclerView grid = release.findViewById(R.id.recyclerView);
        // Publishing with no photos is refused with a toast before anything is sent.
        release.findViewById(R.id.tv_release).performClick();
        assertEquals("请您上传照片", ShadowToast.getTextOfLatestToast());

        // With no photos, the only cell is the add tile.
        grid.getChildAt(0).performClick();
        Intent gallery = shadowOf(release).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The limit passed to the gallery is nine minus the photos already held, so 9 here and 8
        // after one photo.
        assertEquals(9, gallery.getIntExtra("LIMIT_PICK_PHOTO", 0));
        shadowOf(release).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra(GalleryActivity.PHOTOS, photos(2, 1600)));
        // Two photos plus the add tile make three cells.
        Standin.waitUntil(() -> grid.getChildCount() == 3);
        // compressed copies (longer side halved below 1280) come first, the add tile stays last
        for (int i = 0; i < 2; i++) {
            // A 1600x600 pick is halved once to 800x300. The entries in getDatas are Uris of the
            // compressed copies.
            assertEquals(800, BitmapFactory.decodeFile(((Uri) release.getDatas().get(i)).getPath()).getWidth());
            assertEquals(View.VISIBLE, grid.getChildAt(i).findViewById(R.id.iv_delete).getVisibility());
        }
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.iv_delete).getVisibility());
        // A click on the first photo removes it. The data list then holds one photo plus the tile
        // entry, hence size 2.
        grid.getChildAt(0).performClick();
        Standin.waitUntil(() -> grid.getChildCount() == 2 && release.getDatas().size() == 2);

        // Child 1 is now the add tile.
        grid.getChildAt(1).performClick();
        gallery = shadowOf(release).getNextStartedActivity();
        assertEquals(8, gallery.getIntExtra("LIMIT_PICK_PHOTO", 0));
        shadowOf(release).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra(GalleryActivity.PHOTOS, photos(8, 200)));
        // One kept photo, eight new ones and the tile entry make ten entries.
        Standin.waitUntil(() -> release.getDatas().size() == 10);
        grid.scrollToPosition(9);
        Standin.waitUntil(() -> grid.findViewHolderForAdapterPosition(9) != null);
        // The reset makes getTextOfLatestToast report only a toast raised by this click.
        ShadowToast.reset();
        // Position 9 is the add tile with nine photos held, so it refuses instead of opening the
        // gallery.
        grid.findViewHolderForAdapterPosition(9).itemView.performClick();
        assertEquals("您最多只能选择9张照片", ShadowToast.getTextOfLatestToast());
        // Null shows that no activity was started since the last intent was taken from the queue.
        assertEquals(null, shadowOf(release).getNextStartedActivity());
    }

    /** MakeMoneyActivity's screen, MineFragment with its two detail pages, ReleaseDialog. */
    @Test
    public void makeMoneyMineAndDialogs() throws Exception {
        // Logging in first stores a token, so the fragment's requests are accepted.
        Standin.login("13900001101");
        MineFragment mine = new MineFragment();
        BaseActivity host = host(MakeMoneyActivity.class, mine);
        // MakeMoneyActivity's content area starts with its title line.
        assertTrue(Standin.screenText(host.findViewById(R.id.base_content)).startsWith("如何赚钱\n"));
        TextView phone = host.findViewById(R.id.tv_mine_phone);
        // The phone text is filled only after the account reply arrives, so the test waits for it
        // before comparing.
        Standin.waitUntil(() -> phone.getText().length() > 0);
        // A new 11-digit account is named "139" + "****" + "1101" by BackendServer.user and starts
        // at 3000 cents, which yuan formats as "30.00".
        assertEquals("139****1101 30.00", phone.getText() + " " + ((TextView) host.findViewById(R.id.tv_mine_account_all_money)).getText());
        // MineFragment hosts exactly the two detail pages as child fragments.
        assertEquals(2, mine.getChildFragmentManager().getFragments().size());
        for (Fragment page : mine.getChildFragmentManager().getFragments()) {
            android.widget.ListView rows = page.getView().findViewById(R.id.lv_list);
            // Each page's list has five rows, and both start with the same first row texts.
            assertEquals(5, rows.getAdapter().getCount());
            assertTrue(Standin.screenText(rows).startsWith("10000000000\n超性价比DO级珍酿0\n+39元0\n"));
        }

        ReleaseDialog release = new ReleaseDialog();
        release.showIn(host, "release");
        // The dialog is created asynchronously after showIn, so the test waits for it before
        // reading it.
        Standin.waitUntil(() -> release.getDialog() != null);
        android.app.Dialog d = release.getDialog();
        // The dialog shows exactly three option lines, in this order.
        assertEquals("拍照\n从相册选择\n取消\n", Standin.screenText(d.getWindow().getDecorView()));
        d.findViewById(R.id.tv_album).performClick();
        // The album option only raises a toast and leaves the dialog open.
        assertEquals("点击相册", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.tv_cancle).performClick();
        // Cancel closes the dialog, and the test waits for the dismissal before checking its
        // toast.
        Standin.waitUntil(() -> !d.isShowing());
        assertEquals("点击取消", ShadowToast.getTextOfLatestToast());
    }
}
