/*
 * Lets the user pick a product by name and hands it back to the calling activity as the result. On
 * creation it binds the views, reads the isSell flag, wires the two lists, styles the search box
 * and asks the server for recent searches, which are laid out two names per row as tappable
 * shortcuts. Each keystroke filters GlobalVar.productList by substring into lv_search. When a
 * non-empty query matches nothing, the category list appears instead so a new product with the
 * typed name can be placed in a chosen category. Every selection path ends in startEditActivity,
 * and searchItem keeps mSearchList and productArrayList index-aligned so list positions map
 * straight to products.
 */
package cotton.lhb.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.CategoryListAdapter;
import cotton.lhb.adapter.ProductListAdapter;
import cotton.lhb.bean.BeanRecentSearchlist;
import cotton.lhb.bean.Product;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProductNameSelectActivity extends FragmentActivity {
    private Context mContext;
    private ProductListAdapter productListAdapter;
    private CategoryListAdapter categoryListAdapter;
    /**
     * Taken from the launching intent's "isSell" extra in onCreate, and true when that extra is
     * absent.
     */
    private boolean isSell = true;

    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.ll_common_name)
    LinearLayout ll_common_name;
    @BindView(R.id.ll_common_name_list)
    LinearLayout ll_common_name_list;
    @BindView(R.id.lv_search)
    ListView lv_search;
    @BindView(R.id.lv_category)
    ListView lv_category;
    TextView tv_common_name24;

    /**
     * Display labels for the current query's matches, kept in the same order and length as
     * productArrayList.
     */
    List<String> mSearchList = new ArrayList<>();
    /**
     * Shared by every recent-search name view built in showProductName; both slot ids go to
     * searchClick, which reads the Product from the view's tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_common1:
                case R.id.tv_common2:
                    searchClick(v);
                    break;
            }
        }
    };
    /**
     * Products matching the current query; position i in lv_search is element i here.
     */
    ArrayList<Product> productArrayList = new ArrayList<>();

    /**
     * Starts empty so the size checks in onQueryTextChange and showProductName work before the
     * server reply arrives.
     */
    private List<Product> lastSearchlist = new ArrayList<>();
    String TAG = "ProductNameSelectActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_name_select);
        mContext = this;
        // Binding must follow setContentView so the ids exist in the inflated layout, and must
        // precede initView, which touches the bound views.
        ButterKnife.bind(this);
        isSell = getIntent().getBooleanExtra("isSell", true);

        initView();
        initSearchView();
        // The request is asynchronous, so the recent-search panel fills in only after the reply.
        getLastSearch();

    }

    private void initView() {
        // All three areas start hidden; onQueryTextChange and showProductName decide what to
        // reveal.
        ll_common_name.setVisibility(View.GONE);
        lv_search.setVisibility(View.GONE);
        lv_category.setVisibility(View.GONE);


        lv_search.setAdapter(productListAdapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i is valid for productArrayList because the adapter set in
                // onQueryTextChange is built from mSearchList, which has the same order and
                // length.
                startEditActivity(productArrayList.get(i));
            }
        });

        // The category adapter is attached only when the global category list is loaded, while the
        // click listener is attached either way.
        if (GlobalVar.categoryList != null) {
            categoryListAdapter = new CategoryListAdapter(mContext, GlobalVar.categoryList);
            lv_category.setAdapter(categoryListAdapter);
        }
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A category tap builds a new product: empty id, the current query text as its
                // name, and the chosen category's id as cid.
                Product product = new Product();
                product.setId("");
                product.setName(searchView.getQuery().toString());
                product.setCid(GlobalVar.categoryList.get(i).getId());
                startEditActivity(product);
            }
        });
    }

    private void initSearchView() {
        searchView.setQueryHint("搜索货品名称");
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);
        if (searchView != null) {
            try {
                // Reflection reads SearchView's private mSearchPlate field to clear its
                // background; any exception here is caught and printed, so styling steps after the
                // failing one are not applied.
                Field field = searchView.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View searchPlate = (View) field.get(searchView);
                searchPlate.setBackgroundColor(Color.TRANSPARENT);
                // Platform view ids are resolved by name at runtime; the icon's params are cast to
                // LinearLayout.LayoutParams so its gravity can be set to the end.
                int searchIconID = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
                ImageView searchIcon = searchView.findViewById(searchIconID);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchIcon.getLayoutParams();
                layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;//右对齐
                searchIcon.setLayoutParams(layoutParams);
                int searchTextID = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                TextView edit = searchView.findViewById(searchTextID);
                edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                edit.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_nr));
                edit.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray_nr));
                edit.setMaxLines(1);
                edit.setLines(1);
                edit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                Common.setInputFilter(mContext, edit, 20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does not search; it only hides the soft keyboard and drops focus, and
                // returning true marks the event handled.
                if (searchView != null) {
                    InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (ims != null) {
                        ims.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    }
                    searchView.clearFocus();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // searchItem refills mSearchList and productArrayList before the visibility checks
                // below, which depend on mSearchList's size.
                Object[] list = searchItem(s);
                ArrayAdapter<Object> searchAdapter = new ArrayAdapter<Object>(
                        getApplicationContext(),
                        android.R.layout.simple_expandable_list_item_1,
                        list);
                lv_search.setAdapter(searchAdapter);
                // Visibility is set in three passes and later passes override earlier ones.
                // Example: query "ab" with no matches hides lv_search and shows lv_category; with
                // three matches lv_search shows and lv_category hides; an empty query shows the
                // recent panel only if lastSearchlist has entries.
                if (TextUtils.isEmpty(s)) {
                    if (lastSearchlist.size() > 0) {
                        ll_common_name.setVisibility(View.VISIBLE);
                    }else{
                        ll_common_name.setVisibility(View.GONE);
                    }
                    lv_search.setVisibility(View.GONE);
                    lv_category.setVisibility(View.GONE);
                } else {
                    ll_common_name.setVisibility(View.GONE);
                    lv_search.setVisibility(View.VISIBLE);
                }
                if (mSearchList.size() == 0) {
                    if (TextUtils.isEmpty(s)) {
                        lv_category.setVisibility(View.GONE);
                    } else {
                        lv_category.setVisibility(View.VISIBLE);
                    }
                    lv_search.setVisibility(View.GONE);
                } else {
                    lv_category.setVisibility(View.GONE);
                    lv_search.setVisibility(View.VISIBLE);
                }
                // An empty string is found in every name, so mSearchList can be non-empty here;
                // this pass keeps the full list from showing for an empty query.
                if (TextUtils.isEmpty(s)) {
                    lv_search.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }

    /**
     * Clears and rebuilds both lists, matching with a case-sensitive String.indexOf substring
     * test. Each match is labelled with the name of every category whose id equals its cid, then
     * "->", then the product name; for example a product "Cotton" in category "Raw" becomes
     * "Raw->Cotton". A label already present is skipped, so the first product with that label
     * wins.
     */
    public Object[] searchItem(String name) {
        mSearchList.clear();
        productArrayList.clear();
        if (GlobalVar.productList != null) {
            for (int i = 0; i < GlobalVar.productList.size(); i++) {
                if (GlobalVar.productList.get(i).getName().toString().indexOf(name) != -1) {
                    Product product = GlobalVar.productList.get(i);
                    String productName = product.getName();
                    for (int j = 0; j < GlobalVar.categoryList.size(); j++) {
                        if (GlobalVar.categoryList.get(j).getId().equals(GlobalVar.productList.get(i).getCid())) {
                            productName = GlobalVar.categoryList.get(j).getName() + "->" + productName;
                        }
                    }
                    // Skipping duplicates for both lists together is what keeps them the same
                    // length.
                    if (mSearchList.indexOf(productName) == -1) {
                        mSearchList.add(productName);
                        productArrayList.add(product);
                    }
                }
            }
        }
        return mSearchList.toArray();
    }

    /**
     * The tag read here is the Product that showProductName stored on the view.
     */
    public void searchClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common1:
            case R.id.tv_common2:
                Product product = (Product) v.getTag();
                startEditActivity(product);
                break;
        }
    }

    private void startEditActivity(Product product) {
        // Common.dealProductCid is applied to the product before it is packed into the result
        // intent.
        Common.dealProductCid(product);
        Intent intent = new Intent();
        intent.putExtra("product", product);
        // The product goes back under the "product" extra with RESULT_OK, and finish closes the
        // screen at once.
        setResult(RESULT_OK, intent);
        finish();
    }

    //获取最近搜索
    private void getLastSearch() {
        // The session id is appended to the request path after ";JSESSIONID=", and the user id is
        // sent as the second argument.
        Api.getDefaultService()
                .rencentSearch("a/app/rencentsearch;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId())
                .map(new RxFunction<BeanRecentSearchlist>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanRecentSearchlist>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRecentSearchlist bean) {
                        // A null bean or null list leaves lastSearchlist as it was, but
                        // showProductName still runs.
                        if (bean != null && bean.getSearchlist() != null) {
                            lastSearchlist = bean.getSearchlist();
                        }
                        showProductName();
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // On failure only a long toast is shown, and the recent panel stays as
                        // initView left it.
                        Toast.makeText(mContext, "  取最近搜索的8个货品失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }

    //展示最近搜索的货品
    private void showProductName() {
        // Names are laid out two per row. Example: five entries give count 2 and m 1, so rows hold
        // items 0 and 1, then 2 and 3, and a final row holds item 4 with its second slot hidden.
        // Rows are appended to ll_common_name_list.
        ll_common_name.setVisibility(View.GONE);
        if (lastSearchlist.size() > 0) {
            ll_common_name.setVisibility(View.VISIBLE);
            int count = lastSearchlist.size() / 2;
            int m = lastSearchlist.size() % 2;
            for (int i = 0; i < count; i++) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.common_search_item, null, false);
                TextView tv_common1 = linearLayout.findViewById(R.id.tv_common1);
                TextView tv_common2 = linearLayout.findViewById(R.id.tv_common2);
                tv_common1.setText(lastSearchlist.get(2 * i).getName());
                // The Product itself rides on the view's tag so the click handler can return it
                // without another lookup.
                tv_common1.setTag(lastSearchlist.get(2 * i));
                tv_common1.setOnClickListener(clickListener);
                tv_common2.setText(lastSearchlist.get(2 * i + 1).getName());
                tv_common2.setTag(lastSearchlist.get(2 * i + 1));
                tv_common2.setOnClickListener(clickListener);
                ll_common_name_list.addView(linearLayout);
            }
            if (m > 0) {//有剩下的单数
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.common_search_item, null, false);
                TextView tv_common1 = linearLayout.findViewById(R.id.tv_common1);
                TextView tv_common2 = linearLayout.findViewById(R.id.tv_common2);
                tv_common1.setText(lastSearchlist.get(lastSearchlist.size() - 1).getName());
                tv_common1.setTag(lastSearchlist.get(lastSearchlist.size() - 1));
                tv_common1.setOnClickListener(clickListener);
                tv_common2.setVisibility(View.GONE);
                ll_common_name_list.addView(linearLayout);
            }
        }
    }
}
