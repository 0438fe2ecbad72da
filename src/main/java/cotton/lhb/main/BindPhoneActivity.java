/*
 * Lets a signed-in user bind a mobile number to their account, and optionally an agent. The phone
 * number is checked on the device, and a verification code is then requested from the server.
 * While the 60-second countdown on the code button runs, further code taps are ignored. Agents
 * come from a paged server search driven by the search box, pull-to-refresh and load-more, and the
 * results are merged into agentList by id. After a successful bind the phone and agent id are
 * saved to LhbApp.userInfo and to shared preferences. The activity then finishes with RESULT_OK
 * and success=true, either at once or after the red-packet popup returns.
 */
package cotton.lhb.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.ToolFunc;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends Activity {
    private String TAG="BindPhoneActivity";
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_ok)
    ImageView btn_ok;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_code)
    Button btn_code;
    @BindView(R.id.lv_agent)
    CustomListView lv_agent;
    @BindView(R.id.tv_agent)
    TextView tv_agent;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Every path that changes ll_search or ll_bottom shows one and hides the other. ll_bottom
     * holds the phone form and the chosen agent, and ll_search holds the search box and the agent
     * list.
     */
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_bottom)
    RelativeLayout ll_bottom;
    private Context mContext;
    private boolean editShop = false;
    private List<Agent> agentList=new ArrayList<Agent>();
    private AgentItemAdapter agentItemAdapter;
    /**
     * True when the current request came from pull-to-refresh, so its callbacks also end the
     * refresh animation. Load-more sets it back to false.
     */
    boolean bRefresh = false;
    /**
     * The 1-based page sent to findagent. Load-more raises it before its request, and onError
     * lowers it again so that the same page is asked for next time.
     */
    private int nPageNum = 1;
    /**
     * The last search-box text, which refresh and load-more reuse so that they page through the
     * same query.
     */
    private String searchName = "";
    /**
     * Only the search-box watcher sets this, and both findAgentList callbacks clear it. While it
     * is true, new typing starts no search and row clicks are ignored.
     */
    private boolean isLoading = false;
    /**
     * Empty means no agent was picked. The bind request then sends an empty agentid.
     */
    private String mAgentId = "";
    private ArrayList<String> listAgentName = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        mContext = this;
        // Must run after setContentView so the views exist, and before initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }
    private void initView(){
        // Starts with the phone form showing and the agent search hidden.
        ll_search.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.VISIBLE);
        initEditText();
        agentItemAdapter=new AgentItemAdapter(agentList,mContext);
        lv_agent.setAdapter(agentItemAdapter);
        lv_agent.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Set to false so that this page's answer does not try to end a refresh animation.
                bRefresh = false;
                // The next page is added to the rows already shown.
                nPageNum++;
                findAgentList(searchName);
            }
        });
        lv_agent.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters because findAgentList skips ids already present, so
                // otherwise page 1 would add nothing back.
                agentList.clear();
                bRefresh = true;
                nPageNum = 1;
                findAgentList(searchName);
            }
        });
        lv_agent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ignores row clicks while a search typed into the box is still loading.
                if(isLoading){return;}
                if (agentList!=null && agentList.size() > 0) {
                    // Rows are read at position - 1, so clicked position 1 picks agentList entry
                    // 0. The pick sets mAgentId, shows the agent's name and number, and returns to
                    // the form.
                    mAgentId=agentList.get(position - 1).getId();
                    tv_agent.setText(agentList.get(position - 1).getAgentname()+" "+agentList.get(position - 1).getAgentno());
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                }
            }
        });
    }
    private void initEditText(){
        //搜索框能查询实现
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A text change that arrives while a search is in flight starts no new search. The
                // list then reflects the earlier text until the user types again.
                if (isLoading) {
                    return;
                }
                isLoading = true;
                // A new search starts again from its first page.
                agentList.clear();
                // Notifies at once so the old rows vanish before the new answer arrives.
                agentItemAdapter.notifyDataSetChanged();
                nPageNum = 1;
                searchName = et_search.getText()
                        .toString();
                findAgentList(searchName);
            }
        });
    }
    public void btnClick(View v){
        switch (v.getId()){
            case R.id.btn_cancel:
                // Cancel returns no data, only RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_code: {
                // A positive secMax means a code was sent within the current countdown, so the tap
                // does nothing.
                if (secMax > 0) {
                    return;
                }
                // A number that ToolFunc.isMobileNO rejects only raises a toast, and no request is
                // sent.
                if (!ToolFunc.isMobileNO(et_phone.getText().toString())) {
                    Toast.makeText(mContext, "  请输入正确的手机号！  ", Toast.LENGTH_LONG).show();
                    break;
                }
                //获取验证码
                getVerifyCode(et_phone.getText().toString());
            }
            break;
            case R.id.btn_ok: {
                // The checks run in order: phone present, phone well formed, code present. The
                // first one that fails shows its toast and stops; an empty mAgentId is allowed.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    Toast.makeText(mContext, "  请输入手机号！  ", Toast.LENGTH_LONG).show();
                    break;
                }
                if (!ToolFunc.isMobileNO(et_phone.getText().toString())) {
                    Toast.makeText(mContext, "  请输入正确的手机号！  ", Toast.LENGTH_LONG).show();
                    break;
                }
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    Toast.makeText(mContext, "  请获取验证码！  ", Toast.LENGTH_LONG).show();
                    break;
                }
                bindMobileAndAgent(et_phone.getText().toString(),et_code.getText().toString(),mAgentId);
            }
            break;
            // Tapping the top area returns to the form, and tapping the agent text opens the
            // search panel.
            case R.id.ll_top:
                ll_search.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_agent:
                ll_search.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                et_search.setFocusable(true);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The only activity started for a result here is the red-packet popup after a successful
        // bind. So any return counts as success, and the activity closes with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("success",true);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Seconds left before another code may be requested, where 0 means no countdown runs.
     * startTimer sets it to 60, and each tick lowers it by one.
     */
    private int secMax = 0;
    private void startTimer() {
        // The Timer thread posts a what=1 message every 1000 ms after a first delay of 1000 ms.
        // The handler runs on the looper of the thread that calls startTimer, and that is where
        // btn_code is updated.
        Timer timer = new Timer();
        secMax=60;
        final android.os.Handler handler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {    // handle message
                if(msg.what==1) {
                    // Worked through: 60 ticks take secMax from 59 down to 0, each showing the
                    // countdown. The 61st tick restores the button text and cancels the timer, so
                    // a new code can be asked for after about 60 s.
                    if (secMax <= 0) {
                        btn_code.setText("获取验证码");
                        timer.cancel();
                    } else {
                        secMax--;
                        btn_code.setText( "倒计时("+String.valueOf(secMax)+")秒");
                    }
                }
                super.handleMessage(msg);
            }
        };
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                android.os.Message message = new android.os.Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 1000,1000);
    }

    /**
     * The session id goes into the path, and the user id and phone go as parameters. The countdown
     * starts only when the body is non-null. On error secMax stays 0, so the user can tap again at
     * once.
     */
    private void getVerifyCode(final String phone) {
        Api
                .getDefaultService()
                .getVerifyCode(
                        "a/app/getverifycode;JSESSIONID="+ LhbApp.userInfo.getJSESSIONID(),
                        LhbApp.userInfo.getId(),
                        phone)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(
                        new RxObserver<BeanRetEmptyBody>(mContext,
                                TAG, 1, false) {

                            @Override
                            public void onSuccess(int key, BeanRetEmptyBody data) {
                                if(data!=null){
                                    startTimer();
                                }
                            }

                            @Override
                            public void onError(int key, Throwable t) {
                                Toast.makeText(mContext, "  获取验证码失败！原因：  " + Common.parseMessage(String.valueOf(t.getMessage())), Toast.LENGTH_LONG).show();
                            }
                        });
    }
    /**
     * An empty agentid is sent as it is; only the follow-up steps in onSuccess depend on whether
     * it is empty.
     */
    private void bindMobileAndAgent(final String mobile,String code,final String agentid) {
        Api
                .getDefaultService()
                .bindMobileAndAgent(
                        "a/app/bindmobileandagent;JSESSIONID="+ LhbApp.userInfo.getJSESSIONID(),
                        LhbApp.userInfo.getId(),
                        mobile,code,agentid)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(
                        new RxObserver<BeanRetEmptyBody>(mContext,
                                TAG, 1, false) {

                            @Override
                            public void onSuccess(int key, BeanRetEmptyBody data) {
                                if(data!=null){
                                    Toast.makeText(mContext, "  绑定成功！  ", Toast.LENGTH_LONG).show();
                                    if(LhbApp.userInfo!=null){
                                        // The submitted mobile, as the "setting" preference below.
                                        LhbApp.userInfo.setMobile(mobile);
                                    }
                                    // commit writes synchronously, so the phone is stored before
                                    // the activity can finish.
                                    mContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("phone",mobile).commit();
                                    // The whole userInfo is re-saved as JSON under "userInfo", so the
                                    // new phone, and the agent id when an agent was picked, are kept with it.
                                    if(!TextUtils.isEmpty(agentid)) {
                                        LhbApp.userInfo.setAgentid(agentid);
                                    }
                                    String strUserInfo = LhbApp.gson.toJson(LhbApp.userInfo);
                                    SharedPreferences sp = mContext.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("userInfo", strUserInfo);
                                    edit.commit();
                                    // With an agent picked and ifenable equal to "1", the popup
                                    // opens and onActivityResult finishes later. In every other
                                    // case the activity finishes here with RESULT_OK and
                                    // success=true.
                                    if(!TextUtils.isEmpty(agentid)) {
                                        if(GlobalVar.sysConfigParam.getIfenable().equals("1")){
                                            Intent it = new Intent(mContext, RedPacketPopActivity.class);
                                            startActivityForResult(it, 0);
                                        }else {
                                            Intent intent = new Intent();
                                            intent.putExtra("success", true);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }else{
                                        Intent intent = new Intent();
                                        intent.putExtra("success",true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onError(int key, Throwable t) {
                                Toast.makeText(mContext, "  绑定失败！原因：  " + Common.parseMessage(String.valueOf(t.getMessage())), Toast.LENGTH_LONG).show();
                            }
                        });
    }
    /**
     * Sends the current nPageNum; the rows found are added to agentList.
     */
    private void findAgentList( String agentname) {
        Api
                .getDefaultService()
                .findAgent(
                        "a/app/findagent;JSESSIONID="+ LhbApp.userInfo.getJSESSIONID(),
                        agentname,
                        LhbApp.userInfo.getId(),
                        String.valueOf(nPageNum))
                .map(new RxFunction<BeanAgentList>())
                .compose(RxSchedulers.<BeanAgentList>io_main())
                .subscribeWith(
                        new RxObserver<BeanAgentList>(mContext,
                                TAG, 1, false) {

                            @Override
                            public void onSuccess(int key, BeanAgentList data) {

                                // Each returned agent is added as a copy only when no row with the
                                // same id exists yet, so a repeated page adds nothing. The adapter
                                // is notified only if a row was added.
                                if (data != null && data.getAgentlist() != null) {
                                    boolean bneed = false;
                                    for (int i = 0; i < data.getAgentlist().size(); i++) {
                                        Agent item = data.getAgentlist().get(i);
                                        boolean bfind = false;
                                        for (int j = 0; j < agentList.size(); j++) {
                                            if(agentList.get(j).getId().equals(item.getId())){
                                                bfind=true;
                                                break;
                                            }
                                        }
                                        if(bfind==false) {
                                            Agent item1 = new Agent();
                                            item1.copy(item);
                                            agentList.add(item1);
                                            bneed = true;
                                        }
                                    }
                                    if(bneed) {
                                        agentItemAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Only refresh requests end the refresh animation. The load-more
                                // footer is always reset and re-enabled before the page-size check
                                // decides whether to disable it again.
                                if (bRefresh) {
                                    lv_agent.onRefreshComplete();
                                }
                                lv_agent.setCanLoadMore(true);
                                lv_agent.onLoadMoreComplete();

                                if (data != null && data.getAgentlist() != null) { //数据不满20个设置不再加载
                                    // A page of fewer than 20 rows counts as the last one. For
                                    // example, 12 rows show nomore_data and stop load-more, while
                                    // exactly 20 keep it on for another page.
                                    if (data.getAgentlist().size() < 20) {
                                        lv_agent.setMoreViewText(R.string.nomore_data);
                                        lv_agent.setCanLoadMore(false);
                                    }
                                } else if (data.getAgentlist() == null) {
                                    lv_agent.setMoreViewText(R.string.nomore_data);
                                    lv_agent.setCanLoadMore(false);
                                }

                                // With no rows at all the footer shows no_data. With any rows the
                                // search panel is brought up, so results appear over the form.
                                if (agentList != null && agentList.size() <= 0) {
                                    lv_agent.setMoreViewText(R.string.no_data);
                                    lv_agent.setCanLoadMore(false);
                                }else {
                                    ll_search.setVisibility(View.VISIBLE);
                                    ll_bottom.setVisibility(View.GONE);
                                }
                                // Cleared last, after the list and footer are updated, so the next
                                // typed text starts a fresh search.
                                isLoading = false;


                            }

                            @Override
                            public void onError(int key, Throwable t) {
                                isLoading = false;
                                if (bRefresh) {
                                    lv_agent.onRefreshComplete();
                                }
                                lv_agent.onLoadMoreComplete();
                                // Undoes the load-more increment so that the next scroll retries
                                // the same page; page 1 stays 1.
                                if (nPageNum > 1) nPageNum--;
                                Toast.makeText(mContext, "  查找代理商失败！原因：  " + Common.parseMessage(String.valueOf(t.getMessage())), Toast.LENGTH_LONG).show();
                            }
                        });
    }
}
