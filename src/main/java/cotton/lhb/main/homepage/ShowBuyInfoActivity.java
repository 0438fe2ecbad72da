/*
 * Shows one purchase request, fetched from the server by id. onCreate reads the intent extras,
 * sets up the widgets and the empty image grid, then starts the request through an Rx chain. On
 * success the record is stored in beanBuyInfo and showBuyInfo fills the views. Until then, every
 * btnClick action except going back does nothing. isLoading is set while the request runs and
 * blocks leaving by the back icon or the back key. The buyer name and phone rows depend on the
 * showBuyer extra and, once data arrives, on the request's buy type.
 */
package cotton.lhb.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.BuyInfoGridImageAdapter;
import cotton.lhb.adapter.FullyGridLayoutManager;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.BeanBuyInfo;
import cotton.lhb.bean.BuyImage;
import cotton.lhb.bean.Product;
import cotton.lhb.main.my.ShopInfoActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.ApiImpl;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;
import cotton.lhb.utils.MapHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
* 显示需求详细信息
* */
public class ShowBuyInfoActivity extends AbstractTemplateActivity {
    /**
     * Set to this activity in onCreate. It is used wherever a Context is needed, including inside
     * the anonymous listeners and the Rx observer.
     */
    private Context mContext;
    /**
     * Passed to the Rx observer and to createCallRecord as the caller's tag.
     */
    private String TAG = "ShowBuyInfoActivity";

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_userlogo)
    ImageView iv_userlogo;          //用户头像
    @BindView(R.id.tv_username)
    TextView tv_username;           //用户名
    @BindView(R.id.tv_distance)
    TextView tv_distance;           //距离
    @BindView(R.id.tv_buynum)
    TextView tv_buynum;             //采购数
    @BindView(R.id.tv_title)
    TextView tv_title;              //需求标题
    @BindView(R.id.tv_name)
    TextView tv_name;               //商品名称
    @BindView(R.id.tv_spec)
    TextView tv_spec;               //规格数量
    @BindView(R.id.tv_area)         //地区
            TextView tv_area;
    @BindView(R.id.tv_address)      //地址
            TextView tv_address;
    @BindView(R.id.tv_endtime)      //过期时间
            TextView tv_endtime;
    @BindView(R.id.tv_describes)    //描述、备注
            TextView tv_describes;
    @BindView(R.id.rv_buyimage)     //需求图片列表
            RecyclerView rv_buyimage;
    @BindView(R.id.rl_callphone)    //电话
            RelativeLayout rl_callphone;
    /**
     * The rl_price id is bound to the field named rl_pric; btnClick switches on the id, not the
     * field.
     */
    @BindView(R.id.rl_price)        //竞价
            RelativeLayout rl_pric;
    @BindView(R.id.rl_inform)       //举报
            RelativeLayout rl_inform;
    @BindView(R.id.ll_bottom)       //底部，
            LinearLayout ll_bottom;
    @BindView(R.id.tv_buyername)
    TextView tv_buyername;          //求购客户（采购人）
    @BindView(R.id.tv_buyerphone)
    TextView tv_buyerphone;         //（采购人）电话
    @BindView(R.id.ll_buyername)
    LinearLayout ll_buyername;
    @BindView(R.id.v_buyername)
    View v_buyername;
    @BindView(R.id.ll_buyerphone)
    LinearLayout ll_buyerphone;
    @BindView(R.id.v_buyerphone)
    View v_buyerphone;

    /**
     * Null until getBuyInfo succeeds with a non-null result.
     */
    private BeanBuyInfo beanBuyInfo;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it; each call tap replaces
     * it.
     */
    private DialogConfirm dialog;
    private Product product;
    private BuyInfoGridImageAdapter buyInfoGridImageAdapter;
    /**
     * Images for the grid. It is handed to the adapter in initWidget, appended to by showBuyInfo,
     * and read by the item click handler and browseImage.
     */
    private List<BuyImage> buyImageList = new ArrayList<>();
    private int indexPic = 0;   //图片编号
    /**
     * Comes from the "buyId" extra and is sent to the server as it is; it is null when the extra
     * is absent.
     */
    private String buyId = "";  //需求ID

    /**
     * From the "isMy" extra; true hides the whole bottom action bar.
     */
    private boolean isMy = false;           //是否为自己的需求
    /**
     * True from the start of getBuyInfo until either callback runs; while it is set, the back icon
     * and the back key are ignored.
     */
    private boolean isLoading = false;
    /**
     * From the "showBuyer" extra, defaulting to true. False always hides the buyer rows; true lets
     * showBuyInfo decide by buy type.
     */
    private boolean showBuyer = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, since binding looks the ids up in this
        // layout.
        setContentView(R.layout.activity_show_buy_info);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        ButterKnife.bind(this);

        // The extras are read before initWidget, which depends on isMy and showBuyer.
        isMy = getIntent().getBooleanExtra("isMy", false);
        buyId = getIntent().getStringExtra("buyId");
        showBuyer = getIntent().getBooleanExtra("showBuyer",true);
        LogUtil.i(buyId);

        initWidget();
        // The request starts only after the widgets and adapter exist, because its result writes
        // straight into them.
        getBuyInfo(buyId);
    }

    /**
     * Shared click handler for the back, avatar, bid, call and report views. Every action except
     * back needs the loaded beanBuyInfo and returns quietly until it arrives; the avatar and the
     * call also need its app user, as showBuyInfo shows nothing without one.
     */
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Ignored while the request is in flight; onKeyDown applies the same rule to the
                // back key.
                if (isLoading) {
                    return;
                }
                screenManager.popactivity(this);
                break;
            case R.id.iv_userlogo:
                if (beanBuyInfo == null || beanBuyInfo.getAppuser() == null) {          //未取到需求数据
                    return;
                }
                // A non-empty buyer marks a request posted on someone else's behalf. In that case
                // the app user's shop is not opened and a toast is shown instead.
                if(!TextUtils.isEmpty(beanBuyInfo.getBuyinfo().getBuyer())){
                    Toast.makeText(mContext, "  代客求购信息，无法浏览用户店铺！  ",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent1 = new Intent(mContext, ShopInfoActivity.class);
                intent1.putExtra("editShop", false);
                // Opens the app user's shop by id, with editShop false.
                intent1.putExtra("shopId", beanBuyInfo.getAppuser().getId());
                startActivity(intent1);
                break;
            case R.id.rl_price:
                if (beanBuyInfo == null) {          //未取到需求数据
                    return;
                }
                // A null LhbApp.userInfo means no one is logged in; bidding, calling and reporting
                // all require a login.
                if (LhbApp.userInfo == null) {        //未登录
                    Toast.makeText(mContext, "  请先登录！  ", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(mContext, OfferActivity.class);
                // OfferActivity gets the id from the loaded record, not from the buyId extra.
                intent.putExtra("buyId", beanBuyInfo.getBuyinfo().getId());
                startActivity(intent);
                break;
            case R.id.rl_callphone://拨打电话
                if (beanBuyInfo == null || beanBuyInfo.getAppuser() == null) {          //未取到需求数据
                    return;
                }
                if (LhbApp.userInfo == null) {        //未登录
                    Toast.makeText(mContext, "  请先登录！  ", Toast.LENGTH_LONG).show();
                    return;
                }
                // Buy type "1" dials the posting app user's phone. Any other type dials the buyer
                // mobile stored on the request.
                if(beanBuyInfo.getBuyinfo().getBuytype().equals("1")){
                    if (TextUtils.isEmpty(beanBuyInfo.getAppuser().getUserphone())) {
                        Toast.makeText(mContext, "电话号码为空！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    dialog = new DialogConfirm(mContext, new String[]{"拔打电话",
                            beanBuyInfo.getAppuser().getUserphone(), "取消", "确定"},
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Common.callPhone(beanBuyInfo.getAppuser().getUserphone(), ShowBuyInfoActivity.this);

                            // The call record is created only after confirming and dialling;
                            // cancelling sends nothing.
                            ApiImpl.createCallRecord(beanBuyInfo.getAppuser().getId(),
                                    beanBuyInfo.getAppuser().getUserphone(),
                                    TAG, mContext);
                        }
                    }, true);
                }else {
                    if (TextUtils.isEmpty(beanBuyInfo.getBuyinfo().getBuyermobile())) {
                        Toast.makeText(mContext, "电话号码为空！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    dialog = new DialogConfirm(mContext, new String[]{"拔打电话",
                            beanBuyInfo.getBuyinfo().getBuyermobile(), "取消", "确定"},
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Common.callPhone(beanBuyInfo.getBuyinfo().getBuyermobile(), ShowBuyInfoActivity.this);

                            // The number here comes from the request, but the record still names
                            // the app user's id.
                            ApiImpl.createCallRecord(beanBuyInfo.getAppuser().getId(),
                                    beanBuyInfo.getBuyinfo().getBuyermobile(),
                                    TAG, mContext);
                        }
                    }, true);
                }
                // Both branches assign dialog before this point; an empty number returns earlier,
                // so no dialog is shown.
                dialog.show();
                break;
            case R.id.rl_inform:                //举报
                if (beanBuyInfo == null) {          //未取到需求数据
                    return;
                }
                if (LhbApp.userInfo == null) {        //未登录
                    Toast.makeText(mContext, "  请先登录！  ", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent2 = new Intent(mContext, ReportActivity.class);
                // isSell false marks the report as concerning a purchase request, and pid carries
                // its id.
                intent2.putExtra("isSell",false);
                intent2.putExtra("pid",beanBuyInfo.getBuyinfo().getId());
                startActivity(intent2);
                break;
        }
    }

    /**
     * Runs before any data arrives, so the grid starts empty and the buyer rows reflect only the
     * extra.
     */
    private void initWidget() {
        if (isMy) {         //自己的需求，隐藏底部操作
            ll_bottom.setVisibility(View.GONE);
        }

        // This first pass follows showBuyer alone; showBuyInfo narrows it once the buy type is
        // known.
        if(showBuyer){
            ll_buyername.setVisibility(View.VISIBLE);
            v_buyername.setVisibility(View.VISIBLE);
            ll_buyerphone.setVisibility(View.VISIBLE);
            v_buyerphone.setVisibility(View.VISIBLE);
        }else {
            ll_buyername.setVisibility(View.GONE);
            v_buyername.setVisibility(View.GONE);
            ll_buyerphone.setVisibility(View.GONE);
            v_buyerphone.setVisibility(View.GONE);
        }


        // Three columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rv_buyimage.setLayoutManager(manager);
        buyInfoGridImageAdapter = new BuyInfoGridImageAdapter(this, null, true);
        buyInfoGridImageAdapter.setList(buyImageList);
        buyInfoGridImageAdapter.setSelectMax(GlobalVar.maxSelectImage);
        rv_buyimage.setAdapter(buyInfoGridImageAdapter);

        buyInfoGridImageAdapter.setOnItemClickListener(new BuyInfoGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Skips clicks while the list is empty. The clicked image's href is passed so
                // browseImage can find its index.
                if (buyImageList.size() > 0) {
                    BuyImage buyImage = buyImageList.get(position);
                    browseImage(buyImage.getHref());
                }
            }
        });
    }

    //获取需求
    private void getBuyInfo(String buyId) {
        // A logged-in user's session id is appended as a ;JSESSIONID path parameter and their id
        // is sent. A guest gets the bare path and an empty id.
        String url;
        String id;
        if (LhbApp.userInfo != null) {
            url = "a/app/getbuyinfo2" + ";JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
            id = LhbApp.userInfo.getId();
        } else {
            url = "a/app/getbuyinfo2";
            id = "";
        }

        // Set before subscribing and cleared in both callbacks.
        isLoading = true;
        // RxFunction maps the response, and the result or error reaches the observer's onSuccess
        // or onError.
        Api.getDefaultService()
                .getBuyInfo(url, id, buyId)
                .map(new RxFunction<>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanBuyInfo>(mContext,TAG,1,false) {
                    @Override
                    public void onSuccess(int key,BeanBuyInfo result) {
                        // A null result leaves beanBuyInfo as it was and the views unfilled, but
                        // loading still ends.
                        if (result != null) {
                            beanBuyInfo = result;
                            showBuyInfo();
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key,Throwable e) {
                        // String.valueOf turns a null message into the text "null" before
                        // Common.parseMessage sees it.
                        Toast.makeText(mContext, "  取数据失败！原因：  " +
                                Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        isLoading = false;
                    }
                });
    }


    /**
     * Fills the views from beanBuyInfo, so it may only be called after that field is set, as
     * onSuccess does.
     */
    private void showBuyInfo() {
        if(showBuyer){
            // With showBuyer on, the buyer rows appear only for buy type "2"; every other type
            // hides them.
            if(beanBuyInfo.getBuyinfo().getBuytype().equals("2")) {
                ll_buyername.setVisibility(View.VISIBLE);
                v_buyername.setVisibility(View.VISIBLE);
                ll_buyerphone.setVisibility(View.VISIBLE);
                v_buyerphone.setVisibility(View.VISIBLE);
            }else {
                ll_buyername.setVisibility(View.GONE);
                v_buyername.setVisibility(View.GONE);
                ll_buyerphone.setVisibility(View.GONE);
                v_buyerphone.setVisibility(View.GONE);
            }
        }else {
            ll_buyername.setVisibility(View.GONE);
            v_buyername.setVisibility(View.GONE);
            ll_buyerphone.setVisibility(View.GONE);
            v_buyerphone.setVisibility(View.GONE);
        }

        // Without an app user, everything after the buyer rows stays blank, including title, spec
        // and images.
        if (beanBuyInfo.getAppuser()==null){
            return;
        }

        //用户头像
        if (TextUtils.isEmpty(beanBuyInfo.getAppuser().getUserlogo())) {
            iv_userlogo.setImageResource(R.mipmap.me_nav_login_n);
        } else {
            String imgUrl = beanBuyInfo.getAppuser().getUserlogo();
            // A logo path with no "http" anywhere in it gets GlobalVar.url prefixed; for example
            // "/u/a.png" becomes GlobalVar.url + "/u/a.png".
            if (imgUrl.indexOf("http") == -1) {
                imgUrl = GlobalVar.url + imgUrl;
            }
            Common.showImage(mContext, imgUrl, GlobalVar.optionsUserLogo, iv_userlogo);
        }

        //用户名称（有采购人则显示采购人，否则显示用户名）

        if(!TextUtils.isEmpty(beanBuyInfo.getBuyinfo().getBuyer())){
            // A request with a buyer shows the buyer's name in place of the poster's username.
            tv_username.setText(beanBuyInfo.getBuyinfo().getBuyer());
        }else {
            tv_username.setText(beanBuyInfo.getAppuser().getUsername());
        }

        //距离
        if(GlobalVar.latitude < 0.00001 || GlobalVar.longitude < 0.00001){  //本机经纬度数据无效，不计算距离
            // A local latitude or longitude below 0.00001, which includes zero and any negative
            // value, shows the distance as unknown.
            tv_distance.setText("未知");
        }else if(TextUtils.isEmpty(beanBuyInfo.getAppuser().getLongitude())
                || TextUtils.isEmpty(beanBuyInfo.getAppuser().getLatitude())){//商家经纬度数据无效，不计算距离
            // An empty coordinate on the app user also gives unknown. Otherwise both strings are
            // parsed with Double.valueOf below.
            tv_distance.setText("未知");
        }else {     //计算距离
            LogUtil.i("本机Longitude：" + GlobalVar.longitude + "本机Altitude：" + GlobalVar.latitude);
            LogUtil.i("商家Longitude：" + beanBuyInfo.getAppuser().getLongitude() + "商家Altitude：" + beanBuyInfo.getAppuser().getLatitude());
            // MapHelper.distance takes longitude before latitude for both points.
            double distance = MapHelper.distance(GlobalVar.longitude, GlobalVar.latitude,
                    Double.valueOf(beanBuyInfo.getAppuser().getLongitude()),
                    Double.valueOf(beanBuyInfo.getAppuser().getLatitude()));
            // Rounded to the nearest whole number; for example, 12.6 shows as "13公里".
            tv_distance.setText(Math.round(distance) + "公里");
        }

        //采购单数
        tv_buynum.setText("近期采购"+beanBuyInfo.getAppuser().getBuynum() +"单");

        tv_title.setText(beanBuyInfo.getBuyinfo().getTitle());

        //pName为空时从产品列表中补充
        if(TextUtils.isEmpty(beanBuyInfo.getBuyinfo().getPname())) {
            // When the request has no product name, the first entry in GlobalVar.productList with
            // a matching id supplies it, and the name is written back into beanBuyInfo. With no
            // match, the view shows whatever getPname returns.
            for (int i = 0; i < GlobalVar.productList.size(); i++) {
                if (GlobalVar.productList.get(i).getId().equals(beanBuyInfo.getBuyinfo().getPid())) {
                    beanBuyInfo.getBuyinfo().setPname(GlobalVar.productList.get(i).getName());
                    break;
                }
            }
        }
        tv_name.setText(beanBuyInfo.getBuyinfo().getPname());

        String areaStr = beanBuyInfo.getBuyinfo().getArea();
        tv_area.setText(areaStr);
        tv_address.setText(beanBuyInfo.getBuyinfo().getAddress());

        // Only the first ten characters of a non-empty end time are shown.
        if (!TextUtils.isEmpty(beanBuyInfo.getBuyinfo().getEndtime()))
            tv_endtime.setText(beanBuyInfo.getBuyinfo().getEndtime().substring(0, 10));
        // The buyer fields are filled even when their rows are hidden.
        tv_buyername.setText(beanBuyInfo.getBuyinfo().getBuyer());
        tv_buyerphone.setText(beanBuyInfo.getBuyinfo().getBuyermobile());
        tv_describes.setText(beanBuyInfo.getBuyinfo().getDescribes());
        showSpec();
        // Images are appended rather than replacing the list, then the adapter is told the data
        // changed; this runs once per successful load.
        if (beanBuyInfo.getBuyimage() != null) {
            for (int i = 0; i < beanBuyInfo.getBuyimage().size(); i++) {
                buyImageList.add(beanBuyInfo.getBuyimage().get(i));
            }
            buyInfoGridImageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Common.getSpec2 formats the request's detail entries into one spec string.
     */
    private void showSpec() {
        String str = Common.getSpec2(beanBuyInfo.getBuydetail());
        tv_spec.setText(str);
    }

    /**
     * Builds the full URL list for the image browser and opens it at the clicked image. position
     * is the last index whose href equals path, or 0 if none matches. An href containing Api.path
     * gets GlobalVar.url prefixed. For example, a match at index 2 of 3 opens the browser on the
     * third image.
     */
    private void browseImage(String path) {
        List<String> urlList = new ArrayList<String>();
        int position = 0;
        for (int i = 0; i < buyImageList.size(); i++) {
            String url = buyImageList.get(i).getHref();
            if (url.equals(path)) {
                position = i;
            }
            if (url.indexOf(Api.path) != -1) {
                url = GlobalVar.url + url;
            }
            urlList.add(url);
        }
        Intent intent = new Intent(mContext, ImageListBrowseActivity.class);
        Bundle bundle = new Bundle();
        // The list goes in as Serializable under "list", and the start index under "position".
        bundle.putSerializable("list", (Serializable) urlList);
        intent.putExtras(bundle);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Only the first press of the back key (repeat count 0) pops the activity, and only when not
     * loading; false is returned in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isLoading) {
                return false;
            }
            screenManager.popactivity(this);
        }
        return false;
    }
}
