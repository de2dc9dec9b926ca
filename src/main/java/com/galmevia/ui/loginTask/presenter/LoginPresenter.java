/*
 * Runs the login screen's two server requests and applies their results to the LoginActivity held
 * in view. sendCode posts the encrypted and the plain phone number. On success it dismisses the
 * loading dialog, starts the activity's countdown, disables the send view, and moves focus and the
 * keyboard to the code field. login stores the returned token and user name in prefs, then opens
 * MainActivity and closes the login screen.
 */
package com.galmevia.ui.loginTask.presenter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.LoginBean;
import com.galmevia.bean.SendCodeBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.MainTask.MainActivity;
import com.galmevia.ui.loginTask.activity.LoginActivity;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.ToastUtils;

public class LoginPresenter extends BasePresenter<LoginActivity> {
    public LoginPresenter(LoginActivity view) {
        super(view);
    }


    public void sendCode(String secretPhone, String phone) {
        // A null result from encryption stops here with a toast, before any request is made.
        if (secretPhone == null) {
            ToastUtils.show(APP.getContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u683c\u5f0f\u7684\u624b\u673a\u53f7");
            return;
        }
        HttpApi.sendCode(secretPhone, phone, "", null, "sendCode", new JsonResponseHandler<SendCodeBean>() {


            // Failure and empty replies only dismiss the dialog, plus a toast on failure. The send
            // view stays enabled and the countdown stays stopped, so the user can try again.
            @Override
            public void onFailure(String message) {
                ToastUtils.show(APP.getContext(), message);
                view.getmLoading().dismissIn(view);
            }

            @Override
            public void onData(SendCodeBean data) {
                view.getmLoading().dismissIn(view);
                view.getCdTimer().start();
                ToastUtils.show(view, "\u5df2\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
                // Stays disabled until the countdown's onFinish enables it again.
                view.getmTvSendCode().setEnabled(false);
                view.getmEtCode().setFocusableInTouchMode(true);
                view.getmEtCode().requestFocus();
                view.getmEtPhone().clearFocus();
                showKeyboard();
            }

            @Override
            public void onEmpty() {
                view.getmLoading().dismissIn(view);
            }
        });
    }

    //弹出键盘
    private void showKeyboard() {
        try {
            // showSoftInput shows the keyboard for the code field, also when it is already open
            // from typing the phone. Any exception is swallowed, so a keyboard problem cannot break
            // the send-code success path.
            InputMethodManager manage = (InputMethodManager) view
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manage.showSoftInput(view.getmEtCode(), 0);
        } catch (Exception e) {


        }
    }

    public void login(String userName, String validateCode, String referrer) {
        HttpApi.login(userName, validateCode, referrer, null, "login", new JsonResponseHandler<LoginBean>() {
            @Override
            public void onFailure(String message) {
                ToastUtils.show(APP.getContext(), message);

            }

            @Override
            public void onData(LoginBean data) {
                // The token and user name are saved before navigating, so they are already in
                // prefs when MainActivity starts.
                prefs.put(AppConstants.tokenKey, data.getToken());
                prefs.put(AppConstants.userKey, data.getUsername());
                // pushId is only read and logged here.
                String pushId = prefs.getString("pushId", "");
                LogUtils.debug("pushId___" + pushId);
                String token = data.getToken();
                LogUtils.debug("token__" + token);
                view.jumpToActivity(view, MainActivity.class, null);
                //关闭当前的activity
                view.finish(view);
            }

            @Override
            public void onEmpty() {

            }
        });

    }


}
