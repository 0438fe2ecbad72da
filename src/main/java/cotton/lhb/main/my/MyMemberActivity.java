/*
 * Shows the signed-in user's members in a paged list that can be filtered by a search text and by
 * the status label shown in tv_type. onCreate binds the views, styles the search box, installs the
 * pull-to-refresh and load-more listeners, then loads page 1. The search button and
 * pull-to-refresh both clear the list and reload page 1, while load-more asks for the next page.
 * Each load goes through loadMyMemebeList: the isLoading flag allows one request at a time, and
 * the response merges into myUserList, which the adapter shares, skipping ids already listed.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.MyMemberItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanMemberList;
import cotton.lhb.bean.User;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;
import cotton.lhb.view.MemberStatusPopMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyMemberActivity extends AbstractTemplateActivity{

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.searchview)
    SearchView searchView;

    @BindView(R.id.lv_my_member)
    CustomListView lv_my_member;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_type)
    TextView tv_type;

    private Context mContext;

    /**
     * One-based page number sent to the server. Load-more raises it, search and refresh reset it
     * to 1, and a failed request lowers it again if it is above 1.
     */
    private int nPageNum=1;

    private String TAG = "MyUserActivity";

    /**
     * Holds the latest search-box text. It is only sent when a search, refresh or load-more starts
     * a request.
     */
    private String searchName = "";

    /**
     * The adapter reads this same list, so rows are changed in place and then announced with
     * notifyDataSetChanged.
     */
    private List<User> myUserList = new ArrayList<>();

    private MyMemberItemAdapter myMemberItemAdapter;

    /**
     * True only when the current request came from pull-to-refresh; it tells the response handlers
     * to close the refresh indicator.
     */
    private boolean bRefresh = false;

    /**
     * Set when a request starts and cleared by either callback. Every trigger returns early while
     * it is set.
     */
    private boolean isLoading = false;

    private MemberStatusPopMenu popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the bind must come before
        // initSearchView and initView, because both use the bound views.
        setContentView(R.layout.activity_my_member);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        mContext = this;

        ButterKnife.bind(this);

        initSearchView();

        initView();

        loadMyMemebeList(searchName, tv_type.getText().toString());
    }


    /**
     * Dispatches clicks by view id.
     */
    public void btnClick(View v)
    {

        switch(v.getId())
        {

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // A search is ignored while a request is pending, so the list is not cleared under
                // a response that is still to arrive.
                if(isLoading) {
                    return;
                }
                myUserList.clear();
                myMemberItemAdapter.notifyDataSetChanged();
                nPageNum = 1;
                loadMyMemebeList(searchName, tv_type.getText().toString());
                break;
            case R.id.tv_type:
                showPopWindow(tv_type);
                break;
        }

    }


    private void initView()
    {
        searchView.clearFocus();

        // The adapter is built on myUserList itself, not a copy of it.
        myMemberItemAdapter = new MyMemberItemAdapter(myUserList, this);
        lv_my_member.setAdapter(myMemberItemAdapter);

        lv_my_member.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(isLoading) {
                    return;
                }
                // The page is raised before the load, and onError lowers it back, so a failed page
                // is asked for again next time.
                bRefresh = false;
                nPageNum++;
                loadMyMemebeList(searchName,tv_type.getText().toString());
            }
        });

        lv_my_member.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh during a pending load closes its indicator at once rather than
                // starting a second request.
                if(isLoading) {
                    lv_my_member.onRefreshComplete();
                    return;
                }
                //数据清空
                myUserList.clear();

                // The list above is cleared without notifying the adapter, so the old rows stay on
                // screen until the response calls notifyDataSetChanged.
                bRefresh = true;
                //页数重置为1
                nPageNum = 1;

                loadMyMemebeList(searchName, tv_type.getText().toString());
            }
        });


    }


    /**
     * Keeps the search field expanded with no submit button, then restyles its inner views. Any
     * exception in the try block is printed, and the styling steps after the failing one are
     * skipped.
     */
    private void initSearchView()
    {
        searchView.setQueryHint("输入用户名或手机号");
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);

        if (null != searchView) {
            try {
                Class<?> searchViewClass = searchView.getClass();
                // 通过反射取得SearchView的mSearchPlate，去掉输入框背景
                Field ownField = searchViewClass.getDeclaredField("mSearchPlate");
                //访问私有成员
                ownField.setAccessible(true);
                // Reads the private mSearchPlate field by reflection so that its background can be
                // made transparent.
                View searchPlate = (View) ownField.get(searchView);
                searchPlate.setBackgroundColor(Color.TRANSPARENT);

                // Passing the full "android:id/..." name with null type and package resolves the
                // framework's own view id. The magnifier icon is then moved to the end of the
                // field.
                int searchplate_mag_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
                ImageView mag_image = searchView.findViewById(searchplate_mag_icon_id);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mag_image.getLayoutParams();
                params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                mag_image.setLayoutParams(params);

                int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                TextView search_src_text = searchView.findViewById(searchTextId);
                //设置文字大小
                search_src_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                //设置输入文字颜色
                search_src_text.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_nr));
                //设置Hint文字颜色
                search_src_text.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray_nr));

                // Applies Common's input filter with the value 40 to the text field.
                Common.setInputFilter(mContext,search_src_text,40);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only stores the text; no request is made here.
                searchName = newText;

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true consumes the submit, so nothing else happens.
                return true;
            }
        });

    }


    private void loadMyMemebeList(String info, String status)
    {

        if(isLoading) {
            return;
        }

        isLoading = true;

        // Turns the status label into a code: "全部" (all) gives "0", "有效" gives "1", "失效" gives
        // "2", and any other text gives "0". For example, a tv_type showing "有效" sends "1".
        if(status.equals("全部")) {
            status = "0";
        } else if(status.equals("有效")) {
            status = "1";
        } else if(status.equals("失效")) {
            status = "2";
        } else {
            status = "0";
        }

        // The session id is appended to the path after ";JSESSIONID=", followed by the user id,
        // the page as text, the search text and the status code.
        Api.getDefaultService().myMember("a/app/mymember;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                LhbApp.userInfo.getId(), String.valueOf(nPageNum), info, status)
                .map(new RxFunction<>()).compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanMemberList>(
                        mContext,TAG,1,false)
                {
                    @Override
                    public void onSuccess(int key, BeanMemberList memberList)
                    {

                        if(null != memberList)
                        {
                            if(null != memberList.getMemberlist())
                            {
                                if(memberList.getMemberlist().size() > 0)
                                {

                                    boolean dataChanged = false;

                                    // Each incoming user is checked by id against every listed
                                    // user, and only unseen ids are copied into a new User and
                                    // appended. Example: the list holds ids A and B, the page
                                    // returns B and C, so only C is added.
                                    for(int i = 0; i < memberList.getMemberlist().size(); i++)
                                    {
                                        User tempUser = memberList.getMemberlist().get(i);

                                        boolean bContain = false;

                                        for(int j = 0; j < myUserList.size(); j++) {

                                            User userItem = myUserList.get(j);

                                            if(userItem.getId().equals(tempUser.getId()))
                                            {
                                                bContain = true;
                                                break;
                                            }

                                        }

                                        if(!bContain)
                                        {

                                            User newUser = new User();
                                            newUser.copy(tempUser);

                                            myUserList.add(newUser);
                                            dataChanged = true;
                                        }

                                    }

                                    if(dataChanged)
                                    {
                                        myMemberItemAdapter.notifyDataSetChanged();
                                    }

                                }
                                else
                                {
                                    // An empty or missing member list still notifies, so a refresh
                                    // that cleared the list shows no rows.
                                    myMemberItemAdapter.notifyDataSetChanged();
                                }
                            }
                            else
                            {
                                myMemberItemAdapter.notifyDataSetChanged();
                            }
                        }

                        if(bRefresh)
                        {
                            lv_my_member.onRefreshComplete();
                        }

                        //加载完成
                        lv_my_member.setCanLoadMore(true);
                        // Load-more is switched back on here, and the checks below may turn it off
                        // again.
                        lv_my_member.onLoadMoreComplete();

                        if(null != memberList && null != memberList.getMemberlist())
                        {
                            // A page of fewer than 20 rows is taken as the last one. For example,
                            // 20 rows keep load-more on, while 13 rows show the no-more text and
                            // stop it.
                            if(memberList.getMemberlist().size() < 20)
                            {
                                lv_my_member.setMoreViewText(R.string.nomore_data);
                                lv_my_member.setCanLoadMore(false);
                            }
                        }
                        else if (memberList.getMemberlist() == null)
                        {
                            lv_my_member.setMoreViewText(R.string.nomore_data);
                            lv_my_member.setCanLoadMore(false);
                        }

                        // This runs last, so an empty list shows the no-data text instead of the
                        // no-more text.
                        if(myUserList.size() <= 0)
                        {
                            lv_my_member.setMoreViewText(R.string.no_data);
                            lv_my_member.setCanLoadMore(false);
                        }

                        isLoading = false;

                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // String.valueOf turns a null message into the text "null" before parsing.
                        Toast.makeText(mContext, "  取数据失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();

                        if(bRefresh)
                        {
                            lv_my_member.onRefreshComplete();
                        }
                        lv_my_member.onLoadMoreComplete();
                        // Lowers the page only if it is above 1, so page 1 is retried as page 1.
                        if(nPageNum > 1)
                        {
                            nPageNum--;
                        }

                        isLoading = false;
                    }
                });


    }

    /**
     * For request code 1 with RESULT_OK, removes the first row whose id equals the "shopId" extra.
     * The adapter is notified even when no row matched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1) {

            if(data != null) {

                String shopId = data.getStringExtra("shopId");

                for(int i = 0; i < myUserList.size(); i++)
                {
                    User tempShop = myUserList.get(i);

                    if(tempShop.getId().equals(shopId))
                    {
                        myUserList.remove(i);
                        break;
                    }
                }

                myMemberItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a new popup on every call. It is placed at the view's left edge and below the view,
     * offset by the title bar's height. Example: left 30, bottom 120 and title height 144 give the
     * point (30, 264).
     */
    private void showPopWindow(View view) {
        popupWindow = new MemberStatusPopMenu(mContext);

        Point position = new Point();

        int xoffsize = view.getLeft();
        int yoffsize = view.getBottom() + rl_title.getHeight();

        position.x = xoffsize;
        position.y = yoffsize;

        popupWindow.showAtItemTop(view, position);

    }

}
