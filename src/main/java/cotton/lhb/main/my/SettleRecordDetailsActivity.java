/*
 * Shows the line items of one settlement record in a paged, pull-to-refresh list, with the
 * record's total amount above it. onCreate binds the views, sets up the adapter and both
 * listeners, reads the record id from the intent and then asks for page 1. Each load sends the
 * session id, user id, page number and record id. The reply adds only rows whose id is not yet
 * listed, updates the total, and decides whether more pages may be loaded. The isLoading flag lets
 * only one request run at a time, and both callbacks clear it.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.BeanSettleRecordDetailsList;
import cotton.lhb.adapter.SettleRecordDetailsItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.SettleRecordDetailsInfo;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算详情
 */

public class SettleRecordDetailsActivity extends AbstractTemplateActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_details)
    CustomListView lv_details;
    @BindView(R.id.tv_settleamount)
    TextView tv_settleamount;

    /**
     * Set to this activity in onCreate; it is handed to the observer and used for the error Toast.
     */
    private Context mContext;
    private SettleRecordDetailsItemAdapter settleRecordDetailsItemAdapter;
    /**
     * 1-based page number sent to the server; load-more raises it, refresh resets it to 1, and a
     * failed load-more lowers it again.
     */
    private int nPageNum = 1;
    private String TAG="SettleRecordDetailsActivity";
    private String searchName="";
    /**
     * The adapter is built on this exact list, so rows are added here and then
     * notifyDataSetChanged is called; replacing the instance would leave the adapter showing the
     * old one.
     */
    private List<SettleRecordDetailsInfo>settleRecordDetailsInfoList =new ArrayList<>();   //结算列表
    /**
     * True when the current request came from pull-to-refresh, so its reply also ends the refresh
     * indicator.
     */
    private boolean bRefresh=false;
    /**
     * Set while a request is in flight; every load entry point checks it first, and both callbacks
     * clear it.
     */
    private boolean isLoading=false;
    /**
     * Sent with every request to pick which settlement record's rows are returned.
     */
    private String settleRecordId="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_record_details);
        if (getSupportActionBar()!=null)
            getSupportActionBar().hide();
        mContext=this;
        // Views must be bound before initView, which uses lv_details.
        ButterKnife.bind(this);

        initView();
        // Read before the first load because the request sends this id.
        settleRecordId=getIntent().getStringExtra("settleRecordId");

        loadSettleRecordDetailsList();
    }

    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initView(){
        settleRecordDetailsItemAdapter =new SettleRecordDetailsItemAdapter(settleRecordDetailsInfoList,this);
        lv_details.setAdapter(settleRecordDetailsItemAdapter);
        lv_details.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Checked before the page number is raised: otherwise nPageNum would grow while
                // loadSettleRecordDetailsList drops the call, and that page would be skipped.
                if (isLoading)
                    return;
                bRefresh=false;
                nPageNum++;
                loadSettleRecordDetailsList();
            }
        });
        lv_details.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before reloading, because otherwise every returned row would match an
                // existing id and be dropped by the duplicate check. A pull while a request is in
                // flight is let go, so that reply can't fill the emptied list.
                if (isLoading){
                    lv_details.onRefreshComplete();
                    return;
                }
                settleRecordDetailsInfoList.clear();
                bRefresh=true;
                nPageNum=1;
                loadSettleRecordDetailsList();
            }
        });
    }

    //结算详情
    private void loadSettleRecordDetailsList() {
        // Second guard for callers such as onCreate that do not check the flag themselves.
        if (isLoading)
            return;
        isLoading=true;
        // The session id is appended to the request path after ";JSESSIONID=", and LhbApp.userInfo
        // must already be set because its fields are read here; the page number is sent as a
        // string.
        Api.getDefaultService().settleRecordInfo("a/app/settlerecordinfo;JSESSIONID="+ LhbApp.userInfo.getJSESSIONID(),
                LhbApp.userInfo.getId(),
               String.valueOf(nPageNum),settleRecordId)
                .map(new RxFunction<BeanSettleRecordDetailsList>())
                .compose(RxSchedulers.<BeanSettleRecordDetailsList>io_main())
                .subscribeWith(new RxObserver<BeanSettleRecordDetailsList>(mContext,TAG,
                        1,false) {
                    @Override
                    public void onSuccess(int key, BeanSettleRecordDetailsList beanSettleRecordDetailsList) {

                        if (beanSettleRecordDetailsList!=null
                                && beanSettleRecordDetailsList.getSettlerecordinfolist()!=null){
                            // A null or empty amount is shown as 0.00, so the label never holds an
                            // empty figure.
                            if (TextUtils.isEmpty(beanSettleRecordDetailsList.getSettleamount())){
                                beanSettleRecordDetailsList.setSettleamount("0.00");
                            }
                            tv_settleamount.setText("结算金额：￥"+beanSettleRecordDetailsList.getSettleamount()+"元");

                            boolean bHaveNewData=false;
                            // Each returned row is compared by id with every listed row, so a row
                            // already shown from an earlier page is dropped; a page of 20 against
                            // 40 listed rows takes up to 800 comparisons.
                            for (int i=0;i<beanSettleRecordDetailsList.getSettlerecordinfolist().size();i++){
                                SettleRecordDetailsInfo newSettleRecordDetailsInfo=beanSettleRecordDetailsList.getSettlerecordinfolist().get(i);
                                boolean bIsExist=false;
                                for (int j=0;j<settleRecordDetailsInfoList.size();j++){
                                    SettleRecordDetailsInfo info_local=settleRecordDetailsInfoList.get(j);
                                    if (info_local.getId().equals(newSettleRecordDetailsInfo.getId())){
                                        bIsExist=true;
                                        break;
                                    }
                                }
                                // A new SettleRecordDetailsInfo filled by copy() is added, not the
                                // returned object itself.
                                if (!bIsExist){
                                    SettleRecordDetailsInfo info=new SettleRecordDetailsInfo();
                                    info.copy(newSettleRecordDetailsInfo);
                                    settleRecordDetailsInfoList.add(info);
                                    bHaveNewData=true;
                                }

                            }
                            // The list is redrawn only when at least one row was added.
                            if (bHaveNewData){
                                settleRecordDetailsItemAdapter.notifyDataSetChanged();
                            }
                        }
                        if (bRefresh){
                            lv_details.onRefreshComplete();
                        }
                        // Load-more is switched back on after every reply and turned off below
                        // when this page ends the data.
                        lv_details.setCanLoadMore(true);
                        lv_details.onLoadMoreComplete();
                        if (beanSettleRecordDetailsList!=null
                                && beanSettleRecordDetailsList.getSettlerecordinfolist()!=null){
                            // A reply of 20 rows keeps load-more on; a reply of 7 shows
                            // nomore_data and stops it. The count is of rows returned, not rows
                            // added, so a full page of duplicates still allows another load.
                            if (beanSettleRecordDetailsList.getSettlerecordinfolist().size()<20){
                                lv_details.setMoreViewText(R.string.nomore_data);
                                lv_details.setCanLoadMore(false);
                            }
                        } else {
                            lv_details.setMoreViewText(R.string.nomore_data);
                            lv_details.setCanLoadMore(false);
                        }
                        // Checked last so that an empty list shows no_data in place of
                        // nomore_data.
                        if (settleRecordDetailsInfoList.size()<=0){
                            lv_details.setMoreViewText(R.string.no_data);
                            lv_details.setCanLoadMore(false);
                        }

                        // Cleared only after all list and footer updates, so a load triggered by
                        // them is still blocked.
                        isLoading=false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // Ending the indicators, taking back a failed load-more's page and clearing
                        // the flag let a later scroll or refresh retry.
                        Toast.makeText(mContext, "  取数据失败！原因：  "+ Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
                        if (bRefresh){
                            lv_details.onRefreshComplete();
                        }
                        lv_details.onLoadMoreComplete();
                        // Example: load-more raises the page from 2 to 3, the call fails, and it
                        // goes back to 2, so the next scroll asks for page 3 again; a failed
                        // refresh leaves it at 1.
                        if (nPageNum>1)
                            nPageNum--;
                        isLoading=false;
                    }
                });


    }
}
