/*
 * Shows the signed-in user's offers as a paged list. getMyOfferList fetches the page held in
 * nPageNum and appends its items to the list that the adapter was built on. Load-more raises the
 * page number. Pull-to-refresh clears the rows and starts again from page 1. The isLoading flag
 * spans each request, and tapping a row opens OfferDetailActivity with that offer's id.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.OfferItemAdapter;
import cotton.lhb.bean.BeanMyOfferList;
import cotton.lhb.bean.MyOffer;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

//商机 or 报价
public class OfferBussOpporActivity extends AppCompatActivity {

    private Context mContext;
    /**
     * The adapter is built on this list in initView. The list is filled in place, cleared on
     * refresh and appended per page, and is never reassigned.
     */
    private List<MyOffer> myOfferList = new ArrayList<>();
    private OfferItemAdapter offerItemAdapter;
    private String TAG = OfferBussOpporActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_offer)
    CustomListView lv_offer;

    /**
     * The page requested next. It starts at 1, is raised by load-more, is reset to 1 by refresh,
     * and is lowered again when a load fails.
     */
    private int nPageNum = 1;
    private boolean bRefresh = false;
    /**
     * True from the start of a request until its onSuccess or onError. While it is set, row taps
     * are ignored and a refresh ends at once.
     */
    private boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_offer_bussoppor);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        mContext = this;
        // Binding must come before initView, which uses lv_offer. mContext is set just before it
        // because the adapter is built with it.
        ButterKnife.bind(this);

        initView();

        getMyOfferList();
    }

    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private void initView() {

        offerItemAdapter = new OfferItemAdapter(myOfferList, mContext);
        lv_offer.setAdapter(offerItemAdapter);

        lv_offer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored during a load, when the list may be cleared or only partly
                // filled.
                if (isLoading) return;//正在加载数据刷新列表 返回

                Intent intent = new Intent(mContext, OfferDetailActivity.class);
                // Row positions run one ahead of myOfferList, so position 1 opens the first offer.
                intent.putExtra("offerId", myOfferList.get(position - 1).getId());
                startActivity(intent);

            }
        });

        lv_offer.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the current rows and asks for the next page. For example, after
                // page 2 it requests page 3 and appends it.
                bRefresh = false;
                nPageNum++;
                getMyOfferList();
            }
        });
        lv_offer.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLoading) {
                    lv_offer.onRefreshComplete();
                    return;
                }
                // Rows are dropped before the request is sent, so the list stays empty until page
                // 1 arrives.
                myOfferList.clear();
                bRefresh = true;
                nPageNum = 1;
                getMyOfferList();
            }
        });
    }

    //获取我的报价列表
    private void getMyOfferList() {
        isLoading = true;
        // The session id goes into the request path itself, and the user id and page number follow
        // as arguments. RxFunction maps the reply, and the result is delivered on the main thread.
        Api.getDefaultService().getMyOffer("a/app/getmyoffer;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(), String.valueOf(nPageNum))
                .map(new RxFunction<BeanMyOfferList>()).compose(RxSchedulers.io_main()).subscribeWith(new RxObserver<BeanMyOfferList>(mContext, TAG, 1, false) {
            @Override
            public void onSuccess(int key, BeanMyOfferList beanResultOffer) {
                if (beanResultOffer != null && beanResultOffer.getOfferlist() != null) {
                    // Each item is copied into a new MyOffer and appended, so each new page
                    // follows the earlier ones.
                    for (int i = 0; i < beanResultOffer.getOfferlist().size(); i++) {
                        MyOffer offer = new MyOffer();
                        offer.copy(beanResultOffer.getOfferlist().get(i));
                        myOfferList.add(offer);
                    }
                    offerItemAdapter.notifyDataSetChanged();
                }
                // Only a refresh started the pull-down indicator, so only a refresh ends it here.
                if (bRefresh)
                    lv_offer.onRefreshComplete();

                lv_offer.onLoadMoreComplete();
                // Load-more is switched on again after every response, and is switched off below
                // when the page looks like the last one.
                lv_offer.setCanLoadMore(true);
                if (beanResultOffer != null && beanResultOffer.getOfferlist() != null) {

                    // A page with fewer than 20 offers is taken as the last. For example, 13 items
                    // show the no-more text and stop load-more, while exactly 20 keeps it on.
                    if (beanResultOffer.getOfferlist().size() < 20) {
                        lv_offer.setMoreViewText(R.string.nomore_data);
                        lv_offer.setCanLoadMore(false);
                    }
                } else {
                    if (beanResultOffer.getOfferlist() == null) {
                        lv_offer.setMoreViewText(R.string.nomore_data);
                        lv_offer.setCanLoadMore(false);
                    }
                }
                // If the list is still empty after the response, the no-data text replaces the
                // no-more text.
                if (myOfferList.size() <= 0) {
                    lv_offer.setMoreViewText(R.string.no_data);
                    lv_offer.setCanLoadMore(false);
                }
                // This is cleared last, after every list update, so taps and refreshes wait until
                // those updates are done.
                isLoading = false;
            }

            @Override
            public void onError(int key, Throwable e) {
                Toast.makeText(mContext, "  取报价列表失败！原因：  "
                        + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                // Ends the refresh and load-more states as onSuccess does, and takes back the page
                // that load-more raised, so the next load asks for it again.
                if (bRefresh)
                    lv_offer.onRefreshComplete();

                lv_offer.onLoadMoreComplete();
                if (nPageNum > 1) nPageNum--;
                isLoading = false;
            }
        });
    }

}
