/*
 * Collects one piece of text from the user in a centered dialog and hands it to an InputCallback.
 * newInstance stores the input type, initial text, hint and title in the arguments and keeps the
 * callback in a field. onCreateDialog fills the views from those arguments and toggles the soft
 * keyboard shortly after the dialog appears. On send, onClick checks the text according to
 * inputType. If the check passes, it calls the callback, clears the editor and dismisses the
 * dialog. On cancel, it only dismisses.
 */
package com.galmevia.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseDialogFragment;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.ToastUtils;
import com.galmevia.utils.ValidateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class InputDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView titleView;
    private EditText inputEditor;
    private TextView sendView;
    private TextView cancelView;

    private int inputType;
    private String content;//初始输入的内容
    /**
     * Each dialog keeps its own callback. It is kept outside the arguments Bundle and is not stored
     * with them, so a dialog restored after its activity is recreated takes the new host instead.
     */
    private InputCallback callback;
    /**
     * Captured in onCreateDialog and used as the context for the validation toasts in onClick.
     */
    private Activity hostActivity;
    private View rootView = null;
    private android.view.WindowManager.LayoutParams params;
    private PopupWindow popupWindow;

    public void clearState() {
    }

    /**
     * The callback receives the inputType the dialog was built with, so one handler can tell
     * several dialogs apart; in this class it is only called from the send path, with isSure set
     * to true.
     */
    public interface InputCallback {
        void dismiss(int inputType, boolean isSure, String content);
    }

    /**
     * The callback goes straight into the field rather than into the Bundle.
     */
    public static InputDialog newInstance(int type, String content, String hint, String title, InputCallback mCallback) {
        InputDialog mInputDialog = new InputDialog();
        Bundle args = new Bundle();
        args.putInt("inputType", type);
        args.putString("content", content);
        args.putString("hint", hint);
        args.putString("title", title);
        mInputDialog.callback = mCallback;
        mInputDialog.setArguments(args);
        return mInputDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the host context only when no callback was given to newInstance; a
        // callback passed there always takes priority.
        if (callback == null && context instanceof InputCallback) {
            callback = (InputCallback) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = createDialogWithTheme(R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.input_user_name);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        Bundle bundle = getArguments();
        // Types 2 and 1 get extra checks in onClick; every other value only has to be non-blank.
        inputType = bundle.getInt("inputType");
        content = bundle.getString("content");
        hostActivity = getBaseActivity();
        String hint = bundle.getString("hint");
        String title = bundle.getString("title");
        inputEditor = (EditText) dialog.findViewById(R.id.input_editor);
        titleView = (TextView) dialog.findViewById(R.id.tv_title);
        sendView = (TextView) dialog.findViewById(R.id.input_send);
        cancelView = (TextView) dialog.findViewById(R.id.input_cancel);

        sendView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        titleView.setText(title);
        inputEditor.setHint(hint);
        inputEditor.setText(content);

        try {
            // show the soft keyboard shortly after the dialog appears
            final Timer timer = new Timer();
            // toggleSoftInput switches the keyboard's state rather than forcing it open, so the
            // result depends on whether it is already showing when the 70 ms delay ends.
            timer.schedule(new TimerTask() {
                // Runs on the Timer's own thread about 70 ms after scheduling, and lets that thread
                // end. The surrounding try catches only errors thrown while scheduling, not errors
                // inside run().
                public void run() {
                    timer.cancel();
                    // Looks up the activity again when the task runs rather than reusing
                    // hostActivity.
                    InputMethodManager inputManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }, 70);
        } catch (Exception e) {
            LogUtils.log(Log.getStackTraceString(e));
        }


        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_send:
                // The blank check uses trimmed text, but the untrimmed string is what gets passed
                // on: "  ab " passes and the callback receives "  ab " with its spaces.
                if (TextUtils.isEmpty(inputEditor.getText().toString().trim())) {
                    ToastUtils.show(hostActivity, "内容不能为空~");
                } else {
                    String editorStr = inputEditor.getText().toString();
                    if (inputType == 2) {//信箱
                        // Type 2 must pass ValidateUtils.isEmail; if it fails, a toast is shown
                        // and the dialog stays open with the text kept.
                        if (ValidateUtils.isEmail(editorStr)) {
                            callback.dismiss(inputType, true, editorStr);
                            // Clearing after the call is harmless to the callback, which already
                            // holds editorStr as a separate String.
                            inputEditor.getText().clear();
                            dismissIn(getBaseActivity());
                        } else {
                            ToastUtils.show(hostActivity, "邮箱格式不正确~");
                        }
                    } else if (inputType == 1) {//昵称
                        // The limit applies to the trimmed length: 15 characters are accepted and
                        // 16 are rejected with a toast.
                        if (editorStr.trim().length() > 15) {
                            ToastUtils.show(hostActivity, "昵称长度小于15位");
                        } else {
                            callback.dismiss(inputType, true, editorStr);
                            inputEditor.getText().clear();
                            dismissIn(getBaseActivity());
                        }
                    } else {
                        callback.dismiss(inputType, true, editorStr);
                        inputEditor.getText().clear();
                        dismissIn(getBaseActivity());
                    }
                }
                break;
            case R.id.input_cancel:
                // Cancel closes the dialog without calling the callback.
                dismissIn(getBaseActivity());
                break;
        }
    }


}
