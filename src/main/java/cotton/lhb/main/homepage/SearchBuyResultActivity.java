/*
 * Shows a paged list of buy requests found by a server search and lets the user narrow it by area,
 * by category or product, and by a spec filter. The search state lives in fields: area, category
 * and product ids, the SellDetail spec and the page number. Each filter handler sets those fields,
 * resets the page to 1 and calls loadSearchBuyResult, which posts them to the buy-result endpoint.
 * That method appends the returned page to buyResultList, which backs the list adapter. The area
 * and category panels replace the result list while open, and a successful load shows the list
 * again.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.BuyItemAdapter;
import cotton.lhb.adapter.CategoryListAdapter;
import cotton.lhb.adapter.ProductListAdapter;
import cotton.lhb.adapter.ProvinceListAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanBuyResultList;
import cotton.lhb.bean.BuyInfo;
import cotton.lhb.bean.Product;
import cotton.lhb.bean.Province;
import cotton.lhb.bean.SellDetail;
import cotton.lhb.main.PublishBtnPopActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;
import cotton.lhb.utils.UtilAndroid;
import cotton.lhb.view.CustomListView;
import cotton.lhb.view.SearchPopMenu;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Screen that lists buy-request search results, filtered by area, category or product, and spec.
 */
public class SearchBuyResultActivity extends AbstractTemplateActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_fb)
    ImageView iv_fb;
    @BindView(R.id.lv_buy)
    CustomListView lv_buy;
    @BindView(R.id.ll_search_type)
    LinearLayout ll_search_type;
    @BindView(R.id.rl_more)
    RelativeLayout rl_more;
    @BindView(R.id.tv_area_select)
    TextView tv_area_select;
    @BindView(R.id.tv_product_select)
    TextView tv_product_select;
    @BindView(R.id.tv_spec_select)
    TextView tv_spec_select;
    @BindView(R.id.rl_area_select)
    RelativeLayout rl_area_select;
    @BindView(R.id.rl_product_select)
    RelativeLayout rl_product_select;
    @BindView(R.id.ll_search_area)
    LinearLayout ll_search_area;
    @BindView(R.id.lv_province)
    ListView lv_province;
    @BindView(R.id.lv_city)
    ListView lv_city;
    @BindView(R.id.lv_category)
    ListView lv_category;
    @BindView(R.id.lv_product)
    ListView lv_product;
    @BindView(R.id.tv_product_all)
    TextView tv_product_all;
    @BindView(R.id.tv_category_all)
    TextView tv_category_all;
    @BindView(R.id.lv_district)
    ListView lv_district;
    @BindView(R.id.rl_spec_select)
    RelativeLayout rl_spec_select;

    private ProductListAdapter productListAdapter;
    private CategoryListAdapter categoryListAdapter;
    private Context mContext;

    /**
     * Area name sent with the search; empty for the whole country, else a province name, a city
     * name or the joined province, city and district names.
     */
    private String area = "";

    /**
     * Category and product chosen; a non-empty pidSelect narrows the search to one product, and an
     * empty one searches the whole category.
     */
    private String cnameSelect, cidSelect, pidSelect, pnameSelect;
    /**
     * Ids of the area picks; an empty city id makes a district tap fall back to the first city in
     * cityList.
     */
    private String provinceIdSelect, cityIdSelect, districtIdSelect;
    private String provinceNameSelect, cityNameSelect, districtNameSelect;

    private String TAG = "SearchBuyResultActivity";
    /**
     * One-based page number of the next request; page 1 also clears the shown results first.
     */
    private int nPageNum = 1;
    private List<BuyInfo> buyResultList = new ArrayList<>();

    private BuyItemAdapter buyItemAdapter;

    /**
     * True only when the current load came from pull-to-refresh, so only then is the refresh
     * indicator closed.
     */
    private boolean bRefresh = false;

    SearchPopMenu popupWindow;

    /**
     * Spec filter returned by SelectSpecActivity; null until that screen first returns a result.
     */
    SellDetail sellDetail;

    /**
     * Passed on to ShowBuyInfoActivity when a result row is tapped.
     */
    private boolean showBuyer = true;


    /**
     * Reads the category id, product id and showBuyer flag from the intent, then builds the views
     * and loads page 1. Binding must come before initView, which uses the bound views. initView
     * must come before loadSearchBuyResult, because the load calls notifyDataSetChanged on the
     * adapter that initView creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_buy_result);

        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().hide();

        mContext = this;

        ButterKnife.bind(this);

        cidSelect = getIntent().getStringExtra("cid");
        pidSelect = getIntent().getStringExtra("pid");
        showBuyer = getIntent().getBooleanExtra("showBuyer", true);

        initView();

        loadSearchBuyResult();

    }

    /*初始化所有的控件及功能*/
    private void initView() {

        // The label shows the product if a product id came in, else the category, else the default
        // text. Each name comes from a linear scan of the global list, where the last matching id
        // wins and no match leaves the label empty.
        if (TextUtils.isEmpty(pidSelect)) {
            if (TextUtils.isEmpty(cidSelect)) {
                cidSelect = "";
                tv_product_select.setText("品类");
            } else {
                cnameSelect = "";
                for (int i = 0; i < GlobalVar.categoryList.size(); i++) {
                    if (GlobalVar.categoryList.get(i).getId().equals(cidSelect)) {
                        cnameSelect = GlobalVar.categoryList.get(i).getName();
                    }
                }
                tv_product_select.setText(cnameSelect);
            }
        } else {
            pnameSelect = "";
            for (int i = 0; i < GlobalVar.productList.size(); i++) {
                if (GlobalVar.productList.get(i).getId().equals(pidSelect)) {
                    pnameSelect = GlobalVar.productList.get(i).getName();
                }
            }
            tv_product_select.setText(pnameSelect);
        }

        // The adapter holds buyResultList itself, so later adds and clears show up after
        // notifyDataSetChanged.
        buyItemAdapter = new BuyItemAdapter(buyResultList, this);
        lv_buy.setAdapter(buyItemAdapter);

        lv_buy.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {

                // Asks for the next page and appends it. If the load fails, onError steps the
                // number back so the same page is asked for again.
                nPageNum++;
                bRefresh = false;

                loadSearchBuyResult();
            }
        });

        lv_buy.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Pull-to-refresh restarts from page 1 and marks the load as a refresh.
                buyResultList.clear();
                nPageNum = 1;
                bRefresh = true;

                loadSearchBuyResult();
            }
        });

        lv_buy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ShowBuyInfoActivity.class);
                // Row positions are one higher than list indexes, so position 1 is buyResultList
                // index 0.
                intent.putExtra("buyId", buyResultList.get(position - 1).getId());
                intent.putExtra("pid", buyResultList.get(position - 1).getPid());
                intent.putExtra("showBuyer", showBuyer);
                startActivity(intent);
            }
        });

        initArea();
        initCategoryProduct();
    }

    /*点击事件处理*/
    public void btnClick(View v) {
        // Clicks are sent here by view id. Each filter case updates the search fields and sets the
        // page to 1, so loadSearchBuyResult clears the old results before loading.
        switch (v.getId()) {
            case R.id.iv_back:
                screenManager.popactivity(this);
                break;
            case R.id.iv_fb:
                startActivity(new Intent(mContext, PublishBtnPopActivity.class));
                break;
            case R.id.searchview:
                startActivity(new Intent(mContext, SearchActivity.class));
                screenManager.popactivity(this);
                break;
            case R.id.rl_area_select:
                // The area panel and the type panel each take the result list's place; the list
                // reappears after a search succeeds.
                ll_search_area.setVisibility(View.VISIBLE);
                lv_buy.setVisibility(View.GONE);
                ll_search_type.setVisibility(View.GONE);
                break;
            case R.id.rl_product_select:
                ll_search_type.setVisibility(View.VISIBLE);
                ll_search_area.setVisibility(View.GONE);
                lv_buy.setVisibility(View.GONE);
                break;
            case R.id.rl_more:
                showPopWindow(rl_more);
                break;
            case R.id.tv_country_all:
                tv_area_select.setText("全国");
                ll_search_area.setVisibility(View.GONE);
                area = "";
                nPageNum = 1;
                loadSearchBuyResult();
                break;
            case R.id.tv_province_all:
                // With no province tapped, this falls back to the first province in the list. If
                // that list is empty the name stays empty, and the area becomes the empty string.
                if (TextUtils.isEmpty(provinceNameSelect)) {
                    if (provinceList.size() > 0) {
                        provinceIdSelect = provinceList.get(0).getId();
                        provinceNameSelect = provinceList.get(0).getName();
                    }
                }

                tv_area_select.setText(provinceNameSelect);
                ll_search_area.setVisibility(View.GONE);
                area = provinceNameSelect;
                nPageNum = 1;
                loadSearchBuyResult();
                break;
            case R.id.tv_city_all:
                // With no city tapped, this takes the first city in cityList, which holds the
                // cities of the tapped province or, by default, of the first province.
                if (TextUtils.isEmpty(cityNameSelect)) {
                    if (TextUtils.isEmpty(provinceNameSelect)) {
                        if (provinceList.size() > 0) {
                            provinceIdSelect = provinceList.get(0).getId();
                            provinceNameSelect = provinceList.get(0).getName();
                        }
                    }
                    if (cityList.size() > 0) {
                        cityIdSelect = cityList.get(0).getId();
                        cityNameSelect = cityList.get(0).getName();
                    }
                }
                tv_area_select.setText(cityNameSelect);
                ll_search_area.setVisibility(View.GONE);
                area = cityNameSelect;
                nPageNum = 1;
                loadSearchBuyResult();
                break;
            case R.id.tv_product_all:
                // Searches the whole current category, falling back to the first global category,
                // and drops any product choice.
                if (TextUtils.isEmpty(cnameSelect)) {
                    if (GlobalVar.categoryList.size() > 0) {
                        cidSelect = GlobalVar.categoryList.get(0).getId();
                        cnameSelect = GlobalVar.categoryList.get(0).getName();
                    }
                }
                tv_product_select.setText(cnameSelect);
                ll_search_type.setVisibility(View.GONE);
                pidSelect = "";
                pnameSelect = "";
                nPageNum = 1;
                loadSearchBuyResult();
                break;
            case R.id.tv_category_all:
                // Clears both category and product, so the search covers all goods.
                tv_product_select.setText("全部");
                ll_search_type.setVisibility(View.GONE);
                pidSelect = "";
                pnameSelect = "";
                cidSelect = "";
                cnameSelect = "";
                nPageNum = 1;
                loadSearchBuyResult();
                break;
            case R.id.rl_spec_select:
                // The spec screen needs a category id. Its result comes back through
                // onActivityResult with request code 0, carrying an updated SellDetail.
                if (TextUtils.isEmpty(cidSelect)) {
                    Toast.makeText(this.mContext, " 请选择货品！ ", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(mContext, SelectSpecActivity.class);
                    intent.putExtra("cid", cidSelect);
                    intent.putExtra("isSell", false);
                    intent.putExtra("sellDetail", sellDetail);
                    startActivityForResult(intent, 0);
                }
                break;
            default:
                break;
        }
    }


    private void showPopWindow(View v) {
        popupWindow = new SearchPopMenu(mContext, this, false);
        // Example: a 1080 px wide parent, a 400 px wide menu and a 120 dp offset of 360 px put the
        // menu at x = 1080 - 400 - 360 = 320.
        Point point = new Point();
        int y = v.getBottom();
        // place the menu near the right edge of the parent, below the anchor
        point.x = ((ConstraintLayout) v.getParent()).getWidth() - popupWindow.getWidth() - UtilAndroid.dpToPx(mContext, 120);
        point.y = y + UtilAndroid.dpToPx(mContext, 40);
        popupWindow.showAtItemTop(v, point);
    }

    //关闭补充菜单
    private void closePopWindow() {
        // Needs a shown menu, since popupWindow is null until showPopWindow runs.
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Backing lists for the three area list views. They are refilled in place by Common so that
     * the adapters built on them see each change.
     */
    private List<Province> provinceList = new ArrayList<>();
    private List<Province> cityList = new ArrayList<>();
    private List<Province> districtList = new ArrayList<>();

    /*初始化地区*/
    private void initArea() {

        // Seeds the city and district lists from the first province and its first city. Both the
        // province and the city lists must be non-empty here, or get(0) throws.
        Common.getProvinceList(provinceList);
        Common.getCityList(provinceList.get(0).getId(), cityList);
        Common.getDistrictList(provinceList.get(0).getId(), cityList.get(0).getId(), districtList);

        ProvinceListAdapter provinceListAdapter = new ProvinceListAdapter(provinceList, mContext);
        ProvinceListAdapter cityListAdapter = new ProvinceListAdapter(cityList, mContext);
        ProvinceListAdapter districtListAdapter = new ProvinceListAdapter(districtList, mContext);

        lv_province.setAdapter(provinceListAdapter);
        lv_city.setAdapter(cityListAdapter);
        lv_district.setAdapter(districtListAdapter);

        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIdSelect = provinceList.get(position).getId();
                provinceNameSelect = provinceList.get(position).getName();
                Common.getCityList(provinceIdSelect, cityList);
                cityListAdapter.notifyDataSetChanged();
                // Tapping a new province clears the city choice and loads the districts of that
                // province's first city, matching what the city list now shows first.
                cityIdSelect = "";
                cityNameSelect = "";
                Common.getDistrictList(provinceIdSelect, cityList.get(0).getId(), districtList);
                districtListAdapter.notifyDataSetChanged();
            }
        });

        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIdSelect = cityList.get(position).getId();
                cityNameSelect = cityList.get(position).getName();
                // Districts depend on both ids. provinceIdSelect is still empty if the user tapped
                // a city without first tapping a province, so the empty id is what gets passed.
                Common.getDistrictList(provinceIdSelect, cityIdSelect, districtList);
                districtListAdapter.notifyDataSetChanged();
            }
        });

        // Picking a district searches that province, city and district, joined with no separator;
        // a province or city not tapped is the first of its list, as the lists show by default.
        lv_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIdSelect = districtList.get(position).getId();
                districtNameSelect = districtList.get(position).getName();
                tv_area_select.setText(districtList.get(position).getName());
                ll_search_area.setVisibility(View.GONE);
                if (TextUtils.isEmpty(provinceIdSelect)) {
                    provinceIdSelect = provinceList.get(0).getId();
                    provinceNameSelect = provinceList.get(0).getName();
                }
                if (TextUtils.isEmpty(cityIdSelect)) {
                    cityIdSelect = cityList.get(0).getId();
                    cityNameSelect = cityList.get(0).getName();
                }
                area = provinceNameSelect + cityNameSelect + districtNameSelect;
                nPageNum = 1;
                loadSearchBuyResult();
            }
        });
    }

    private List<Product> productList = new ArrayList<>();

    /*初始化品类*/
    private void initCategoryProduct() {

        // The category and product panels are only wired when the global category list exists. The
        // list must also hold at least one entry, since the products shown first come from its
        // first category.
        if (GlobalVar.categoryList != null) {
            categoryListAdapter = new CategoryListAdapter(mContext, GlobalVar.categoryList);
            lv_category.setAdapter(categoryListAdapter);

            Common.getProductList(GlobalVar.categoryList.get(0).getId(), productList);
            productListAdapter = new ProductListAdapter(mContext, productList);
            lv_product.setAdapter(productListAdapter);

            lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    cidSelect = GlobalVar.categoryList.get(position).getId();
                    cnameSelect = GlobalVar.categoryList.get(position).getName();
                    Common.getProductList(cidSelect, productList);
                    productListAdapter.notifyDataSetChanged();
                    // A new category voids any earlier product pick, but no search runs until a
                    // product or one of the "all" entries is tapped.
                    pidSelect = "";
                    pnameSelect = "";
                }
            });

            lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pidSelect = productList.get(position).getId();
                    pnameSelect = productList.get(position).getName();
                    tv_product_select.setText(pnameSelect);
                    ll_search_type.setVisibility(View.GONE);

                    // A product tapped before any category belongs to the first category, which is
                    // the one whose products are shown by default, so that id is filled in.
                    if (TextUtils.isEmpty(cidSelect)) {
                        cidSelect = GlobalVar.categoryList.get(0).getId();
                        cnameSelect = GlobalVar.categoryList.get(0).getName();
                    }
                    nPageNum = 1;

                    loadSearchBuyResult();
                }
            });
        }
    }

    /*加载采购数据*/
    private void loadSearchBuyResult() {
        // Builds the request text from the spec, area, product, category and page number.
        String strParam = Common.CreateSearch(sellDetail, area, pidSelect, cidSelect, nPageNum);
        LogUtil.i(strParam);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), strParam);

        // Page 1 means a new search or a refresh, so old rows are cleared before the request
        // rather than after it returns.
        if (nPageNum == 1) {
            buyResultList.clear();
            buyItemAdapter.notifyDataSetChanged();
        }

        // The network call runs on the io scheduler and its results are delivered on the main
        // thread, so the callbacks below may touch the list and its views.
        Api.getDefaultService().buyResult("a/app/buyresult", requestBody).map(new RxFunction<BeanBuyResultList>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanBuyResultList>(mContext, TAG, 1, false) {

                    @Override
                    public void onSuccess(int key, BeanBuyResultList buyResultData) {
                        // Appends the returned rows, so pages build up across load-more calls.
                        if (buyResultData != null && buyResultData.getBuyresultlist() != null) {
                            for (int i = 0; i < buyResultData.getBuyresultlist().size(); i++) {
                                buyResultList.add(buyResultData.getBuyresultlist().get(i));
                            }
                            buyItemAdapter.notifyDataSetChanged();
                        }
                        // Both loading indicators are closed after each response. Load-more is
                        // re-enabled first and then turned off below if this was the last page.
                        if (bRefresh) {
                            lv_buy.onRefreshComplete();
                        }
                        lv_buy.onLoadMoreComplete();
                        lv_buy.setCanLoadMore(true);
                        if (buyResultData != null && buyResultData.getBuyresultlist() != null) {
                            // A page of fewer than 20 rows is taken as the last one. For example,
                            // 20 rows keeps load-more on, and 7 rows or a missing list turns it
                            // off.
                            if (buyResultData.getBuyresultlist().size() < 20) {
                                lv_buy.setMoreViewText("已没有更多数据");
                                lv_buy.setCanLoadMore(false);
                            }
                        } else if (buyResultData == null || buyResultData.getBuyresultlist() == null) {
                            lv_buy.setMoreViewText("已没有更多数据");
                            lv_buy.setCanLoadMore(false);
                        }
                        // An empty total list after the response gets the no-data text instead of
                        // the end-of-list text.
                        if (buyResultList.size() <= 0) {
                            lv_buy.setMoreViewText("没有数据");
                            lv_buy.setCanLoadMore(false);
                        }
                        // Brings the list back after a filter panel hid it.
                        lv_buy.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(SearchBuyResultActivity.this.mContext, "  取搜索求购失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        if (bRefresh) {
                            lv_buy.onRefreshComplete();
                        }
                        lv_buy.onLoadMoreComplete();
                        // Undoes the increment from onLoadMore, so that a failed page 3 leaves
                        // nPageNum at 2 and the next load-more asks for page 3 again. Page 1 is
                        // never stepped below 1.
                        if (nPageNum > 1) {
                            nPageNum--;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        // The returned SellDetail replaces the current one and the search restarts
                        // from page 1 with it.
                        sellDetail = data.getParcelableExtra("sellDetail");
                        showSellDetail(sellDetail);
                        nPageNum = 1;
                        loadSearchBuyResult();
                    }
                    break;
                case 1:
                    // Request code 1 adds one to the offer count of the row whose count view was
                    // registered through setCurrOfferCount. The BuyInfo is read from that view's
                    // tag. For example, a count of "4" becomes 5, and an empty count becomes 1.
                    // Both the tagged BuyInfo and the view text are updated.
                    if (tv_offercountCurr != null) {
                        BuyInfo buyInfoTag = (BuyInfo) tv_offercountCurr.getTag();
                        int num = 0;
                        if (!TextUtils.isEmpty(buyInfoTag.getOffercount())) {
                            num = Integer.valueOf(buyInfoTag.getOffercount());
                        }
                        num++;
                        buyInfoTag.setOffercount(String.valueOf(num));
                        tv_offercountCurr.setText(num + "个报价");
                    }
                    break;
            }
        }
    }

    /**
     * Shows the spec summary on the filter label, or the default text when the summary is empty.
     * With a null SellDetail the label is left as it is.
     */
    private void showSellDetail(SellDetail sellDetail) {
        String spec = "";
        if (sellDetail != null) {
            spec = Common.getSpec(sellDetail);
            if (TextUtils.isEmpty(spec)) {
                tv_spec_select.setText("筛选");
            } else {
                tv_spec_select.setText(spec);
            }
        }
    }

    /**
     * Pops every activity that screenManager reports as current until it returns null, then pops
     * this one.
     */
    public void backHomepage() {
        Activity activity;
        while ((activity = screenManager.currentactivity()) != null)
            screenManager.popactivity(activity);
        screenManager.popactivity(this);
    }

    /**
     * Switches to the sell search results and closes this screen.
     */
    public void backMall() {
        startActivity(new Intent(mContext, SearchSellResultActivity.class));
        finish();
    }

    /**
     * Opens the trace screen only when user info is present, and closes this screen in either
     * case.
     */
    public void backMyTrace() {
        if (LhbApp.userInfo != null) {
            startActivity(new Intent(mContext, MyTraceActivity.class));
        }
        finish();
    }

    /**
     * Offer-count view of the row last set through setCurrOfferCount; it is updated when request
     * code 1 returns OK.
     */
    private TextView tv_offercountCurr;

    public void setCurrOfferCount(TextView tv_offercountCurr) {
        this.tv_offercountCurr = tv_offercountCurr;
    }

}
