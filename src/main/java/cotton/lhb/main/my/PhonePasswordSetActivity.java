/*
 * Lets the user set a password and, optionally, pick an agent from a searchable, paged list that
 * the server supplies. Typing in the search box starts a fresh first-page search. Pull-to-refresh
 * and load-more reuse the last search text, and every response is merged into the shared agentList
 * shown by the adapter. Tapping a row stores that agent's id and switches back to the password
 * panel. The confirm button sends the password with that id. On success the phone is saved, and
 * the user info is saved too if an agent was chosen. The activity then either opens a pop-up
 * activity for result or finishes with a success result; a result from that pop-up also finishes
 * it with success.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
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

import java.util.ArrayList;
import java.util.List;

public class PhonePasswordSetActivity extends Activity {

    private Context mContext;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.lv_agent)
    CustomListView lv_agent;
    @BindView(R.id.tv_agent)
    TextView tv_agent;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.et_search)
    EditText et_search;
    private AgentItemAdapter agentItemAdapter;
    /**
     * True only while a pull-to-refresh is in progress. Load-more sets it false, and the response
     * handlers read it to decide whether to call onRefreshComplete.
     */
    boolean bRefresh = false;
    /**
     * One-based page number sent to the server. Load-more increments it, refresh and each new
     * search reset it to 1, and a failed request steps it back down.
     */
    private int nPageNum = 1;
    /**
     * The same list object is handed to the adapter, so changes made here only appear after
     * notifyDataSetChanged.
     */
    private List<Agent> agentList = new ArrayList<>();
    /**
     * Text of the last search started; load-more and refresh request further pages for this same
     * text.
     */
    private String searchName = "";
    /**
     * Set only when a typed search starts, and cleared by any response or error from
     * findAgentList. While it is set, edits and row taps are ignored.
     */
    private boolean isLoading = false;
    /**
     * Stays empty until a row is tapped. An empty id is still sent by setPasswrod, but the
     * agent-saving step after success is then skipped.
     */
    private String mAgentId = "";
    /**
     * Copied from the launching intent's "phone" extra and written to preferences after a
     * successful password set; it is null if the extra is absent.
     */
    private String phone ="";
    String TAG = "PhonePasswordSetActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_password);
        mContext = this;
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout; initView uses them right away.
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        initView();
    }

    private void initView(){
        // Starts on the password panel; the search panel only appears when tv_agent is tapped or a
        // search returns agents.
        ll_search.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.VISIBLE);
        // The text watcher uses agentItemAdapter, which is assigned just below, before any user
        // edit can trigger it.
        initEditText();
        agentItemAdapter = new AgentItemAdapter(agentList,mContext);
        lv_agent.setAdapter(agentItemAdapter);
        lv_agent.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page of the same search; e.g. after page 2, nPageNum
                // becomes 3.
                bRefresh = false;
                nPageNum++;
                findAgentList(searchName);
            }
        });

        lv_agent.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1. Because the old rows are removed first, the id
                // check in findAgentList does not drop agents that are still current.
                agentList.clear();
                bRefresh = true;
                nPageNum = 1;
                findAgentList(searchName);
            }
        });
        lv_agent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // While a typed search is pending the list has just been cleared and is being
                // refilled, so a tap could index a stale row.
                if(isLoading)
                    return;

                // position is offset by one for the list header
                if (agentList != null && agentList.size() > 0) {
                    // The first agent row arrives as position 1 and maps to agentList index 0.
                    mAgentId =  agentList.get(position-1).getId();
                    tv_agent.setText(agentList.get(position-1).getAgentname()+" " +agentList.get(position-1).getAgentno());
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                }

            }

        });
    }
    private void initEditText(){
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made during a pending search are dropped. The list reflects the text at
                // the moment that search started, from its first page.
                if(isLoading)
                    return;
                isLoading=true;
                agentList.clear();
                agentItemAdapter.notifyDataSetChanged();
                nPageNum = 1;
                searchName = et_search.getText().toString();
                findAgentList(searchName);
            }
        });
    }
    /**
     * Dispatches clicks by view id. Only btn_ok sends anything to the server; the other cases
     * switch between the two panels.
     */
    public void btnClick(View v) {

        switch (v.getId()) {
            // Returns to the password panel without changing the agent already chosen.
            case R.id.ll_top:
                ll_search.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_ok:

                // The empty check comes first, so an empty field gets its own message rather than
                // the length message.
                if(TextUtils.isEmpty(et_password.getText().toString())){
                    Toast.makeText(mContext,"  请输入密码！ ",Toast.LENGTH_LONG).show();
                    return;
                }

                // Passwords shorter than six characters are refused; e.g. "12345" stops here,
                // while "123456" goes on. An agent is not required.
                if(et_password.getText().toString().length()<6){
                    Toast.makeText(mContext,"  请输入正确的密码！ ",Toast.LENGTH_LONG).show();
                    return;
                }

                setPasswrod(et_password.getText().toString(),mAgentId);
                break;
            case R.id.tv_agent:
                ll_search.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                // This only makes the field focusable; it does not move focus or open the
                // keyboard.
                et_search.setFocusable(true);
                break;
            default:
                break;
        }
    }


    /**
     * The only activity started for a result here is the pop-up launched after a successful
     * password set. Whatever it returns, this screen reports success to its caller and closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        intent.putExtra("success", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the user id, the password and the agent id, with the session id appended to the
     * request path. The callbacks update preferences and decide how this screen ends.
     */
    private void setPasswrod(String password,String agentId){
        Api.getDefaultService().setPassword("a/app/setpwd;JSESSIONID="+ LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(),password,agentId)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>( mContext,TAG,1,false) {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody beanbody) {
                        // A null body shows nothing and leaves the screen open.
                        if(beanbody!=null) {
                            Toast.makeText(mContext, "  设置密码成功！  ", Toast.LENGTH_LONG).show();
                            // commit writes synchronously, so the phone is stored before the
                            // screen can finish.
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
                            sharedPreferences.edit().putString("phone", phone).commit();
                            // When an agent was chosen, the in-memory user info gets the new agent
                            // id. The whole object is then saved again as JSON so that the stored
                            // copy matches it.
                            if(!TextUtils.isEmpty(agentId)){
                                LhbApp.userInfo.setAgentid(agentId);
                                String userInfoStr = LhbApp.gson.toJson(LhbApp.userInfo);
                                sharedPreferences  = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                sharedPreferences.edit().putString("userInfo", userInfoStr).commit();
                                // A system config flag equal to "1" sends the user to the pop-up,
                                // and onActivityResult finishes later. Any other value finishes
                                // here with the success result.
                                if (GlobalVar.sysConfigParam.getIfenable().equals("1")) {
                                    Intent intent = new Intent(mContext, RedPacketPopActivity.class);
                                    startActivityForResult(intent,0);
                                }else{
                                    Intent intent = new Intent();
                                    intent.putExtra("success", true);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                            }else{
                                // No agent was chosen, so nothing beyond the phone is saved before
                                // returning success.
                                Intent intent = new Intent();
                                intent.putExtra("success", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }


                        }
                    }

                    @Override
                    public void onError(int key, Throwable ex) {
                        // On failure the screen stays open with the entered password, so the user
                        // can retry.
                        Toast.makeText(mContext, "  绑定失败！原因：  "+ Common.parseMessage(String.valueOf(ex.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Each response is added to what is shown; refresh and a new search empty the list first.
     */
    private void findAgentList(String name){
        // The page number is sent as a string; the name may be empty when no search text has been
        // typed yet.
        Api.getDefaultService().findAgent("a/app/findagent;JSESSIONID="+ LhbApp.userInfo.getJSESSIONID(), name,LhbApp.userInfo.getId(),String.valueOf(nPageNum))
                .map(new RxFunction<BeanAgentList>())
                .compose(RxSchedulers.<BeanAgentList>io_main())
                .subscribeWith(new RxObserver<BeanAgentList>( mContext,TAG,1,false) {
                    @Override
                    public void onSuccess(int key, BeanAgentList beanbody) {
                        if(beanbody!=null && beanbody.getAgentlist()!=null){
                            boolean bChange = false;
                            // Merges by id. An incoming agent is appended as a copy only if no
                            // listed agent has the same id. E.g. if the list holds A and B and the
                            // page returns B and C, only C is added.
                            for (int i = 0; i < beanbody.getAgentlist().size(); i++) {
                                Agent agent =beanbody.getAgentlist().get(i);
                                boolean bexist = false;
                                for(int n=0;n<agentList.size();n++){
                                    if(agentList.get(n).getId().equals(agent.getId())){
                                        bexist = true;
                                        break;
                                    }
                                }
                                if(!bexist) {
                                    Agent newAgent = new Agent();
                                    newAgent.copy(agent);
                                    agentList.add(newAgent);
                                    bChange = true;
                                }
                            }
                            // The adapter is notified only when at least one new agent was added.
                            if(bChange){
                                agentItemAdapter.notifyDataSetChanged();
                            }
                        }


                        if (bRefresh) {
                            lv_agent.onRefreshComplete();
                        }
                        // Load-more is re-enabled first and then switched off when the page looks
                        // like the last. E.g. a page of 13 agents is under 20, so paging stops,
                        // while a full page of 20 keeps it on.
                        lv_agent.setCanLoadMore(true);
                        lv_agent.onLoadMoreComplete();
                        if(beanbody!=null && beanbody.getAgentlist()!=null){
                            if (beanbody.getAgentlist().size() < 20) {
                                lv_agent.setMoreViewText(R.string.nomore_data);
                                lv_agent.setCanLoadMore(false);
                            }
                        }else{
                            // A missing body or list is treated as the end of the data.
                            if (beanbody == null || beanbody.getAgentlist() == null) {
                                lv_agent.setMoreViewText(R.string.nomore_data);
                                lv_agent.setCanLoadMore(false);
                            }
                        }

                        // An empty list shows the no-data text. Otherwise the search panel is
                        // shown, so results become visible even when the search box was not open.
                        if (agentList.size() <= 0) {
                            lv_agent.setMoreViewText(R.string.no_data);
                            lv_agent.setCanLoadMore(false);
                        }else{
                            ll_search.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.GONE);
                        }
                        // Cleared after every successful response, including load-more and
                        // refresh, which never set it.
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable ex) {
                        // Clearing the flag here lets the next edit start a new search after a
                        // failed one. A failed load-more leaves the page where it was.
                        isLoading = false;
                        if (bRefresh) {
                            lv_agent.onRefreshComplete();
                        }
                        lv_agent.onLoadMoreComplete();
                        if (nPageNum > 1) nPageNum--;
                        // The error toast appears after the list has been told that loading has
                        // ended.
                        Toast.makeText(mContext, "  绑定失败！原因：  "+ Common.parseMessage(String.valueOf(ex.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
