/*
 * Login screen that checks a typed phone number and code, then hands them to LoginPresenter. The
 * presenter calls the server and calls back into this activity through the getters at the bottom.
 * createView builds the presenter and the resend countdown. After a code is sent, the presenter
 * starts that countdown and disables the send view, and the countdown's onFinish enables it again.
 * The loading dialog shown for a send is stored so the presenter can dismiss it.
 */
package com.galmevia.ui.loginTask.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseActivity;
import com.galmevia.constant.AppConstants;
import com.galmevia.ui.dialog.LoadingDialog;
import com.galmevia.ui.loginTask.presenter.LoginPresenter;
import com.galmevia.utils.EncryptUtil;
import com.galmevia.utils.NetworkUtils;
import com.galmevia.utils.StatusBarUtil;
import com.galmevia.utils.ToastUtils;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    private LoginPresenter presenter;
    private LoadingDialog loadingDialog;
    private CountDownTimer countDownTimer;
    private int secondsLeft;
    private boolean codeReady = true;
    /**
     * Blocks a second send request until clickIntervalMillis after the last accepted one, on top
     * of the binder's click debouncing.
     */
    private boolean canSendCode = true;


    @Override
    protected void initTitle() {
        super.initTitle();

        setBaseTitleStatus(false);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected View createView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.login_bg), 0);
        showTitleBar = false;
        statusBarEnabled = false;
        // The presenter and timer must exist before any click reaches onClick or the presenter's
        // callbacks call getCdTimer.
        presenter = new LoginPresenter(this);
        initCountDownTimer();
        /*手机桌面显示白色*/
        statusBarEnabled = false;
        return inflate;
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_send_code, R.id.btn_login})
    public void onClick(View v) {
        String phone;
        String code;
        switch (v.getId()) {

            //发送验证码
            case R.id.tv_send_code:
                // Checks run in the order empty, length, network, throttle, so each toast names
                // the first problem found. trim drops outer spaces but inner ones still count, so
                // "138 0000 0000" has length 13 and is rejected.
                phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.show(this, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
                    return;
                }
                if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE) {
                    ToastUtils.show(this, AppConstants.networkErrorTip);
                    return;
                }
                if (!canSendCode){
                    return;
                }
                // Cleared before the request and set back only by the delayed runnable, so a send
                // that is still in flight, or has just failed, cannot be repeated within
                // clickIntervalMillis.
                canSendCode=false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canSendCode=true;
                    }
                },AppConstants.clickIntervalMillis);
                // Stored in loadingDialog because the presenter's callbacks dismiss it through
                // getmLoading.
                loadingDialog = LoadingDialog.getInstance();
                loadingDialog.setMessage("\u9a8c\u8bc1\u7801\u53d1\u9001\u4e2d,\u8bf7\u7a0d\u540e");
                loadingDialog.showIn(this, "ShareLoadingDialogFragment");
                // Both the encrypted and the plain number go to the presenter, which shows a toast
                // and stops if encryption gave null.
                String secretPhone = EncryptUtil.encrypt(phone);
                presenter.sendCode(secretPhone, phone);
                break;

            //登录
            case R.id.btn_login:
                // Unlike sending a code, login checks the network first and has no throttle or
                // loading dialog.
                if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE) {
                    ToastUtils.show(this, AppConstants.networkErrorTip);
                    return;
                }
                phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.show(this, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
                    return;
                }
                code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    return;
                }

                // Always empty, so login never sends a referrer from this screen.
                String referrer = "";
                presenter.login(phone, code, referrer);
                break;
            default:
                break;
        }
    }

    /**
     * Read by the presenter to dismiss the dialog; null until the first send attempt passes
     * validation.
     */
    public LoadingDialog getmLoading() {
        return loadingDialog;
    }

    private void initCountDownTimer() {
        // The timer runs 121000 ms with 1000 ms ticks, and the label is the seconds left, rounded
        // up since ticks arrive a few ms late, minus one. The first tick shows "120S". Once 1000 ms
        // or fewer remain the value is 0, so onTick calls onFinish itself.
        countDownTimer = new CountDownTimer(121000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    // Example: a tick with 59995 ms left gives (59995 + 999) / 1000 - 1 = 59,
                    // shown as "59S".
                    secondsLeft = (int) ((millisUntilFinished + 999) / 1000 - 1);
                    if (!((millisUntilFinished + 999) / 1000 - 1 <= 0)) {
                        secondsLeft = (int) ((millisUntilFinished + 999) / 1000 - 1);
                        mTvSendCode.setText(secondsLeft + "S");
                    } else {
                        onFinish();
                    }
                }
            }

            @Override
            public void onFinish() {
                // onFinish can run twice, once from onTick and once when the timer ends. It sets
                // the same state each time, so the second run changes nothing. It also re-enables
                // the send view that the presenter disabled.
                if (!isFinishing()) {
                    mTvSendCode.setText("\u91cd\u65b0\u83b7\u53d6");
                    mTvSendCode.setEnabled(true);
                    mTvSendCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                    codeReady = true;
                }
            }
        };
    }

    @Override
    public void destroy() {
        // A countdown still running would tick on and hold this finished screen.
        countDownTimer.cancel();
    }

    /**
     * The presenter starts this timer after a successful send.
     */
    public CountDownTimer getCdTimer() {
        return countDownTimer;
    }

    public EditText getmEtCode() {
        return mEtCode;
    }

    public EditText getmEtPhone() {
        return mEtPhone;
    }

    public TextView getmTvSendCode() {
        return mTvSendCode;
    }
}
