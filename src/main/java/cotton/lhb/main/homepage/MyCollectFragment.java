/*
 * Shows the signed-in user's collected sell items in a paged list with pull-to-refresh and
 * load-more. Each page comes from getMyCollect. It sends the session id, user id and nPageNum,
 * copies every returned entry into a new SellInfo appended to myCollectList, and refreshes the
 * adapter that shares that list. Refresh resets to page 1 and clears the list, load-more advances
 * the page, and both report completion back to the list view when the response or error arrives.
 * isLoading spans each request and blocks item taps and new refreshes meanwhile; when a detail
 * screen returns a sell id, that row is removed locally.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.SellItemAdapter;
import cotton.lhb.bean.BeanMyCollectList;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectFragment extends Fragment {
    @BindView(R.id.lv_my_collect)
    CustomListView lv_my_collect;

    /**
     * Page number sent with each request: starts at 1, is raised by load-more, reset by refresh,
     * and lowered again when a later page fails.
     */
    private int nPageNum = 1;
    /**
     * Backing list shared with sellItemAdapter, so every add or remove here must be followed by
     * notifyDataSetChanged.
     */
    private List<SellInfo> myCollectList = new ArrayList<>();
    private SellItemAdapter sellItemAdapter;
    private Context mContext;
    String TAG = "MyCollectFragment";

    /**
     * True when the running request came from pull-to-refresh, so its callback also closes the
     * refresh header.
     */
    private boolean bRefresh = false;
    private boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_collect_layout, container,false);
        mContext = getContext();
        // Binding must happen before initView, which uses lv_my_collect.
        ButterKnife.bind(this, view);

        initView();
        getMyCollect();

        return view;
    }

    private void initView() {
        sellItemAdapter = new SellItemAdapter(myCollectList, mContext, R.color.white);
        lv_my_collect.setAdapter(sellItemAdapter);
        lv_my_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isLoading) return;
                Intent intent=new Intent(mContext,SellDetailActivity.class);
                // The list view's position runs one ahead of the list index: position 1 opens
                // myCollectList.get(0). The detail screen is started with request code 1, which
                // onActivityResult checks for.
                intent.putExtra("sellId",myCollectList.get(position-1).getId());
                intent.putExtra("fromMyCollect",true);
                startActivityForResult(intent, 1);
            }
        });

        lv_my_collect.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                bRefresh = false;
                nPageNum++;
                getMyCollect();
            }
        });

        lv_my_collect.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a page request runs is dropped; the user pulls again once it ends.
                if (isLoading) {
                    lv_my_collect.onRefreshComplete();
                    return;
                }
                // Clearing before the request means page 1 is appended to an empty list instead of
                // after the old rows.
                myCollectList.clear();
                bRefresh = true;
                nPageNum = 1;
                getMyCollect();
            }
        });
    }

    private void getMyCollect() {
        // Set before the call and cleared at the end of both onSuccess and onError.
        isLoading = true;
        Api.getDefaultService()
                .myCollect("a/app/mycollect;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(), String.valueOf(nPageNum))
                .map(new RxFunction<>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanMyCollectList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanMyCollectList body) {
                        // Entries are copied into fresh SellInfo objects, so the list holds its
                        // own instances rather than the response's.
                        if (body != null && body.getSellcollectlist()!=null) {
                            for(int i = 0; i < body.getSellcollectlist().size(); i++) {
                                SellInfo info =  new SellInfo();
                                info.copy(body.getSellcollectlist().get(i));
                                myCollectList.add(info);
                            }
                            sellItemAdapter.notifyDataSetChanged();
                        }

                        // Load-more is re-enabled first, then switched off when the page has fewer
                        // than 20 entries or no list at all. With 45 collected items, pages 1 and
                        // 2 return 20 each and page 3 returns 5, so the third load shows the
                        // no-more-data text and stops further loads.
                        if (bRefresh)
                            lv_my_collect.onRefreshComplete();
                        lv_my_collect.onLoadMoreComplete();
                        lv_my_collect.setCanLoadMore(true);

                        if (body != null && body.getSellcollectlist()!=null){
                            if (body.getSellcollectlist().size() < 20) {
                                lv_my_collect.setMoreViewText("已没有更多数据");
                                lv_my_collect.setCanLoadMore(false);
                            }
                        } else {
                            lv_my_collect.setMoreViewText("已没有更多数据");
                            lv_my_collect.setCanLoadMore(false);
                        }

                        // An empty list replaces that footer text with the no-data message.
                        if (myCollectList.size() <= 0) {
                            lv_my_collect.setMoreViewText("没有数据");
                            lv_my_collect.setCanLoadMore(false);
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext,"  取我的收藏数据失败！原因：  "+ Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
                        if (bRefresh)
                            lv_my_collect.onRefreshComplete();
                        lv_my_collect.onLoadMoreComplete();
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again. For example, a failed page 3 sets nPageNum back to 2,
                        // and the next load-more requests 3; a failed page 1 stays at 1.
                        if (nPageNum > 1)
                            nPageNum--;
                        isLoading = false;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for request code 1 with an intent. It removes the first
        // row whose id equals the returned sellId, and notifies the adapter even if none matched.
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==1){
                if(data!=null){
                    String sellId=data.getStringExtra("sellId");
                    for(int i=0;i<myCollectList.size();i++)
                    {
                        if(myCollectList.get(i).getId().equals(sellId))
                        {
                            myCollectList.remove(i);
                            break;
                        }
                    }
                    sellItemAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
