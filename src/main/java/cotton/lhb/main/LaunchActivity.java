/*
 * Runs the startup sequence before handing over to MainActivity. Offline, it goes straight to
 * MainActivity. Online, it restores the saved login from preferences and checks the session with
 * the server. It then loads system parameters and, in a separate chain, the product and category
 * lists followed by the app version check. Results are written into static state on LhbApp and
 * GlobalVar for later screens. Each step of the main chain falls through to startMainActivity on
 * failure, and only the update-now choice in the version dialog leaves the user on this screen.
 */
package cotton.lhb.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.AppVersion;
import cotton.lhb.bean.BeanAppVersionList;
import cotton.lhb.bean.BeanConfigParam;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.bean.BeanProductAndCategory;
import cotton.lhb.bean.BeanRetTestConnect;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.setting.UpdateAppManager2;
import cotton.lhb.utils.CheckNetWork;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.ToolFunc;

public class LaunchActivity extends Activity {
    String TAG = "LaunchActivity";

    Context mContext;

    private UpdateAppManager2 updateManager;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it.
     */
    private DialogConfirm dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        //检查网络
        mContext = this;
        // With no network the whole sequence is skipped, so no login, config or product data is
        // loaded and GlobalVar keeps whatever it already held.
        if (!CheckNetWork.isNetWorkConnected(mContext)) {
            Toast.makeText(mContext, "  您的网络异常，当前为离线模式…  ", Toast.LENGTH_LONG).show();
            startMainActivity();
        } else {
            //本地保存的有用户信息则自动登录
            SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // The saved value is the JSON form of BeanLogin; a missing key yields the empty
            // default and skips the restore.
            String userInfo = sp.getString("userInfo", "");
            if (!TextUtils.isEmpty(userInfo)) {
                LhbApp.userInfo = LhbApp.gson.fromJson(userInfo, BeanLogin.class);
                GlobalVar.isLogin = true;
            }
            // When nothing was saved, LhbApp.userInfo keeps whatever it already held, so the login
            // flag is cleared only if that is also null.
            if (LhbApp.userInfo == null) {
                GlobalVar.isLogin = false;
            }
            //判断是否建立连接并读取相关信息
            testConnect();
        }
    }

    /**
     * Posts the switch to MainActivity after 200 ms on a Handler bound to the calling thread's
     * Looper; finish() drops this screen so Back from MainActivity does not return to it.
     */
    private void startMainActivity() {
        Handler mHandler = new Handler();
        Runnable task = new Runnable(){
            @Override
            public void run() {
                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                startActivity(intent);
                LaunchActivity.this.finish();
            }
        };
        mHandler.postDelayed(task, 200);
    }

    ///测试联网状态
    public void testConnect() {
        // The session id travels as a ;JSESSIONID= suffix on the path, e.g. id abc gives
        // a/app/testconnect;JSESSIONID=abc, while with no id the bare path is used.
        String sessionId = "";
        if (LhbApp.userInfo != null)
            sessionId = LhbApp.userInfo.getJSESSIONID();
        if (TextUtils.isEmpty(sessionId))//无登录信息
            sessionId = "a/app/testconnect";
        else
            sessionId = "a/app/testconnect;JSESSIONID=" + sessionId;

        Api.getDefaultService().testConnect(sessionId)
                .map(new RxFunction())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanRetTestConnect>(LaunchActivity.this, TAG, 0, false) {
                    @Override
                    public void onSuccess(int key, BeanRetTestConnect testResult) {
                        // An empty username in the reply means the login is no longer valid, so
                        // the restored login is dropped before the next requests run.
                        if (TextUtils.isEmpty(testResult.getUsername())) {//登录无效
                            LhbApp.userInfo = null;
                            GlobalVar.isLogin = false;
                        }
                        // Both requests start at once with no ordering between them; only the
                        // product chain goes on to the version check and navigation, so
                        // MainActivity may open before the config reply arrives.
                        getSysConfigParam();
                        getProductAndCategoryInfo();
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // String.valueOf keeps a null message from failing, and any connection
                        // error still proceeds to MainActivity.
                        Toast.makeText(mContext, "  连接服务器失败… ，原因： " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        startMainActivity();
                    }
                });
    }

    ///检查最新APP版本
    public void getAppVersion() {
        // Third step of the main chain, reached only after the product lists have loaded.
        Api.getDefaultService().getAppVersion("a/app/getappup")
                .map(new RxFunction())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanAppVersionList>(LaunchActivity.this, TAG, 0, false) {
                    @Override
                    public void onSuccess(int key, BeanAppVersionList data) {
                        // Only the first entry of the list is considered; an empty or missing list
                        // goes straight to MainActivity.
                        if (data.getAppup() != null && !data.getAppup().isEmpty()) {
                            AppVersion info = data.getAppup().get(0);
                            // The local version name gets a V prefix so both sides passed to
                            // compareVersion start with V, as in the example below.
                            String curVer = "V" + ToolFunc.getVerName(mContext);
                            if (info.getVersion() != null) {
                                String version = info.getVersion().toString();
                                // Stored before the comparison, so the package path is set even
                                // when no update is offered; the update button later joins it to
                                // GlobalVar.url.
                                GlobalVar.appurl = info.getPackagename().toString();
                                String msg = info.getNote();

                                // Compared part by part as numbers, so "V1.10" is newer than "V1.9".
                                if (ToolFunc.compareVersion(version, curVer) > 0)
                                    GlobalVar.hasNewVer = true;
                                else
                                    GlobalVar.hasNewVer = false;

                                //检查新版本
                                if (GlobalVar.hasNewVer) {
                                    // The array holds the title with the new version, the note,
                                    // then the later and update-now labels; the first listener
                                    // continues to MainActivity and the second starts the
                                    // download.
                                    dialog = new DialogConfirm(mContext, new String[]{"发现新版本" + version, msg, "稍后再说", "立即更新"}, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            startMainActivity();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            String url = GlobalVar.url + GlobalVar.appurl;
                                            // No startMainActivity here: the update manager takes
                                            // over and this screen stays up.
                                            updateManager = new UpdateAppManager2(LaunchActivity.this);
                                            updateManager.setUrl(url);
                                            updateManager.checkUpdateInfo();
                                        }
                                    }, true);
                                    dialog.show();
                                } else {
                                    Toast.makeText(mContext, "您当前已是最新版本", Toast.LENGTH_SHORT).show();
                                    startMainActivity();
                                }
                            } else
                                startMainActivity();
                        } else
                            startMainActivity();
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // A failed version check does not block startup.
                        startMainActivity();
                    }
                });
    }

    ///读取产品分类信息
    public void getProductAndCategoryInfo() {
        // Second step of the main chain; success always leads to getAppVersion, while failure
        // skips the version check and goes to MainActivity.
        Api.getDefaultService().getProductAndCategoryInfo("a/app/getproductandcategoryinfo")
                .map(new RxFunction())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanProductAndCategory>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanProductAndCategory data) {
                        // The three global lists are emptied first so a repeat load replaces
                        // rather than appends; a null body or a null list leaves that list empty.
                        GlobalVar.categoryList.clear();
                        GlobalVar.productList.clear();
                        GlobalVar.categoryAttrList.clear();
                        if (data != null) {
                            if (data.getCategorylist() != null) {
                                for (int i = 0; i < data.getCategorylist().size(); i++) {
                                    GlobalVar.categoryList.add(data.getCategorylist().get(i));
                                }
                            }
                            if (data.getProductlist() != null) {
                                for (int i = 0; i < data.getProductlist().size(); i++) {
                                    GlobalVar.productList.add(data.getProductlist().get(i));
                                }
                            }
                            if (data.getCategoryattrlist() != null) {
                                for (int i = 0; i < data.getCategoryattrlist().size(); i++) {
                                    GlobalVar.categoryAttrList.add(data.getCategoryattrlist().get(i));
                                }
                            }
                        }
                        getAppVersion();//检查APP版本
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取货品及类别信息失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        startMainActivity();
                    }
                });
    }

    // 获取系统参数配置
    public void getSysConfigParam() {
        // Runs alongside the product request; success stores the bean globally and neither outcome
        // navigates, so a failure only shows a toast.
        Api.getDefaultService().sysConfigParam("a/app/sysconfigparam")
                .map(new RxFunction())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanConfigParam>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanConfigParam data) {
                        GlobalVar.sysConfigParam = data;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取系统参数失败 ！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
