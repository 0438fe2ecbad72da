/*
 * Lets a user set a login password and, optionally, pick a referring agent from a paged,
 * searchable list before the password is sent to the server. Typing in the search view resets
 * paging and calls findAgentList, which merges each returned page into agentList. Refresh and
 * load-more on the list reuse the last searched text and the shared nPageNum. Picking a row stores
 * that agent's id in mAgentId, and the confirm button checks the password and passes both to
 * setPasswrod. On success the activity finishes with a success extra, or, when an agent was
 * picked, first opens the red packet page and finishes when that page returns.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import cotton.lhb.adapter.AgentItemAdapter;
import cotton.lhb.bean.Agent;
import cotton.lhb.bean.BeanAgentList;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.main.RedPacketPopActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PhonePasswordActivity extends Activity {

    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_agent)
    TextView tv_agent;
    @BindView(R.id.lv_agent)
    CustomListView lv_agent;
    @BindView(R.id.searchview)
    SearchView searchView;
    /**
     * Set in onCreate before initView, because the adapter and the search view styling read it.
     */
    private Context mContext;
    /**
     * Stays null until a row is picked, so with no pick the request carries no agent id.
     */
    private String mAgentId;
    private List<Agent> agentList = new ArrayList<>();
    private AgentItemAdapter agentItemAdapter;
    /**
     * True only while a pull-to-refresh is pending, so the response knows to close the refresh
     * header; load-more sets it back to false.
     */
    boolean bRefresh = false;
    /**
     * One-based page number sent to the server; load-more raises it, and a new search or a refresh
     * resets it to 1.
     */
    private int nPageNum = 1;
    /**
     * Last text searched, reused by refresh and load-more so that later pages match the same
     * query.
     */
    private String searchName = "";
    /**
     * Set only when a search starts from a text change, and cleared on either response; while it
     * is set, row clicks and further text changes are ignored.
     */
    private boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_password);
        mContext = this;
        // Binding must come after setContentView so the annotated fields can be found in the
        // inflated layout, and before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    String TAG = "PhonePasswordActivity";

    private void initView() {
        initSearchView();
        // The list stays hidden until a search returns at least one agent.
        lv_agent.setVisibility(View.GONE);
        agentItemAdapter = new AgentItemAdapter(agentList, this.mContext);
        lv_agent.setAdapter(agentItemAdapter);

        // 设置加载更多监听
        lv_agent.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is appended to agentList; if that request fails, onError lowers
                // nPageNum again so the same page is requested next time.
                bRefresh = false;
                nPageNum++;
                findAgentList(searchName);
            }
        });

        // 设置刷新监听
        lv_agent.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The list is emptied first because findAgentList skips ids it already holds, so
                // without this a refresh would keep the old entries instead of replacing them.
                agentList.clear();
                bRefresh = true;
                nPageNum = 1;
                findAgentList(searchName);
            }
        });

        lv_agent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isLoading)
                    return;

                if (agentList != null && agentList.size() > 0) {
                    int searchEditId = searchView.getContext().getResources().getIdentifier(
                            "android:id/search_src_text", null, null);
                    TextView editText = searchView.findViewById(searchEditId);
                    // Positions are offset by one for the list header. The id is read first,
                    // because setting the text starts a new search that empties agentList.
                    mAgentId = agentList.get(i - 1).getId();
                    editText.setText(agentList.get(i - 1).getAgentno());
                }

                // Hiding after a pick closes the dropdown, but the search started by the new text
                // may show the list again when its results arrive.
                lv_agent.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Styles the search view and connects its text changes to the agent search.
     */
    private void initSearchView() {
        searchView.setQueryHint("请输入推荐人姓名或工号（选填）");
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);

        if (null != searchView) {
            // All reflective and id-based lookups share one try block: if any field or view is
            // missing, the rest of the styling is skipped and only a stack trace is printed, while
            // the query listener below is still installed.
            try {
                Class<?> argClass = searchView.getClass();
                // 去掉搜索框底板的背景
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                mView.setBackgroundColor(Color.TRANSPARENT);

                // The magnifier icon is found by its framework id and moved to the end of its
                // LinearLayout row, vertically centered.
                int searchImgId = searchView.getContext().getResources().getIdentifier(
                        "android:id/search_mag_icon", null, null);
                ImageView searchImgView = searchView
                        .findViewById(searchImgId);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchImgView.getLayoutParams();
                layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                searchImgView.setLayoutParams(layoutParams);
                //获取搜索框的ID
                int searchEditId = searchView.getContext().getResources().getIdentifier(
                        "android:id/search_src_text", null, null);
                TextView editText = searchView.findViewById(searchEditId);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editText.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_nr));
                editText.setHintTextColor(ContextCompat.getColor(mContext, R.color.text_gray_nr));
                editText.setMaxLines(1);
                editText.setLines(1);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                // 设置输入框最大字符限制
                Common.setInputFilter(PhonePasswordActivity.this.mContext, editText, 20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            //输入文本时查询一次，然后每输入一个字进行查询一次
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (searchView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    }

                    searchView.clearFocus();
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Keystrokes that arrive during a pending request are dropped, not queued. That
                // text is not searched until the next change after the request finishes. A new
                // search starts again from its first page and is kept for refresh and load-more.
                if (isLoading)
                    return false;
                isLoading = true;
                // Stale rows are cleared, and shown as cleared, right away, before the request
                // returns.
                agentList.clear();
                agentItemAdapter.notifyDataSetChanged();
                nPageNum = 1;
                searchName = newText;
                findAgentList(searchName);
                return true;
            }
        });
    }


    /**
     * Shared click handler chosen by view id; ids not listed here are ignored.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.et_address:
                // Tapping the address field reveals the agent list.
                lv_agent.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_ok:
                if (TextUtils.isEmpty(et_password.getText().toString())) {
                    Toast.makeText(mContext, "  请输入密码！ ", Toast.LENGTH_LONG).show();
                    return;
                }
                // Passwords shorter than six characters are rejected: "12345" gets the toast,
                // while "123456" is sent.
                if (et_password.getText().toString().length() < 6) {
                    Toast.makeText(mContext, "  请输入正确的密码！ ", Toast.LENGTH_LONG).show();
                    return;
                }



                // The id of the agent picked from the list is sent. None picked means no referrer,
                // which later decides whether the red packet page opens.
                setPasswrod(et_password.getText().toString(), mAgentId);
                break;
        }
    }

    /**
     * RedPacketPopActivity is the only activity started for a result here, so any return from it,
     * whatever the codes, ends the flow as a success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Intent intent = new Intent();
        intent.putExtra("success", true);
        setResult(RESULT_OK, intent);

        this.finish();
    }

    private void setPasswrod(final String password, final String agentid) {
        // The session id goes into the URL path as a JSESSIONID parameter, and key 1 identifies
        // this request to the observer.
        String url = "a/app/setpwd;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService().setPassword(url, LhbApp.userInfo.getId(), password, agentid)
                .map(new RxFunction<>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody emptyBody) {
                        // A null body does nothing: no toast, no result, and the activity stays
                        // open.
                        if (emptyBody != null) {
                            Toast.makeText(PhonePasswordActivity.this.mContext, "  设置密码成功！  ", Toast.LENGTH_LONG).show();
                            setResult(RESULT_OK);

                            // 填写了推荐人时弹出红包页面
                            if (!TextUtils.isEmpty(agentid)) {
                                Intent intent = new Intent(PhonePasswordActivity.this.mContext, RedPacketPopActivity.class);
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("success", true);
                                setResult(RESULT_OK, intent);

                                PhonePasswordActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // On failure the screen stays open so the user can try again; the message
                        // is the exception text passed through Common.parseMessage.
                        Toast.makeText(PhonePasswordActivity.this.mContext, "  绑定失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Requests one page of agents that match the text for the current user; nPageNum chooses the
     * page.
     */
    private void findAgentList(String agent) {
        String url = "a/app/findagent;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService().findAgent(url, agent, LhbApp.userInfo.getId(), String.valueOf(nPageNum))
                .map(new RxFunction<>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanAgentList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanAgentList beanAgentList) {

                        if (beanAgentList != null && beanAgentList.getAgentlist() != null) {
                            boolean bUpdate = false;
                            // Each returned agent is added as a copy, and only if no entry with
                            // the same id is already held. For example, with A and B held and a
                            // page of A and C, only C is appended and the adapter is notified
                            // once.
                            for (int i = 0; i < beanAgentList.getAgentlist().size(); i++) {
                                Agent info = beanAgentList.getAgentlist().get(i);
                                boolean bFound = false;
                                for (int j = 0; j < agentList.size(); j++) {
                                    if (agentList.get(j).getId().equals(info.getId())) {
                                        bFound = true;
                                        break;
                                    }
                                }

                                if (!bFound) {
                                    Agent agent = new Agent();
                                    agent.copy(info);
                                    agentList.add(agent);
                                    bUpdate = true;
                                }
                            }
                            if (bUpdate)
                                agentItemAdapter.notifyDataSetChanged();
                        }

                        if (bRefresh) {
                            lv_agent.onRefreshComplete();
                        }
                        // Load-more is turned back on and then off again when the page is short: a
                        // full page of 20 rows keeps it on, while 7 rows shows the no-more-data
                        // footer.
                        lv_agent.setCanLoadMore(true);
                        lv_agent.onLoadMoreComplete();
                        if (beanAgentList != null && beanAgentList.getAgentlist() != null) {
                            if (beanAgentList.getAgentlist().size() < 20) {
                                lv_agent.setMoreViewText(R.string.nomore_data);
                                lv_agent.setCanLoadMore(false);
                            }
                        } else if (beanAgentList.getAgentlist() == null) {
                            lv_agent.setMoreViewText(R.string.nomore_data);
                            lv_agent.setCanLoadMore(false);
                        }

                        // When nothing is held after merging, the list shows the no-data text and
                        // is hidden; otherwise it is shown, which also reopens it after a row
                        // pick.
                        if (agentList.size() <= 0) {
                            lv_agent.setMoreViewText(R.string.no_data);
                            lv_agent.setCanLoadMore(false);
                            lv_agent.setVisibility(View.GONE);
                        } else {
                            lv_agent.setVisibility(View.VISIBLE);
                        }
                        // Cleared last, so row clicks and new text changes are accepted only after
                        // the list has been updated.
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        isLoading = false;
                        if (bRefresh) {
                            lv_agent.onRefreshComplete();
                        }
                        lv_agent.onLoadMoreComplete();
                        // Undoes the increment from load-more so the failed page is requested
                        // again: a failure on page 3 leaves 2, and the next load-more asks for 3.
                        // Page 1 is never lowered.
                        if (nPageNum > 1) nPageNum--;
                        Toast.makeText(PhonePasswordActivity.this.mContext, "  绑定失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
