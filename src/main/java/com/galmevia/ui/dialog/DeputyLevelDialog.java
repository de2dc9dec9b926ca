/*
 * Shows a centred, full-width dialog from a DeputyLevelBean stored under "Deputy" in the
 * arguments. Unlike DeputyLevelDescDialog it has no tip text, and it adds a back icon that
 * dismisses it. Two buttons copy the displayed contact text to the clipboard and try to open the
 * matching messaging app, reporting a missing app or a failed launch with a toast. Create it with
 * newInstance, since onCreateDialog reads the arguments unchecked.
 */
package com.galmevia.ui.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.base.BaseDialogFragment;
import com.galmevia.bean.DeputyLevelBean;
import com.galmevia.constant.PackageNames;
import com.galmevia.utils.AppUtils;
import com.galmevia.utils.ToastUtils;

/**
 * =======================================================================
 * 类说明：要求升副代理页面
 * =======================================================================
 */

public class DeputyLevelDialog extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both the arguments bundle and the bean must be present; neither is null-checked before
        // use.
        DeputyLevelBean bean= (DeputyLevelBean) getArguments().getSerializable("Deputy");

        Dialog dialog = createDialogWithTheme(R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题
        // Outside touches cancel the dialog, and the iv_withdraw_back icon gives a second way to
        // close it.
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_deputy_level, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        TextView tv_weixin =  dialog.findViewById(R.id.tv_weixin);
        TextView tv_qq =  dialog.findViewById(R.id.tv_qq);
        // Null values leave the layout's default text in place, and that default is what a button
        // press copies.
        if(bean.getWeixin()!=null){
            tv_weixin.setText(bean.getWeixin());

        }
        if(bean.getQq()!=null){
            tv_qq.setText(bean.getQq());

        }

       dialog.findViewById(R.id.tv_toweixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text of the visible field is copied; mode 0 goes to openWeChat and
                // any other value goes to openQq.
                copyAndOpen(tv_weixin.getText().toString().trim(),0);
            }
        });

        dialog.findViewById(R.id.tv_toqq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyAndOpen(tv_qq.getText().toString().trim(),1);
            }
        });
       dialog.findViewById(R.id.iv_withdraw_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissIn comes from BaseDialogFragment and is given the host activity.
                dismissIn(getBaseActivity());
            }
        });

        return dialog;
    }

    /**
     * 复制并打开qq或者微信
     * @param text 要复制的文本
     * @param app 0打开微信，其他打开qq
     */
    private void copyAndOpen(String text, int app) {
        ClipboardManager cmb = (ClipboardManager) getBaseActivity(). getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard write and the confirmation toast happen before the launch attempt,
        // whatever its outcome.
        cmb.setText(text);
        ToastUtils.show(getBaseActivity(), "复制成功");
        if(app==0){
            openWeChat();
        }else{
            openQq();
        }
    }
    /**
     * 打开qq
     */
    private void openQq() {

        // The installed check uses the PackageNames constant, while the launch intent names the
        // package as a literal; a thrown exception ends in the manual-open toast.
        if (AppUtils.isAppInstalled(getBaseActivity(), PackageNames.QQ)) {
            try {
                Intent intent = getBaseActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                getBaseActivity().startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show(APP.getContext(), "亲，请您手动打开qq");
            }
        } else {
            ToastUtils.show(APP.getContext(), "亲，请您先安装QQ");
        }

    }

    /**
     * 打开微信
     */
    private void openWeChat() {

        if (AppUtils.isAppInstalled(getBaseActivity(), PackageNames.WECHAT)) {
            try {

                Intent intent = new Intent();
                // An explicit component plus ACTION_MAIN, CATEGORY_LAUNCHER and NEW_TASK starts
                // that activity the way a home-screen tap would.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);

                getBaseActivity().startActivity(intent);

            } catch (Exception e) {
                ToastUtils.show(APP.getContext(), "亲，请您手动打开微信");
            }
        } else {
            ToastUtils.show(APP.getContext(), "亲，请您先安装微信");

        }

    }

    /**
     * 创建对象
     * @param bean 副代理信息
     * @return 对话框实例
     */
    public static DeputyLevelDialog newInstance(DeputyLevelBean bean) {
        DeputyLevelDialog dialog = new DeputyLevelDialog();
        Bundle args = new Bundle();
        args.putSerializable("Deputy",bean);
        // Passing the bean as an argument rather than a field keeps it available when the system
        // recreates the fragment.
        dialog.setArguments(args);
        return dialog;

    }
}
