/*
 * Handles photo changes for ReleaseActivity by editing the list the activity exposes and then
 * refreshing its adapter. Picked paths are compressed while a loading dialog shows, and the
 * results are inserted ahead of the add-photo tile until the list reaches ten entries.
 */
package com.galmevia.ui.CommunityTask.presenter;

import android.content.Intent;
import android.net.Uri;

import com.galmevia.APP;
import com.galmevia.base.BasePresenter;
import com.galmevia.listener.ResultListener;
import com.galmevia.ui.CommunityTask.activity.ReleaseActivity;
import com.galmevia.ui.dialog.LoadingDialog;
import com.galmevia.utils.CompressUtils;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class ReleasePresenter extends BasePresenter<ReleaseActivity> {

    private List<String> photoPaths;
    public ReleasePresenter(ReleaseActivity view) {
        super(view);
    }

    public void publish(List<Object> datas) {

    }

    public void onPhotosPicked(Intent data) {
        // 显示Loading
        final LoadingDialog loadingDialog = LoadingDialog.getInstance();
        loadingDialog.setMessage("正在压缩中请稍后");
        loadingDialog.showIn(view, "ShareLoadingDialogFragment");
        // The picker returns the chosen file paths as a serializable list under the PHOTOS key.
        photoPaths = (List<String>) data.getSerializableExtra("PHOTOS");
        // 调用压缩
        for (int i = 0; i < photoPaths.size(); i++) {
            LogUtils.log("压缩前的大小————" + i + "___" + new File(photoPaths.get(i)).length());
        }
        compressPhotos(photoPaths, loadingDialog);
        LogUtils.log("photoList.size___" + photoPaths.size());
    }

    private void compressPhotos(List<String> photoList, final LoadingDialog loadingDialog) {
        CompressUtils.compress(photoList, new ResultListener<List<Uri>>() {
            @Override
            public void onResult(List<Uri> result) {
                // The dialog is dismissed in both callbacks, so it closes whichever way
                // compression ends.
                loadingDialog.dismissIn(view);
                // Each result goes to index 0, which keeps the tile last and reverses the picked
                // order. The size check caps the list at ten entries, nine photos plus the tile.
                // For example, with eight entries and five results, only two are inserted.
                for (int i = 0; i < result.size()&&view.getDatas().size()<10; i++) {
                    view.getDatas().add(0, result.get(i));
                }
                view.getmReleaseAdapter().setNewData(view.getDatas());
            }

            @Override
            public void onEmpty() {
                ToastUtils.show(APP.getContext(), "照片存在异常，请重新选择");
                loadingDialog.dismissIn(view);
            }
        });
    }

    public void removePhoto(int position) {
        // Position indexes the same list, so it must not be the tile's; the activity calls this
        // only for other cells.
        view.getDatas().remove(position);
        view.getmReleaseAdapter().setNewData(view.getDatas());
    }
}
