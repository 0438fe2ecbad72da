/*
 * Lists the user's past settlement records page by page, merging each reply into settleRecordList
 * by record id. onCreate binds the views, and initView wires refresh and load-more; onCreate then
 * loads page 1. loadSettleRecordList sets the footer state from the page size, and the isLoading
 * flag keeps requests to one at a time. The search button empties the list and reloads from page 1
 * when searchName is not blank.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.SettleRecordItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanSettleRecordList;
import cotton.lhb.bean.SettleRecord;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算记录界面
 */
public class SettleRecordActivity extends AbstractTemplateActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_settlerecord)
    CustomListView lv_settlerecord;

    private Context mContext;
    /**
     * 1-based page number; load-more increments it, refresh and search reset it to 1, and a failed
     * load-more rolls it back.
     */
    private int nPageNum = 1;
    private String TAG = "SettleRecordActivity";
    private SettleRecordItemAdapter settleRecordItemAdapter;
    private String searchName = "";
    private List<SettleRecord> settleRecordList = new ArrayList<>();
    private boolean bRefresh = false; // 是否刷新操作
    /**
     * Set while a page request is running; the loader, the list listeners and the search button
     * return early while it is set.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_record);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        ButterKnife.bind(this);
        initView();
        loadSettleRecordList();
    }

    // 按钮点击
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                finish();
                break;

            case R.id.iv_search: // 搜索
                if (isLoading) // 加载中，不能重复点击
                    return;

                // trim() makes whitespace-only text count as empty, so a search needs at least one
                // non-space character.
                if (TextUtils.isEmpty(searchName.trim())) {
                    Toast.makeText(mContext, "  请输入搜索内容!  ", Toast.LENGTH_LONG).show();
                    return;
                }
                settleRecordList.clear();
                // Notifying right after the clear empties the visible rows at once, before the
                // reload replies.
                settleRecordItemAdapter.notifyDataSetChanged();
                nPageNum = 1;
                loadSettleRecordList();
                break;
        }
    }

    private void initView() {
        // The adapter shares settleRecordList with the loader, so a merge only needs
        // notifyDataSetChanged.
        settleRecordItemAdapter = new SettleRecordItemAdapter(settleRecordList, this);
        lv_settlerecord.setAdapter(settleRecordItemAdapter);
        lv_settlerecord.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more appends, so bRefresh is cleared to skip onRefreshComplete. It waits
                // while a request is in flight.
                if (isLoading)
                    return;
                bRefresh = false;
                nPageNum++;
                loadSettleRecordList();
            }
        });
        lv_settlerecord.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters because the merge skips ids already present, which would
                // keep old rows. A pull while a request is in flight is let go, so that reply
                // can't fill the emptied list.
                if (isLoading) {
                    lv_settlerecord.onRefreshComplete();
                    return;
                }
                settleRecordList.clear();
                bRefresh = true;
                nPageNum = 1;
                loadSettleRecordList();
            }
        });
    }

    private void loadSettleRecordList() {
        if (isLoading)
            return;
        isLoading = true;

        // The session id goes in the path after ";JSESSIONID=", and the user id and page number
        // are sent as strings; LhbApp.userInfo must already be set.
        Api.getDefaultService().settleRecord(
                "a/app/settlerecord;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(),
                String.valueOf(nPageNum))
                .map(new RxFunction<BeanSettleRecordList>())
                .compose(RxSchedulers.<BeanSettleRecordList>io_main())
                .subscribeWith(new RxObserver<BeanSettleRecordList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanSettleRecordList beanSettleRecordList) {
                        // A null reply or null row list adds nothing, and the footer code below
                        // then marks the end of the list.
                        if (beanSettleRecordList != null && beanSettleRecordList.getSettlerecordlist() != null) {
                            boolean bFind = false;
                            boolean bAdd = false;
                            for (int i = 0; i < beanSettleRecordList.getSettlerecordlist().size(); i++) {
                                bFind = false;

                                SettleRecord RecordElement = beanSettleRecordList.getSettlerecordlist().get(i);
                                // A row whose id is already held is skipped, so a record repeated
                                // across pages appears once; the cost is page rows times held
                                // rows.
                                for (int j = 0; j < settleRecordList.size(); j++) {
                                    if (settleRecordList.get(j).getId().equals(RecordElement.getId())) {
                                        bFind = true;
                                        break;
                                    }
                                }
                                if (!bFind) {
                                    // A new SettleRecord filled through copy is stored, not the
                                    // reply's object.
                                    SettleRecord itemInfo = new SettleRecord();
                                    itemInfo.copy(RecordElement);
                                    settleRecordList.add(itemInfo);
                                    bAdd = true;
                                }
                            }
                            if (bAdd)
                                settleRecordItemAdapter.notifyDataSetChanged();
                        }
                        if (bRefresh)
                            lv_settlerecord.onRefreshComplete();
                        // Load-more is turned on first, and the checks below may switch it off.
                        lv_settlerecord.setCanLoadMore(true);
                        lv_settlerecord.onLoadMoreComplete();
                        if (beanSettleRecordList != null && beanSettleRecordList.getSettlerecordlist() != null) {
                            // Fewer than 20 rows marks the last page: a page of 12 rows shows
                            // nomore_data and stops load-more, while exactly 20 rows leaves it on
                            // for one more request.
                            if (beanSettleRecordList.getSettlerecordlist().size() < 20) {
                                lv_settlerecord.setMoreViewText(R.string.nomore_data);
                                lv_settlerecord.setCanLoadMore(false);
                            }
                        } else if (beanSettleRecordList == null || beanSettleRecordList.getSettlerecordlist() == null) {
                            lv_settlerecord.setMoreViewText(R.string.nomore_data);
                            lv_settlerecord.setCanLoadMore(false);
                        }
                        // Checked last so that an empty list shows no_data instead of nomore_data.
                        if (settleRecordList.size() <= 0) {
                            lv_settlerecord.setMoreViewText(R.string.no_data);
                            lv_settlerecord.setCanLoadMore(false);
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取数据失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        // A failed refresh still ends its indicator, and the load-more footer is
                        // always released so the user can try again.
                        if (bRefresh)
                            lv_settlerecord.onRefreshComplete();
                        lv_settlerecord.onLoadMoreComplete();
                        // A failed load-more gives back its step: a failed page 4 leaves nPageNum
                        // at 3, so the next load-more asks for page 4 again.
                        if (nPageNum > 1)
                            nPageNum--;
                        isLoading = false;
                    }
                });
    }
}
