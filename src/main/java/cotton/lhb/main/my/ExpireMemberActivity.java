/*
 * Shows a paged, pull-to-refresh list of the current user's expired members fetched from the
 * server. onCreate binds the views, wires the list's load-more and refresh listeners in initView,
 * and loads page 1. Load-more increments nPageNum, while refresh clears the list and resets the
 * page to 1, and both then call the same loader. The loader appends only users whose id is not
 * already in expireMemberList, which the adapter shares, so a notify call is enough to redraw. The
 * isLoading flag keeps at most one request in flight and is reset in both the success and the
 * error callback.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.ExpireMemberItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanExpireMemberList;
import cotton.lhb.bean.User;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ExpireMemberActivity extends AbstractTemplateActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.lv_expiremember)
    CustomListView lv_expiremember;
    /**
     * Built over expireMemberList itself, so changes to that list appear after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    private ExpireMemberItemAdapter expireMemberItemAdapter;

    private Context mContext;

    /**
     * One-based page number, sent to the server as a string; on failure it is rolled back so that
     * the same page is requested again.
     */
    private  int nPageNum = 1;

    private String TAG = "ExpireMemberActivity";

    private String searchName = "";

    private List<User> expireMemberList = new ArrayList<User>();


    /**
     * True when the current load came from pull-to-refresh, which tells both callbacks to end the
     * list's refresh state as well.
     */
    private boolean bRefresh = false;

    /**
     * Prevents overlapping requests; it is set before the call and cleared only in onSuccess or
     * onError.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expire_member);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;

        // Binding must follow setContentView so the generated binding finds iv_back and
        // lv_expiremember, and it must precede initView, which uses lv_expiremember.
        ButterKnife.bind(this);
        initView();

        loadExpireMemberList();
    }


    /**
     * Only the back view is handled; clicks from any other id are ignored.
     */
    public void btnClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    private void initView(){
        expireMemberItemAdapter = new ExpireMemberItemAdapter(expireMemberList,this);

        lv_expiremember.setAdapter(expireMemberItemAdapter);
        lv_expiremember.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While a load is running the page counter is left unchanged, otherwise a page
                // would be skipped.
                if (isLoading) {
                    return;
                }
                bRefresh = false;

                nPageNum++;
                loadExpireMemberList();
            }
        });

        //刷新数据
        lv_expiremember.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While loading, the refresh is ended at once and the list is not cleared, so the
                // results of the running request still land in it.
                if (isLoading) {
                    lv_expiremember.onRefreshComplete();
                    return;
                }
                // The list is cleared before the page resets to 1, so page 1's rows are not
                // dropped as duplicates of rows already shown.
                expireMemberList.clear();
                //记得更新一下adapter
                //由于adapter里面的list使用的是上述的list，所以可以不用更新
                bRefresh = true;
                nPageNum = 1;
                loadExpireMemberList();
            }
        });
    }

    private void loadExpireMemberList(){
        if(isLoading){
            return;
        }
        isLoading = true;
        // The session id is appended to the path after a semicolon; the user id and the page
        // number go as separate arguments.
        Api.getDefaultService().expireMember("a/app/expiremember;JSESSIONID="+ LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(), String.valueOf(nPageNum))
                .map(new RxFunction<BeanExpireMemberList>())
                .compose(RxSchedulers.<BeanExpireMemberList>io_main())
                .subscribeWith(new RxObserver<BeanExpireMemberList>(mContext,TAG,1,false){
                    @Override
                    public void onSuccess(int key, BeanExpireMemberList body) {
                        boolean bUpdate = false;
                        if (body != null && body.getExpirememberlist() != null) { //有数据
                            for (int i = 0; i < body.getExpirememberlist().size(); i++) {
                                User cmember = body.getExpirememberlist().get(i);
                                //去掉重复的
                                boolean bFound = false;
                                // Scans the whole current list for each incoming row and matches
                                // on id equality, so existing rows need non-null ids.
                                for (int j = 0; j < expireMemberList.size(); j++) {
                                    if (expireMemberList.get(j).getId().equals(cmember.getId())) {
                                        bFound = true;
                                        break;
                                    }
                                }
                                if (!bFound) {
                                    User newMember = new User();
                                    // Stores a fresh User filled by copy rather than the response
                                    // object itself.
                                    newMember.copy(cmember);
                                    expireMemberList.add(newMember);
                                    bUpdate = true;
                                }
                            }

                            if (bUpdate) {
                                expireMemberItemAdapter.notifyDataSetChanged();
                            }
                        }

                        if (bRefresh) {
                            lv_expiremember.onRefreshComplete();
                        }
                        // Load-more is re-enabled first and then switched off below when the reply
                        // shows there are no further pages.
                        lv_expiremember.setCanLoadMore(true);
                        lv_expiremember.onLoadMoreComplete();

                        if (body == null || body.getExpirememberlist() == null) {
                            lv_expiremember.setMoreViewText(R.string.nomore_data);
                            lv_expiremember.setCanLoadMore(false);
                        }else {
                            // 如果一次取的数量小于分页大小，停止加载更多
                            if (body.getExpirememberlist().size() < 20) {
                                lv_expiremember.setMoreViewText(R.string.nomore_data);
                                lv_expiremember.setCanLoadMore(false);
                            }
                        }

                        // Checked last so that an empty list shows the no-data text instead of the
                        // no-more text set just above.
                        if(expireMemberList.size() <= 0){
                            lv_expiremember.setMoreViewText(R.string.no_data);
                            lv_expiremember.setCanLoadMore(false);
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // The error message is passed through Common.parseMessage before being
                        // shown in a long toast.
                        Toast.makeText(mContext, "  取数据失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        if (bRefresh) {
                            lv_expiremember.onRefreshComplete();
                        }
                        lv_expiremember.onLoadMoreComplete();
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page; page 1 is never decremented.
                        if (nPageNum > 1) {
                            nPageNum--;
                        }
                        isLoading = false;
                    }
                });
    }
}
