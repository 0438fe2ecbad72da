/*
 * Shows two paged lists of DivideDetail entries, one per tab, loaded from two server endpoints for
 * the current user; only one list is visible at a time. A tab click restyles the tabs, swaps which
 * list is visible and loads that tab's list. Each list has its own page number, refresh flag and
 * loading flag: load-more advances the page, pull-to-refresh clears the list and goes back to page
 * 1, and a failed request steps the page back. Results are merged by appid so repeats are skipped,
 * a page with fewer than 20 entries ends paging, and tapping an entry opens ShopInfoActivity for
 * its appid.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.DivideDetailsItemAdapter;
import cotton.lhb.adapter.NoDivideDetailsItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanAlreadyDivideDetailList;
import cotton.lhb.bean.BeanNoDivideDetailList;
import cotton.lhb.bean.DivideDetail;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class DivideDetailsActivity extends AbstractTemplateActivity
{
    /**
     * One page number per list, starting at 1 and sent to the server as text. Load-more adds one,
     * refresh resets it to 1, and an error takes it back by one but never below 1.
     */
    private int nPageNumNoDivide = 1;
    private int nPageNumDivide = 1;
    private String TAG = "DivideDetailsActivity";
    private Context mContext;
    @BindView(R.id.tv_wjs)
    TextView tv_wjs;
    @BindView(R.id.tv_yjs)
    TextView tv_yjs;
    @BindView(R.id.view_wjs)
    View view_wjs;
    @BindView(R.id.view_yjs)
    View view_yjs;
    @BindView(R.id.lv_divide)
    CustomListView lv_divide;
    private DivideDetailsItemAdapter divideDetailsItemAdapter;
    private List<DivideDetail> divideDetailList = new ArrayList<DivideDetail>();

    @BindView(R.id.lv_nodivide)
    CustomListView lv_nodivide;
    private NoDivideDetailsItemAdapter nodivideDetailsItemAdapter;
    private List<DivideDetail> nodivideDetailList = new ArrayList<DivideDetail>();

    /**
     * True while the latest no-divide load came from pull-to-refresh, so that its response calls
     * onRefreshComplete. It stays true until the next load-more clears it.
     */
    private boolean bRefresh = false;
    private boolean bRefreshDivide = false;
    /**
     * Set while a request for that list is in flight. Loads, load-more, refresh and item clicks
     * all check it, and both response callbacks reset it, so at most one request per list runs at
     * a time.
     */
    private boolean isLoading = false;
    private boolean isLoadingDivide = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divide_details);
        // getSupportActionBar can return null when the theme has no action bar, hence the check.
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        mContext = this;
        ButterKnife.bind(this);
        // initView has to run first so the adapters and listeners exist before the first response
        // tries to notify an adapter.
        initView();
        // Only the no-divide list is loaded at start, because it is the one initView makes
        // visible; the other list loads on its first tab click.
        loadNoDivideDetails();
    }
    public void btnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            // Marks the rl_wjs tab as selected, shows its list and loads it at the current page
            // number, not page 1. Entries already held are skipped on merge, so tapping the tab
            // again adds nothing unless the server returns new appids.
            case R.id.rl_wjs:
                tv_wjs.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_wjs.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
                view_wjs.setVisibility(View.VISIBLE);
                tv_yjs.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_yjs.setBackground(null);
                view_yjs.setVisibility(View.INVISIBLE);
                lv_nodivide.setVisibility(View.VISIBLE);
                lv_divide.setVisibility(View.GONE);
                //获取未结算信息
                loadNoDivideDetails();
                break;
            // Same as the case above, for the other tab and list.
            case R.id.rl_yjs:
                tv_wjs.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_wjs.setBackground(null);
                view_wjs.setVisibility(View.INVISIBLE);
                tv_yjs.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_yjs.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
                view_yjs.setVisibility(View.VISIBLE);
                lv_nodivide.setVisibility(View.GONE);
                lv_divide.setVisibility(View.VISIBLE);
                //获取已结算信息
                loadAlreadyDivideDetails();
                break;
        }
    }
    /**
     * Shows the no-divide list and hides the other, matching the first load in onCreate. Each list
     * then gets an adapter over its list field plus load-more, refresh and item-click listeners.
     */
    private void initView()
    {
        lv_nodivide.setVisibility(View.VISIBLE);
        lv_divide.setVisibility(View.GONE);

        divideDetailsItemAdapter = new DivideDetailsItemAdapter(divideDetailList,this);
        lv_divide.setAdapter(divideDetailsItemAdapter);
        lv_divide.setOnLoadListener(new CustomListView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Skipped while a load is running, so one response never goes with two page
                // increments. A load-more appends, so the refresh flag is cleared before the page
                // goes up.
                if (isLoadingDivide == true) return;
                bRefreshDivide = false;
                nPageNumDivide++;
                loadAlreadyDivideDetails();
            }
        });
        lv_divide.setOnRefreshListener(new CustomListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh during a load is dropped, but onRefreshComplete is still called so the
                // list is told the refresh has ended.
                if (isLoadingDivide == true) { lv_divide.onRefreshComplete(); return; }
                // Clearing first lets the merge re-add every entry of page 1 instead of skipping
                // them as already present.
                divideDetailList.clear();
                bRefreshDivide = true;
                nPageNumDivide = 1;
                loadAlreadyDivideDetails();
            }
        });

        lv_divide.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (isLoadingDivide == true)
                {
                    return;
                }
                // The empty check keeps a tap on an empty list away from get.
                if (divideDetailList == null || divideDetailList.size() <= 0)
                {
                    return;
                }
                Intent intent = new Intent(DivideDetailsActivity.this,ShopInfoActivity.class);
                // Positions are one ahead of list indices: tapping position 1 opens
                // divideDetailList.get(0). The entry's appid is sent as shopId, with request code
                // 1.
                intent.putExtra("shopId",divideDetailList.get(position-1).getAppid());
                intent.putExtra("fromMyFocus",true);
                startActivityForResult(intent,1);
            }
        });

        nodivideDetailsItemAdapter = new NoDivideDetailsItemAdapter(nodivideDetailList,this);
        lv_nodivide.setAdapter(nodivideDetailsItemAdapter);
        lv_nodivide.setOnLoadListener(new CustomListView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Same guard and page step as the other list's load-more, using this list's own
                // flags.
                if (isLoading == true) return;
                bRefresh = false;
                nPageNumNoDivide++;
                loadNoDivideDetails();
            }
        });
        lv_nodivide.setOnRefreshListener(new CustomListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                if (isLoading == true) { lv_nodivide.onRefreshComplete(); return; }
                nodivideDetailList.clear();
                bRefresh = true;
                nPageNumNoDivide = 1;
                loadNoDivideDetails();
            }
        });
        lv_nodivide.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (isLoading == true)
                {
                    return;
                }
                if (nodivideDetailList == null || nodivideDetailList.size() <= 0)
                {
                    return;
                }
                Intent intent = new Intent(DivideDetailsActivity.this,ShopInfoActivity.class);
                intent.putExtra("shopId",nodivideDetailList.get(position-1).getAppid());
                intent.putExtra("fromMyFocus",true);
                startActivityForResult(intent,1);
            }
        });
    }
    /**
     * Fetches page nPageNumNoDivide of the no-divide list for the current user and merges it into
     * nodivideDetailList. It returns at once if a request is already running; isLoading is set
     * before the call and cleared at the end of both callbacks.
     */
    private void loadNoDivideDetails()
    {
        if (isLoading == true)
        {
            return;
        }
        isLoading = true;
        Api.getDefaultService().noDivideDetails("a/app/nodividedetails;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                LhbApp.userInfo.getId(),
                String.valueOf(nPageNumNoDivide))
                .map(new RxFunction<BeanNoDivideDetailList>())
                .compose(RxSchedulers.<BeanNoDivideDetailList>io_main())
                .subscribeWith(new RxObserver<BeanNoDivideDetailList>(mContext, TAG,1, false)
                {
                    @Override
                    public void onSuccess(int key, BeanNoDivideDetailList body)
                    {
                        // A null body or a null list adds nothing, but the paging updates below
                        // still run and then turn load-more off.
                        if (body != null && body.getNodividedetaillist() != null)
                        {
                            boolean isHaveUpdate = false;
                            DivideDetail divideDetail;
                            for (int i=0;i<body.getNodividedetaillist().size();i++)
                            {
                                divideDetail = body.getNodividedetaillist().get(i);
                                boolean bExist = false;
                                // Linear scan of the held entries by appid equality; with n
                                // entries held and 20 received, a page costs up to 20×n
                                // comparisons.
                                for (int j =0;j<nodivideDetailList.size();j++)
                                {
                                    if (nodivideDetailList.get(j).getAppid().equals(divideDetail.getAppid()) == true)
                                    {
                                        bExist = true;
                                        break;
                                    }
                                }
                                if (bExist == false)
                                {
                                    // Adds a fresh DivideDetail filled by copy, not the response
                                    // object, and records that at least one entry was added.
                                    DivideDetail item = new DivideDetail();
                                    item.copy(divideDetail);
                                    nodivideDetailList.add(item);
                                    isHaveUpdate = true;
                                }
                            }
                            // The adapter is notified only when something was added, so a page
                            // made entirely of duplicates causes no redraw.
                            if (isHaveUpdate == true)
                            {
                                nodivideDetailsItemAdapter.notifyDataSetChanged();
                            }
                        }
                        if (bRefresh == true)
                        {
                            lv_nodivide.onRefreshComplete();
                        }
                        // Load-more is switched on after every success and then switched off by
                        // the checks below. The last check wins, so an empty list shows no_data
                        // rather than nomore_data. Example: with 35 entries in all, page 1 returns
                        // 20 (paging stays on) and page 2 returns 15 (fewer than 20, so
                        // nomore_data and paging off).
                        lv_nodivide.setCanLoadMore(true);
                        lv_nodivide.onLoadMoreComplete();
                        if (body == null || body.getNodividedetaillist() == null )
                        {
                            lv_nodivide.setMoreViewText(R.string.nomore_data);
                            lv_nodivide.setCanLoadMore(false);
                        }else if (body.getNodividedetaillist().size()<20)
                        {
                            lv_nodivide.setMoreViewText(R.string.nomore_data);
                            lv_nodivide.setCanLoadMore(false);
                        }
                        // Checks the merged list, not the response, so it fires only when nothing
                        // has been loaded yet or a refresh came back empty.
                        if (nodivideDetailList.size() <= 0)
                        {
                            lv_nodivide.setMoreViewText(R.string.no_data);
                            lv_nodivide.setCanLoadMore(false);
                        }
                        // Cleared on every success path, including a null body, so the list is not
                        // left locked after a response.
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e)
                    {
                        Toast.makeText(mContext,"  取数据失败！原因：  "+ Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
                        if (bRefresh == true) lv_nodivide.onRefreshComplete();
                        lv_nodivide.onLoadMoreComplete();
                        // Steps the page back so the next load-more asks for the same page again:
                        // if page 3 fails, the number returns to 2 and the next load-more requests
                        // 3. Page 1 stays 1. The list contents and load-more state are left
                        // unchanged.
                        if (nPageNumNoDivide > 1) nPageNumNoDivide--;
                        isLoading = false;
                    }
                });
    }
    /**
     * Same flow as loadNoDivideDetails, but for the already-divide endpoint and with
     * divideDetailList, lv_divide and the Divide flags. The two lists share no state, so both can
     * be loading at once.
     */
    private void loadAlreadyDivideDetails()
    {
        if (isLoadingDivide == true)
        {
            return;
        }
        isLoadingDivide = true;
        Api.getDefaultService().alreadyDivideDetails("a/app/alreadydividedetails;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                LhbApp.userInfo.getId(),
                String.valueOf(nPageNumDivide))
                .map(new RxFunction<BeanAlreadyDivideDetailList>())
                .compose(RxSchedulers.<BeanAlreadyDivideDetailList>io_main())
                .subscribeWith(new RxObserver<BeanAlreadyDivideDetailList>(mContext, TAG,1, false)
                {
                    @Override
                    public void onSuccess(int key, BeanAlreadyDivideDetailList body)
                    {
                        // Same merge by appid, 20-entry page rule and empty-list check as the
                        // no-divide list.
                        if (body != null && body.getAlareadydividedetaillist() != null)
                        {
                            boolean isHaveUpdate = false;
                            DivideDetail divideDetail;
                            for (int i=0;i<body.getAlareadydividedetaillist().size();i++)
                            {
                                divideDetail = body.getAlareadydividedetaillist().get(i);
                                boolean bExist = false;
                                for (int j =0;j<divideDetailList.size();j++)
                                {
                                    if (divideDetailList.get(j).getAppid().equals(divideDetail.getAppid()) == true)
                                    {
                                        bExist = true;
                                        break;
                                    }
                                }
                                if (bExist == false)
                                {
                                    DivideDetail item = new DivideDetail();
                                    item.copy(divideDetail);
                                    divideDetailList.add(item);
                                    isHaveUpdate = true;
                                }
                            }
                            if (isHaveUpdate == true)
                            {
                                divideDetailsItemAdapter.notifyDataSetChanged();
                            }
                        }
                        if (bRefreshDivide == true)
                        {
                            lv_divide.onRefreshComplete();
                        }
                        lv_divide.setCanLoadMore(true);
                        lv_divide.onLoadMoreComplete();
                        if (body == null || body.getAlareadydividedetaillist() == null )
                        {
                            lv_divide.setMoreViewText(R.string.nomore_data);
                            lv_divide.setCanLoadMore(false);
                        }else if (body.getAlareadydividedetaillist().size()<20)
                        {
                            lv_divide.setMoreViewText(R.string.nomore_data);
                            lv_divide.setCanLoadMore(false);
                        }
                        if (divideDetailList.size() <= 0)
                        {
                            lv_divide.setMoreViewText(R.string.no_data);
                            lv_divide.setCanLoadMore(false);
                        }
                        isLoadingDivide = false;
                    }

                    @Override
                    public void onError(int key, Throwable e)
                    {
                        Toast.makeText(mContext,"  取数据失败！原因：  "+ Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
                        if (bRefreshDivide == true) lv_divide.onRefreshComplete();
                        lv_divide.onLoadMoreComplete();
                        // Same rollback as the other list: a failed page 4 returns the number to
                        // 3.
                        if (nPageNumDivide > 1) nPageNumDivide--;
                        isLoadingDivide = false;
                    }
                });
    }

    /**
     * Request code 1 from the item clicks gets no handling here; only the superclass sees the
     * result, so neither list reloads after returning from ShopInfoActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
