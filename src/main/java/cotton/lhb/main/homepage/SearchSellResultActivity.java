/*
 * Shows a paged list of sell listings and lets the user narrow it by category or product, by a
 * spec filter and by area. onCreate reads the cid and pid extras, and initView turns them into a
 * label and builds the list adapter. initView also fills the area and category/product pickers
 * through initArea and initCategoryProduct. getFiveProvince fetches up to five province shortcuts
 * for the current product or category, and loadSearchSellResult posts a search built from the
 * selection fields. All handlers share those fields, along with nPageNum and bLoading.
 * sellItemAdapter must exist before the first loadSearchSellResult call, since that method
 * notifies it.
 */
package cotton.lhb.main.homepage;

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
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.CategoryListAdapter;
import cotton.lhb.adapter.ProductListAdapter;
import cotton.lhb.adapter.ProvinceListAdapter;
import cotton.lhb.adapter.SellItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanProvinceList;
import cotton.lhb.bean.BeanSellShowList;
import cotton.lhb.bean.Product;
import cotton.lhb.bean.Province;
import cotton.lhb.bean.SellDetail;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.main.LoginActivity;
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
 * Three panels share the screen: ll_search_type for category/product, ll_search_area for area, and
 * ll_search_gy_main for results. Every filter change that reloads the list first sets nPageNum
 * back to 1, so the list is cleared and refilled from the first page.
 */
public class SearchSellResultActivity extends AbstractTemplateActivity {

    @BindView(R.id.ll_search_gy_main)
    LinearLayout ll_search_gy_main;

    @BindView(R.id.iv_fb)
    ImageView iv_fb;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.searchview)
    SearchView searchView;

    @BindView(R.id.ll_search_area)
    LinearLayout ll_search_area;

    @BindView(R.id.ll_main_area)
    LinearLayout ll_main_area;

    @BindView(R.id.ll_search_type)
    LinearLayout ll_search_type;

    @BindView(R.id.rl_product_select)
    RelativeLayout rl_product_select;

    @BindView(R.id.tv_product_select)
    TextView tv_product_select;

    @BindView(R.id.rl_spec_select)
    RelativeLayout rl_spec_select;

    @BindView(R.id.tv_spec_select)
    TextView tv_spec_select;

    @BindView(R.id.rl_area_select)
    RelativeLayout rl_area_select;

    @BindView(R.id.tv_area_select)
    TextView tv_area_select;

    @BindView(R.id.rl_more)
    RelativeLayout rl_more;

    @BindView(R.id.lv_sell)
    CustomListView lv_sell;

    @BindView(R.id.lv_province)
    ListView lv_province;

    @BindView(R.id.lv_city)
    ListView lv_city;

    @BindView(R.id.lv_district)
    ListView lv_district;

    @BindView(R.id.tv_category_all)
    TextView tv_category_all;

    @BindView(R.id.tv_product_all)
    TextView tv_product_all;

    @BindView(R.id.tv_province1)
    TextView tv_province1;

    @BindView(R.id.tv_province2)
    TextView tv_province2;

    @BindView(R.id.tv_province3)
    TextView tv_province3;

    @BindView(R.id.tv_province4)
    TextView tv_province4;

    @BindView(R.id.tv_province5)
    TextView tv_province5;

    @BindView(R.id.lv_product)
    ListView lv_product;

    @BindView(R.id.lv_category)
    ListView lv_category;

    private Context mContext;
    /**
     * An empty value means no area filter (country-wide). Otherwise it holds a province name, a
     * city name, a shortcut province's text, or province, city and district names joined with no
     * separator.
     */
    private String area = "";
    private String TAG = "SearchSellResultActivity";

    /**
     * Ids chosen in the three area columns. Until the user picks, they are null, or empty after a
     * province change; the district handler then falls back to the first entries.
     */
    private String provinceIdSelect;
    private String cityIdSelect;
    private String districtIdSelect;

    /**
     * These ids go into every search. A set cidSelect with an empty pidSelect filters by category
     * alone, and empty both means no product filter. The name fields only feed the
     * tv_product_select label.
     */
    private String cidSelect;
    private String pidSelect;
    private String cnameSelect;
    private String pnameSelect;

    private String provinceNameSelect;
    private String cityNameSelect;
    private String districtNameSelect;

    /**
     * Rows shown by sellItemAdapter, which was built with this exact instance. The code only
     * clears or appends to it, so replacing the object would leave the adapter showing stale rows.
     */
    private List<SellInfo> sellInfoList = new ArrayList<>();
    private List<Province> provinceList = new ArrayList<>();
    private List<Province> cityList = new ArrayList<>();
    private List<Province> districtList = new ArrayList<>();
    private List<Product> productList = new ArrayList<>();

    /**
     * Provinces returned by the getprovince call for the current product or category.
     * showFiveProvince shows at most the first five.
     */
    private List<Province> provinceListFive = new ArrayList<>();

    private SellItemAdapter sellItemAdapter;
    /**
     * One-based page number sent with the search. Load-more raises it, and a failed request lowers
     * it again.
     */
    private int nPageNum = 1;
    /**
     * Set by a pull-to-refresh and cleared by load-more. While true, both response handlers close
     * the refresh header, including on later filter reloads.
     */
    private boolean bRefresh = false;
    private boolean bNetError = false;

    /**
     * Spec filter returned by SelectSpecActivity; null until that screen first returns a result.
     * It is sent back to that screen and also used in every search.
     */
    private SellDetail sellDetail;

    /**
     * Set by showPopWindow. closePopWindow dereferences it, so it may only run after a popup was
     * shown.
     */
    SearchPopMenu popupWindow;

    /**
     * Blocks overlapping searches. loadSearchSellResult sets it just before the request, and both
     * handlers clear it.
     */
    private boolean bLoading = false;

    private ProductListAdapter productListAdapter;
    private CategoryListAdapter categoryListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the bound views are looked
        // up in it.
        setContentView(R.layout.activity_search_sell_result);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){actionBar.hide();}
        mContext = this;

        ButterKnife.bind(this);

        // Either extra may be absent and left null; initView replaces a missing cid with an empty
        // string only when pid is missing too.
        cidSelect =  getIntent().getStringExtra("cid");
        pidSelect =  getIntent().getStringExtra("pid");

        initView();

        initListener();

        // Both calls are asynchronous and run side by side, so the shortcuts and the first page
        // can arrive in either order.
        getFiveProvince(pidSelect, cidSelect);

        loadSearchSellResult();
    }

    private void initView(){
        // The label uses the product name if a pid was passed, else the category name if a cid was
        // passed, else a default text. Each lookup is a linear scan where the last match wins;
        // with no match the label ends up empty.
        if(TextUtils.isEmpty(pidSelect)){
            if(TextUtils.isEmpty(cidSelect)){
                cidSelect = "";
                tv_product_select.setText("品类");
            }else{
                cnameSelect = "";
                if(GlobalVar.categoryList != null){
                    for(int i=0;i<GlobalVar.categoryList.size();i++){
                        if(GlobalVar.categoryList.get(i).getId().equals(cidSelect)){
                            cnameSelect = GlobalVar.categoryList.get(i).getName();
                        }
                    }
                }
                tv_product_select.setText(cnameSelect);
            }
        }else{
            pnameSelect = "";
            if(GlobalVar.productList != null){
                for(int i=0;i<GlobalVar.productList.size();i++){
                    if(GlobalVar.productList.get(i).getId().equals(pidSelect)){
                        pnameSelect = GlobalVar.productList.get(i).getName();
                    }
                }
            }
            tv_product_select.setText(pnameSelect);
        }
        sellItemAdapter = new SellItemAdapter(sellInfoList, mContext,R.color.white);

        lv_sell.setAdapter(sellItemAdapter);

        lv_sell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while a page is loading. startActivity returns at once, so the
                // flag is cleared again within the same call.
                if(bLoading == true){return;}
                bLoading = true;
                Intent intent = new Intent(mContext, SellDetailActivity.class);
                // position 0 is the list header
                intent.putExtra("sellId", sellInfoList.get(position-1).getId());
                startActivity(intent);
                bLoading = false;
            }
        });

        initArea();

        initCategoryProduct();

    }

    private void initListener(){

        lv_sell.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load-more is never treated as a refresh, so the header is not closed for it.
                bRefresh = false;
                nPageNum++;
                loadSearchSellResult();
            }
        });

        lv_sell.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a page is loading is ended at once, keeping the rows that page
                // adds to; the user can pull again once it is in.
                if(bLoading == true){
                    lv_sell.onRefreshComplete();
                    return;
                }
                // bRefresh makes the success and error handlers call onRefreshComplete. Without it
                // the pull-to-refresh header stays open.
                bRefresh = true;
                nPageNum = 1;
                sellInfoList.clear();
                loadSearchSellResult();
            }
        });
    }

    public void btnClick(View v) {
        // Dispatches on the clicked view's id, for views whose click reaches this method.
        switch (v.getId()){
            case R.id.iv_fb:
                startActivity(new Intent(mContext, PublishBtnPopActivity.class));
                break;
            case R.id.iv_back:
                screenManager.popactivity(this);
                break;
            case R.id.searchview:
                startActivity(new Intent(mContext, SearchActivity.class));
                screenManager.popactivity(this);
                break;
            case R.id.rl_product_select:
                // Opens the category/product panel and hides the other two; nothing reloads until
                // a choice is made in it.
                ll_search_type.setVisibility(View.VISIBLE);
                ll_search_area.setVisibility(View.GONE);
                ll_search_gy_main.setVisibility(View.GONE);
                break;
            case R.id.rl_spec_select:
                // Specs depend on the category, so without one only a toast is shown. The current
                // sellDetail goes along so the spec screen can start from it, and the result comes
                // back to onActivityResult under request code 0.
                if(TextUtils.isEmpty(cidSelect)){
                    Toast.makeText(mContext," 请选择货品！ ", Toast.LENGTH_LONG).show();
                    break;
                }
                Intent selectSpecIntent = new Intent(mContext,SelectSpecActivity.class);
                selectSpecIntent.putExtra("cid", cidSelect);
                selectSpecIntent.putExtra("isSell", true);
                selectSpecIntent.putExtra("sellDetail",sellDetail);
                startActivityForResult(selectSpecIntent,0);
                break;
            case R.id.rl_area_select:
                ll_search_area.setVisibility(View.VISIBLE);
                ll_search_gy_main.setVisibility(View.GONE);
                ll_search_type.setVisibility(View.GONE);
                break;
            case R.id.rl_more:
                showPopWindow(rl_more);
                break;
            case R.id.tv_category_all:
                // Clears every product and category field. It then refreshes the shortcuts and the
                // list with no product filter.
                tv_product_select.setText("全部");
                ll_search_type.setVisibility(View.GONE);
                pidSelect = "";
                pnameSelect = "";
                cidSelect = "";
                cnameSelect = "";
                nPageNum = 1;
                getFiveProvince(pidSelect, cidSelect);
                loadSearchSellResult();
                break;
            case R.id.tv_product_all:
                // With no category picked in lv_category, the first global category is used. So
                // "all products" always means all of one category, and the shortcuts are fetched
                // for that category alone.
                if(TextUtils.isEmpty(cnameSelect)){
                    if(GlobalVar.categoryList.size() > 0){
                        cidSelect = GlobalVar.categoryList.get(0).getId();
                        cnameSelect = GlobalVar.categoryList.get(0).getName();
                    }
                }
                tv_product_select.setText(cnameSelect);
                ll_search_type.setVisibility(View.GONE);
                pidSelect = "";
                pnameSelect = "";
                nPageNum = 1;
                getFiveProvince("", cidSelect);
                loadSearchSellResult();
                break;
            case R.id.tv_country_all:
                // Drops the area filter entirely.
                tv_area_select.setText("全国");
                ll_search_area.setVisibility(View.GONE);
                area = "";
                nPageNum = 1;
                loadSearchSellResult();
                break;
            case R.id.tv_province_all:
                // Falls back to the first province when none was tapped. area then holds just the
                // province name.
                if(TextUtils.isEmpty(provinceNameSelect)){
                    if(provinceList.size() > 0){
                        provinceIdSelect = provinceList.get(0).getId();
                        provinceNameSelect = provinceList.get(0).getName();
                    }
                }
                tv_area_select.setText(provinceNameSelect);
                ll_search_area.setVisibility(View.GONE);
                area = provinceNameSelect;
                nPageNum = 1;
                loadSearchSellResult();
                break;
            case R.id.tv_city_all:
                // Falls back to the first city shown when no city was tapped, and fills the
                // province fields too if empty. area still gets only the city name.
                if(TextUtils.isEmpty(cityNameSelect)){
                    if(TextUtils.isEmpty(provinceNameSelect)){
                        if(provinceList.size() > 0){
                            provinceIdSelect = provinceList.get(0).getId();
                            provinceNameSelect = provinceList.get(0).getName();
                        }
                    }
                    if(cityList.size() > 0){
                        cityIdSelect = cityList.get(0).getId();
                        cityNameSelect = cityList.get(0).getName();
                    }
                }
                tv_area_select.setText(cityNameSelect);
                ll_search_area.setVisibility(View.GONE);
                area = cityNameSelect;
                nPageNum = 1;
                loadSearchSellResult();
                break;
            case R.id.tv_province1:
            case R.id.tv_province2:
            case R.id.tv_province3:
            case R.id.tv_province4:
            case R.id.tv_province5:
                // The tapped shortcut's own text becomes the area filter, so it matches whatever
                // name showFiveProvince wrote into it.
                area = ((TextView)v).getText().toString();
                tv_area_select.setText(area);
                nPageNum = 1;
                loadSearchSellResult();
                break;
        }
    }

    /**
     * Places the popup near the right edge below v. For example, with a 1080 px parent, a 400 px
     * popup and 120 dp equal to 360 px, x is 320. y is v's bottom plus 40 dp. v's parent must be a
     * ConstraintLayout or the cast throws.
     */
    private void showPopWindow(View v) {
        popupWindow = new SearchPopMenu(mContext, this, true);
        Point point = new Point();
        int locationY = v.getBottom();
        point.x = ((ConstraintLayout)v.getParent()).getWidth() - popupWindow.getWidth() - UtilAndroid.dpToPx(mContext,120);
        point.y = locationY + UtilAndroid.dpToPx(mContext,40);
        popupWindow.showAtItemTop(v, point);
    }

    private void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;
    }

    private void initArea(){
        // Fills provinces, then the cities of the first province, then the districts of that
        // province's first city, so the three columns start out consistent. Both the province and
        // city lists must be non-empty.
        Common.getProvinceList(provinceList);
        Common.getCityList(provinceList.get(0).getId(), cityList);
        Common.getDistrictList(provinceList.get(0).getId(), cityList.get(0).getId(), districtList);

        // The listeners below only call notifyDataSetChanged after Common refills the lists. The
        // adapters therefore have to stay bound to these same list objects.
        final ProvinceListAdapter provinceListAdapter = new ProvinceListAdapter(provinceList,mContext);
        ProvinceListAdapter cityListAdapter = new ProvinceListAdapter(cityList,mContext);
        ProvinceListAdapter districtListAdapter = new ProvinceListAdapter(districtList,mContext);

        lv_province.setAdapter(provinceListAdapter);
        lv_city.setAdapter(cityListAdapter);
        lv_district.setAdapter(districtListAdapter);

        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a province only updates the columns below it; the search runs when a
                // district or an "all" option is chosen.
                provinceIdSelect = provinceList.get(i).getId();
                provinceNameSelect = provinceList.get(i).getName();
                Common.getCityList(provinceIdSelect, cityList);
                cityListAdapter.notifyDataSetChanged();
                // The city picked in the old province is dropped, and the districts shown are those
                // of the new province's first city, as initArea shows them for the first province.
                cityIdSelect = "";
                cityNameSelect = "";
                Common.getDistrictList(provinceIdSelect, cityList.get(0).getId(), districtList);
                districtListAdapter.notifyDataSetChanged();
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reloads the district column for the chosen city; as with a province tap, this
                // does not search.
                cityIdSelect = cityList.get(i).getId();
                cityNameSelect = cityList.get(i).getName();
                Common.getDistrictList(provinceIdSelect, cityIdSelect, districtList);
                districtListAdapter.notifyDataSetChanged();
            }
        });
        lv_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                districtIdSelect = districtList.get(i).getId();
                districtNameSelect = districtList.get(i).getName();

                tv_area_select.setText(districtList.get(i).getName());
                ll_search_area.setVisibility(View.GONE);

                // A district tapped without an explicit province or city pick uses the first
                // entries, which are the ones initArea showed.
                if(TextUtils.isEmpty(provinceIdSelect)){
                    provinceIdSelect = provinceList.get(0).getId();
                    provinceNameSelect = provinceList.get(0).getName();
                }
                if(TextUtils.isEmpty(cityIdSelect)){
                    cityIdSelect = cityList.get(0).getId();
                    cityNameSelect = cityList.get(0).getName();
                }
                // With province "P", city "C" and district "D", area becomes "PCD".
                area = provinceNameSelect + cityNameSelect + districtNameSelect;

                nPageNum = 1;
                loadSearchSellResult();
            }
        });
    }

    private void initCategoryProduct(){

        // Without a global category list, the category and product columns get neither adapters
        // nor listeners.
        if(GlobalVar.categoryList != null){

            categoryListAdapter = new CategoryListAdapter(mContext, GlobalVar.categoryList);
            lv_category.setAdapter(categoryListAdapter);
            // The product column starts with the first category's products, matching the fallback
            // used in the product click.
            Common.getProductList(GlobalVar.categoryList.get(0).getId(), productList);
            productListAdapter = new ProductListAdapter(mContext, productList);
            lv_product.setAdapter(productListAdapter);

            lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> v, View view, int position, long id) {
                    // Switching category only refreshes the product column and drops the earlier
                    // product. The search runs when a product or "all products" is chosen.
                    cidSelect = GlobalVar.categoryList.get(position).getId();
                    cnameSelect = GlobalVar.categoryList.get(position).getName();
                    Common.getProductList(cidSelect, productList);
                    productListAdapter.notifyDataSetChanged();
                    pidSelect = "";
                    pnameSelect = "";
                }
            });

            lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> v, View view, int position, long id) {

                    // Applies the product and closes the panel. It fills in the first category if
                    // none was tapped, then refreshes the shortcuts and the first page.
                    pidSelect = productList.get(position).getId();
                    pnameSelect = productList.get(position).getName();
                    tv_product_select.setText(pnameSelect);
                    ll_search_type.setVisibility(View.GONE);
                    if(TextUtils.isEmpty(cidSelect)){
                        cidSelect = GlobalVar.categoryList.get(0).getId();
                        cnameSelect = GlobalVar.categoryList.get(0).getName();
                    }
                    nPageNum = 1;
                    getFiveProvince(pidSelect, cidSelect);
                    loadSearchSellResult();
                }
            });
        }
    }

    private void getFiveProvince(String pid, String cid){
        // Sends pid and cid to the getprovince endpoint. On success the shortcut list is replaced
        // only when the response carries a list; otherwise the previous shortcuts are shown again.
        // A failure only shows a toast.
        Api.getDefaultService().getProvince("a/app/getprovince", pid, cid)
                .map(new RxFunction<BeanProvinceList>()).compose(RxSchedulers.io_main()).
                subscribeWith(new RxObserver<BeanProvinceList>(mContext, TAG,1,false) {
                    @Override
                    public void onSuccess(int key, BeanProvinceList provinceData) {
                        if(provinceData != null){
                            if(provinceData.getProvincelist() != null){
                                provinceListFive = provinceData.getProvincelist();
                            }
                        }
                        showFiveProvince();
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext,"  取5个常用地区失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void showFiveProvince(){
        // Each of views two to five is made visible and then hidden if the list is too short. For
        // example, three entries show tv_province1 to tv_province3 and hide the rest. Entries past
        // the fifth are ignored, and an empty list hides the whole row.
        if(provinceListFive.size() > 0){
            ll_main_area.setVisibility(View.VISIBLE);

            tv_province1.setVisibility(View.VISIBLE);
            tv_province1.setText(provinceListFive.get(0).getName());

            tv_province2.setVisibility(View.VISIBLE);
            if(provinceListFive.size() > 1){
                tv_province2.setText(provinceListFive.get(1).getName());
            }else{
                tv_province2.setVisibility(View.GONE);
            }

            tv_province3.setVisibility(View.VISIBLE);
            if(provinceListFive.size() > 2){
                tv_province3.setText(provinceListFive.get(2).getName());
            }else{
                tv_province3.setVisibility(View.GONE);
            }

            tv_province4.setVisibility(View.VISIBLE);
            if(provinceListFive.size() > 3){
                tv_province4.setText(provinceListFive.get(3).getName());
            }else{
                tv_province4.setVisibility(View.GONE);
            }

            tv_province5.setVisibility(View.VISIBLE);
            if(provinceListFive.size() > 4){
                tv_province5.setText(provinceListFive.get(4).getName());
            }else{
                tv_province5.setVisibility(View.GONE);
            }
        }else{
            ll_main_area.setVisibility(View.GONE);
        }
    }

    private void loadSearchSellResult(){
        // An in-flight request makes this call a no-op. Callers that already changed nPageNum or
        // cleared rows keep those changes.
        if(bLoading == true){return;}
        if(bNetError == true){return;}
        // On page 1 the old rows are cleared and the view notified before the request, so stale
        // results vanish at once.
        if(nPageNum == 1){
            sellInfoList.clear();
            sellItemAdapter.notifyDataSetChanged();
        }
        // Builds the search text from the spec filter, area, product, category and page, and sends
        // it as a text/plain body.
        String search = Common.CreateSearch(sellDetail,area,pidSelect,cidSelect,nPageNum);
        LogUtil.i(search);
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), search);
        bLoading = true;
        Api.getDefaultService().sellResult("a/app/sellresult2", body)
                .map(new RxFunction<BeanSellShowList>()).compose(RxSchedulers.io_main()).
                subscribeWith(new RxObserver<BeanSellShowList>(mContext, TAG,1,false) {
                    @Override
                    public void onSuccess(int key, BeanSellShowList sellData) {
                        if(sellData != null){
                            if(sellData.getSelllist()!=null){
                                for(int i=0;i<sellData.getSelllist().size();i++){
                                    SellInfo sellInfo = sellData.getSelllist().get(i);
                                    // Each returned row is copied into a new SellInfo via copy
                                    // before it is appended.
                                    SellInfo sellInfoNew = new SellInfo();
                                    sellInfoNew.copy(sellInfo);
                                    sellInfoList.add(sellInfoNew);
                                }
                                sellItemAdapter.notifyDataSetChanged();
                            }
                        }

                        if (bRefresh){
                            lv_sell.onRefreshComplete();
                        }
                        lv_sell.onLoadMoreComplete();
                        // Load-more is switched back on, then off again when the page has fewer
                        // than 20 rows or no list. For example, 20 rows keep it on, while 12 rows
                        // show the end-of-data text and turn it off.
                        lv_sell.setCanLoadMore(true);
                        if(sellData != null && sellData.getSelllist() != null ) {
                            if(sellData.getSelllist().size() < 20){
                                lv_sell.setMoreViewText("已没有更多数据");
                                lv_sell.setCanLoadMore(false);
                            }
                        }else{
                            if(sellData == null || sellData.getSelllist() == null){
                                lv_sell.setMoreViewText("已没有更多数据");
                                lv_sell.setCanLoadMore(false);
                            }
                        }
                        // An empty list after the page is merged overrides that with the no-data
                        // text.
                        if(sellInfoList.size() <= 0){
                            lv_sell.setMoreViewText("没有数据");
                            lv_sell.setCanLoadMore(false);
                        }

                        // Reveals the results panel after each success, even if a picker panel had
                        // hidden it.
                        ll_search_gy_main.setVisibility(View.VISIBLE);

                        bLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext,"  取搜索供应失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        if (bRefresh){
                            lv_sell.onRefreshComplete();
                        }
                        lv_sell.onLoadMoreComplete();
                        // Stepping the page back lets the next load-more ask for the failed page
                        // again. For example, if page 3 fails, nPageNum drops to 2 and the next
                        // load-more requests 3. A failed page 1 stays at 1, and the load-more
                        // state is left as it was.
                        if (nPageNum > 1){
                            nPageNum--;
                        }
                        bLoading = false;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the spec screen; only an OK result that carries data changes the
        // filter and reloads from page 1.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if(data != null){
                // A result without the extra sets sellDetail to null; showSellDetail then leaves
                // the label unchanged, and the search runs without a spec filter.
                sellDetail = data.getParcelableExtra("sellDetail");
                showSellDetail(sellDetail);
                nPageNum = 1;

                loadSearchSellResult();
            }
        }
    }

    private void showSellDetail(SellDetail bean){
        if(bean != null){
            // The label shows the summary from Common.getSpec, or the default filter text when
            // that summary is empty.
            String spec = Common.getSpec(bean);
            if(TextUtils.isEmpty(spec)){
                tv_spec_select.setText("筛选");
            }else{
                tv_spec_select.setText(spec);
            }
        }
    }

    /**
     * Public so that code holding this activity can call it; nothing here does. It pops whatever
     * screenManager reports as current until it reports none, and then pops this activity.
     */
    public void backHomepage(){
        while(screenManager.currentactivity() != null){
            screenManager.popactivity(screenManager.currentactivity());
        }
        screenManager.popactivity(this);
    }
    public void backMall(){

        // Opens BuyTypeSelectActivity and finishes this screen, so the back button does not return
        // here.
        Intent intent = new Intent(mContext, BuyTypeSelectActivity.class);
        startActivity(intent);
        finish();
    }
    public void backMyTrace(){

        Intent intent ;
        // Without a logged-in user in LhbApp.userInfo, the login screen opens instead of
        // MyTraceActivity; either way this screen finishes.
        if(LhbApp.userInfo == null){
            intent = new Intent(mContext, LoginActivity.class);
        }else{
            intent = new Intent(mContext, MyTraceActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
