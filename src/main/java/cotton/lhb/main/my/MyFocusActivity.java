/*
 * Shows the list of items the user follows, paged from the server, with pull-to-refresh, load-more
 * and a name filter, and opens the shop page for a tapped row. onCreate binds the views, styles
 * the search box, wires the list listeners and loads page 1. Every request goes through
 * loadMyFocus. Its isLoading flag allows one request at a time. nPageNum, bRefresh and searchName
 * carry each request's state into the callbacks. Results are merged by id into myFollowList, the
 * adapter's backing list. onActivityResult removes an entry after the shop page reports an
 * unfollow.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.MyFocusItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanMyFollowList;
import cotton.lhb.bean.MyFollow;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * description:我的关注
 */
public class MyFocusActivity extends AbstractTemplateActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_myfocus)
    CustomListView lv_myfocus;
    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.ll_count)
    LinearLayout ll_count;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.tv_count)
    TextView tv_count;

    private Context mContext;
    /**
     * 1-based page number sent with each request; load-more raises it, refresh and search reset it
     * to 1, and a failed request lowers it again.
     */
    private int nPageNum = 1;
    private String TAG = "MyFocusActivity";
    /**
     * Current text of the search box, stored on every keystroke; refresh and load-more also send
     * it, not only the search button, and it starts empty for the first load.
     */
    private String searchName = "";
    private MyFocusItemAdapter myFocusItemAdapter;
    /**
     * The adapter is given this list and reads it in place; it is only cleared, added to or
     * removed from, never replaced, so the adapter always sees the same instance.
     */
    private List<MyFollow> myFollowList = new ArrayList<>();
    /**
     * True when the current load came from pull-to-refresh, so that its completion ends the
     * refresh state; load-more sets it back to false.
     */
    private boolean bRefresh = false;
    private boolean isLoading = false;     //是否有请求正在进行,一般禁止处于步骤中的操作

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_myfocus);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        mContext = this;

        // Views must be bound before initSearchView and initView touch them, and the first load
        // runs after initView because onSuccess notifies the adapter it creates.
        ButterKnife.bind(this);
        initSearchView();
        initView();
        loadMyFocus(searchName);
    }

    /**
     * 【搜索】、【返回】btn事件
     */
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:      //返回
                finish();
                break;
            case R.id.iv_search:    //搜索
                if (isLoading)
                    return;

                // A blank query is refused here, so the filter can only be cleared by emptying the
                // box and pulling to refresh.
                if (TextUtils.isEmpty(searchName.trim())) {
                    Toast.makeText(mContext, "  请输入搜索内容!  ", Toast.LENGTH_LONG).show();
                    return;
                }

                // The rows are emptied and the view is told at once, so old results vanish before
                // the request returns; the page goes back to 1 for the new filter.
                myFollowList.clear();
                myFocusItemAdapter.notifyDataSetChanged();
                nPageNum = 1;
                loadMyFocus(searchName);
                break;
        }
    }

    private void initView() {
        // The loading row shows and the count row hides until a response arrives; onSuccess swaps
        // them.
        ll_loading.setVisibility(View.VISIBLE);
        ll_count.setVisibility(View.GONE);
        myFocusItemAdapter = new MyFocusItemAdapter(myFollowList, this);
        lv_myfocus.setAdapter(myFocusItemAdapter);

        lv_myfocus.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While a request runs, the page stays; its completion frees the footer.
                if (isLoading) return;
                // Marks this as a paging load so that its completion does not end a refresh state.
                bRefresh = false;
                nPageNum++;
                loadMyFocus(searchName);
            }
        });

        lv_myfocus.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a request runs, nothing is cleared and the pull ends, to be pulled again.
                if (isLoading) { lv_myfocus.onRefreshComplete(); return; }
                // Clearing first lets the id merge in onSuccess add back everything page 1
                // returns, instead of skipping ids that are already listed.
                myFollowList.clear();
                bRefresh = true;
                nPageNum = 1;
                loadMyFocus(searchName);
            }
        });

        lv_myfocus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isLoading)
                    return;

                if (myFollowList == null || myFollowList.size() <= 0)
                    return;

                Intent intent = new Intent(MyFocusActivity.this, ShopInfoActivity.class);
                // The row index is taken as position - 1, so a tap at position 1 reads
                // myFollowList.get(0); request code 1 lets onActivityResult recognise the return.
                intent.putExtra("shopId", myFollowList.get(position - 1).getId());
                intent.putExtra("fromMyFocus", true);   //从【我的关注】跳转进来
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initSearchView() {
        searchView.setQueryHint("搜索关注的用户");
        searchView.setIconifiedByDefault(false);    //设置是否默认为图标模式,false表示不是图标模式,显示为搜索输入框
        searchView.setSubmitButtonEnabled(false);   //是否显示提交按钮

        if (searchView != null) {
            // mSearchPlate is a private field of SearchView, so it is read by reflection to clear
            // its background; any failure here jumps to the catch and skips the styling that
            // follows.
            try {   //--拿到字节码
                Class<?> searchViewClass = searchView.getClass();
                //--拿到所有字段对象,并且设置访问权限属性
                Field field = searchViewClass.getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View searchPlate = (View) field.get(searchView);
                searchPlate.setBackgroundColor(Color.TRANSPARENT);

                //--放大镜图标
                int magid = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
                ImageView magImage = searchView.findViewById(magid);
                // The cast expects the icon to sit in a LinearLayout; END with CENTER_VERTICAL
                // moves it to the trailing side and centres it vertically.
                LinearLayout.LayoutParams st = (LinearLayout.LayoutParams) magImage.getLayoutParams();
                st.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                magImage.setLayoutParams(st);

                //--输入框文字
                int txtid = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                TextView txtputter = searchView.findViewById(txtid);
                txtputter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtputter.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_nr));
                txtputter.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray_nr));
                Common.setInputFilter(mContext, txtputter, 40);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //--输入框监听
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true consumes the keyboard submit, so a search starts only from the
                // search button.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only the text is stored; no request is made per keystroke.
                searchName = newText;
                return true;
            }
        });
    }

    /**
     * 获取我的关注列表
     */
    private void loadMyFocus(String name) {
        // A call made while a request is pending is dropped; isLoading is cleared only at the end
        // of onSuccess or onError.
        if (isLoading)
            return;
        isLoading = true;

        // The session id is appended to the path after a semicolon, and the page number goes as a
        // string.
        Api.getDefaultService()
                .myFollow("a/app/myfollow;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                        LhbApp.userInfo.getId(),
                        name,
                        String.valueOf(nPageNum))
                .map(new RxFunction<BeanMyFollowList>())
                .compose(RxSchedulers.<BeanMyFollowList>io_main())
                .subscribeWith(new RxObserver<BeanMyFollowList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanMyFollowList beanResult) {
                        if (beanResult != null && beanResult.getAppuserlist() != null) {
                            //--一定要产生新的实例,否则里面添加相同内容,新增加的以后内容会覆盖前面的相同内容,导致无内容
                            boolean bUpdate = false;
                            // Each returned entry is added only if its id is not already listed,
                            // so overlapping pages add no duplicate rows; the check is linear,
                            // e.g. a page of 20 against 100 listed costs up to 2000 comparisons.
                            for (int i = 0; i < beanResult.getAppuserlist().size(); i++) {
                                MyFollow myFollow = beanResult.getAppuserlist().get(i);
                                boolean bExist = false;
                                for (int j = 0; j < myFollowList.size(); j++) {
                                    if (myFollowList.get(j).getId().equals(myFollow.getId())) {
                                        bExist = true;
                                        break;
                                    }
                                }

                                if (!bExist) {
                                    MyFollow newMyFollow = new MyFollow();
                                    newMyFollow.copy(myFollow);
                                    myFollowList.add(newMyFollow);
                                    bUpdate = true;
                                }
                            }

                            // The adapter is notified only when at least one row was added.
                            if (bUpdate)
                                myFocusItemAdapter.notifyDataSetChanged();
                        }

                        if (bRefresh) {
                            lv_myfocus.onRefreshComplete();
                        }

                        //--默认可以显示加载更多
                        lv_myfocus.setCanLoadMore(true);
                        // This runs on every success, whether the load came from refresh, search
                        // or load-more.
                        lv_myfocus.onLoadMoreComplete();

                        if (beanResult != null && beanResult.getAppuserlist() != null) {
                            // A page shorter than 20 is taken as the last: 13 entries stops
                            // paging, while exactly 20 keeps load-more on, and an empty next page
                            // then turns it off.
                            if (beanResult.getAppuserlist().size() < 20) {
                                lv_myfocus.setMoreViewText(R.string.nomore_data);
                                lv_myfocus.setCanLoadMore(false);
                            }
                        } else if (beanResult.getAppuserlist() == null) {
                            lv_myfocus.setMoreViewText(R.string.nomore_data);
                            lv_myfocus.setCanLoadMore(false);
                        }

                        //--没有数据,显示提醒,同时也不可以使能显示加载更多
                        if (myFollowList.size() <= 0) {
                            lv_myfocus.setMoreViewText(R.string.no_data);
                            lv_myfocus.setCanLoadMore(false);
                        }

                        ll_loading.setVisibility(View.GONE);
                        ll_count.setVisibility(View.VISIBLE);
                        // The total shown is read from the cached user info, not counted from this
                        // page or the list.
                        tv_count.setText(LhbApp.userInfo.getMyattention() + "");

                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取数据失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        // Ends the refresh and load-more states as onSuccess does, and takes back
                        // the page that load-more raised, so the next load asks for it again.
                        if (bRefresh) {
                            lv_myfocus.onRefreshComplete();
                        }
                        lv_myfocus.onLoadMoreComplete();
                        if (nPageNum > 1) nPageNum--;
                        isLoading = false;
                    }
                });
    }

    /**
     * 店铺详情页面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the shop page started from a row tap; only an OK result that carries
        // data counts as an unfollow.
        if (resultCode == RESULT_OK && requestCode == 1) {  //取消关注店铺返回
            if (data == null) return;

            String shopId = data.getStringExtra("shopId");

            // Removes the first entry whose id equals the returned shopId.
            for (int i = 0; i < myFollowList.size(); i++) {
                if (myFollowList.get(i).getId().equals(shopId)) {
                    myFollowList.remove(i);
                    break;
                }
            }
            myFocusItemAdapter.notifyDataSetChanged();
            // After an unfollow, the total shown is one less; userInfo's count is refreshed from the server by the
            // my tab on the shop page's "mynumber.refresh.action", so it is not lowered here a second time.
            tv_count.setText(String.valueOf(Integer.parseInt(tv_count.getText().toString()) - 1));
        }
    }
}
