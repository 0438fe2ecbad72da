/*
 * Shows products from a recent-search request and opens a result screen for the item the user
 * taps. onCreateView inflates the layout, binds the list and hint views, and wires an adapter to
 * an empty list before starting the request. On success the returned list replaces the local one
 * and a new adapter is built around it. The hint view is shown when the list ends up empty and
 * hidden otherwise.
 */
package cotton.lhb.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.ProductListAdapter;
import cotton.lhb.bean.BeanRecentSearchlist;
import cotton.lhb.bean.Product;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class LastSearchFragment extends Fragment {
    private Context mContext;
    /**
     * Filled by ButterKnife.bind in onCreateView and null before that.
     */
    @BindView(R.id.lv_lastsearch)
    ListView lv_lastsearch;

    @BindView(R.id.rl_hint)
    RelativeLayout rl_hint;

    private ProductListAdapter productListAdapter;
    /**
     * Starts empty so the list has an adapter before the request returns; a successful response
     * replaces the whole list.
     */
    private List<Product> lastSearchlist = new ArrayList<>();

    /**
     * Passed to RxObserver as its tag.
     */
    String TAG = "LastSerachFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.last_search_layout, container, false);
        mContext = getContext();

        // Has to run before initView, which uses lv_lastsearch.
        ButterKnife.bind(this, view);
        initView();
        // Runs after initView, so the empty adapter is already in place while the request is
        // pending.
        getLastSearch();
        return view;
    }

    /**
     * Builds a new adapter around the current lastSearchlist on every call, which is how a
     * replaced list reference reaches the screen.
     */
    private void initView() {
        productListAdapter = new ProductListAdapter(mContext, lastSearchlist);
        lv_lastsearch.setAdapter(productListAdapter);
        lv_lastsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SearchSellResultActivity.class);
                // position indexes lastSearchlist, and it matches the tapped row only because
                // initView builds the adapter from this same list.
                Product product = lastSearchlist.get(position);
                // Runs before getCid is read, so the cid extra carries whatever value this call
                // leaves on the product.
                Common.dealProductCid(product);
                intent.putExtra("cid", product.getCid());
                intent.putExtra("pid", product.getId());
                startActivity(intent);
            }
        });
    }

    public void getLastSearch() {
        // The session id is appended to the path as a ;JSESSIONID= segment, and the user id is
        // passed as the argument. Both come from LhbApp.userInfo, which must be non-null or this
        // line throws a NullPointerException.
        Api.getDefaultService().rencentSearch("a/app/rencentsearch;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId())
                .map(new RxFunction<BeanRecentSearchlist>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanRecentSearchlist>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRecentSearchlist beanRecentSearchlist) {
                        // A null response, or a null list inside it, keeps the previous list and
                        // adapter unchanged.
                        if (beanRecentSearchlist != null && beanRecentSearchlist.getSearchlist() != null) {
                            lastSearchlist = beanRecentSearchlist.getSearchlist();
                            initView();
                        }
                        // Checked in both cases, so the hint reflects whichever list is now
                        // current; for example, an empty returned list shows the hint.
                        if (lastSearchlist.size() <= 0) {
                            rl_hint.setVisibility(View.VISIBLE);
                        } else {
                            rl_hint.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // Any error shows a long toast made of a fixed text prefix and the parsed
                        // message; String.valueOf turns a null message into the text "null" before
                        // parsing.
                        Toast.makeText(mContext,
                                "  " + "登录失败，请重新登录！原因：" + "  " + Common.parseMessage(String.valueOf(e.getMessage())),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }
}
