/*
 * Handles the share dialog's actions. The WeChat entry points store the ShareBean, show a loading
 * dialog and run shareImage, an Rx chain that gets platform credentials and the share image off
 * the main thread and then shares the bitmap. When no bitmap can be shared, it falls back to a
 * text share, or to saving the image to storage and sharing that file. QQ and QZone build a web
 * card for ShareAction, and copyLink writes to the clipboard. The shareBean field, set by the
 * shareTo and copyLink methods, is read later by the fallbacks, onMessage, the share listener and
 * the clipboard copy, so one of those methods must run first.
 */
package com.galmevia.ui.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.cyxk.galmevia.R;
import com.galmevia.base.BasePresenter;
import com.galmevia.bean.ShareBean;
import com.galmevia.ui.dialog.LoadingDialog;
import com.galmevia.ui.dialog.WebShareDialog;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SharePresenter extends BasePresenter<WebShareDialog> {

    /**
     * The last ShareBean passed to a shareTo or copyLink method; null until one of them runs.
     */
    private ShareBean shareBean;
    /**
     * appId and appKey are set from the first two credential entries in shareImage's filter, and
     * shareBitmap reads them once the bitmap arrives.
     */
    private String appId;
    private String appKey;

    public SharePresenter(WebShareDialog webShareDialog) {
        super(webShareDialog);
    }

    /**
     * @param title 分享的标题
     * @param clientShareWord 分享的内容
     * @param shareType 分享的类型,0是分享到微信好友
     */
    public void shareImage(final String shareImage, final String moneyDec, final String article_id,
                           final String shareUrl, final String title, final String clientShareWord,
                           final int shareType, final LoadingDialog loadingDialog) {
        LogUtils.log("shareImage+++" + shareImage);
        // parseShareParams runs on the calling thread, because Observable.just evaluates its
        // argument before subscribeOn takes effect.
        Observable.just(ImageUtils.parseShareParams(shareImage))
                .filter(new Func1<String[], Boolean>() {
                    @Override
                    public Boolean call(String[] credentials) {
                        boolean check = true;
                        // With no credentials, the presenter falls back to a text share (type 0)
                        // or a saved-image share (type 1), which report themselves, and drops the
                        // item. The stream still completes, so onCompleted dismisses the dialog.
                        // This filter runs on the io scheduler.
                        if (credentials == null) {
                            //此时无任何可以进行分享的平台
                            LogUtils.log("没有任何可以分享的平台");
                            if (shareType == 0) {
                                shareText(moneyDec, article_id, shareUrl);
                            } else if (shareType == 1) {
                                shareImageToCircle(shareImage, moneyDec, article_id, shareUrl);
                            }
                            check = false;
                        } else {
                            appId = credentials[0];
                            appKey = credentials[1];
                            LogUtils.log("分享的appId:::" + appId);
                        }
                        return check;
                    }
                })
                .map(new Func1<String[], Bitmap>() {
                    @Override
                    public Bitmap call(String[] appCredentials) {
                        LogUtils.log("获得图片走了——————");
                        // The credentials array carries the image URL at index 2, and that URL is
                        // decoded, not shareImage itself. shareImage only decides whether the
                        // launcher icon is used instead, which happens when it is null or empty.
                        String url = appCredentials[2];
                        Bitmap bitmap;
                        if (TextUtils.isEmpty(shareImage)) {
                            bitmap = BitmapFactory.decodeResource(
                                    view.getResources(), R.mipmap.ic_launcher);
                        } else {
                            bitmap = ImageUtils.decodeBitmap(url);
                        }
                        return bitmap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    // Set by onNext; it stays false when no bitmap reached the subscriber.
                    private boolean shared;

                    @Override
                    public void onNext(Bitmap bitmap) {
                        shared = true;
                        shareBitmap(bitmap);
                    }


                    @Override
                    public void onCompleted() {
                        // The report uses code 15 for friends and 16 for the circle, only when a
                        // bitmap was shared: the filter's fallbacks report their own share.
                        if (shared && shareType == 0) {
                            ImageUtils.reportShare(moneyDec, article_id, 15, 1, shareUrl);
                        } else if (shared && shareType == 1) {
                            ImageUtils.reportShare(moneyDec, article_id, 16, 1, shareUrl);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismissIn(view.getBaseActivity());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissIn(view.getBaseActivity());
                        }
                        LogUtils.log("error___");
                        if (shareType == 0) {
                            shareText(moneyDec, article_id, shareUrl);
                        } else if (shareType == 1) {
                            shareImageToCircle(shareImage, moneyDec, article_id, shareUrl);
                        }
                        LogUtils.log(Log.getStackTraceString(e));
                    }

                    public void shareBitmap(Bitmap bitmap) {
                        // The activity goes in a WeakReference, so that reference alone does not
                        // keep it from being collected.
                        ImageUtils.shareWithBitmap(new WeakReference<Activity>(view.getBaseActivity()), appId, appKey,
                                title, clientShareWord, shareUrl, shareType, bitmap);
                    }
                });
    }

    /**
     * 分享到朋友圈
     */
    private void shareImageToCircle(final String shareImage, final String moneyDec, final String article_id, final String shareUrl) {
        // An empty directory path stops the circle share with a storage toast; nothing is saved or
        // reported.
        String savePath = MediaUtils.getShareImageDir();
        //判断路径是否正确的路径
        if (savePath.equals("")) {
            ToastUtils.show(view.getBaseActivity(), "请检查是否插入SD卡");
        } else {
            // The file name is fixed, so each circle share overwrites the previous image.
            final String shareWxPath = savePath + "/shareWeiXinCircle.png";
            // Decoding and writing run on a new thread, and saveBitmap hands the result back
            // through handler messages that onMessage handles.
            new Thread() {
                @Override
                public void run() {
                    //保存图片在本地后回调到微信分享
                    Bitmap bitmap = ImageUtils.decodeBitmap(shareImage);
                    saveBitmap(bitmap, shareWxPath, 1);
                }
            }.start();
        }
    }

    /**
     * 只要文字内容
     */
    private void shareText(String moneyDec, String article_id, String shareUrl) {
        // The text is the share word followed directly by the URL, with no separator, and it is
        // reported with code 1. The word comes from the stored shareBean.
        StringBuffer sb = new StringBuffer();
        sb.append(shareBean.getShare_word()).append(shareUrl);
        ImageUtils.shareText(sb.toString());
        ImageUtils.reportShare(moneyDec, article_id, 1, 1, shareUrl);
    }

    /**
     * 保存Bitmap到本地
     */
    private void saveBitmap(Bitmap bitmap, String path, int what) {
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

            // what must stay equal to the case in onMessage. The message is sent only if compress
            // and flush succeed. After any exception (a bitmap that failed to load is null) nothing
            // is shared, and what 0 tells the user.
            Message msg = new Message();
            msg.obj = file;
            msg.what = what;
            handler.sendMessage(msg);
            // The message carries the File, not the bitmap, so the bitmap can be recycled right
            // after sending.
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        } finally {
            // The stream is closed on every path, and a failure to close is only logged.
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
     * 分享到指定平台
     *
     * @param clientShareWord 描述
     */
    public void shareToPlatform(String title, String clientShareWord, String picUrl, String shareUrl,
                                SHARE_MEDIA share_media) {
        // Any exception while building or starting the share is only logged, so the user sees no
        // toast for it.
        try {
            // The same picUrl serves as the card's image and as that image's thumbnail.
            UMImage umImage = new UMImage(view.getBaseActivity(), picUrl);//网络图片
            umImage.setThumb(new UMImage(view.getBaseActivity(), picUrl));


            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);//标题
            web.setThumb(umImage);//网络图片
            web.setDescription(clientShareWord);//描述

            new ShareAction(view.getBaseActivity())
                    .withMedia(web)
                    .setPlatform(share_media)//传入平台
                    .setCallback(shareListener)//设置分享监听
                    .share();//执行分享命令
        } catch (Exception e) {
            LogUtils.log(Log.getStackTraceString(e));
        }
    }

    /**
     * Callbacks for the QQ and QZone shares started by shareToPlatform; start and cancel do
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Success is reported with type 2, unlike the type 1 of the WeChat paths: code 4 for
            // QZone and 17 for QQ. Other platforms only get the toast.
            if (share_media == SHARE_MEDIA.QZONE) {
                //QQ空间分享成功回调
                ImageUtils.reportShare(shareBean.getShareMoney(), shareBean.getArticleId(), 4, 2, shareBean.getmShareUrl());
            } else if (share_media == SHARE_MEDIA.QQ) {
                //QQ分享成功回调
                ImageUtils.reportShare(shareBean.getShareMoney(), shareBean.getArticleId(), 17, 2, shareBean.getmShareUrl());
            }
            ToastUtils.show(view.getBaseActivity(), platformName(share_media) + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(view.getBaseActivity(), platformName(share_media) + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }

        @NonNull
        private String platformName(SHARE_MEDIA share_media) {
            // Platforms not listed give an empty name, so the toast shows only the suffix.
            String name = "";
            if (share_media == SHARE_MEDIA.WEIXIN) {
                name = "微信好友";
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                name = "微信朋友圈";
            } else if (share_media == SHARE_MEDIA.QQ) {
                name = "QQ好友";
            } else if (share_media == SHARE_MEDIA.QZONE) {
                name = "QQ空间";
            } else if (share_media == SHARE_MEDIA.SINA) {
                name = "新浪微博";
            }
            return name;
        }
    };

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // Only what 1 and 0, from saveBitmap, are handled. 1 shares the saved file with the share
        // word and reports with the circle's code 16; 0 tells the user the save failed.
        switch (msg.what) {
            case 0:
                ToastUtils.show(view.getBaseActivity(), "微信朋友圈 分享失败啦");
                break;
            case 1:
                // msg.obj holds the File saved by saveBitmap. The text and the report use the
                // stored shareBean, not the arguments given to shareImage.
                File file = (File) msg.obj;
                FileShareUtils.notifyFileSaved(view.getBaseActivity(), file);
                StringBuffer sb = new StringBuffer();
                sb.append(shareBean.getShare_word()).append(shareBean.getmShareUrl());
                ImageUtils.shareImageWithText(sb.toString(), Uri.fromFile(file));
                ImageUtils.reportShare(shareBean.getShareMoney(), shareBean.getArticleId(), 16, 1, shareBean.getmShareUrl());
                break;
        }
    }

    /**
     * 分享到微信好友
     */
    public void shareToWeChat(ShareBean shareBean) {
        // The bean is stored before shareImage runs because the fallbacks and onMessage read it.
        // The dialog shown here is dismissed in onCompleted or onError.
        this.shareBean = shareBean;
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.showIn(view.getBaseActivity(), "shareLoadingDialog");
        shareImage(shareBean.getShareImage(), shareBean.getShareMoney(), shareBean.getArticleId(), shareBean.getmShareUrl(),
                shareBean.getShareTitle(), shareBean.getClient_share_word(), 0, loadingDialog);
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWeChatCircle(ShareBean shareBean) {
        // Same flow as shareToWeChat but with share type 1, the circle path.
        this.shareBean = shareBean;
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.showIn(view.getBaseActivity(), "shareLoadingDialog");
        shareImage(shareBean.getShareImage(), shareBean.getShareMoney(), shareBean.getArticleId(), shareBean.getmShareUrl(),
                shareBean.getShareTitle(), shareBean.getClient_share_word(), 1, loadingDialog);
    }

    /**
     * 分享到QQ
     */
    public void shareToQQ(ShareBean shareBean) {
        // QQ and QZone skip the loading dialog and the Rx chain; the share image URL goes straight
        // to shareToPlatform as picUrl.
        this.shareBean = shareBean;
        shareToPlatform(shareBean.getShareTitle(), shareBean.getClient_share_word(), shareBean.getShareImage(),
                shareBean.getmShareUrl(), SHARE_MEDIA.QQ);
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQZone(ShareBean shareBean) {
        this.shareBean = shareBean;
        shareToPlatform(shareBean.getShareTitle(), shareBean.getClient_share_word(), shareBean.getShareImage(),
                shareBean.getmShareUrl(), SHARE_MEDIA.QZONE);
    }

    /**
     * 复制链接
     */
    public void copyLink(ShareBean shareBean) {
        // The bean is stored first because copyToClipboard reads it.
        this.shareBean = shareBean;
        copyToClipboard();
    }

    private void copyToClipboard() {
        // The copied text is the title followed directly by the URL. The report uses code 6.
        ClipboardManager clip = (ClipboardManager) view.getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
        StringBuffer sb = new StringBuffer();
        sb.append(shareBean.getShareTitle()).append(shareBean.getmShareUrl());
        clip.setText(sb.toString());
        ToastUtils.show(view.getBaseActivity(), "复制成功");
        ImageUtils.reportShare(shareBean.getShareMoney(), shareBean.getArticleId(), 6, 1, shareBean.getmShareUrl());

    }
}
