/*
 * Builds and shows an update prompt as soon as it is constructed. The prompt is an AlertDialog
 * with a custom layout that lists the given strings through UpdateItemAdapter, shows the version
 * name, and shows a notice only when the device is off Wi-Fi. The confirm button passes downUrl to
 * the listener and closes the dialog, and the other button stores 1 under "isUpdate" in prefs and
 * closes it.
 */
package com.galmevia.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.ui.UpdateItemAdapter;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.PreferenceStore;

import java.util.List;

/**
 * 升级页面
 */

public class UpdateDialog {

    private TextView confirmText;
    private UpdateItemAdapter adapter;
    private ListView listView;
    private TextView infoText;
    private TextView thinkText;

    /**
     * checkUpdateType 1 forces the update. The dialog cannot be cancelled by back or an outside
     * touch in any mode.
     */
    public UpdateDialog(final PreferenceStore prefs, final Activity activity, List<String> stringList, final UpdateClickListener listener,
                        int checkUpdateType,final String downUrl,String versionName) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() comes before setContentView and findViewById, so the window exists when the
        // custom layout is set on it.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.popwindow_check_update);
        listView =  dialog.findViewById(R.id.lv);
        infoText =  dialog.findViewById(R.id.tv_common_info);
        thinkText =  dialog.findViewById(R.id.tv_common_think);
        confirmText =  dialog.findViewById(R.id.tv_common_determine);
        TextView tv_leve_desc=dialog.findViewById(R.id.tv_level_desc);
        tv_leve_desc.setText(versionName);
        if (!NetworkUtils.isWifi(activity)) {
            infoText.setVisibility(View.VISIBLE);
        }
        thinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.putInt("isUpdate",1);
                dialog.dismiss();
            }
        });

        adapter = new UpdateItemAdapter(activity, stringList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, a confirm press does nothing and the dialog stays open.
                if(listener!=null){
                    listener.clickUpdateButton(downUrl);
                    dialog.dismiss();
                    LogUtils.debug("下载的地址————downUrl——————"+downUrl);
                }
            }
        });

        // Type 1 hides the defer option and relabels confirm, leaving the listener as the only way
        // out.
        if(checkUpdateType==1){//1强制更新
            thinkText.setVisibility(View.GONE);
            confirmText.setText("更新");

        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Callback that receives the download address when the user confirms.
     */
    public   interface UpdateClickListener{
        void clickUpdateButton(String downUrl);
    }

}
