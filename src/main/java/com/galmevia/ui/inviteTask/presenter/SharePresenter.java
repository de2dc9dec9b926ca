/*
 * Drives sharing on the invite screen: loadRecInfo fetches invite data for InviteFragment, and
 * five entry points read the fragment's current ShareBean and do nothing when it is null. WeChat
 * friend and moments shares go through shareWithImage, an Rx chain that parses share parameters
 * and decodes a picture on the io scheduler, then hands the bitmap to ImageUtils on the main
 * thread. When there are no parameters or decoding fails, it falls back to a text share (type 0)
 * or to saving the picture to disk (type 1). Saving runs on its own thread and reports back
 * through handler messages read in onMessage. QQ and Qzone get a link card through ShareAction,
 * and shareListener receives the result.
 */
package com.galmevia.ui.inviteTask.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.RecinfoBean;
import com.galmevia.bean.ShareBean;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.ui.dialog.LoadingDialog;
import com.galmevia.ui.inviteTask.fragment.InviteFragment;
import com.galmevia.utils.FileShareUtils;
import com.galmevia.utils.ImageUtils;
import com.galmevia.utils.LogUtils;
import com.galmevia.utils.MediaUtils;
import com.galmevia.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SharePresenter extends BasePresenter<InviteFragment> {
    /**
     * These hold the credentials for the image share. The filter in shareWithImage writes them on
     * the io thread, and shareBitmap reads them on the main thread. They are never reset, so they
     * keep the last parsed values across calls.
     */
    private String appId;
    private String appKey;
    public SharePresenter(InviteFragment inviteFragment) {
        super(inviteFragment);
    }

    /**
     * what 1 comes from saveBitmap: the saved picture goes to WeChat with the share word, as in
     * the goods share. what 0 comes from a save that failed.
     */
    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        if (msg.what == 0) {
            ToastUtils.show(view.getBaseActivity(), "微信朋友圈 分享失败啦");
        } else if (msg.what == 1) {
            File file = (File) msg.obj;
            FileShareUtils.notifyFileSaved(view.getBaseActivity(), file);
            ShareBean shareBean = view.getShareBean();
            // The text is share_word followed directly by the URL, the same text that shareAsText
            // sends.
            ImageUtils.shareImageWithText(shareBean.getShare_word() + shareBean.getmShareUrl(), Uri.fromFile(file));
        }
    }

    /**
     * 初始化数据
     */
    public void loadRecInfo() {
        // Both onFailure and onEmpty end in showNetworkError; only a failure also toasts the
        // server message.
        HttpApi.getRecInfo(prefs, "", "recinfo", new JsonResponseHandler<RecinfoBean>() {

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(APP.getContext(), msg);
                view.showNetworkError();
            }

            @Override
            public void onData(RecinfoBean recinfoBean) {
                view.showRecInfo(recinfoBean);
            }

            @Override
            public void onEmpty() {
                view.showNetworkError();
            }
        });
    }

    /**
     * 分享微信好友
     */
    public void shareWeixinFriend() {
        final ShareBean shareBean = view.getShareBean();
        if (shareBean != null) {
            // The dialog stays up until the chain in shareWithImage reaches onCompleted or
            // onError, since both of them dismiss it.
            LoadingDialog loadingDialog = new LoadingDialog();
            loadingDialog.showIn(view.getBaseActivity(), "shareLoadingDialog");
            // Type 0 selects the WeChat friend path in every branch of shareWithImage;
            // shareWeixinCircle passes 1.
            shareWithImage(shareBean, 0, loadingDialog);
        }
    }

    /**
     * 分享微信朋友圈
     */
    public void shareWeixinCircle() {
        ShareBean shareBean = view.getShareBean();
        if (shareBean != null) {
            LoadingDialog loadingDialog = new LoadingDialog();
            loadingDialog.showIn(view.getBaseActivity(), "shareLoadingDialog");
            shareWithImage(shareBean, 1, loadingDialog);
        }
    }

    /**
     * 分享到QQ
     */
    public void shareQQ() {
        ShareBean shareBean = view.getShareBean();
        if (shareBean != null) {
            // No loading dialog is used here, because the outcome is reported through
            // shareListener instead of the Rx chain.
            shareToPlatform(shareBean, SHARE_MEDIA.QQ);
        }

    }


    /**
     * 分享到QQ空间
     */
    public void shareQzone() {
        ShareBean shareBean = view.getShareBean();
        if (shareBean != null) {
            shareToPlatform(shareBean, SHARE_MEDIA.QZONE);
        }
    }

    /**
     * 复制分享文字
     */
    public void copyShareWord() {
        ShareBean shareBean = view.getShareBean();
        if (shareBean != null) {
            copyToClipboard(shareBean);
        }
    }

    /**
     * type is expected to be 0 or 1; any other value skips both fallbacks and is still passed on
     * to shareWithBitmap. dialog may be null.
     */
    public void shareWithImage(final ShareBean bean, final int type, final LoadingDialog dialog) {
        // parseShareParams runs at once on the calling thread, because just takes a ready value;
        // only the filter, the map and their fallbacks run on the io scheduler.
        Observable.just(ImageUtils.parseShareParams(bean.getShareImage()))
                //验证appId appKey
                .filter(new Func1<String[], Boolean>() {
                    @Override
                    public Boolean call(String[] shareParams) {
                        return checkShareParams(shareParams);
                    }

                    public Boolean checkShareParams(String[] shareParams) {
                        Boolean isRight;
                        // A null array triggers the fallback here on the io thread. Returning
                        // false drops the item, so onCompleted follows with no onNext and only
                        // dismisses the dialog.
                        if (shareParams == null) {//没有任何可分享的平台

                            LogUtils.log("没有任何可分享的平台");
                            if (type == 0) {
                                shareAsText(bean);
                            } else if (type == 1) {
                                saveShareImage(bean);
                            }
                            isRight = false;
                        } else {
                            // A non-null array must hold at least three entries: index 0 is appId,
                            // 1 is appKey and 2 is the picture address read in loadBitmap.
                            appId = shareParams[0];
                            appKey = shareParams[1];
                            LogUtils.log("分享的appId:::" + appId);
                            isRight = true;
                        }
                        return isRight;
                    }
                })
                //把分享参数转换成bitmap
                .map(new Func1<String[], Bitmap>() {
                    @Override
                    public Bitmap call(String[] shareParams) {
                        return loadBitmap(shareParams);
                    }

                    public Bitmap loadBitmap(String[] shareParams) {
                        LogUtils.log("获得图片走了——————");
                        String bitmapUrl;
                        Bitmap bitmap;
                        bitmapUrl = shareParams[2];
                        // The test is on the bean's share image, not on shareParams[2]; an empty
                        // share image makes the launcher icon the shared picture.
                        if (TextUtils.isEmpty(bean.getShareImage())) {
                            bitmap = BitmapFactory.decodeResource(view.getResources(), R.mipmap.ic_launcher);
                        } else {
                            // If decoding throws, the chain goes to onError, and the same text or
                            // save fallback runs as for missing parameters.
                            bitmap = ImageUtils.decodeBitmap(bitmapUrl);
                        }
                        return bitmap;
                    }


                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        if (type == 0) {
                        } else if (type == 1) {

                        }
                        // Completion follows a delivered bitmap and a filtered-out item alike, so
                        // the dialog is dismissed in both cases.
                        if (dialog != null) {
                            dialog.dismissIn(view.getBaseActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog != null) {
                            dialog.dismissIn(view.getBaseActivity());
                        }
                        LogUtils.log("error___");
                        // This fallback runs on the main thread, unlike the one in the filter,
                        // which runs on the io thread.
                        if (type == 0) {
                            shareAsText(bean);
                        } else if (type == 1) {
                            saveShareImage(bean);
                        }
                        LogUtils.log(Log.getStackTraceString(e));

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        shareBitmap(bitmap);
                    }

                    public void shareBitmap(Bitmap bitmap) {
                        // The title, client_share_word and URL go along with the decoded bitmap,
                        // and the activity is passed as a weak reference.
                        ImageUtils.shareWithBitmap(new WeakReference<Activity>(view.getBaseActivity()), appId, appKey, bean.getShareTitle(), bean.getClient_share_word(), bean.getmShareUrl(), type, bitmap);
                    }
                });
    }

    /**
     * 保存分享的图片
     *
     * @param shareBean
     */
    private void saveShareImage(final ShareBean shareBean) {
        String shareDir = MediaUtils.getShareImageDir();
        // An empty directory string leads to the SD card toast; nothing is written and no share
        // follows.
        if (shareDir.equals("")) {
            ToastUtils.show(view.getBaseActivity(), "请检查是否插入SD卡");
            return;
        }
        // The file name is fixed, so each save overwrites the previous picture.
        final String path = shareDir + "/shareWeiXinCircle.png";
        // Decoding the picture and writing the file happen off the calling thread; the result
        // comes back through handler, so onMessage does the view work.
        new Thread() {
            @Override
            public void run() {
                Bitmap bmp = ImageUtils.decodeBitmap(shareBean.getShareImage());
                // shareType 1 makes a successful save come back as message what 1, which onMessage
                // shares with the text.
                saveBitmap(bmp, path, 1);
            }
        }.start();
    }


    /**
     * 分享文案
     *
     * @param shareBean
     */
    private void shareAsText(ShareBean shareBean) {
        StringBuffer sb = new StringBuffer();
        String shareWord = shareBean.getShare_word();
        // Word and URL are joined with nothing between them: "Hi" and "u" give "Hiu".
        // copyToClipboard puts a line break there instead.
        sb.append(shareWord)
                .append(shareBean.getmShareUrl());
        ImageUtils.shareText(sb.toString());
    }

    /**
     * 将分享的图片保存
     *
     * @param bm
     * @param path 要保存的路径
     */
    private void saveBitmap(Bitmap bm, String path, int shareType) {
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless and ignores the quality argument, so 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            Message msg = new Message();
            msg.obj = file;
            // The caller's shareType becomes the message code. Only 1 is passed, and 0 is reserved
            // for failure.
            msg.what = shareType;
            handler.sendMessage(msg);
            // Recycling after the message is sent does not affect onMessage, which works from the
            // saved file.
            if (bm != null)
                bm.recycle();
        } catch (Exception e) {
            // A bitmap that failed to load is null and lands here: the user is told.
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        } finally {
            // The stream is closed on success and failure alike; an error on close is only
            // printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Any exception while building or sending is logged and swallowed, so the user sees no message
     * for it.
     */
    public void shareToPlatform(ShareBean bean, SHARE_MEDIA shareMedia) {
        try {
            // The same image address feeds both the card's thumbnail and that thumbnail's own
            // thumb.
            UMImage localThumb = new UMImage(view.getBaseActivity(), bean.getShareImage());
            UMImage thumb = new UMImage(view.getBaseActivity(), bean.getShareImage());
            localThumb.setThumb(thumb);
            UMWeb web = new UMWeb(bean.getmShareUrl());
            web.setTitle(bean.getShareTitle());
            web.setThumb(localThumb);
            web.setDescription(bean.getClient_share_word());
            new ShareAction(view.getBaseActivity())
                    .withMedia(web)
                    .setPlatform(shareMedia)
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e) {
            LogUtils.log(Log.getStackTraceString(e));
        }
    }

    private void copyToClipboard(ShareBean shareBean) {
        // The copied text is client_share_word, CRLF, then the URL, so "Hi" and "u" become
        // "Hi\r\nu". It uses the client word, not the share_word that shareAsText sends.
        android.content.ClipboardManager manager = (android.content.ClipboardManager) view.getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        StringBuffer sb = new StringBuffer();
        sb.append(shareBean.getClient_share_word())
                .append("\r\n")
                .append(shareBean.getmShareUrl());
        manager.setText(sb.toString());
        ToastUtils.show(view.getBaseActivity(), "复制成功");
    }


    //umeng回调
    private UMShareListener shareListener = new UMShareListener() {
        // Only onResult reaches the user; start, error and cancel do nothing, so a failed or
        // cancelled QQ or Qzone share shows no message.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            ToastUtils.show(view.getBaseActivity(), getPlatformName(platform) + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @NonNull
        private String getPlatformName(SHARE_MEDIA platform) {
            String platformName = "";
            // Platforms outside these five map to an empty name, and the success toast then begins
            // with a space.
            if (platform == SHARE_MEDIA.WEIXIN) {
                platformName = "微信好友";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                platformName = "微信朋友圈";
            } else if (platform == SHARE_MEDIA.QQ) {
                platformName = "QQ好友";
            } else if (platform == SHARE_MEDIA.QZONE) {
                platformName = "QQ空间";
            } else if (platform == SHARE_MEDIA.SINA) {
                platformName = "新浪微博";
            }
            return platformName;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
