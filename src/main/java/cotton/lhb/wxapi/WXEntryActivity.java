/*
 * Both onCreate and onNewIntent pass the launching intent to the shared WeChat API object, and
 * that object calls back onReq or onResp. A request from WeChat only closes the screen. A response
 * either starts the network login or reports failure straight away. Login results come back on the
 * main thread through the observer, which updates the global user, persists it and then calls
 * done.
 */
package cotton.lhb.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;

/**
 * WeChat calls this activity with its reply to the SendAuth request of LoginActivity. The reply's
 * code logs in through a/app/wxlogin; the user is saved as the phone login saves it, and
 * "wxlogin.success.action" or "wxlogin.failed.action" tells LoginActivity how it went.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private String TAG = "WXEntryActivity";
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so that the observer callbacks can show toasts and reach preferences after
        // onCreate has returned.
        mContext = this;
        LhbApp.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent in line with the latest delivery when the activity
        // is reused.
        setIntent(intent);
        LhbApp.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK carries a usable code. Cancels, denials and other
        // response types all go to the failure broadcast.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            wxLogin(((SendAuth.Resp) resp).code);
        } else {
            done("wxlogin.failed.action");
        }
    }

    private void wxLogin(String code) {
        Api.getDefaultService().wxlogin("a/app/wxlogin", code)
            .map(new RxFunction<BeanLogin>())
            .compose(RxSchedulers.<BeanLogin>io_main())
            .subscribeWith(new RxObserver<BeanLogin>(mContext, TAG, 1, false) {
                @Override
                public void onSuccess(int key, BeanLogin bean) {
                    LhbApp.userInfo = bean;
                    // Empty counters from the server are stored as "0", so later readers of these
                    // fields always find a number string.
                    if (TextUtils.isEmpty(LhbApp.userInfo.getMycollect())) {
                        LhbApp.userInfo.setMycollect("0");
                    }
                    if (TextUtils.isEmpty(LhbApp.userInfo.getMyattention())) {
                        LhbApp.userInfo.setMyattention("0");
                    }
                    if (TextUtils.isEmpty(LhbApp.userInfo.getMycontact())) {
                        LhbApp.userInfo.setMycontact("0");
                    }
                    // commit writes synchronously, so the saved user is on disk before the success
                    // broadcast goes out.
                    mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userInfo", LhbApp.gson.toJson(LhbApp.userInfo)).commit();
                    GlobalVar.isWeiXinLogin = true;
                    Toast.makeText(mContext, "  登录成功！ ", Toast.LENGTH_LONG).show();
                    done("wxlogin.success.action");
                }

                @Override
                public void onError(int key, Throwable e) {
                    Toast.makeText(mContext, "  登录失败，请重新登录！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    done("wxlogin.failed.action");
                }
            });
    }

    private void done(String action) {
        // Limiting the broadcast to this package means only the app's own receivers get the
        // result.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
        finish();
    }
}
