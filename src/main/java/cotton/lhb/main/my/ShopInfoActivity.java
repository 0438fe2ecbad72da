/*
 * Shows a shop's profile page, loaded from the server, with two tabs: supply, which lists product
 * names and the shop's sell listings, and strength, which shows text and images. In owner mode
 * (the editShop extra) an edit button replaces the bottom bar. onCreate reads the intent extras,
 * initView sets the starting visibility, and loadShopInfo fetches a BeanShopInfo into the shared
 * beanShopInfo field; showAllInfo then renders it. Click handlers in btnClick read that field, so
 * most of them do nothing until a load has succeeded. A successful edit comes back through
 * onActivityResult and triggers a reload that sets bChange, so only the header, strength and image
 * parts are redrawn.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.PicAddFilesAdpater;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.BeanRetId;
import cotton.lhb.bean.BeanShopInfo;
import cotton.lhb.bean.Product;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.main.homepage.SellDetailActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.ApiImpl;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.DateUtil;
import cotton.lhb.view.MyGridView;
import cotton.lhb.view.RoundAngleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看和编辑店铺信息页面
 *
 */
public class ShopInfoActivity extends AbstractTemplateActivity {
    /**
     * Shown only in owner mode; opens the edit screen with the loaded shop data.
     */
    @BindView(R.id.btn_editshop)
    Button btn_editshop;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    //供应信息
    @BindView(R.id.rl_gyxx)
    RelativeLayout rl_gyxx;

    @BindView(R.id.tv_gyxx)
    TextView tv_gyxx;

    @BindView(R.id.view_gyxx)
    View view_gyxx;

    //商铺展示
    @BindView(R.id.rl_slzs)
    RelativeLayout rl_slzs;

    @BindView(R.id.tv_slzs)
    TextView tv_slzs;

    @BindView(R.id.view_slzs)
    View view_slzs;

    /**
     * Content panel of the supply tab; rl_gyxx and rl_slzs toggle it against ll_shop_slzs.
     */
    @BindView(R.id.ll_shop_gyxx)
    LinearLayout ll_shop_gyxx;

    @BindView(R.id.ll_shop_slzs)
    LinearLayout ll_shop_slzs;

    /**
     * Bottom bar, visible only when the page is not in owner mode.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Empty-state view, shown by showProductName when the product list is empty.
     */
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;

    //联系电话
    @BindView(R.id.rl_callphone)
    RelativeLayout rl_callphone;

    //加关注
    @BindView(R.id.rl_attention)
    RelativeLayout rl_attention;

    //加关注
    @BindView(R.id.tv_attention)
    TextView tv_attention;


    //商铺1
    @BindView(R.id.rl_ss_name1)
    RelativeLayout rl_ss_name1;

    /**
     * The tags of rl_ss_name1..3 hold the Product objects placed there by showProductName;
     * btnClick reads those tags to filter the listings.
     */
    @BindView(R.id.tv_ss_name1)
    TextView tv_ss_name1;

    //商铺2
    @BindView(R.id.rl_ss_name2)
    RelativeLayout rl_ss_name2;

    @BindView(R.id.tv_ss_name2)
    TextView tv_ss_name2;

    //商铺3
    @BindView(R.id.rl_ss_name3)
    RelativeLayout rl_ss_name3;

    @BindView(R.id.tv_ss_name3)
    TextView tv_ss_name3;

    //商铺4
    @BindView(R.id.rl_ss_name4)
    RelativeLayout rl_ss_name4;

    @BindView(R.id.tv_ss_name4)
    TextView tv_ss_name4;

    /**
     * Holds the listing rows, two listings per row, that showMySellList rebuilds on each call.
     */
    @BindView(R.id.ll_gyxx_detail_list)
    LinearLayout ll_gyxx_detail_list;

    /**
     * Expanded grid of all product names, four per row; it starts hidden and opens when
     * rl_ss_name4 is tapped.
     */
    @BindView(R.id.ll_gyxx_zk_list)
    LinearLayout ll_gyxx_zk_list;

    /**
     * Collapsed strip showing up to the first three product names plus the expand cell.
     */
    @BindView(R.id.ll_gyxx_ss)
    LinearLayout ll_gyxx_ss;

    //下拉箭头
    @BindView(R.id.rl_arrowup)
    RelativeLayout rl_arrowup;

    //用户头像
    @BindView(R.id.iv_userlogo)
    ImageView iv_userlogo;

    //用户名称
    @BindView(R.id.tv_username)
    TextView tv_username;

    //店铺信息 主营
    @BindView(R.id.tv_major)
    TextView tv_major;

    //店铺信息 地区
    @BindView(R.id.tv_area)
    TextView tv_area;

    //店铺信息 浏览量
    @BindView(R.id.tv_browsenum)
    TextView tv_browsenum;

    //店铺信息 关注数量
    @BindView(R.id.tv_attentionnum)
    TextView tv_attentionnum;

    //店铺信息 联系人数
    @BindView(R.id.tv_contactnum)
    TextView tv_contactnum;

    //店铺信息 经营天数
    @BindView(R.id.tv_manageday)
    TextView tv_manageday;

    //店铺信息 实力展示
    @BindView(R.id.rl_nodata_sl)
    RelativeLayout rl_nodata_sl;

    @BindView(R.id.tv_strength)
    TextView tv_strength;

    //店铺图片
    @BindView(R.id.gv_pic)
    MyGridView gv_pic;

    /**
     * Kept in a field so that the anonymous button listeners created with it can dismiss it.
     */
    DialogConfirm dialog;

    private Context mContext;

    /**
     * Owner mode flag, read from the intent in onCreate before initView uses it.
     */
    private boolean editShop = false;

    /**
     * Null until the first successful load; btnClick and showMySellList check for null before
     * using it.
     */
    private BeanShopInfo beanShopInfo;

    private String TAG = "ShopInfoActivity";

    /**
     * showShopInfo clears and refills this same list instance instead of replacing it, and the
     * grid's click listener reads it by position.
     */
    private List<String> picFiles = new ArrayList<>();
    PicAddFilesAdpater picAddFilesAdpater = new PicAddFilesAdpater(this, picFiles);
    private String shopId;
    /**
     * Set from the edit screen's result. It makes the next showAllInfo skip rebuilding the product
     * names and sell listings, and it is reset afterwards.
     */
    private boolean bChange = false;
    /**
     * When true, a successful unfollow returns the shop id as a result and closes the page.
     */
    private boolean fromMyFocus = false;
    /**
     * Blocks a second follow request while one is in flight; both the success and error callbacks
     * clear it.
     */
    private boolean bFollowing = false;

    /**
     * True while loadShopInfo is waiting; onKeyDown ignores the back key during that time.
     */
    private boolean bLoading = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        mContext = this;

        // Binding must happen before initView, because initView touches the bound views.
        ButterKnife.bind(this);

        editShop = getIntent().getBooleanExtra("editShop", false);
        shopId = getIntent().getStringExtra("shopId");
        fromMyFocus = getIntent().getBooleanExtra("fromMyFocus",false);

        // Order matters: in owner mode initView replaces shopId with the logged-in user's id, so
        // the load must run after it.
        initView();
        loadShopInfo(shopId);
    }

    private void initView() {
        rl_nodata.setVisibility(View.GONE);

        // The product strip and the strength panel start hidden; showProductName and the tab
        // clicks reveal them.
        rl_ss_name1.setVisibility(View.GONE);
        ll_shop_slzs.setVisibility(View.GONE);
        if (editShop) {
            btn_editshop.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            shopId = LhbApp.userInfo.getId();

        } else {
            btn_editshop.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the clicked view's id. Most branches return early while beanShopInfo is still
     * null.
     */
    public void btnClick(View view) {
        SellInfo sell;
        RelativeLayout rl;
        List<SellInfo> list;
        Intent intent;
        String productName;

        switch (view.getId()) {
            case R.id.btn_editshop:
                if(beanShopInfo != null){
                    intent = new Intent(mContext,EditShopInfoActivity.class);
                    intent.putExtra("myShop", beanShopInfo.getMyshop());
                    intent.putParcelableArrayListExtra("imageList",(ArrayList) beanShopInfo.getImagelist());
                    // Request code 1 is the one onActivityResult checks for the edit result.
                    startActivityForResult(intent,1);
                }else{
                    Toast.makeText(mContext, " 数据异常，请检查网络！ ", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_back:
                // Always reports RESULT_OK without data, both here and on the hardware back key.
                setResult(Activity.RESULT_OK);
                finish();
                break;

            case R.id.ll_recommend1:
            case R.id.ll_recommend2:
                if (beanShopInfo == null) return;
                // The tag holds the SellInfo stored on this cell by showMySellList.
                sell = (SellInfo) view.getTag();
                intent = new Intent(mContext, SellDetailActivity.class);
                intent.putExtra("sellId", sell.getId());
                startActivity(intent);
                break;

            // Collapses the expanded name grid back to the three-name strip.
            case R.id.rl_arrowup:
                if (beanShopInfo == null) return;
                ll_gyxx_zk_list.setVisibility(View.GONE);
                ll_gyxx_ss.setVisibility(View.VISIBLE);
                rl_arrowup.setVisibility(View.GONE);
                break;

            case R.id.rl_attention:
                if (beanShopInfo == null) return;
                // The label decides the action. "加关注" (not yet following) sends flag "0" (follow);
                // any other text sends "1" (unfollow). showShopInfo and the follow callbacks set
                // the label.
                if(tv_attention.getText().equals("加关注")){
                    follow("0", shopId);
                }else{
                    follow("1", shopId);
                }
                break;

            // Calling needs a logged-in user and a non-empty phone number, and asks for
            // confirmation first.
            case R.id.rl_callphone:
                if (beanShopInfo == null) return;
                if (LhbApp.userInfo == null) {
                    Toast.makeText(mContext, "  请先登录！  ", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(beanShopInfo.getMyshop().getUserphone())) {
                    Toast.makeText(mContext, "电话号码为空！", Toast.LENGTH_LONG).show();
                    return;
                }

                dialog = new DialogConfirm(mContext, new String[]{"拔打电话", beanShopInfo.getMyshop().getUserphone(), "取消", "确定"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Common.callPhone(beanShopInfo.getMyshop().getUserphone(), ShopInfoActivity.this);
                        // After dialing, a call record with the shop id and phone number is sent
                        // to the server.
                        ApiImpl.createCallRecord(beanShopInfo.getMyshop().getId(), beanShopInfo.getMyshop().getUserphone(), TAG, mContext);
                    }
                },true);
                dialog.show();

                break;

            // Selects the supply tab: its label is highlighted, its indicator is shown, the
            // strength tab is dimmed and only the supply panel is visible.
            case R.id.rl_gyxx:
                tv_gyxx.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_gyxx.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
                view_gyxx.setVisibility(View.VISIBLE);
                tv_slzs.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_slzs.setBackground(null);
                view_slzs.setVisibility(View.INVISIBLE);
                ll_shop_gyxx.setVisibility(View.VISIBLE);
                ll_shop_slzs.setVisibility(View.GONE);
                break;

            case R.id.rl_slzs:
                tv_gyxx.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_gyxx.setBackground(null);
                view_gyxx.setVisibility(View.INVISIBLE);
                tv_slzs.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_slzs.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
                view_slzs.setVisibility(View.VISIBLE);
                ll_shop_gyxx.setVisibility(View.GONE);
                ll_shop_slzs.setVisibility(View.VISIBLE);
                break;

            // A tap on a product name filters the listings by that name. Listings whose pname
            // equals the name are kept, and listings with an empty pname are always kept. Example:
            // pnames A, B and empty; tapping A shows the A listing and the empty one.
            case R.id.rl_ss_name1:
            case R.id.rl_zk_name1:
            case R.id.rl_ss_name2:
            case R.id.rl_zk_name2:
            case R.id.rl_ss_name3:
            case R.id.rl_zk_name3:
            case R.id.rl_zk_name4:
                if (beanShopInfo == null) return;
                rl = (RelativeLayout) view;
                Product product = (Product) rl.getTag();
                productName = product.getName();

                list = new ArrayList<>();
                for (int i = 0; i < beanShopInfo.getMyselllist().size(); i++) {
                    if (!TextUtils.isEmpty(beanShopInfo.getMyselllist().get(i).getPname())) {
                        if (beanShopInfo.getMyselllist().get(i).getPname().equals(productName)) {
                            list.add(beanShopInfo.getMyselllist().get(i));
                        }
                    } else {
                        list.add(beanShopInfo.getMyselllist().get(i));
                    }

                }
                showMySellList(list);
                break;

            // The fourth strip cell works as an expand toggle, not as a product.
            case R.id.rl_ss_name4:
                ll_gyxx_zk_list.setVisibility(View.VISIBLE);
                ll_gyxx_ss.setVisibility(View.GONE);
                rl_arrowup.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Follows (flag "0") or unfollows (flag "1") the target shop for the logged-in user. The
     * session id is appended to the request path. On success it broadcasts a refresh, updates the
     * label and the bean's attention state, and may close the page.
     */
    private void follow(String flag, String targetId) {
        if (bFollowing) return;
        if(LhbApp.userInfo == null){
            Toast.makeText(mContext, "  请先登录！ ", Toast.LENGTH_LONG).show();
            return;
        }
        bFollowing = true;
        Api.getDefaultService()
                .follow("a/app/follow;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), flag, targetId, LhbApp.userInfo.getId())
                .map(new RxFunction<BeanRetId>())
                .compose(RxSchedulers.<BeanRetId>io_main())
                .subscribeWith(new RxObserver<BeanRetId>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRetId beanRetId) {
                        if (beanRetId != null) {
                            Intent intent = new Intent();
                            intent.setAction("mynumber.refresh.action");
                            sendBroadcast(intent);
                            // Attention state "0" means followed, matching the check in
                            // showShopInfo.
                            if(flag.equals("0")){
                                Toast.makeText(mContext, "  关注成功！  ", Toast.LENGTH_LONG).show();
                                tv_attention.setText("已关注");
                                beanShopInfo.setAttentionstate("0");
                            }else if(flag.equals("1")){
                                Toast.makeText(mContext, "  取消关注成功！  ", Toast.LENGTH_LONG).show();
                                tv_attention.setText("加关注");
                                beanShopInfo.setAttentionstate("1");
                                // Unfollowing from the followed-shops list returns the shop id, so
                                // the caller can handle the removed shop.
                                if(fromMyFocus){
                                    Intent i = new Intent();
                                    i.putExtra("shopId",beanShopInfo.getMyshop().getId());
                                    setResult(Activity.RESULT_OK,i);
                                    finish();
                                }
                            }
                        }
                        // Cleared even when the response bean is null, so later taps are not
                        // blocked.
                        bFollowing = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        if(flag.equals("0")){
                            Toast.makeText(mContext, "  关注失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(mContext, "  取消关注失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        }
                        bFollowing = false;
                    }
                });
    }

    /**
     * Fills the three-slot strip and builds the expanded grid. rowNum is the ceiling of size over
     * four: with 6 products, 6/4 is 1 with remainder 2, giving 2 rows. The second row shows items
     * 4 and 5 and hides its last two cells.
     */
    private void showProductName() {
        int perRow = 4; //每行商品名称个数
        int rowNum;
        rowNum = beanShopInfo.getProductlist().size() / perRow;
        if (beanShopInfo.getProductlist().size() % perRow > 0) {
            rowNum += 1;
        }

        if(beanShopInfo.getProductlist().size() == 0){
            rl_nodata.setVisibility(View.VISIBLE);
            rl_ss_name1.setVisibility(View.GONE);
        }

        if(beanShopInfo.getProductlist().size() > 0){
            rl_nodata.setVisibility(View.GONE);
            rl_ss_name1.setVisibility(View.VISIBLE);
            tv_ss_name1.setText(beanShopInfo.getProductlist().get(0).getName().toString());
            rl_ss_name1.setTag(beanShopInfo.getProductlist().get(0));
        }

        if (beanShopInfo.getProductlist().size() > 1) {
            rl_ss_name2.setVisibility(View.VISIBLE);
            tv_ss_name2.setText(beanShopInfo.getProductlist().get(1).getName().toString());
            rl_ss_name2.setTag(beanShopInfo.getProductlist().get(1));
        } else {
            rl_ss_name2.setVisibility(View.GONE);
        }

        if (beanShopInfo.getProductlist().size() > 2) {
            rl_ss_name3.setVisibility(View.VISIBLE);
            tv_ss_name3.setText(beanShopInfo.getProductlist().get(2).getName().toString());
            rl_ss_name3.setTag(beanShopInfo.getProductlist().get(2));
        } else {
            rl_ss_name3.setVisibility(View.GONE);
        }

        // The expand cell appears only when there are more than three products.
        if (beanShopInfo.getProductlist().size() > 3) {
            rl_ss_name4.setVisibility(View.VISIBLE);
        } else {
            rl_ss_name4.setVisibility(View.GONE);
        }

        // Clearing first keeps a reload from stacking duplicate rows.
        ll_gyxx_zk_list.removeAllViews();
        for (int j = 0; j < rowNum; j++) {
            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.shop_gy_zk_line, null, false);
            TextView tv_zk_name1 = ll.findViewById(R.id.tv_zk_name1);
            TextView tv_zk_name2 = ll.findViewById(R.id.tv_zk_name2);
            TextView tv_zk_name3 = ll.findViewById(R.id.tv_zk_name3);
            TextView tv_zk_name4 = ll.findViewById(R.id.tv_zk_name4);
            RelativeLayout rl_zk_name1 = ll.findViewById(R.id.rl_zk_name1);
            RelativeLayout rl_zk_name2 = ll.findViewById(R.id.rl_zk_name2);
            RelativeLayout rl_zk_name3 = ll.findViewById(R.id.rl_zk_name3);
            RelativeLayout rl_zk_name4 = ll.findViewById(R.id.rl_zk_name4);

            // The first cell of each row is always filled, because j below rowNum guarantees that
            // index j*4 is less than the list size.
            tv_zk_name1.setText(beanShopInfo.getProductlist().get(j * perRow).getName().toString());
            rl_zk_name1.setTag(beanShopInfo.getProductlist().get(j * perRow));

            if ((j * perRow + 1) < beanShopInfo.getProductlist().size()) {
                tv_zk_name2.setText(beanShopInfo.getProductlist().get(j * perRow + 1).getName().toString());
                rl_zk_name2.setTag(beanShopInfo.getProductlist().get(j * perRow + 1));
            } else {
                // INVISIBLE rather than GONE keeps the cell's space, so short rows stay aligned
                // with full rows.
                rl_zk_name2.setVisibility(View.INVISIBLE);
            }

            if ((j * perRow + 2) < beanShopInfo.getProductlist().size()) {
                tv_zk_name3.setText(beanShopInfo.getProductlist().get(j * perRow + 2).getName().toString());
                rl_zk_name3.setTag(beanShopInfo.getProductlist().get(j * perRow + 2));
            } else {
                rl_zk_name3.setVisibility(View.INVISIBLE);
            }

            if ((j * perRow + 3) < beanShopInfo.getProductlist().size()) {
                tv_zk_name4.setText(beanShopInfo.getProductlist().get(j * perRow + 3).getName().toString());
                rl_zk_name4.setTag(beanShopInfo.getProductlist().get(j * perRow + 3));
            } else {
                rl_zk_name4.setVisibility(View.INVISIBLE);
            }
            ll_gyxx_zk_list.addView(ll);
        }
        // The grid always starts collapsed after a rebuild.
        ll_gyxx_zk_list.setVisibility(View.GONE);
        rl_arrowup.setVisibility(View.GONE);
    }

    /**
     * Lays the listings out two per row; 5 listings give 3 rows, and the last row's second slot is
     * hidden. The old rows are removed before the null check, so a null list leaves the area
     * empty.
     */
    private void showMySellList(List<SellInfo> myselllist) {
        ll_gyxx_detail_list.removeAllViews();
        if (beanShopInfo == null || myselllist == null) return;
        int rowNum;
        rowNum = myselllist.size() / 2;
        if (myselllist.size() % 2 > 0) {
            rowNum++;
        }

        for (int i = 0; i < rowNum; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.shop_recommend_line_layout, null, false);

            LinearLayout ll = view.findViewById(R.id.ll_recommend1);
            RoundAngleImageView iv = view.findViewById(R.id.iv_thumbnail1);
            TextView title1 = view.findViewById(R.id.tv_title1);
            TextView tv_readcount1 = view.findViewById(R.id.tv_readcount1);
            TextView tv_price1 = view.findViewById(R.id.tv_price1);

            // The tag is read back by btnClick to open the listing's detail page.
            ll.setTag(myselllist.get(i * 2));
            Common.showImage(mContext, GlobalVar.url + myselllist.get(i * 2).getThumbnail(), GlobalVar.optionsRound8, iv);
            title1.setText(myselllist.get(i * 2).getTitle());
            tv_readcount1.setText(myselllist.get(i * 2).getReadcount() + "人查看");

            //前台展示销售信息价格逻辑
            if (Common.priceIsEmpty(myselllist.get(i * 2).getPrice()))
                tv_price1.setText("电议");
            else
            {
                String priceUnit = Common.getPriceUnit(myselllist.get(i * 2).getPid());

                tv_price1.setText(myselllist.get(i * 2).getPrice() + priceUnit);
            }


            if (i * 2 + 1 < myselllist.size()) {
                LinearLayout ll2 = view.findViewById(R.id.ll_recommend2);
                ImageView iv2 = view.findViewById(R.id.iv_thumbnail2);
                TextView title2 = view.findViewById(R.id.tv_title2);
                TextView tv_readcount2 = view.findViewById(R.id.tv_readcount2);
                TextView tv_price2 = view.findViewById(R.id.tv_price2);

                ll2.setTag(myselllist.get(i * 2 + 1));
                Common.showImage(mContext, GlobalVar.url + myselllist.get(i * 2 + 1).getThumbnail(), GlobalVar.optionsRound8, iv2);
                title2.setText(myselllist.get(i * 2 + 1).getTitle());
                tv_readcount2.setText(myselllist.get(i * 2 + 1).getReadcount() + "人查看");

                //前台展示价格逻辑
                if (Common.priceIsEmpty(myselllist.get(i * 2 + 1).getPrice()))
                    tv_price2.setText("电议");
                else
                {
                    String priceUnit = Common.getPriceUnit(myselllist.get(i * 2 + 1).getPid());

                    tv_price2.setText(myselllist.get(i * 2 + 1).getPrice() + priceUnit);
                }

            } else {
                LinearLayout ll2 = view.findViewById(R.id.ll_recommend2);
                ll2.setVisibility(View.INVISIBLE);
            }
            ll_gyxx_detail_list.addView(view);
        }
    }

    /**
     * An empty userId is sent when nobody is logged in. bLoading stays true until one of the
     * callbacks runs.
     */
    private void loadShopInfo(String shopId){
        String userId = "";
        if(LhbApp.userInfo != null){
            userId = LhbApp.userInfo.getId();
        }
        bLoading = true;
        Api.getDefaultService()
                .getShopInfo("a/app/getshopinfo", shopId,userId)
                .map(new RxFunction<BeanShopInfo>())
                .compose(RxSchedulers.<BeanShopInfo>io_main())
                .subscribeWith(new RxObserver<BeanShopInfo>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanShopInfo bean) {
                        // A null bean leaves the previous data and the screen unchanged.
                        if (bean != null) {
                            beanShopInfo = bean;
                            showAllInfo();
                        }
                        bLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取店铺信息失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        bLoading = false;
                    }
                });
    }

    /**
     * Header info is always redrawn. The lists are redrawn only when the data did not come from an
     * edit reload.
     */
    protected void showAllInfo() {
        showShopInfo();

        if (!bChange) {
            showProductName();
            showMySellList(beanShopInfo.getMyselllist());
        }

        bChange = false;
    }

    private void showShopInfo() {
        String userlogo;
        // An empty logo falls back to a default image. A path that contains "http" nowhere is
        // prefixed with GlobalVar.url, so "/a.jpg" becomes GlobalVar.url + "/a.jpg".
        if (TextUtils.isEmpty(beanShopInfo.getMyshop().getUserlogo())) {
            iv_userlogo.setImageResource(R.mipmap.me_nav_login_n);
        } else {
            userlogo = beanShopInfo.getMyshop().getUserlogo();
            if (userlogo.indexOf("http") == -1) {
                userlogo = GlobalVar.url + userlogo;
            }
            Common.showImage(mContext, userlogo, GlobalVar.optionsUserLogo, iv_userlogo);
        }

        tv_username.setText(beanShopInfo.getMyshop().getUsername());
    	if (TextUtils.isEmpty(beanShopInfo.getMyshop().getMajor())) {
            tv_major.setText("主营：" + "暂无");
    	} else {
            tv_major.setText("主营：" + beanShopInfo.getMyshop().getMajor());
    	}
        tv_area.setText(beanShopInfo.getMyshop().getArea());
        // Empty counts are written back into the bean as "0", so the text reads "0人" rather than
        // only the unit.
        if(TextUtils.isEmpty(beanShopInfo.getMyshop().getBrowsenum())){
            beanShopInfo.getMyshop().setBrowsenum("0");
        }
        tv_browsenum.setText(beanShopInfo.getMyshop().getBrowsenum() + "人");
        if(TextUtils.isEmpty(beanShopInfo.getMyshop().getAttentionnum())){
            beanShopInfo.getMyshop().setAttentionnum("0");
        }
        tv_attentionnum.setText(beanShopInfo.getMyshop().getAttentionnum() + "人");

        if(TextUtils.isEmpty(beanShopInfo.getMyshop().getContactnum())){
            beanShopInfo.getMyshop().setContactnum("0");
        }
        tv_contactnum.setText(beanShopInfo.getMyshop().getContactnum() + "人");


        // Shows the value DateUtil.getDay returns for the shop's creation date, followed by the 天
        // unit.
        long day = DateUtil.getDay(beanShopInfo.getMyshop().getCreateDate());
        tv_manageday.setText(String.valueOf(day) + "天");

        //实力展示
        if(TextUtils.isEmpty(beanShopInfo.getMyshop().getStrength())){
            // Empty strength text shows the empty-state view instead.
            rl_nodata_sl.setVisibility(View.VISIBLE);
            tv_strength.setVisibility(View.GONE);
        }else{
            rl_nodata_sl.setVisibility(View.GONE);
            tv_strength.setVisibility(View.VISIBLE);
            tv_strength.setText(beanShopInfo.getMyshop().getStrength());
        }

        //店铺图片
        picFiles.clear();
        // The stored image hrefs are relative; the click handler prefixes them with GlobalVar.url.
        if (beanShopInfo.getImagelist() != null) {
            for (int i = 0; i < beanShopInfo.getImagelist().size(); i++) {
                picFiles.add(beanShopInfo.getImagelist().get(i).getHref());
            }
        }

        // The adapter and the listener are set again on every render.
        gv_pic.setAdapter(picAddFilesAdpater);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds full URLs for all images and finds the index of the tapped one. With
                // duplicate names the last match wins: in [a, b, a], tapping position 0 gives cur
                // 2.
                String fileName = picFiles.get(position);
                List<String> fileList = new ArrayList<>();
                int cur = 0;
                for (int i = 0; i < picFiles.size(); i++) {
                    String fn = picFiles.get(i);
                    fileList.add(GlobalVar.url + fn);
                    if (fn.equals(fileName)) {
                        cur = i;
                    }
                }

                Intent pagerIntent = new Intent(mContext, ImageListBrowseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable)fileList);
                pagerIntent.putExtras(bundle);
                pagerIntent.putExtra("position", cur);
                startActivity(pagerIntent);
            }
        });

        // Only "0" counts as followed; null or any other value shows the follow label.
        if(beanShopInfo.getAttentionstate() != null){
            if(beanShopInfo.getAttentionstate().equals("0")){
                tv_attention.setText("已关注");
            }else{
                tv_attention.setText("加关注");
            }
        }else{
            tv_attention.setText("加关注");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        if (requestCode == 1) {
            // A reload runs only when the edit screen reports a change; bChange then limits what
            // showAllInfo redraws.
            bChange = data.getBooleanExtra("isChange", false);
            if (bChange) {
                loadShopInfo(shopId);
            }
        }
    }

    /**
     * 监听返回按钮（物理键）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a load is running the back key does nothing here. Otherwise the page reports
        // RESULT_OK and hands itself to screenManager.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)// 判断是否事件监听和按键是否重复触发
        {
            if (bLoading)
                return false;
            setResult(Activity.RESULT_OK);
            screenManager.popactivity(this);
        }
        return false; // 返回true拦截事件传递

    }
}
