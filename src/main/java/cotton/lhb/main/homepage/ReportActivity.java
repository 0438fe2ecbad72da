/*
 * Shows a report form for one listing, picking a sell-side panel with four checkable options or a
 * buy-side panel with three from the boolean "isSell" intent extra, plus a free-text description.
 * Each option row keeps its checked state as a string tag, "0" or "1", which btnClick toggles
 * along with the row's icon and which the request builders read back as the option flag values.
 * Confirming opens a dialog whose second listener requires at least one checked option on the
 * visible panel. It then serialises the flags, the description, the listing id from the "pid"
 * extra and the logged-in user id to JSON, and posts that to the sell or buy endpoint with the
 * session id in the path. A non-null reply closes the screen, and a failure shows the parsed error
 * message.
 */
package cotton.lhb.main.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.BeanJsonInformBuy;
import cotton.lhb.bean.BeanJsonInformSell;
import cotton.lhb.bean.BeanRetId;
import cotton.lhb.bean.BuySham;
import cotton.lhb.bean.SellSham;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;

/**
 * 我要举报
 */
public class ReportActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; used for the input filter, toasts, the dialog and both
     * observers.
     */
    private Context mContext;
    /**
     * Passed to each RxObserver as its tag.
     */
    private String TAG = ReportActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_gy)
    LinearLayout ll_gy;
    @BindView(R.id.ll_qg)
    LinearLayout ll_qg;

    @BindView(R.id.rl_flag1)
    RelativeLayout rl_flag1;
    @BindView(R.id.rl_flag2)
    RelativeLayout rl_flag2;
    @BindView(R.id.rl_flag3)
    RelativeLayout rl_flag3;
    @BindView(R.id.rl_flag4)
    RelativeLayout rl_flag4;
    @BindView(R.id.rl_flag1_buy)
    RelativeLayout rl_flag1_buy;
    @BindView(R.id.rl_flag2_buy)
    RelativeLayout rl_flag2_buy;
    @BindView(R.id.rl_flag3_buy)
    RelativeLayout rl_flag3_buy;

    @BindView(R.id.iv_flag1)
    ImageView iv_flag1;
    @BindView(R.id.iv_flag2)
    ImageView iv_flag2;
    @BindView(R.id.iv_flag3)
    ImageView iv_flag3;
    @BindView(R.id.iv_flag4)
    ImageView iv_flag4;
    @BindView(R.id.iv_flag1_buy)
    ImageView iv_flag1_buy;
    @BindView(R.id.iv_flag2_buy)
    ImageView iv_flag2_buy;
    @BindView(R.id.iv_flag3_buy)
    ImageView iv_flag3_buy;

    @BindView(R.id.et_desc)
    EditText et_desc;
    /**
     * Kept in a field so that the dialog's own click listeners can reach it and dismiss it.
     */
    private DialogConfirm dialog;
    /**
     * True shows the sell panel and reports through informsell; false shows the buy panel and
     * reports through informbuy. It defaults to true when the extra is absent.
     */
    private boolean isSell;
    /**
     * Listing id sent as sellid or bid; it stays null when the "pid" extra is missing.
     */
    private String pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout-fullscreen flags let content draw under the status bar, which is then made
        // transparent; setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏背景色
        }
        setContentView(R.layout.activity_report);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; every @BindView field is null until this line.
        ButterKnife.bind(this);
        // Both extras are read before initView, because initView chooses the visible panel from
        // isSell.
        isSell = getIntent().getBooleanExtra("isSell", true);
        pid = getIntent().getStringExtra("pid");
        initView();
    }

    /**
     * Limits the description to 200 through Common.setInputFilter, then tags all seven rows "0",
     * including those on the hidden panel. The tags must be set here because btnClick and the
     * builders call getTag().toString(), which would throw on a row that has no tag.
     */
    private void initView() {
        Common.setInputFilter(mContext, et_desc, 200);
        rl_flag1.setTag("0");
        rl_flag2.setTag("0");
        rl_flag3.setTag("0");
        rl_flag4.setTag("0");
        rl_flag1_buy.setTag("0");
        rl_flag2_buy.setTag("0");
        rl_flag3_buy.setTag("0");
        // Only one panel is visible, so the rows on the hidden panel can't be clicked and their
        // tags stay "0".
        if (isSell) {
            ll_gy.setVisibility(View.VISIBLE);
            ll_qg.setVisibility(View.GONE);
        } else {
            ll_gy.setVisibility(View.GONE);
            ll_qg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a View and switches on its id, the signature an android:onClick layout attribute
     * calls; ids that match no case are ignored.
     */
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            // Each row case is a toggle: a tag of "1" becomes "0" with jvbao_icon_n, and any other
            // tag becomes "1" with jvbao_icon_s. For example, two taps on rl_flag1 go "0" → "1" →
            // "0", leaving the icon as it started.
            case R.id.rl_flag1: {
                if (rl_flag1.getTag().toString().equals("1")) {
                    iv_flag1.setImageResource(R.mipmap.jvbao_icon_n);
                    rl_flag1.setTag("0");
                } else {
                    iv_flag1.setImageResource(R.mipmap.jvbao_icon_s);
                    rl_flag1.setTag("1");
                }
                break;
            }
            case R.id.rl_flag2: {
                if (rl_flag2.getTag().toString().equals("1")) {
                    iv_flag2.setImageResource(R.mipmap.jvbao_icon_n);
                    rl_flag2.setTag("0");
                } else {
                    iv_flag2.setImageResource(R.mipmap.jvbao_icon_s);
                    rl_flag2.setTag("1");
                }
                break;
            }
            case R.id.rl_flag3: {
                if (rl_flag3.getTag().toString().equals("1")) {
                    iv_flag3.setImageResource(R.mipmap.jvbao_icon_n);
                    rl_flag3.setTag("0");
                } else {
                    iv_flag3.setImageResource(R.mipmap.jvbao_icon_s);
                    rl_flag3.setTag("1");
                }
                break;
            }
            case R.id.rl_flag4: {
                if (rl_flag4.getTag().toString().equals("1")) {
                    iv_flag4.setImageResource(R.mipmap.jvbao_icon_n);
                    rl_flag4.setTag("0");
                } else {
                    iv_flag4.setImageResource(R.mipmap.jvbao_icon_s);
                    rl_flag4.setTag("1");
                }
                break;
            }
            case R.id.rl_flag1_buy: {
                if (rl_flag1_buy.getTag().toString().equals("1")) {
                    iv_flag1_buy.setImageResource(R.mipmap.jvbao_icon_n);
                    rl_flag1_buy.setTag("0");
                } else {
                    iv_flag1_buy.setImageResource(R.mipmap.jvbao_icon_s);
                    rl_flag1_buy.setTag("1");
                }
                break;
            }
            case R.id.rl_flag2_buy: {
                if (rl_flag2_buy.getTag().toString().equals("1")) {
                    iv_flag2_buy.setImageResource(R.mipmap.jvbao_icon_n);
                    rl_flag2_buy.setTag("0");
                } else {
                    iv_flag2_buy.setImageResource(R.mipmap.jvbao_icon_s);
                    rl_flag2_buy.setTag("1");
                }
                break;
            }
            case R.id.rl_flag3_buy: {
                if (rl_flag3_buy.getTag().toString().equals("1")) {
                    iv_flag3_buy.setImageResource(R.mipmap.jvbao_icon_n);
                    rl_flag3_buy.setTag("0");
                } else {
                    iv_flag3_buy.setImageResource(R.mipmap.jvbao_icon_s);
                    rl_flag3_buy.setTag("1");
                }
                break;
            }
            // A new dialog is built on every press. The first listener only dismisses it;
            // validation and sending run only from the second listener.
            case R.id.btn_confirm: {
                dialog = new DialogConfirm(mContext, new String[]{"系统提示", "是否确认举报？", "取消", "确定"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Checks only the panel that matches isSell. A sell report with all four
                        // tags "0" shows a toast and sends nothing; one tag of "1" is enough to
                        // send.
                        if (isSell) {
                            if (rl_flag1.getTag().toString().equals("0") && rl_flag2.getTag().toString().equals("0") && rl_flag3.getTag().toString().equals("0") && rl_flag4.getTag().toString().equals("0")) {
                                Toast.makeText(mContext, "  请至少选择一项行为！  ", Toast.LENGTH_LONG).show();
                            } else {
                                informSell();
                            }
                        } else {
                            if (rl_flag1_buy.getTag().toString().equals("0") && rl_flag2_buy.getTag().toString().equals("0") && rl_flag3_buy.getTag().toString().equals("0")) {
                                Toast.makeText(mContext, "  请至少选择一项行为！  ", Toast.LENGTH_LONG).show();
                            } else {
                                informBuy();
                            }
                        }
                    }
                }, true);
                dialog.show();
                break;
            }
        }
    }

    /**
     * 生成出售举报请求的 JSON
     */
    private String createInformSell() {
        // The flags are copied as the raw tag strings "0" or "1", and the description may be
        // empty. This reads LhbApp.userInfo, so it relies on the null check in informSell running
        // first.
        SellSham sellSham = new SellSham();
        sellSham.setOption1flag(rl_flag1.getTag().toString());
        sellSham.setOption2flag(rl_flag2.getTag().toString());
        sellSham.setOption3flag(rl_flag3.getTag().toString());
        sellSham.setOption4flag(rl_flag4.getTag().toString());
        sellSham.setDescribes(et_desc.getText().toString());
        sellSham.setSellid(pid);
        BeanJsonInformSell beanJsonInformSell = new BeanJsonInformSell();
        beanJsonInformSell.setUserid(LhbApp.userInfo.getId());
        beanJsonInformSell.setSellsham(sellSham);
        String json = LhbApp.gson.toJson(beanJsonInformSell);
        return json;
    }

    /**
     * Same as createInformSell for the three buy rows, with the listing id set as bid instead of
     * sellid.
     */
    private String createInformBuy() {
        BuySham buySham = new BuySham();
        buySham.setOption1flag(rl_flag1_buy.getTag().toString());
        buySham.setOption2flag(rl_flag2_buy.getTag().toString());
        buySham.setOption3flag(rl_flag3_buy.getTag().toString());
        buySham.setDescribes(et_desc.getText().toString());
        buySham.setBid(pid);
        BeanJsonInformBuy beanJsonInformBuy = new BeanJsonInformBuy();
        beanJsonInformBuy.setUserid(LhbApp.userInfo.getId());
        beanJsonInformBuy.setBuysham(buySham);
        String json = LhbApp.gson.toJson(beanJsonInformBuy);
        return json;
    }

    /**
     * The login check has to come first, because createInformSell and the URL both dereference
     * LhbApp.userInfo.
     */
    private void informSell() {
        if (LhbApp.userInfo == null) {
            Toast.makeText(mContext, "  请先登录！  ", Toast.LENGTH_LONG).show();
            return;
        }
        String requestBody = createInformSell();
        LogUtil.i(requestBody);
        // The session id is appended to the relative path as ";JSESSIONID=…". RxFunction maps the
        // response to a BeanRetId, RxSchedulers.io_main applies the schedulers, and the RxObserver
        // built with key 1 delivers the result to onSuccess or onError below.
        Api.getDefaultService()
                .informsell("a/app/informsell;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), requestBody)
                .map(new RxFunction<BeanRetId>())
                .compose(RxSchedulers.<BeanRetId>io_main())
                .subscribeWith(new RxObserver<BeanRetId>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRetId beanRetId) {
                        // A null result leaves the screen open and shows nothing.
                        if (beanRetId != null) {
                            Toast.makeText(mContext, "  举报成功！  ", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // String.valueOf turns a null message into "null" before parseMessage sees
                        // it, so the toast is still built.
                        Toast.makeText(mContext, "  举报失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Mirrors informSell for the buy panel and posts to informbuy; the request body isn't logged
     * here.
     */
    private void informBuy() {
        if (LhbApp.userInfo == null) {
            Toast.makeText(mContext, "  请先登录！  ", Toast.LENGTH_LONG).show();
            return;
        }
        String requestBody = createInformBuy();
        Api.getDefaultService()
                .informbuy("a/app/informbuy;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), requestBody)
                .map(new RxFunction<BeanRetId>())
                .compose(RxSchedulers.<BeanRetId>io_main())
                .subscribeWith(new RxObserver<BeanRetId>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRetId beanRetId) {
                        if (beanRetId != null) {
                            Toast.makeText(mContext, "  举报成功！  ", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  举报失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
