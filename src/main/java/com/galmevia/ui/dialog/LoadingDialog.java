/*
 * Shows a loading dialog with a text line, through one shared instance that getInstance creates on
 * first use. onCreateDialog puts default text in the view. onStart replaces it with any message
 * set beforehand through setMessage.
 */
package com.galmevia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {
    private TextView loadingText;
    private Context context;
    private String message;
    /**
     * Holds the single instance handed out by getInstance, so every caller shares one dialog and
     * its message.
     */
    public static LoadingDialog instance;
    public void reset(){

    }

    public static LoadingDialog getInstance(){
        if (instance == null) {
            synchronized (LoadingDialog.class) {
                if (instance == null) {
                    instance = new LoadingDialog();
                    return instance;
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = createDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_loding);

        loadingText = (TextView)dialog.findViewById(R.id.tv_loading);
        // The default text, shown unless onStart finds a non-empty message.
        loadingText.setText("准备分享中请稍后");

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts, after onCreateDialog has found loadingText; a message
        // set before showing therefore replaces the default, and a null or empty message keeps it.
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void dismissLoading() {

    }



}
