/*
 * Shows a full-screen, swipeable gallery of zoomable images loaded from a list of URLs, with a
 * "current/total" counter, and closes when an image is tapped. newInstance puts the URL list and a
 * zero-based start index into the arguments. onCreateDialog reads them back, sizes the window to
 * the stored screen size, then calls bindViews and onInitView in that order. onInitView builds one
 * PhotoView per URL, gives the views to ViewPageAdapter and keeps the counter in step with the
 * selected page.
 */
package com.galmevia.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyxk.galmevia.R;
import com.galmevia.base.BaseDialogFragment;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.pager.ViewPageAdapter;
import com.galmevia.ui.view.ShowImagesViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewDialog extends BaseDialogFragment {

    /**
     * One PhotoView per URL, in the same order as imageUrls; indexLabels holds a matching label
     * for each view and both lists go to the adapter together.
     */
    private List<View> photoViews;
    private ViewPageAdapter pagerAdapter;
    private List<String> imageUrls;
    private ShowImagesViewPager viewPager;
    private List<String> indexLabels;
    private TextView indexText;
    private int startPosition;

    /**
     * The start position is a zero-based index into imgs; both values come back out of the
     * arguments in onCreateDialog under the keys "imgs" and "position".
     */
    public static ImagePreviewDialog newInstance(ArrayList<String> imgs, int position) {
        ImagePreviewDialog mImagePreviewDialog = new ImagePreviewDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("imgs", imgs);
        args.putInt("position", position);
        mImagePreviewDialog.setArguments(args);
        return mImagePreviewDialog;
    }

    /**
     * Must run before onInitView, which appends to the two lists created here and uses the pager
     * and counter found here; the lists are new on each call, so a re-created dialog does not add
     * to old views.
     */
    private void bindViews(Dialog dialog) {
        viewPager = (ShowImagesViewPager) dialog.findViewById(R.id.vp_images);
        indexText = (TextView) dialog.findViewById(R.id.tv_image_index);
        indexLabels = new ArrayList<>();
        photoViews = new ArrayList<>();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        imageUrls = getArguments().getStringArrayList("imgs");
        startPosition = getArguments().getInt("position");
        // The window is stretched to AppConstants.screenWidth by AppConstants.screenHeight with
        // its origin at 0,0 and centered, so the gallery covers the whole screen.
        Dialog dialog = createDialogWithTheme(R.style.transparentBgDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_images_brower);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.height = AppConstants.screenHeight;
        layoutParams.width = AppConstants.screenWidth;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        bindViews(dialog);
        onInitView();

        return dialog;
    }

    @Override
    protected void onInitView() {

        // One listener is shared by every page: a tap on the photo dismisses the dialog, and a tap
        // outside the photo does nothing.
        PhotoViewAttacher.OnPhotoTapListener tapListener = new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dismiss();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        };

        for (int i = 0; i < imageUrls.size(); i++) {
            final PhotoView photoView = new PhotoView(getBaseActivity());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setOnPhotoTapListener(tapListener);
            // Glide loads each URL asynchronously; when the drawable is ready it goes into this
            // iteration's PhotoView, which is final so the anonymous target can reach it.
            Glide.with(getBaseActivity()).load(imageUrls.get(i)).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                    photoView.setImageDrawable(resource);
                }
            });
            photoViews.add(photoView);
            // Each label is the zero-based index as text, for example "0", "1", "2" for three
            // URLs.
            indexLabels.add(i + "");
        }
        pagerAdapter = new ViewPageAdapter(photoViews, indexLabels);
        viewPager.setAdapter(pagerAdapter);

        // The addition runs before the string joins, so a startPosition of 2 with 5 URLs shows
        // "3/5" and not "21/5".
        indexText.setText(startPosition + 1 + "/" + imageUrls.size());
        // Called after setAdapter so the pager has pages to move to.
        viewPager.setCurrentItem(startPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The same one-based format as the starting counter: selecting page 0 of 5 shows
                // "1/5".
                indexText.setText(position + 1 + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
