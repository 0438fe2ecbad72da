/*
 * Lists the user's users from the mynormaluser endpoint, page by page, in a CustomListView with
 * pull-to-refresh and load-more. The list can be filtered by text typed into a SearchView.
 * searchName follows the text as it changes, and a search only runs when iv_search is tapped. The
 * search icon, pull-down and load-more each reset or advance nPageNum and call loadMyUserList,
 * which the isLoading flag limits to one request at a time. Responses are merged into myUserList
 * by id, skipping users already present. Tapping a row opens ShopInfoActivity for a result, and a
 * RESULT_OK reply removes the returned user.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import cotton.lhb.adapter.MyUserItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanUserList;
import cotton.lhb.bean.User;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyUserActivity extends AbstractTemplateActivity {

    private Context mContext;

    @BindView(R.id.lv_my_user)
    CustomListView lv_my_user;

    @BindView(R.id.searchview)
    SearchView searchView;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    private MyUserItemAdapter myUserItemAdapter;
    /**
     * The same list object is given to MyUserItemAdapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<User> myUserList = new ArrayList<>();

    /**
     * 1-based page index. It is raised before a load-more request and lowered again in onError.
     */
    private int nPageNum = 1;

    private String TAG = "MyUserActivity";
    /**
     * Search key sent with every request. It is updated on each text change and starts empty,
     * which is what the first load uses.
     */
    private String searchName = "";

    /**
     * True only when the pending request came from pull-down, so onRefreshComplete is called just
     * for those loads.
     */
    private boolean bRefresh = false;
    /**
     * Set while a request is in flight; every entry point checks it and returns early.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_user);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        ButterKnife.bind(this);

        initSearchView();

        initView();

        loadMyUserList(searchName);
    }

    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_search:
                // Returns early so the list is not cleared while an earlier request is still
                // filling it.
                if (isLoading)
                    return;

                // Clears and redraws before reloading from page 1 so old results disappear at
                // once.
                myUserList.clear();
                myUserItemAdapter.notifyDataSetChanged();
                nPageNum = 1;
                loadMyUserList(searchName);

                break;
        }
    }

    // 初始化CustomListView参数
    private void initView() {

        // 去掉控件的焦点
        searchView.clearFocus();

        myUserItemAdapter = new MyUserItemAdapter(this.myUserList, this);
        lv_my_user.setAdapter(myUserItemAdapter);

        // 下拉刷新和上拉加载更多的监听事件
        lv_my_user.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            // 上拉加载更多
            public void onLoadMore() {
                if (isLoading)
                    return;

                bRefresh = false;

                // Asks for the next page; onError lowers the number again so a retry requests the
                // same page.
                nPageNum++;

                loadMyUserList(searchName);
            }
        });
        lv_my_user.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            // 下拉刷新
            public void onRefresh() {
                // While busy, the refresh header is closed at once instead of being left spinning.
                if (isLoading) {
                    lv_my_user.onRefreshComplete();
                    return;
                }

                // The list is cleared at once; CustomListView tells the adapter as soon as
                // onRefresh returns.
                myUserList.clear();

                bRefresh = true;
                nPageNum = 1;

                loadMyUserList(searchName);
            }
        });

        // 点击列表的时候触发
        lv_my_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isLoading)
                    return;

                // Does nothing for an empty list.
                if (myUserList == null || myUserList.size() <= 0)
                    return;

                Intent intent = new Intent(MyUserActivity.this, ShopInfoActivity.class);
                // Subtracts one from position, so list row n maps to myUserList entry n-1.
                intent.putExtra("shopId", myUserList.get(position - 1).getId());
                intent.putExtra("fromMyFocus", true);
                // Request code 1 is the one onActivityResult acts on.
                MyUserActivity.this.startActivityForResult(intent, 1);
            }
        });
    }

    // 初始化搜索框
    private void initSearchView() {
        // The search box stays expanded and has no submit button, so searches run only through
        // iv_search.
        searchView.setQueryHint("输入用户名或手机号");
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);

        // 去除搜索框的背景色
        if (searchView != null) {
            try {
                // Reads the private field mSearchPlate by reflection. If it is missing, the
                // exception is caught below and the rest of the styling in this block is skipped.
                Class<?> argClass = searchView.getClass();
                // mSearchPlate是search_view的一个属性
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                // 设置背景为透明
                mView.setBackgroundColor(Color.TRANSPARENT);

                // Framework ids are looked up by name. getIdentifier returns 0 when the name is
                // unknown, findViewById then returns null, and the next dereference throws into
                // the catch.
                int searchIconResId = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
                ImageView searchIcon = searchView.findViewById(searchIconResId);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchIcon.getLayoutParams();
                // Moves the magnifier icon to the end of the box and centres it vertically.
                params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                searchIcon.setLayoutParams(params);

                // 设置编辑框的字体大小和颜色
                int textViewId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                TextView searchAutoComplete = searchView.findViewById(textViewId);

                searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                searchAutoComplete.setTextColor(ContextCompat.getColor(this.mContext, R.color.text_gray_nr));
                searchAutoComplete.setHintTextColor(ContextCompat.getColor(this.mContext, R.color.text_gray_nr));

                // 只允许输入40个
                Common.setInputFilter(mContext, searchAutoComplete, 40);

            } catch (Exception e) {
                // Styling failures are only logged; the listener below is still set.
                e.printStackTrace();
            }
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {

                // Returning true means the view takes no default action on submit.
                return true;
            }

            // 搜索框内容变化时触发
            public boolean onQueryTextChange(String newText) {
                // Only stores the text; nothing is sent until the search icon is tapped.
                searchName = newText;

                return true;
            }
        });
    }

    /**
     * Requests page nPageNum for key, merges the result into myUserList and updates the load-more
     * footer. It returns at once when a request is already pending.
     */
    private void loadMyUserList(String key) {
        if (isLoading)
            return;

        isLoading = true;

        Api.getDefaultService().myUser("a/app/mynormaluser;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                LhbApp.userInfo.getId(), String.valueOf(nPageNum), key)
                .map(new RxFunction<BeanUserList>())
                .compose(RxSchedulers.<BeanUserList>io_main())
                .subscribeWith(new RxObserver<BeanUserList>(mContext, TAG, 1, false) {

                    @Override
                    public void onSuccess(int key, BeanUserList beanUserList) {
                        if (beanUserList != null) {
                            if (beanUserList.getUserlist() != null && beanUserList.getUserlist() != null) {
                                if (beanUserList.getUserlist().size() > 0) {

                                    // Adds only users whose id is not already present. For
                                    // example, with A and B listed, a page of B and C appends only
                                    // C and sets isChanged.
                                    boolean isChanged = false;
                                    for (int i = 0; i < beanUserList.getUserlist().size(); i++) {
                                        User user = beanUserList.getUserlist().get(i);

                                        boolean included = false;
                                        for (int j = 0; j < myUserList.size(); j++) {
                                            User buser = myUserList.get(j);
                                            if (buser.getId().equals(user.getId())) {
                                                included = true;
                                                break;
                                            }
                                        }

                                        if (!included) {
                                            isChanged = true;

                                            User u = new User();
                                            u.copy(user);

                                            myUserList.add(u);
                                        }
                                    }

                                    if (isChanged)
                                        myUserItemAdapter.notifyDataSetChanged();

                                } else {
                                    // An empty page still redraws, so a list cleared by a search
                                    // or refresh is shown empty.
                                    myUserItemAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // 下拉刷新监听
                        if (bRefresh)
                            lv_my_user.onRefreshComplete();

                        // 上拉加载监听
                        {
                            // Load-more is re-enabled first and then switched off when a page
                            // holds fewer than 20 users or has no list. For example, 20 users keep
                            // it on, while 7 users show "no more data".
                            lv_my_user.setCanLoadMore(true);
                            lv_my_user.onLoadMoreComplete();

                            if (beanUserList != null) {
                                if (beanUserList.getUserlist() != null) {
                                    if (beanUserList.getUserlist().size() < 20) {
                                        lv_my_user.setMoreViewText(R.string.nomore_data);
                                        lv_my_user.setCanLoadMore(false);
                                    }
                                } else if (beanUserList.getUserlist() == null) {
                                    lv_my_user.setMoreViewText(R.string.nomore_data);
                                    lv_my_user.setCanLoadMore(false);
                                }
                            }

                            // An empty overall list shows the no-data text instead of the no-more
                            // text.
                            if (myUserList.size() <= 0) {
                                lv_my_user.setMoreViewText(R.string.no_data);
                                lv_my_user.setCanLoadMore(false);
                            }
                        }

                        // Cleared only after the merge and footer updates, so no other load can
                        // start in between.
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取数据失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();

                        if (bRefresh)
                            lv_my_user.onRefreshComplete();
                        lv_my_user.onLoadMoreComplete();
                        // Undoes the load-more increment and never goes below page 1.
                        if (nPageNum > 1)
                            nPageNum--;

                        isLoading = false;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies to request code 1 that carry data are used.
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == 1) {
            if (data == null) {
                return;
            }

            String userId = data.getStringExtra("shopId");

            // Removes the first user whose id equals the returned shopId. If none matches, the
            // list is unchanged but still redrawn.
            for (int i = 0; i < myUserList.size(); i++) {
                User u = myUserList.get(i);
                if (u.getId().equals(userId)) {
                    myUserList.remove(i);
                    break;
                }
            }

            myUserItemAdapter.notifyDataSetChanged();
        }
    }
}
