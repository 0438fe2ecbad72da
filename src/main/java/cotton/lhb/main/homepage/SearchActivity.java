/*
 * Lets the user choose a product and opens a search result page for it. On creation the views are
 * bound, the SearchView is styled and wired, and recent and popular searches are fetched from the
 * server and laid out as tappable tags, two per row. Typing filters the in-memory product list
 * into "category->product" labels, kept index-aligned with parallel category-id and product-id
 * lists so that a tapped row maps back to its ids. Every route (an exact typed name, a suggestion
 * row or a tag) ends in startSearch(cid, pid), which picks the sell or buy result page from the
 * text of tv_type and then pops this activity.
 */
package cotton.lhb.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanRecentAndHotSearchList;
import cotton.lhb.bean.Product;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.SearchTypePopMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/***
 * 描述：主页-搜索
 */
public class SearchActivity extends AbstractTemplateActivity {
    /**
     * Created anew on every tap of tv_type in showPopWindow; the field only holds the most recent
     * menu.
     */
    private SearchTypePopMenu popupWindow;
    @BindView(R.id.ll_hishot)
    LinearLayout ll_hishot;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.ll_hot)
    LinearLayout ll_hot;
    @BindView(R.id.ll_history_list)
    LinearLayout ll_history_list;
    @BindView(R.id.ll_hot_list)
    LinearLayout ll_hot_list;
    @BindView(R.id.lv_search)
    ListView lv_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.searchview)
    SearchView searchView;
    /**
     * Both lists start empty and are replaced wholesale in onSuccess; showHistoryAndHotSearch
     * reads them to build the tag rows.
     */
    private List<Product> historyList = new ArrayList<>();      //历史搜索数据
    private List<Product> hotList = new ArrayList<>();                  //热门搜索数据
    private String TAG = "SearchActivity";
    /**
     * These three lists are rebuilt together by searchItem and share indexes: entry i of each
     * describes row i of lv_search, which is how onItemClick recovers both ids from a position.
     */
    ArrayList<String> mCidList = new ArrayList<>();                    //分类ID列表
    ArrayList<String> mPidList = new ArrayList<>();      //产品ID列表
    ArrayList<String> mSearchList = new ArrayList<>();      //产品名称列表

    private Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // 隐藏默认标题
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Kept for the anonymous listeners and the RxObserver, which need a Context.
        mContext = this;
        // Binding must come before initView, initSearchView and the load, since all of them touch
        // the bound view fields.
        ButterKnife.bind(this);
        initView();
        initSearchView();
        // Asynchronous; the history and hot panel is only filled once the response arrives.
        loadHotAndHistroy();
    }

    private void initView(){
        // Both areas start hidden, so nothing shows until the server data arrives or the user
        // types.
        ll_hishot.setVisibility(View.GONE);
        lv_search.setVisibility(View.GONE);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   // The position is valid for the id lists because the adapter and these lists
                   // come from the same searchItem call.
                   startSearch(mCidList.get(position),mPidList.get(position));
            }

        });
    }

    /**
     * Click handler dispatched by view id. An empty query shows a toast and stops; otherwise the
     * text must match a product name exactly (see startSearch(String)).
     */
    public void btnClick(View view){
        switch (view.getId()){
            case R.id.iv_search:
                if(TextUtils.isEmpty(searchView.getQuery().toString())){
                    Toast.makeText(mContext,"  请输入搜索内容！  ", Toast.LENGTH_LONG).show();
                    return;
                }
                startSearch(searchView.getQuery().toString());
                break;
            case R.id.tv_type:
                showPopWindow(tv_type);
                break;
            default:
                break;
        }
    }

    public void searchClick(View view) {
        // The tag is the Product stored by showHistoryAndHotSearch. Common.dealProductCid is
        // applied to it before its category id and id are read.
        Product product = (Product)view.getTag();
        Common.dealProductCid(product);
        startSearch(product.getCid(),product.getId());
    }

    /**
     * Shared by every history and hot tag view. Both item layouts' ids route to searchClick, and
     * any other id is ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_history1:
                case R.id.tv_history2:
                case R.id.tv_hot1:
                case R.id.tv_hot2:
                    searchClick(view);
                    break;
                default:
                    break;
            }
        }
    };

    private void showPopWindow(View v) {
        popupWindow = new SearchTypePopMenu(mContext);
        // 在控件左下角位置弹出类型选择菜单
        Point p = new Point();
        // getLeft and getBottom are relative to v's parent, so the point marks v's bottom-left
        // corner in parent coordinates.
        int x = v.getLeft();
        int y = v.getBottom();
        p.x = x;
        p.y = y;
        popupWindow.showAtItemTop(v, p);

    }

    private void initSearchView() {
        // Hint, expanded state and hidden submit button are set first, outside the try, so they
        // apply even if the styling below fails.
        searchView.setQueryHint("搜索供应/求购信息");
        searchView.setIconifiedByDefault(false); //设置searchView处于展开状态
        searchView.setSubmitButtonEnabled(false);//展开后是否有提交按钮
        if (searchView != null) {
            // Any exception inside this block (a missing private field, an id lookup that finds no
            // view, a failed cast) is caught. The remaining styling steps are then skipped, but
            // the query listener below is still installed.
            try { //--拿到字节码
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                // The private search plate view is read reflectively so its background can be
                // cleared to transparent.
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);

                //调整搜索图标的位置
                int magId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
                // The framework's internal ids are resolved by name at runtime. The cast assumes
                // the icon's parent is a LinearLayout.
                ImageView magImage = searchView.findViewById(magId);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) magImage.getLayoutParams();
                params.gravity = Gravity.END | Gravity.CENTER_VERTICAL; //图标靠右并垂直居中
                magImage.setLayoutParams(params);

                int search_text = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                TextView txtView = searchView.findViewById(search_text);
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtView.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_nr));
                txtView.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray_nr));
                txtView.setMaxLines(1);
                txtView.setLines(1);
                // Plain single-line text, so a line break cannot enter the query.
                txtView.setInputType(InputType.TYPE_CLASS_TEXT);
                Common.setInputFilter(mContext, txtView, 20);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            /**
             * 提交搜索信息
             * @param s
             * @return
             */
            @Override
            public boolean onQueryTextSubmit(String s) {
                // On submit the keyboard is hidden and focus cleared before the exact-name lookup.
                // Returning true marks the event handled, so the SearchView takes no default
                // action.
                if(searchView!=null) {
                    //收起输入法面板
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    }

                    //去除焦点，并把搜索的view去除的不聚焦的状态
                    searchView.clearFocus();
                    startSearch(s);
                }
                return true;
            }

            /**
             * 搜索输入内容变更事件
             * @param s
             * @return
             */
            @Override
            public boolean onQueryTextChange(String s) {
                // 设置适配器
                Object[] searchItem = searchItem(s);
                // The adapter is rebuilt on every change. For empty text, indexOf("") is 0 for
                // every name, so every product matches, but the list is hidden and the history and
                // hot panel is shown instead.
                ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<Object>(getApplicationContext(),
                        android.R.layout.simple_expandable_list_item_1, searchItem);
                lv_search.setAdapter(arrayAdapter);
                if(TextUtils.isEmpty(s)){
                    ll_hishot.setVisibility(View.VISIBLE);
                    lv_search.setVisibility(View.GONE);
                }
                else{
                    ll_hishot.setVisibility(View.GONE);
                    lv_search.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }

    /**
     * 组装模糊搜索的关键字
     * @param searchByKey
     * @return
     */
    public Object[] searchItem(String searchByKey) {
        // All three are cleared together so their indexes stay aligned with the new adapter.
        mSearchList.clear();
        mCidList.clear();
        mPidList.clear();
        if (GlobalVar.productList != null) {
            for(int i = 0;i<GlobalVar.productList.size();i++){
                String cid = GlobalVar.productList.get(i).getCid();
                String pid = GlobalVar.productList.get(i).getId();
                // Case-sensitive substring match: key "ab" matches a name "xaby" but not "xAby".
                if(GlobalVar.productList.get(i).getName().toString().indexOf(searchByKey)!=-1){
                    String productName = GlobalVar.productList.get(i).getName();
                    // Each category whose id equals the product's cid prefixes the label. If two
                    // categories share that id, both prefixes are added, e.g. "C2->C1->name". The
                    // cid and pid reassigned here equal the values read above.
                    for(int j=0;j<GlobalVar.categoryList.size();j++){
                        if(GlobalVar.categoryList.get(j).getId().equals(GlobalVar.productList.get(i).getCid())) {
                            productName = GlobalVar.categoryList.get(j).getName() + "->" + productName;
                            cid = GlobalVar.categoryList.get(j).getId();
                            pid = GlobalVar.productList.get(i).getId();
                        }
                    }
                    // Deduplicated by display label: when two products yield the same label, only
                    // the first one's label and ids are kept.
                    if(mSearchList.indexOf(productName)==-1){
                        mSearchList.add(productName);
                        mCidList.add(cid);
                        mPidList.add(pid);
                    }
                }
            }
        }
        // Returns only the labels. The ArrayAdapter shows each element's toString, which for a
        // String is the label itself.
        return mSearchList.toArray();
    }
    private void startSearch(String cid, String pid){
        //根据当前的搜索类型角色向不同的页面跳转并传递相关关键字，搜索供应或搜索求购
        if(tv_type.getText().toString().equals("供应")) {
            Intent intent = new Intent(mContext, SearchSellResultActivity.class);
            intent.putExtra("cid", cid);
            intent.putExtra("pid", pid);
            startActivity(intent);
        }
        else{
            Intent intent = new Intent(mContext, SearchBuyResultActivity.class);
            intent.putExtra("cid", cid);
            intent.putExtra("pid", pid);
            startActivity(intent);
        }
        // The result page is started before this activity is popped.
        screenManager.popactivity(this);
    }
    /**
     * Exact, case-sensitive full-name match; the first product with that name wins. A partial name
     * shows the not-found toast even when the suggestion list shows matches.
     */
    private void startSearch(String key){
        //遍历所有品名信息来匹配key，取出完整的的信息
        int productKey=-1;
        for(int i = 0;i<GlobalVar.productList.size();i++){
            if(key.equals(GlobalVar.productList.get(i).getName())){
                productKey=i;
                break;
            }
        }

        if(productKey==-1)
        {
            Toast.makeText(mContext,"  该货品不存在！  ", Toast.LENGTH_LONG).show();
            return;
        }
        Product product = GlobalVar.productList.get(productKey);
        startSearch(product.getCid(),product.getId());
    }
    private void showHistoryAndHotSearch() {
        //根据返回数据设置控件的显示与隐藏
        if (historyList.size() > 0 || hotList.size() > 0) {
            ll_hishot.setVisibility(View.VISIBLE);
        } else {
            ll_hishot.setVisibility(View.GONE);
        }
        //组装历史搜索
        if (historyList.size() > 0) {
            // Items are paired two per row. For 5 items: rows = 2 (indexes 0-1 and 2-3), n = 1, so
            // index 4 gets its own row with the second slot hidden.
            int rows = historyList.size() / 2;
            int n = historyList.size() % 2;
            for (int i = 0; i < rows; i++) {
                LinearLayout lin = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.history_search_item, null, false);
                TextView tv1 = lin.findViewById(R.id.tv_history1);
                TextView tv2 = lin.findViewById(R.id.tv_history2);
                tv1.setText(historyList.get(2*i).getName());
                tv1.setTag(historyList.get(2*i));
                tv1.setOnClickListener(clickListener);
                tv2.setText(historyList.get(2*i+1).getName());
                tv2.setTag(historyList.get(2*i+1));
                tv2.setOnClickListener(clickListener);
                ll_history_list.addView(lin);
            }
            if (n > 0) {
                LinearLayout lin = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.history_search_item, null, false);
                TextView tv1 = lin.findViewById(R.id.tv_history1);
                TextView tv2 = lin.findViewById(R.id.tv_history2);
                tv1.setText(historyList.get(historyList.size() - 1).getName());
                tv1.setTag(historyList.get(historyList.size() - 1));
                tv1.setOnClickListener(clickListener);
                tv2.setVisibility(View.GONE);
                ll_history_list.addView(lin);
            }
        } else {
            // Only the history section is hidden, so hot searches can still show.
            ll_history.setVisibility(View.GONE);
        }
        //组装热门搜索
        if (hotList.size() > 0) {
            // Same pairing as history: for 3 items, one full row (0-1) and a half row for index 2.
            int rows = hotList.size() / 2;
            int n = hotList.size() % 2;
            for (int i = 0; i < rows; i++) {
                LinearLayout lin = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.hot_search_item, null, false);
                TextView tv1 = lin.findViewById(R.id.tv_hot1);
                TextView tv2 = lin.findViewById(R.id.tv_hot2);
                tv1.setText(hotList.get(2*i).getName());
                tv1.setTag(hotList.get(2*i));
                tv1.setOnClickListener(clickListener);
                tv2.setText(hotList.get(2*i+1).getName());
                tv2.setTag(hotList.get(2*i+1));
                tv2.setOnClickListener(clickListener);
                ll_hot_list.addView(lin);
            }
            if (n > 0) {
                LinearLayout lin = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.hot_search_item, null, false);
                TextView tv1 = lin.findViewById(R.id.tv_hot1);
                TextView tv2 = lin.findViewById(R.id.tv_hot2);
                tv1.setText(hotList.get(hotList.size() - 1).getName());
                tv1.setTag(hotList.get(hotList.size() - 1));
                tv1.setOnClickListener(clickListener);
                tv2.setVisibility(View.GONE);
                ll_hot_list.addView(lin);
            }
        } else {
            // Only the hot section is hidden; history, if present, stays visible.
            ll_hot.setVisibility(View.GONE);
        }
    }


    /**
     * 获取热门搜索和历史搜索数据
     */
    private void loadHotAndHistroy() {
        // A relative path. When logged in, the session id is appended as a ";JSESSIONID=" path
        // parameter and the user id is sent; otherwise userId stays an empty string.
        String url = "a/app/getrecentsearchandhotsearch";
        String userId="";
        //已经登陆
        if (LhbApp.userInfo != null) {
            url = url+";JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
            userId = LhbApp.userInfo.getId();
        }
        // The response is mapped through RxFunction, scheduled with io_main, and delivered to
        // onSuccess or onError.
        Api.getDefaultService().getRecentSearchAndHotSearch(url, userId)
                .map(new RxFunction<BeanRecentAndHotSearchList>())
                .compose(RxSchedulers.<BeanRecentAndHotSearchList>io_main())
                .subscribeWith(new RxObserver<BeanRecentAndHotSearchList>(mContext, TAG, 1, false) {

                    @Override
                    public void onSuccess(int key, BeanRecentAndHotSearchList reData) {
                        // A null response leaves the panel hidden. History is replaced when
                        // non-null. Hot is replaced only when it is non-null, non-empty and its
                        // first entry has an id; otherwise it stays empty.
                        if(reData!=null) {
                            if(reData.getHistorysearchlist()!=null)
                               historyList = reData.getHistorysearchlist();
                            if(reData.getHotsearchlist()!=null&&!reData.getHotsearchlist().isEmpty()&&reData.getHotsearchlist().get(0).getId()!=null)
                               hotList = reData.getHotsearchlist();
                            showHistoryAndHotSearch();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // String.valueOf turns a null message into the text "null" before
                        // Common.parseMessage gets it.
                        Toast.makeText(mContext,"  取热门和历史搜索数据失败！原因：  "+Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
