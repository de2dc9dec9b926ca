/*
 * Shows a bottom sheet of share targets for a ShareBean passed in through the arguments.
 * onCreateDialog reads the bean and creates the SharePresenter, then calls bindViews and
 * onInitData in that order. onInitData numbers the children of two row layouts from 0 across both
 * rows. onShareItemClick maps numbers 0 to 4 to actions: each action skips fast repeat taps and,
 * for 0 to 3, checks that the target app is installed. It then asks APP.userlevel, which either
 * lets the share go ahead through SharePresenter or opens DeputyLevelDescDialog instead.
 */
package com.galmevia.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.base.BaseDialogFragment;
import com.galmevia.bean.DeputyLevelBean;
import com.galmevia.bean.ShareBean;
import com.galmevia.bean.UserLevelBean;
import com.galmevia.constant.AppConstants;
import com.galmevia.constant.PackageNames;
import com.galmevia.listener.StatusListener;
import com.galmevia.ui.share.SharePresenter;
import com.galmevia.utils.AppUtils;
import com.galmevia.utils.PreferenceStore;
import com.galmevia.utils.ToastUtils;

public class WebShareDialog extends BaseDialogFragment {

    /**
     * First row of share items, whose children are numbered from 0; layout2 continues the
     * numbering.
     */
    private LinearLayout layout1;
    private LinearLayout layout2;
    /**
     * Created in onCreateDialog with this dialog and performs every share action once the level
     * check allows it.
     */
    private SharePresenter shareManager;
    private ShareBean shareBean;
    private ImageView logoView;
    private PreferenceStore shareUtils;

    private void prepare(){
    }

    /**
     * The bean travels as a Serializable under AppConstants.webShareBeanKey and is read back with
     * the same key in onCreateDialog.
     */
    public static WebShareDialog newInstance(ShareBean bean) {
        WebShareDialog mWebShareDialog = new WebShareDialog();
        Bundle args = new Bundle();
        args.putSerializable(AppConstants.webShareBeanKey,bean);
        mWebShareDialog.setArguments(args);
        return mWebShareDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = createDialogWithTheme(R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        // Inflated into a kept View, with no parent, so bindViews can look up the two rows from
        // it.
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_web_share,null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        shareBean = (ShareBean) getArguments().getSerializable(AppConstants.webShareBeanKey);
        shareUtils = new PreferenceStore();
        // shareBean and shareManager are both set before onInitData wires clicks, so any click
        // handler finds them ready.
        shareManager = new SharePresenter(this);

        // bindViews must come first because onInitData reads layout1 and layout2.
        bindViews(view);
        onInitData();

        return dialog;
    }

    private void bindViews(View view){
        layout1 = (LinearLayout)view.findViewById(R.id.ll_dialog_web_share_root1);
        layout2 = (LinearLayout)view.findViewById(R.id.ll_dialog_web_share_root2);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        for (int i = 0; i < layout1.getChildCount(); i++) {
            // Copied into a final local so each listener keeps its own index instead of the loop
            // variable.
            final int position = i;
            layout1.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareItemClick(position);
                }
            });
        }
        // items of the second row continue the numbering of the first row
        for (int i = 0; i < layout2.getChildCount(); i++) {
            // Computed once when each listener is made; with 3 children in layout1, the first
            // child of layout2 gets 3 and the second gets 4.
            final int position = layout1.getChildCount() + i;
            layout2.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareItemClick(position);
                }
            });
        }

    }

    /**
     * 0 calls shareToWeChat, 1 calls shareToWeChatCircle, 2 calls shareToQQ, 3 calls shareToQZone
     * and 4 calls copyLink; any other number does nothing. Each case first drops the tap when
     * isFastClick() returns true.
     */
    private void onShareItemClick(int position) {
        switch (position) {
            case 0:
                if (!isFastClick()) {
                    if (!AppUtils.isAppInstalled(getBaseActivity(), PackageNames.WECHAT)) {
                        ToastUtils.show(getBaseActivity(), "亲，您还没有安装微信");
                        // Leaving the switch here skips the level check and the share entirely.
                        break;
                    }
                    // APP.userlevel decides the outcome: onResult carries out the share,
                    // onProgress shows the deputy-level dialog instead, and onEmpty does nothing.
                    APP.userlevel(new StatusListener<UserLevelBean>() {
                        @Override
                        public void onResult(UserLevelBean bean) {
                            shareManager.shareToWeChat(shareBean);
                        }

                        @Override
                        public void onProgress(UserLevelBean bean) {
                            showDeputyDialog(bean);
                        }

                        @Override
                        public void onEmpty() {

                        }
                    });
                }
                break;
            case 1:
                if (!isFastClick()) {
                    if (!AppUtils.isAppInstalled(getBaseActivity(), PackageNames.WECHAT)) {
                        ToastUtils.show(getBaseActivity(), "亲，您还没有安装微信");
                        break;
                    }
                    APP.userlevel(new StatusListener<UserLevelBean>() {
                        @Override
                        public void onResult(UserLevelBean bean) {
                            shareManager.shareToWeChatCircle(shareBean);
                        }

                        @Override
                        public void onProgress(UserLevelBean bean) {
                            showDeputyDialog(bean);
                        }

                        @Override
                        public void onEmpty() {

                        }
                    });
                }
                break;
            case 2:
                if (!isFastClick()) {
                    // Cases 2 and 3 follow the pattern of 0 and 1 but check PackageNames.QQ
                    // instead.
                    if (!AppUtils.isAppInstalled(getBaseActivity(), PackageNames.QQ)) {
                        ToastUtils.show(getBaseActivity(), "亲，您还没有安装QQ");
                        break;
                    }
                    APP.userlevel(new StatusListener<UserLevelBean>() {
                        @Override
                        public void onResult(UserLevelBean bean) {
                            shareManager.shareToQQ(shareBean);
                        }

                        @Override
                        public void onProgress(UserLevelBean bean) {
                            showDeputyDialog(bean);
                        }

                        @Override
                        public void onEmpty() {

                        }
                    });
                }
                break;
            case 3:
                if (!isFastClick()) {
                    if (!AppUtils.isAppInstalled(getBaseActivity(), PackageNames.QQ)) {
                        ToastUtils.show(getBaseActivity(), "亲，您还没有安装QQ");
                        break;
                    }
                    APP.userlevel(new StatusListener<UserLevelBean>() {
                        @Override
                        public void onResult(UserLevelBean bean) {
                            shareManager.shareToQZone(shareBean);
                        }

                        @Override
                        public void onProgress(UserLevelBean bean) {
                            showDeputyDialog(bean);
                        }

                        @Override
                        public void onEmpty() {

                        }
                    });
                }
                break;
            case 4:
                if (!isFastClick()) {
                    // Copy-link has no install check, and its toast appears before the level
                    // check, so it shows even when onProgress opens the deputy dialog instead.
                    ToastUtils.show(APP.getContext(), "复制链接");
                    APP.userlevel(new StatusListener<UserLevelBean>() {
                        @Override
                        public void onResult(UserLevelBean bean) {
                            shareManager.copyLink(shareBean);
                        }

                        @Override
                        public void onProgress(UserLevelBean bean) {
                            showDeputyDialog(bean);
                        }

                        @Override
                        public void onEmpty() {

                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    /**
     * Copies wx, qq and tip from bean.getData() into a new DeputyLevelBean and shows
     * DeputyLevelDescDialog under the tag "DeputyLevelFragmentDialog2".
     */
    private void showDeputyDialog(UserLevelBean bean) {
        DeputyLevelBean deputyLevelBean = new DeputyLevelBean();
        deputyLevelBean.setWeixin(bean.getData().getWx());
        deputyLevelBean.setQq(bean.getData().getQq());
        deputyLevelBean.setTip(bean.getData().getTip());
        DeputyLevelDescDialog.newInstance(deputyLevelBean).showIn(getBaseActivity(), "DeputyLevelFragmentDialog2");
    }

}
