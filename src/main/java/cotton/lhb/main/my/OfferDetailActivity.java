/*
 * Shows the details of one of the user's offers, using the id passed in the "offerId" extra.
 * onCreate sets up the image grid and requests the details. On success the result is stored in
 * beanMyOfferDetail and showMyOfferDetail fills every view from it. Taps open the shop, dial the
 * user after a confirm dialog, open a new offer (whose result reloads the details), or open the
 * report screen. Grid images open in a browser at the tapped index.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.FullyGridLayoutManager;
import cotton.lhb.adapter.OfferInfoGridImageAdapter;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.BeanMyOfferDetail;
import cotton.lhb.bean.OfferImage;
import cotton.lhb.main.homepage.OfferActivity;
import cotton.lhb.main.homepage.ReportActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.ApiImpl;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;
import cotton.lhb.utils.MapHelper;

import java.util.ArrayList;
import java.util.List;

//商机 or 报价
public class OfferDetailActivity extends AppCompatActivity {

    private Context mContext;

    /**
     * Read from the "offerId" extra in onCreate and sent with every detail request.
     */
    private String offerId;

    /**
     * Stays null until the detail request succeeds. Every click action and the back key check it
     * first; the back icon and key also work once the request has failed (bLoadFailed).
     */
    BeanMyOfferDetail beanMyOfferDetail;
    /**
     * Set only by a failed detail request and never cleared, so after one failure the back key
     * keeps working even across later reloads.
     */
    private boolean bLoadFailed = false;

    private String TAG = OfferDetailActivity.class.getSimpleName();

    private OfferInfoGridImageAdapter offerInfoGridImageAdapter;
    /**
     * showMyOfferDetail replaces this with the server's list, and the grid then has to be given
     * the new list.
     */
    private List<OfferImage> offerImageList = new ArrayList<>();

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_buycount)
    TextView tv_buycount;
    @BindView(R.id.tv_spec)
    TextView tv_spec;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @BindView(R.id.rv_offerimage)
    RecyclerView rv_offerimage;

    @BindView(R.id.tv_myprice)
    TextView tv_myprice;
    @BindView(R.id.tv_myaddress)
    TextView tv_myaddress;

    @BindView(R.id.iv_userlogo)
    ImageView iv_userlogo;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_buynum)
    TextView tv_buynum;
    @BindView(R.id.cs_appuser)
    ConstraintLayout cs_appuser;
    @BindView(R.id.rl_callphone)
    RelativeLayout rl_callphone;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private DialogConfirm dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_offer_detail);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        ButterKnife.bind(this);
        mContext = this;

        offerId = getIntent().getStringExtra("offerId");

        // The grid is set up before the request, so it has an adapter over the empty list until
        // the details arrive.
        initWidget();
        loadMyOfferDetail();
    }

    //组件初始化
    private void initWidget() {
        //商品图片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(OfferDetailActivity.this, 3, RecyclerView.VERTICAL, false);
        // Three columns, laid out vertically.
        rv_offerimage.setLayoutManager(manager);

        offerInfoGridImageAdapter = new OfferInfoGridImageAdapter(OfferDetailActivity.this, null, true);
        offerInfoGridImageAdapter.setList(offerImageList);
        offerInfoGridImageAdapter.setSelectMax(GlobalVar.maxSelectImage);
        rv_offerimage.setAdapter(offerInfoGridImageAdapter);
        offerInfoGridImageAdapter.setOnItemClickListener(new OfferInfoGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check covers taps when no image list has been loaded.
                if (offerImageList.size() > 0) {
                    OfferImage media = offerImageList.get(position);
                    browseImage(media.getHref());//查看图片
                }
            }
        });

    }

    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.cs_appuser: {
                if (beanMyOfferDetail == null) return;

                Intent i = new Intent(mContext, ShopInfoActivity.class);
                i.putExtra("editShop", false);
                // Opens the shop of the offer's app user in view mode (editShop false).
                i.putExtra("shopId", beanMyOfferDetail.getAppuser().getId());
                startActivity(i);
                break;
            }
            case R.id.iv_back:
                // The back icon does nothing while the request is pending. It closes the screen
                // once the details have loaded or the request has failed.
                if (beanMyOfferDetail == null && !bLoadFailed) return;
                finish();
                break;
            case R.id.rl_callphone: {
                if (beanMyOfferDetail == null) return;
                if (TextUtils.isEmpty(beanMyOfferDetail.getAppuser().getUserphone())) {
                    Toast.makeText(mContext, "电话号码为空！", Toast.LENGTH_LONG).show();
                    return;
                }

                // Builds a confirm dialog from four strings. The first listener only dismisses.
                // The second dismisses, dials the user's phone, and then records the call with
                // that user's id and number.
                dialog = new DialogConfirm(mContext, new String[]{"拔打电话", beanMyOfferDetail.getAppuser().getUserphone(), "取消", "确定"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Common.callPhone(beanMyOfferDetail.getAppuser().getUserphone(), OfferDetailActivity.this);

                        //记录当前打电话
                        ApiImpl.createCallRecord(beanMyOfferDetail.getAppuser().getId(), beanMyOfferDetail.getAppuser().getUserphone(), TAG, mContext);
                    }
                }, true);
                dialog.show();
                break;
            }
            case R.id.rl_offer://参与报价
                if (beanMyOfferDetail == null) return;
                Intent i = new Intent(mContext, OfferActivity.class);
                i.putExtra("buyId", beanMyOfferDetail.getBuyinfo().getId());
                // onActivityResult matches request code 1 and reloads the details when the offer
                // screen returns RESULT_OK.
                startActivityForResult(i, 1);
                break;
            case R.id.rl_report: {
                if (beanMyOfferDetail == null) return;
                Intent intent = new Intent(mContext, ReportActivity.class);
                // The report screen gets the buy info's id as pid, with isSell false.
                intent.putExtra("isSell", false);
                intent.putExtra("pid", beanMyOfferDetail.getBuyinfo().getId());
                startActivity(intent);
                break;
            }
        }
    }

    //获取我的报价详情
    private void loadMyOfferDetail() {
        // Same request shape as the offer list: the session id goes in the path, and the user id
        // and offer id follow as arguments.
        Api.getDefaultService().getMyOfferInfo("a/app/getmyofferinfo;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(), offerId)
                .map(new RxFunction<BeanMyOfferDetail>()).compose(RxSchedulers.io_main()).subscribeWith(new RxObserver<BeanMyOfferDetail>(mContext, TAG, 1, false) {
            @Override
            public void onSuccess(int key, BeanMyOfferDetail beanMyOfferDetail) {
                // A null body leaves the previous details and views unchanged.
                if (beanMyOfferDetail != null) {
                    OfferDetailActivity.this.beanMyOfferDetail = beanMyOfferDetail;
                    showMyOfferDetail();
                }
            }

            @Override
            public void onError(int key, Throwable e) {
                Toast.makeText(mContext, "  取报价列表失败！原因：  "
                        + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                // Lets the back icon and back key close the screen even though no details exist.
                bLoadFailed = true;
            }
        });
    }

    //显示商机详细信息
    private void showMyOfferDetail() {
        tv_username.setText(beanMyOfferDetail.getAppuser().getUsername());
        if (TextUtils.isEmpty(beanMyOfferDetail.getAppuser().getUserlogo())) {
            iv_userlogo.setImageResource(R.mipmap.me_nav_login_n);
        } else {
            String logo = beanMyOfferDetail.getAppuser().getUserlogo();
            String href;
            // A logo without "http" anywhere is treated as a relative path, so "/img/a.png"
            // becomes GlobalVar.url + "/img/a.png". Any other logo is used as it is.
            if (logo.indexOf("http") == -1) {
                href = GlobalVar.url + logo;
            } else {
                href = logo;
            }
            Common.showImage(mContext, href, GlobalVar.optionsUserLogo, iv_userlogo);
        }

        //计算距离
        if (GlobalVar.latitude < 0.00001 || GlobalVar.longitude < 0.00001) {
            // A device coordinate below 0.00001, negative ones included, counts as no location,
            // and the distance shows as unknown.
            tv_distance.setText("未知");
        } else {
            if (TextUtils.isEmpty(beanMyOfferDetail.getAppuser().getLongitude()) || TextUtils.isEmpty(beanMyOfferDetail.getAppuser().getLatitude())) {
                tv_distance.setText("未知");
            } else {
                LogUtil.i("本机Longitude：" + GlobalVar.longitude + "本机latitude：" + GlobalVar.latitude);
                LogUtil.i("商家Longitude：" + beanMyOfferDetail.getAppuser().getLongitude() + "商家latitude：" + beanMyOfferDetail.getAppuser().getLatitude());
                // The shop's coordinates arrive as strings and are parsed here. The result is
                // rounded to a whole number, so 12.6 shows as "13公里".
                double distance = MapHelper.distance(GlobalVar.longitude, GlobalVar.latitude, Double.valueOf(beanMyOfferDetail.getAppuser().getLongitude()), Double.valueOf(beanMyOfferDetail.getAppuser().getLatitude()));
                tv_distance.setText(Math.round(distance) + "公里");
            }
        }
        // An empty buy count is shown as zero orders.
        if (TextUtils.isEmpty(beanMyOfferDetail.getAppuser().getBuynum())) {
            tv_buynum.setText("已采购0单");
        } else {
            tv_buynum.setText("已采购" + beanMyOfferDetail.getAppuser().getBuynum() + "单");
        }


        tv_title.setText(beanMyOfferDetail.getBuyinfo().getTitle());

        String countUnit = Common.getUnit(beanMyOfferDetail.getBuyinfo().getPid());
        // Quantity and unit are joined without a space. The unit is chosen from the buy info's
        // pid.
        String temp = beanMyOfferDetail.getBuyinfo().getBuycount() + countUnit;
        tv_buycount.setText(temp);

        temp = Common.getSpec2(beanMyOfferDetail.getBuydetail());
        tv_spec.setText(temp);

        tv_area.setText(beanMyOfferDetail.getBuyinfo().getArea());
        tv_address.setText(beanMyOfferDetail.getBuyinfo().getAddress());
        tv_endtime.setText(beanMyOfferDetail.getBuyinfo().getEndtime());

        temp = "";
        // With no price the text is 电议. Otherwise type "2" gets the label 到货价 and any other type
        // gets 上车价, followed by the price and the pid's price unit.
        if (Common.priceIsEmpty(beanMyOfferDetail.getOffer().getPrice())) {
            temp = "电议";
            tv_myprice.setText(temp);
        } else {
            String priceType;
            if (beanMyOfferDetail.getOffer().getType().equals("2")) {
                priceType = "到货价";
            } else {
                priceType = "上车价";
            }

            String unit = Common.getPriceUnit(beanMyOfferDetail.getBuyinfo().getPid());

            temp = priceType + "： " + beanMyOfferDetail.getOffer().getPrice() + unit;
            tv_myprice.setText(temp);
        }
        tv_myaddress.setText(beanMyOfferDetail.getOffer().getArea());

        // The server's image list replaces the field, and a null list becomes an empty one.
        offerImageList = beanMyOfferDetail.getOfferimage();
        if (offerImageList == null)
            offerImageList = new ArrayList<OfferImage>();

        // initWidget runs again so that a new adapter is built over the replaced list. The earlier
        // adapter was given the earlier list object.
        initWidget();
        offerInfoGridImageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Reloads so the details include the offer just made. The old details stay on
                    // screen until the new ones arrive.
                    loadMyOfferDetail();
                    break;
            }
        }
    }

    //查看图片
    private void browseImage(String curBrowser) {
        ArrayList<String> images = new ArrayList<>();
        int i = 0;
        int j = 0;
        // Builds the full URL list in grid order and finds the tapped image's index. If several
        // hrefs match, the last one wins, and 0 is used when none matches.
        for (; i < offerImageList.size(); i++) {
            String href = offerImageList.get(i).getHref();
            // Compared before any prefix is added, because curBrowser is the raw href.
            if (href.equals(curBrowser))
                j = i;
            // Hrefs containing Api.path are made absolute with GlobalVar.url, and the rest pass
            // through unchanged.
            if (href.indexOf(Api.path) != -1) {
                href = GlobalVar.url + href;
            }
            images.add(href);
        }

        Intent intent = new Intent(mContext, ImageListBrowseActivity.class);
        Bundle bundleObject = new Bundle();
        bundleObject.putSerializable("list", images);
        intent.putExtras(bundleObject);
        // The browser opens at index j of the list.
        intent.putExtra("position", j);
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //详情未加载完时不响应返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back is ignored while the detail loads. Once it has loaded or failed, back finishes
            // the activity here, without calling super.
            if (beanMyOfferDetail == null && !bLoadFailed)
                return false;

            finish();
        }
        // Returns false for every key, back included, and super is never called.
        return false;
    }
}
