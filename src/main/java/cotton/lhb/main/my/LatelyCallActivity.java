/*
 * Shows a paged list of the user's recent contacts fetched from the server, with a header giving
 * the total contact count. onCreate binds the views, initView wires the adapter and the list's
 * item-click, load-more and pull-to-refresh listeners, and then the first page is requested. Every
 * request goes through loadLatelyCall, which reads nPageNum and bRefresh as the listeners left
 * them and appends each page to latelyCallList, the list given to the adapter. isLoading is raised
 * at the start of each request and lowered in both callbacks, and while it is set item clicks and
 * new refreshes are ignored.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.LatelyCallItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanLatelyCallList;
import cotton.lhb.bean.LatelyCall;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.DateUtil;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
*--------最近联系人----------
* 1.显示最近联系人，/a/app/latelycall
* 2.分页显示 每页20条记录
* 3.上拉加载 下拉刷新
* 4.点击列表项 查看信息
*
*/
public class LatelyCallActivity  extends AbstractTemplateActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_count)
    LinearLayout ll_count;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.lv_latelycall)
    CustomListView lv_latelycall;
    @BindView(R.id.tv_startdate)
    TextView tv_startdate;

    /**
     * Set to this activity in onCreate and passed as the context to the adapter, intents, toasts
     * and the request observer.
     */
    private Context mContext;
    /**
     * Page number sent to the server, starting at 1: load-more raises it before loading, refresh
     * resets it to 1, and a failed load lowers it again when it is above 1.
     */
    private int nPageNum = 1;
    private String TAG="LatelyCallActivity";

    private LatelyCallItemAdapter latelyCallItemAdapter;//列表适配器
    /**
     * Each successful page is appended here, refresh empties it, and item clicks read rows from it
     * by index.
     */
    private List<LatelyCall> latelyCallList = new ArrayList<>();//数据列表
    /**
     * Only pull-to-refresh sets this true and only load-more sets it false; while it is true, the
     * load callbacks end the refresh animation.
     */
    private boolean bRefresh = false;   //是否下拉刷新
    private boolean isLoading = false; // 状态，是否在加载数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lastcall);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();//隐藏系统默认ActionBar
        }
        // mContext must be set and the views bound before initView, which uses both to build the
        // adapter and set the listeners.
        mContext = this;
        ButterKnife.bind(this);
        initView();
        loadLatelyCall();
    }

    /**
     * Only the back button's id is handled; any other view id does nothing.
     */
    public void btnClick(View v) {//点击响应
        if (v.getId() == R.id.iv_back)//返回按钮
            finish();
    }

    //初始化控件
    private void initView(){
        // Until the first successful load the loading panel shows and the count panel stays
        // hidden; onSuccess swaps them.
        ll_loading.setVisibility(View.VISIBLE);
        ll_count.setVisibility(View.GONE);
        // The start date is whatever DateUtil.getMonthAgo returns for the current time.
        tv_startdate.setText("自"+ DateUtil.getMonthAgo(new Date(System.currentTimeMillis()))+"以来您一共联系过");
        latelyCallItemAdapter=new LatelyCallItemAdapter(latelyCallList,mContext);

        lv_latelycall.setAdapter(latelyCallItemAdapter);

        //点击列表项查看个人信息
        lv_latelycall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are dropped while a request runs, because a refresh may already have
                // emptied the list.
                if (isLoading) return;
                Intent intent=new Intent(mContext, ShopInfoActivity.class);
                // List positions are one ahead of the data list, so position 1 opens the user in
                // element 0.
                intent.putExtra("shopId",latelyCallList.get(position-1).getUserid());//向下个界面传参，需要看谁的个人信息
                startActivity(intent);
            }
        });
        //上拉加载，查看更多记录
        lv_latelycall.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page and clears bRefresh, so this load will not end
                // a refresh animation.
                bRefresh = false;
                nPageNum++;
                loadLatelyCall();
            }
        });
        //下拉刷新
        lv_latelycall.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running request only stops the pull animation and leaves the
                // page and list as they are.
                if (isLoading) {
                    lv_latelycall.onRefreshComplete();
                    return;
                }
                // The list is emptied now, but the adapter is only told when the new page arrives
                // in onSuccess.
                latelyCallList.clear();
                bRefresh = true;
                nPageNum = 1;
                loadLatelyCall();
            }
        });
    }


    /**
     * 加载当前页数据
     */
    private void loadLatelyCall() {
        // Lowered again in both onSuccess and onError.
        isLoading = true;
        // The session id is appended to the path, and the user id and current page number (as
        // text) are sent with it.
        Api.getDefaultService().latelyCall("a/app/latelycall;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(), String.valueOf(nPageNum))
                .map(new RxFunction<BeanLatelyCallList>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanLatelyCallList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanLatelyCallList response) {
                        // A null response or null list appends nothing, though the rest of
                        // onSuccess still runs.
                        if(response != null&& response.getLatelycalllist() != null){
                            for(int i=0;i<response.getLatelycalllist().size();i++){
                                latelyCallList.add(response.getLatelycalllist().get(i));
                            }
                            latelyCallItemAdapter.notifyDataSetChanged();
                        }
                        if (bRefresh) {
                            lv_latelycall.onRefreshComplete();
                        }
                        // Load-more is first re-enabled, then switched off below when this page
                        // shows there is nothing more.
                        lv_latelycall.onLoadMoreComplete();
                        lv_latelycall.setCanLoadMore(true);
                        //是否还可以上拉加载
                        if (response != null
                                && response.getLatelycalllist() != null) {
                            // Pages hold up to 20 rows, so a short page is taken as the last: for
                            // example 7 rows on page 3 show the no-more text and stop further
                            // load-more.
                            if (response.getLatelycalllist().size() < 20) {
                                lv_latelycall.setMoreViewText(R.string.nomore_data);
                                lv_latelycall.setCanLoadMore(false);
                            }
                        } else {
                            lv_latelycall.setMoreViewText(R.string.nomore_data);
                            lv_latelycall.setCanLoadMore(false);
                        }

                        // An empty list after the load overrides the no-more text with the no-data
                        // text.
                        if (latelyCallList.size() <= 0) {//无数据
                            lv_latelycall.setMoreViewText(R.string.no_data);
                            lv_latelycall.setCanLoadMore(false);
                        }
                            ll_loading.setVisibility(View.GONE);//加载界面不显示
                            ll_count.setVisibility(View.VISIBLE);
                        // The count shown comes from the logged-in user's record, not from the
                        // size of the loaded list.
                        tv_count.setText(LhbApp.userInfo.getMycontact() + "");//显示联系过的用户总数
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取最近联系信息失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        // A failed load ends the refresh and load-more states as onSuccess does, and
                        // takes back the page that load-more raised, so the next load asks for it again.
                        if (bRefresh) {
                            lv_latelycall.onRefreshComplete();
                        }
                        lv_latelycall.onLoadMoreComplete();
                        if (nPageNum > 1) nPageNum--;
                        isLoading = false;
                    }
                });
        }
}
