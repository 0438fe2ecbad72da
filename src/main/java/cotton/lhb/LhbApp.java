/*
 * Sets up the application once per process. In onCreate it stores itself and its application
 * context in static fields, registers with WeChat through IWXAPI, and parses the bundled area.json
 * into GlobalVar.jsonObjArea. It also provides static access to the instance, the context and the
 * ScreenManager, and lazily creates one HttpProxyCacheServer that the video screens share.
 */
package cotton.lhb;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cotton.lhb.bean.AgentSelf;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;
import cotton.lhb.utils.ScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LhbApp extends Application {

    private static LhbApp instance;    //自身实例
    private HttpProxyCacheServer proxy;

    public static Gson gson = new Gson();
    public static BeanLogin userInfo = null;
    public static AgentSelf agentSelf = null;

    // IWXAPI 是第三方app和微信通信的openapi接口
    public static IWXAPI mWxApi;
    /**
     * Only the application context is stored here, and that context lasts as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    public static LhbApp getInstance() {
        // The instance is null until onCreate runs, and a warning is logged when it is read before
        // then.
        if (null == instance) LogUtil.w("[LhbApp] instance is null.");
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化的时候将引用指向自身
        instance = this;
        mContext = getApplicationContext();

        registToWX();
        try {
            // If area.json is not valid JSON, the exception is printed and jsonObjArea stays null.
            GlobalVar.jsonObjArea =  new JSONObject(Common.getJson("area.json", mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    private void registToWX() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWxApi = WXAPIFactory.createWXAPI(this, GlobalVar.APP_ID, false);
        // 将该app注册到微信
        mWxApi.registerApp(GlobalVar.APP_ID);
    }

    /**
     * Uses the same lazy field as GlobalVar.getScreen, so both methods return the same manager.
     */
    public static ScreenManager getScreen() {
        if (GlobalVar.screenManger == null){
            GlobalVar.screenManger = ScreenManager.getScreenManager();
        }
        return GlobalVar.screenManger;
    }

    /**
     * 借助application的上下文单例使用
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires the application object to be LhbApp. The proxy is built on first use
        // and then reused for every later caller.
        LhbApp app = (LhbApp) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

}
