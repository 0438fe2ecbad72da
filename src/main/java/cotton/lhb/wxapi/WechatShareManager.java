/*
 * Shares a web page to WeChat, either to a friend chat or to the timeline. A single shared
 * instance holds the application context and an API object. That object is the app-wide one when
 * it exists, otherwise one created and registered here. Callers build a ShareContent with
 * getShareContentWebpag and pass it to shareByWebchat, which assembles the message, an optional
 * thumbnail and the scene.
 */
package cotton.lhb.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：网页分享给好友（0）或朋友圈（1）
 */
public class WechatShareManager {
    /**
     * Thumbnail edge in pixels, used for both width and height.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Created on the first getInstance call and reused for every later one.
     */
    private static WechatShareManager mInstance;
    private Context mContext;
    private IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        // Keeping the application context rather than the caller's means the singleton holds no
        // activity.
        mContext = context.getApplicationContext();
        mWXApi = LhbApp.mWxApi;
        // Without the app-wide API object, this class creates and registers its own with the same
        // app id.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(mContext, GlobalVar.APP_ID, false);
            mWXApi.registerApp(GlobalVar.APP_ID);
        }
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    //网页分享的内容
    public ShareContent getShareContentWebpag(String title, String content, String url, int pictureResource) {
        return new ShareContentWebpage(title, content, url, pictureResource);
    }

    /**
     * 分享到微信
     * @param shareType 0-好友会话；1-朋友圈
     */
    public void shareByWebchat(ShareContent shareContent, int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getURL();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();

        // decodeResource returns null when the resource cannot be decoded as a bitmap; the message
        // is then sent without thumbnail data.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), shareContent.getPictureResource());
        if (bmp != null) {
            // Scales to exactly 150 by 150, so a picture that is not square is stretched rather
            // than cropped.
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            msg.thumbData = baos.toByteArray();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each transaction string distinct between shares.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects the timeline; 0 and any other value send to a chat.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }

    /**
     * The getters are package-private, so only code in this package can implement or read a
     * ShareContent.
     */
    public abstract static class ShareContent {
        abstract String getTitle();

        abstract String getContent();

        abstract String getURL();

        abstract int getPictureResource();
    }

    public static class ShareContentWebpage extends ShareContent {
        private String title;
        private String content;
        private String url;
        private int pictureResource;

        ShareContentWebpage(String title, String content, String url, int pictureResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }

        @Override
        String getTitle() {
            return title;
        }

        @Override
        String getContent() {
            return content;
        }

        @Override
        String getURL() {
            return url;
        }

        @Override
        int getPictureResource() {
            return pictureResource;
        }
    }
}
