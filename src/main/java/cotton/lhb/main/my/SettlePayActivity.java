/*
 * Shows the user's settleable payment rows page by page with the total amount that can be settled,
 * and lets the user submit a settlement of that amount. onCreate binds the views, and initView
 * wires the list's refresh, load-more and item-click listeners; onCreate then loads page 1. Each
 * reply is merged into canPayUserList by appid, and the list footer is set from the page size. The
 * isLoading flag is shared by page loads and the settlement submit, so only one request runs at a
 * time and any tap that arrives meanwhile is dropped.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.CanPayUserItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.BeanCanSettlePayList;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.bean.CanPayUser;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可结算记录界面
 */
public class SettlePayActivity extends AbstractTemplateActivity {

    @BindView(R.id.lv_pay)
    CustomListView lv_pay;
    @BindView(R.id.tv_cansettle)
    TextView tv_cansettle;

    private Context mContext;
    /**
     * 1-based page number sent to the server; load-more increments it, refresh resets it to 1 and
     * a failed load-more rolls it back.
     */
    private int nPageNum = 1;
    private String TAG = "SettlePayActivity";
    private CanPayUserItemAdapter canPayUserItemAdapter;
    private List<CanPayUser> canPayUserList = new ArrayList<>();
    private boolean bRefresh = false; // 是否刷新操作
    /**
     * Set while a page load or a settlement submit is in flight; the loader, the submit and the
     * list listeners check it and return without queuing.
     */
    private boolean isLoading = false;
    /**
     * Kept in a field so the two button listeners created along with the dialog can dismiss it.
     */
    private DialogConfirm dialog;
    /**
     * Query time from the latest successful page reply; commitSettlePay sends this value, or the
     * empty string if no reply has set it.
     */
    private String queryTime = "";
    /**
     * Amount text from the latest reply; it starts at "0.00", so the settle button is refused
     * until a load reports another amount.
     */
    private String canSettle = "0.00";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_pay);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        // Views must be bound before initView, which sets the adapter and listeners on lv_pay.
        ButterKnife.bind(this);
        initView();
        // The first load uses page 1 with bRefresh false, so no refresh indicator is ended when it
        // returns.
        loadCanSettlePayRecordList();
    }

    // 按钮点击
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                finish();
                break;

            case R.id.btn_settlepay: // 结算
                // Only the exact strings "0.00" and "0" count as nothing to settle; the loader has
                // already turned a blank server amount into "0.00".
                if (canSettle.equals("0.00") || canSettle.equals("0")) {
                    Toast.makeText(mContext, " 您无可结算金额！ ", Toast.LENGTH_LONG).show();
                } else {
                    // The first listener (cancel) only closes the dialog; the second (confirm)
                    // closes it and then submits the settlement.
                    dialog = new DialogConfirm(mContext, new String[]{"系统提示", "是否确认结算？", "取消", "确定"}, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            commitSettlePay();
                        }
                    }, true);
                    dialog.show();
                }
                break;

            case R.id.rl_settle: // 结算记录
                startActivity(new Intent(this, SettleRecordActivity.class));
                break;
        }
    }

    private void initView() {
        // The adapter holds the same list instance that the loader changes, so
        // notifyDataSetChanged after a merge is enough to redraw.
        canPayUserItemAdapter = new CanPayUserItemAdapter(canPayUserList, this);
        lv_pay.setAdapter(canPayUserItemAdapter);
        lv_pay.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more appends the next page, so bRefresh is cleared to skip
                // onRefreshComplete. It waits while a request is in flight.
                if (isLoading)
                    return;
                bRefresh = false;
                nPageNum++;
                loadCanSettlePayRecordList();
            }
        });
        lv_pay.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before page 1 is reloaded. Without this, the appid check in
                // the merge would skip every re-fetched row and keep the old values. A pull while a
                // request is in flight is let go, so that reply can't fill the emptied list.
                if (isLoading) {
                    lv_pay.onRefreshComplete();
                    return;
                }
                canPayUserList.clear();
                bRefresh = true;
                nPageNum = 1;
                loadCanSettlePayRecordList();
            }
        });
        lv_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isLoading) // 加载中，不能重复点击
                    return;

                if (canPayUserList == null || canPayUserList.size() <= 0)
                    return;

                Intent intent = new Intent(SettlePayActivity.this, ShopInfoActivity.class);
                intent.putExtra("shopId", canPayUserList.get(i - 1).getAppid()); // 位置从1开始，要删除
                intent.putExtra("fromMyFocus", true);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void loadCanSettlePayRecordList() {
        if (isLoading)
            return;
        isLoading = true;

        // The session id travels in the path after ";JSESSIONID=", and the user id and page number
        // are sent as strings; LhbApp.userInfo must already be set.
        Api.getDefaultService().canSettlePayRecord(
                "a/app/cansettlepayrecord;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(),
                String.valueOf(nPageNum))
                .map(new RxFunction<BeanCanSettlePayList>())
                .compose(RxSchedulers.<BeanCanSettlePayList>io_main())
                .subscribeWith(new RxObserver<BeanCanSettlePayList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanCanSettlePayList beanCanSettlePayList) {
                        // A null reply or null row list leaves the rows and the amount untouched,
                        // and the footer handling below still runs.
                        if (beanCanSettlePayList != null && beanCanSettlePayList.getCansettlepaylist() != null) {
                            canSettle = beanCanSettlePayList.getSettleamount();
                            // TextUtils.isEmpty covers both null and "", so either becomes "0.00"
                            // in both the label and canSettle.
                            if (TextUtils.isEmpty(beanCanSettlePayList.getSettleamount())) {
                                beanCanSettlePayList.setSettleamount("0.00");
                                canSettle = "0.00";
                            }
                            tv_cansettle.setText("能结算：￥" + beanCanSettlePayList.getSettleamount() + "元");
                            queryTime = beanCanSettlePayList.getQuerytime();

                            boolean bFind = false;
                            boolean bAdd = false;
                            for (int i = 0; i < beanCanSettlePayList.getCansettlepaylist().size(); i++) {
                                bFind = false;

                                CanPayUser PayUserElement = beanCanSettlePayList.getCansettlepaylist().get(i);
                                // Linear scan for the same appid, so a row repeated on a later
                                // page is not listed twice; the cost is rows in the page times
                                // rows held.
                                for (int j = 0; j < canPayUserList.size(); j++) {
                                    if (canPayUserList.get(j).getAppid().equals(PayUserElement.getAppid())) {
                                        bFind = true;
                                        break;
                                    }
                                }
                                if (!bFind) {
                                    // A fresh CanPayUser filled through copy is stored, not the
                                    // reply's own object.
                                    CanPayUser itemInfo = new CanPayUser();
                                    itemInfo.copy(PayUserElement);
                                    canPayUserList.add(itemInfo);
                                    bAdd = true;
                                }
                            }
                            // The adapter is told to redraw only when at least one row was added.
                            if (bAdd)
                                canPayUserItemAdapter.notifyDataSetChanged();
                        }
                        if (bRefresh)
                            lv_pay.onRefreshComplete();
                        // Load-more is re-enabled first, and the checks below may turn it off
                        // again.
                        lv_pay.setCanLoadMore(true);
                        lv_pay.onLoadMoreComplete();
                        if (beanCanSettlePayList != null && beanCanSettlePayList.getCansettlepaylist() != null) {
                            // Fewer than 20 rows marks the last page: a page of 20 rows keeps
                            // load-more on, and a following page of 0 or 15 rows shows nomore_data
                            // and stops it.
                            if (beanCanSettlePayList.getCansettlepaylist().size() < 20) {
                                lv_pay.setMoreViewText(R.string.nomore_data);
                                lv_pay.setCanLoadMore(false);
                            }
                        } else if (beanCanSettlePayList == null || beanCanSettlePayList.getCansettlepaylist() == null) {
                            lv_pay.setMoreViewText(R.string.nomore_data);
                            lv_pay.setCanLoadMore(false);
                        }
                        // Runs last so that an empty list shows no_data rather than nomore_data.
                        if (canPayUserList.size() <= 0) {
                            lv_pay.setMoreViewText(R.string.no_data);
                            lv_pay.setCanLoadMore(false);
                        }
                        // Cleared only after the footer state is final, so the listeners stay
                        // blocked until then.
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // Ending the indicators, taking back a failed load-more's page and clearing
                        // the flag let a later pull or load-more try again.
                        Toast.makeText(mContext, "  取数据失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        if (bRefresh)
                            lv_pay.onRefreshComplete();
                        lv_pay.onLoadMoreComplete();
                        // For example, a failed page 3 leaves nPageNum at 2, so the next load-more
                        // asks for page 3 again; page 1 stays at 1.
                        if (nPageNum > 1)
                            nPageNum--;
                        isLoading = false;
                    }
                });
    }

    private void commitSettlePay() {
        if (isLoading)
            return;
        // Because page loads share this flag, a submit is dropped while a page is still loading.
        isLoading = true;

        Api.getDefaultService().submitSettleApply(
                "a/app/submitsettleapply;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(), queryTime)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody beanRetEmptyBody) {
                        if (beanRetEmptyBody != null) {
                            Toast.makeText(mContext, "提交成功！", Toast.LENGTH_LONG).show();

                            // RESULT_OK tells the calling screen that the settlement was accepted
                            // before this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  提交失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        // Clearing the flag lets the user retry the settlement or reload the list.
                        isLoading = false;
                    }
                });
    }
}
