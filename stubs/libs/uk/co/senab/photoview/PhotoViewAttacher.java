// Stands in for PhotoView 1.x uk.co.senab.photoview.PhotoViewAttacher (only its tap listener is used).
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {
    private PhotoViewAttacher() {
    }

    public interface OnPhotoTapListener {
        /** x and y are fractions (0..1) of the shown picture's width and height. */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
