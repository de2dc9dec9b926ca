/*
 * Shows a bottom sheet with camera, album and cancel options, taking the full screen width and
 * closing on an outside touch. bindViews wires the three TextViews: the album option shows a
 * toast, the cancel option shows a toast and dismisses, and a camera tap leaves the dialog as it
 * is.
 */
package com.galmevia.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.base.BaseDialogFragment;
import com.galmevia.utils.ToastUtils;

public class ReleaseDialog extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = createDialogWithTheme(R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_release);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity plus MATCH_PARENT width makes the dialog span the screen's bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        bindViews(dialog);
        return dialog;
    }

    private void bindViews(Dialog dialog) {
        TextView tv_camera = (TextView) dialog.findViewById(R.id.tv_camera);
        TextView tv_album = (TextView) dialog.findViewById(R.id.tv_album);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(APP.getContext(), "点击相册");
            }
        });

        // Cancel shows its toast first, then dismisses through the base class's dismissIn with the
        // current activity.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(APP.getContext(), "点击取消");
                dismissIn(getBaseActivity());
            }
        });
    }

}
