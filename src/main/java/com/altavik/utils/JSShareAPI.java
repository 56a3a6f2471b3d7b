package com.altavik.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.altavik.sdk.ymShare.UMShareCallback;

/**
 * Bridge called from page script, on the web view's own thread. Every share opens the same
 * five-platform panel on the main thread and reports the outcome through UMShareCallback.
 */
public class JSShareAPI {
    Context context ;
    public JSShareAPI(Context context){
        this.context=context ;
    }
    //设置类型 图片，url,视频
    @JavascriptInterface
    public void  share(String url, String title, String content, String imageUrl, int type){
        // A relative image path gets the fixed host prefix, so "a.png" becomes that prefix
        // followed by "a.png". A missing or empty one stays as it is.
        if(!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")){
           imageUrl= "http://share.example/"+imageUrl;
        }
        switch (type){
            case 0:
                UMImage shareImage = new UMImage(context, url);
                // context must be an Activity, because the share panel is opened from it.
                ShareAction shareAction=  new ShareAction((Activity) context);
                shareAction.withMedia(shareImage)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA) .setCallback(new UMShareCallback());
                ((Activity) context).runOnUiThread(shareAction::open);
                break;
            case 1:
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setDescription(content);//描述
                if(!TextUtils.isEmpty(imageUrl)){
                    web.setThumb(new UMImage(context, imageUrl));
                }

                ((Activity) context).runOnUiThread(new ShareAction((Activity) context)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setCallback(new UMShareCallback())::open);
                break;
            case 2:
                UMVideo video = new UMVideo(url);
                video.setTitle(title);//视频的标题
                video.setDescription(content);//视频的描述

                video.setThumb(new UMImage(context,imageUrl ));
                ((Activity) context).runOnUiThread(new ShareAction((Activity) context)
                        .withMedia(video)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setCallback(new UMShareCallback())::open);
                break;
        }
    }
}
