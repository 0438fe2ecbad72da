/*
 * Shows the signed-in user's profile page, built from the shared LhbApp.userInfo: photo, name and
 * three counters (collections, follows, recent contacts), plus buttons that open other screens.
 * onCreateView binds the views, fills them through initView and attaches the one shared click
 * listener. onResume sends the user to tab 0 of MainActivity when nobody is signed in. Otherwise
 * it calls getNumber, which writes fresh counters into userInfo and into the labels. The version
 * button asks the server for the latest release and offers a download dialog, and the phone button
 * asks for confirmation before opening the dialer.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.AppVersion;
import cotton.lhb.bean.BeanAppVersionList;
import cotton.lhb.bean.BeanGetNumber;
import cotton.lhb.main.HintPopActivity;
import cotton.lhb.main.MainActivity;
import cotton.lhb.main.ShareBtnPopActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.setting.UpdateAppManager2;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.ToolFunc;

public class MyFragment extends Fragment {
    /**
     * Passed as the tag to every RxObserver this fragment creates.
     */
    String TAG = "MyFragment";
    @BindView(R.id.iv_userlogo)
    ImageView iv_userlogo;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_myshop)
    TextView tv_myshop;
    @BindView(R.id.ll_myfocus)
    LinearLayout ll_myfocus;
    @BindView(R.id.ll_lastcontact)
    LinearLayout ll_lastcontact;
    @BindView(R.id.ll_mycollect)
    LinearLayout ll_myconllect;
    @BindView(R.id.tv_collectcount)
    TextView tv_collectcount;
    @BindView(R.id.tv_followcount)
    TextView tv_followcount;
    @BindView(R.id.tv_contactcount)
    TextView tv_contactcount;
    @BindView(R.id.btn_mysell)
    Button btn_mysell;
    @BindView(R.id.btn_mybuy)
    Button btn_mybuy;
    @BindView(R.id.btn_bjsj)
    Button btn_bjsj;
    @BindView(R.id.btn_ver_update)
    Button btn_ver_update;
    @BindView(R.id.btn_faq)
    Button btn_faq;
    @BindView(R.id.btn_callphone)
    Button btn_callphone;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.rl_rzfw)
    RelativeLayout rl_rzfw;
    @BindView(R.id.iv_rm)
    ImageView iv_rm;
    @BindView(R.id.iv_hy)
    ImageView iv_hy;
    @BindView(R.id.iv_rz)
    ImageView iv_rz;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.btn_mywallet)
    Button btn_mywallet;
    /**
     * Set from getContext() in onCreateView and used by every intent, toast, dialog and request
     * here, so it stays null until the view has been created.
     */
    private Context mContext;

    /**
     * Holds whichever confirmation dialog was built last, update or phone; each dialog's buttons
     * dismiss it through this field, so a new dialog replaces the reference to the previous one.
     */
    private DialogConfirm dialog;
    /**
     * A new manager is built each time the user accepts an update; this field only keeps the
     * latest one.
     */
    private UpdateAppManager2 updateManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_layout, container, false);
        // Fills the @BindView fields from the inflated layout; initView and initListener both use
        // those fields, so this call has to come first.
        ButterKnife.bind(this, view);
        mContext = getContext();
        initView();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A signed-out user cannot see this page, so the host activity switches to its first tab
        // and the refresh is skipped.
        if (LhbApp.userInfo == null) {
            ((MainActivity) getActivity()).setTabSelection(0);
            return;
        }
        //刷新三个数字
        refreshMyNumber();
    }

    /**
     * Copies name, photo and the three counters from LhbApp.userInfo into the views. It reads
     * userInfo without a null check, so it needs a signed-in user; onActivityResult calls it again
     * to redraw after the shop screen reports a change.
     */
    private void initView() {
        //如果没有就是默认图片，如果有就显示
        if (TextUtils.isEmpty(LhbApp.userInfo.getPhoto())) {
            iv_userlogo.setImageResource(R.mipmap.me_nav_login_n);
        } else {
            String photoUrl = LhbApp.userInfo.getPhoto();
            // Any photo path that does not contain "http" is taken as relative to the server, e.g.
            // "upload/a.jpg" becomes GlobalVar.url + "upload/a.jpg".
            if (photoUrl.indexOf("http") == -1) {
                photoUrl = GlobalVar.url + photoUrl;
            }
            Common.showImage(mContext, photoUrl, GlobalVar.optionsUserLogo, iv_userlogo);
        }
        tv_username.setText(LhbApp.userInfo.getName());

        //我的收藏，我的关注，最近联系人的数量
        if (TextUtils.isEmpty(LhbApp.userInfo.getMycollect())) {
            // An empty or null counter shows as "0个"; a value such as "5" shows as "5个".
            tv_collectcount.setText("0个");
        } else {
            tv_collectcount.setText(LhbApp.userInfo.getMycollect() + "个");
        }
        //我的关注
        if (TextUtils.isEmpty(LhbApp.userInfo.getMyattention())) {
            tv_followcount.setText("0个");
        } else {
            tv_followcount.setText(LhbApp.userInfo.getMyattention() + "个");
        }
        //最近联系人
        if (TextUtils.isEmpty(LhbApp.userInfo.getMycontact())) {
            tv_contactcount.setText("0个");
        } else {
            tv_contactcount.setText(LhbApp.userInfo.getMycontact() + "个");
        }
    }

    /**
     * Every clickable view shares the single buttonClick listener, which tells them apart by view
     * id.
     */
    private void initListener() {
        tv_myshop.setOnClickListener(buttonClick);
        ll_myconllect.setOnClickListener(buttonClick);
        ll_myfocus.setOnClickListener(buttonClick);
        ll_lastcontact.setOnClickListener(buttonClick);
        btn_mysell.setOnClickListener(buttonClick);
        btn_mybuy.setOnClickListener(buttonClick);
        btn_bjsj.setOnClickListener(buttonClick);
        btn_mywallet.setOnClickListener(buttonClick);
        btn_ver_update.setOnClickListener(buttonClick);
        btn_faq.setOnClickListener(buttonClick);
        btn_callphone.setOnClickListener(buttonClick);
        iv_setting.setOnClickListener(buttonClick);
        rl_rzfw.setOnClickListener(buttonClick);
        iv_rm.setOnClickListener(buttonClick);
        iv_hy.setOnClickListener(buttonClick);
        iv_rz.setOnClickListener(buttonClick);
        tv_share.setOnClickListener(buttonClick);
    }

    /**
     * Maps each view id to its action; most open an activity, while version check, phone call,
     * info popup and share have their own handling.
     */
    public View.OnClickListener buttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_myshop:
                    //我的店铺
                    Intent intent = new Intent(mContext, ShopInfoActivity.class);
                    intent.putExtra("editShop", true);
                    intent.putExtra("shopId", LhbApp.userInfo.getId());
                    // Started through the fragment with request code 1, so the result comes back
                    // to this fragment's onActivityResult, which redraws the profile on RESULT_OK.
                    MyFragment.this.startActivityForResult(intent, 1);
                    break;
                case R.id.ll_mycollect:
                    //我的收藏
                    intent = new Intent(mContext, MyCollectActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_myfocus:
                    //我的关注
                    intent = new Intent(mContext, MyFocusActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_lastcontact:
                    //最近联系人
                    intent = new Intent(mContext, LatelyCallActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_mysell:
                    //我的供应
                    intent = new Intent(mContext, MySellActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_mybuy:
                    //我的求购
                    intent = new Intent(mContext, MyBuyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_bjsj:
                    //报价商机
                    intent = new Intent(mContext, OfferBussOpporActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_mywallet:
                    //我的钱包
                    intent = new Intent(mContext, MyWalletActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_ver_update:
                    //更新版本
                    getAppVersion();
                    break;
                case R.id.btn_faq:
                    //常见问题
                    Uri uri = Uri.parse(GlobalVar.url + Api.path + "static/help/");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
                case R.id.btn_callphone:
                    //拨打电话
                    callUserPhone("400-0000-000");
                    break;
                case R.id.iv_setting:
                    //设置
                    intent = new Intent(mContext, MoreSettingActivity.class);
                    startActivity(intent);
                    break;
                // Four different views fall through to the same info popup.
                case R.id.rl_rzfw:
                case R.id.iv_rm:
                case R.id.iv_hy:
                case R.id.iv_rz:
                    //认证，等级，会员
                    showPopWindow();
                    break;
                case R.id.tv_share:
                    // Sharing needs the WeChat client; without it only a toast is shown and the
                    // share screen is not opened.
                    if(!LhbApp.mWxApi .isWXAppInstalled()){
                        Toast.makeText(mContext,"您还没有安装微信，请先安装微信客户端",Toast.LENGTH_SHORT).show();
                    }else{
                        intent = new Intent(mContext,ShareBtnPopActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Requests "a/app/getappup" and compares the first version in the reply with the installed
     * one. It shows the update dialog only when the server version is greater. A missing list, a
     * missing version or a failed request all end in the same "already the latest version" toast.
     */
    public void getAppVersion() {
            Api.getDefaultService()
                    .getAppVersion("a/app/getappup")
                    .map(new RxFunction<BeanAppVersionList>())
                    .compose(RxSchedulers.<BeanAppVersionList>io_main())
                    .subscribeWith(new RxObserver<BeanAppVersionList>(mContext, TAG, 0, false) {
                        @Override
                        public void onSuccess(int key, BeanAppVersionList updataResponseBean) {
                            if(updataResponseBean.getAppup()==null){
                                Toast.makeText(mContext, "  您当前已是最新版本  ", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Only the first entry of the returned list is used.
                            AppVersion appVersion = updataResponseBean.getAppup().get(0);
                            // The installed name gets a "V" prefix so it has the same form as the
                            // server's version string. ToolFunc.compareVersion compares the parts
                            // as numbers. For example, "V1.10" > "V1.9" counts as a new version.
                            String verName = "V"+ToolFunc.getVerName(mContext);
                            if(appVersion.getVersion()==null) {
                                Toast.makeText(mContext, "  您当前已是最新版本  ", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String version_name=appVersion.getVersion().toString();
                            // The download path is stored globally; the update button later joins
                            // it to GlobalVar.url to form the full address.
                            GlobalVar.appurl=appVersion.getPackagename().toString();
                            String note = appVersion.getNote();

                            //检查更新
                            if(ToolFunc.compareVersion(version_name, verName) > 0) {
                                // The comparison result is also left in GlobalVar.hasNewVer, and
                                // the dialog decision below reads it from there.
                                GlobalVar.hasNewVer = true;
                            }else{
                                GlobalVar.hasNewVer = false;
                            }

                            if (GlobalVar.hasNewVer) {
                                // The array gives the dialog's title, message, left button and
                                // right button in that order; the left listener only closes it and
                                // the right one starts the download.
                                dialog = new DialogConfirm(mContext, new String[]{"发现新版本" + version_name, note, "稍后再说", "立即更新"}, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // For example, GlobalVar.url + "app/x.apk" gives the full
                                        // download address passed to UpdateAppManager2 before
                                        // checkUpdateInfo runs.
                                        String appurl = GlobalVar.url + GlobalVar.appurl;
                                        updateManager = new UpdateAppManager2(mContext);
                                        updateManager.setUrl(appurl);
                                        updateManager .checkUpdateInfo();
                                    }
                                }, true);
                                dialog.show();
                            }else{
                                Toast.makeText(mContext, "  您当前已是最新版本  ", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onError(int key, Throwable e) {
                            // A failed request is reported to the user as no update.
                            Toast.makeText(mContext, "  您当前已是最新版本  ", Toast.LENGTH_SHORT).show();
                        }

                    });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    public void callPhone(String phoneNum){
        Intent intent=new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phoneNum));
        startActivity(intent);
    }

    /**
     * 提示拨打用户电话
     */
    private void callUserPhone(final String phone) {
        // The strings are title, number, cancel and confirm; only confirm goes on to callPhone.
        dialog = new DialogConfirm(mContext, new String[]{"拔打电话", phone, "取消", "确定"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callPhone(phone);
            }
        }, true);
        dialog.show();
    }

    /**
     * 关于 认证，等级，会员说明
     */
    private void showPopWindow() {
        Intent intent = new Intent(mContext, HintPopActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the shop screen (request code 1) redraws the page; any
        // other result is ignored.
        if (resultCode== Activity.RESULT_OK&&requestCode==1) {
                initView();
            }
        }

    //刷新联系人，收藏，关注的数字
    public void refreshMyNumber() {
        // Passes this fragment's own context and tag to getNumber.
        getNumber(mContext,TAG);
    }
    /**
     * The parameters hide the fields of the same names, so the toast in onError uses the context
     * passed in. Returns at once when nobody is signed in.
     */
    public void getNumber(Context mContext, String TAG) {
        if (LhbApp.userInfo == null) {
            return;
        }
        // The session id goes into the request path after ";JSESSIONID=", and the user id is sent
        // as a separate argument.
        Api.getDefaultService()
                .getNumber(("a/app/getnumber;JSESSIONID="+LhbApp.userInfo.getJSESSIONID()), LhbApp.userInfo.getId())
                .map(new RxFunction<BeanGetNumber>())
                .compose(RxSchedulers.<BeanGetNumber>io_main())
                .subscribeWith(new RxObserver<BeanGetNumber>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanGetNumber getNumber) {
                        if (getNumber != null) {
                            // Writing the counts back into userInfo lets a later initView show
                            // them without a new request.
                            LhbApp.userInfo .setMycollect(getNumber.getMycollect());
                            LhbApp.userInfo .setMyattention(getNumber.getMyattention());
                            LhbApp.userInfo .setMycontact(getNumber.getMycontact());

                            tv_collectcount.setText(LhbApp.userInfo .getMycollect()+ "个");
                            tv_followcount.setText(LhbApp.userInfo .getMyattention() + "个");
                            tv_contactcount.setText(LhbApp.userInfo .getMycontact() + "个");

                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // String.valueOf turns a null error message into the text "null" before
                        // Common.parseMessage receives it.
                        Toast.makeText(mContext,"  取苗店“我的收藏”，“我的关注”，“最近联系”条数信息失败！"+"原因：  "+Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
                    }
                });
    }
}
