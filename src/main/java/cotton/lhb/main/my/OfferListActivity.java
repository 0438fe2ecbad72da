/*
 * Lists the offers fetched for the buyId passed in the launching intent, one server page at a
 * time, in a list that supports pull-to-refresh and load-more. onCreate binds the views, wires the
 * list listeners and asks for page 1. Load-more raises nPageNum and appends the next page. Refresh
 * empties the list and starts again from page 1. getMyBuyOfferList is the single request path. Its
 * reply copies offers into offerMyBuyList, which the adapter also shows, ends whichever indicator
 * is running, and sets the footer text. It also clears isLoading, which refresh checks before
 * doing anything.
 */
package cotton.lhb.main.my;

import android.content.Context;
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
import cotton.lhb.adapter.OfferListItemAdapter;
import cotton.lhb.bean.BeanMyBuyOfferList;
import cotton.lhb.bean.OfferMyBuy;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class OfferListActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)ImageView iv_back;
    @BindView(R.id.lv_offer_list)CustomListView lv_offer_list;

    private Context mContext;
    private OfferListItemAdapter offerListItemAdapter;
    /**
     * The same list object is given to the adapter, so rows added or cleared here appear once
     * notifyDataSetChanged runs.
     */
    private List<OfferMyBuy> offerMyBuyList=new ArrayList<>();
    private String TAG="OfferListActivity";
    /**
     * One-based page number of the page being asked for. Load-more raises it before the request.
     */
    private int nPageNum=1;
    /**
     * Tells the reply whether a pull-to-refresh started the load, and so whether its indicator
     * must be ended.
     */
    private boolean bRefresh=false;
    // Set while a page is loading, so that a pull then is let go.
    private boolean isLoading=false;
    /**
     * Read from the intent extra and sent with every request as it is, null included if the extra
     * is absent.
     */
    private String buyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 21 the content is laid out under a transparent status bar. setStatusBarColor
        // exists only from that level, hence the check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            View decorView=getWindow().getDecorView();
            int option=View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_offer_list);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        mContext=this;
        // Binding must follow setContentView and come before initView, which uses lv_offer_list.
        // buyId is read before the first request because that request sends it.
        ButterKnife.bind(this);
        initView();
        buyId=getIntent().getStringExtra("buyId");
        getMyBuyOfferList();

    }
    /**
     * Only the back button's id is handled, and it closes the activity.
     */
    public void btnClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
    private void initView(){
        offerListItemAdapter=new OfferListItemAdapter(mContext,offerMyBuyList);
        lv_offer_list.setAdapter(offerListItemAdapter);
        // Tapping an offer row does nothing.
        lv_offer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        lv_offer_list.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Clears bRefresh so this reply does not end a refresh indicator. For example,
                // after page 1 shows 20 offers, load-more asks for page 2 and its offers are
                // appended below them.
                bRefresh=false;
                nPageNum++;
                getMyBuyOfferList();
            }
        });
        lv_offer_list.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a page loads is let go, so that page can't land in the emptied
                // list. Refresh drops the loaded offers and restarts from page 1, so the response
                // replaces rather than extends the list.
                if(isLoading){ lv_offer_list.onRefreshComplete(); return; }
                offerMyBuyList.clear();
                bRefresh=true;
                nPageNum=1;
                getMyBuyOfferList();
            }
        });
    }
    private void getMyBuyOfferList() {
        // The session id is put into the request path, so LhbApp.userInfo must be set before this
        // activity runs.
        String url="a/app/getqgoffer;JSESSIONID="+LhbApp.userInfo.getJSESSIONID();
        // Set before the request is sent and cleared at the end of both callbacks.
        isLoading=true;
        Api.getDefaultService()
                .getMyBuyOfferList(url, LhbApp.userInfo.getId(),buyId, String.valueOf(nPageNum))
                .map(new RxFunction<BeanMyBuyOfferList>())
                .compose(RxSchedulers.<BeanMyBuyOfferList>io_main())
                .subscribeWith(new RxObserver<BeanMyBuyOfferList>(mContext,TAG,1,false){
                    @Override
                    public void onSuccess(int key, BeanMyBuyOfferList data) {
                        // Each offer is copied into a new OfferMyBuy before being added. A null
                        // reply or a null list adds nothing and skips the adapter update.
                        if(data!=null&&data.getOfferlist()!=null){
                            for(int i=0;i<data.getOfferlist().size();i++){
                                OfferMyBuy offer=new OfferMyBuy();
                                offer.copy(data.getOfferlist().get(i));
                                offerMyBuyList.add(offer);
                            }
                            offerListItemAdapter.notifyDataSetChanged();
                        }
                        // The refresh indicator is ended only for a pull. The load-more footer is
                        // always told the load is done.
                        if(bRefresh) lv_offer_list.onRefreshComplete();
                        lv_offer_list.onLoadMoreComplete();
                        if(data!=null&&data.getOfferlist()!=null){
                            // A page with fewer than 20 offers is taken as the last one. For
                            // example, 13 offers on page 2 set the footer to the no-more-data
                            // text.
                            if(data.getOfferlist().size()<20)
                                lv_offer_list.setMoreViewText("没有更多数据");
                        }else if(data.getOfferlist()==null){
                            lv_offer_list.setMoreViewText("没有更多数据");
                        }
                        // Checked last, so an empty list shows the no-data text in place of any
                        // no-more text set above.
                        if(offerMyBuyList.size()<=0){
                            lv_offer_list.setMoreViewText("没有数据");
                        }
                        isLoading=false;
                    }
                    @Override
                    public void onError(int key, Throwable e) {
                        // A failure shows a long toast with the parsed message, ends the refresh and
                        // load-more states as onSuccess does, and takes back the page that load-more
                        // raised, so the next load asks for it again. The list is left as it is.
                        Toast.makeText(mContext, "  取报价列表失败！原因：  "+ Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
                        if(bRefresh) lv_offer_list.onRefreshComplete();
                        lv_offer_list.onLoadMoreComplete();
                        if(nPageNum>1) nPageNum--;
                        isLoading=false;
                    }
                });
    }
}
