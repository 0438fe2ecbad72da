/*
 * Displays the logged-in agent's own profile and settlement figures and opens the user, member,
 * expired-member, divide and settlement screens. onCreate binds the views and requests the agent
 * record. The success callback stores the record in agentSelf, and showAgentSelfInfo renders it
 * together with settlement rules read from GlobalVar.sysConfigParam. The settlement screen is
 * started for a result with request code 0, and an OK result from it triggers a fresh fetch so the
 * amounts update. Errors only show a toast and leave the previous values on screen.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.AgentSelf;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;

public class IMAgentActivity extends Activity {

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_no)
    TextView tv_no;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_proportion)
    TextView tv_proportion;

    @BindView(R.id.tv_agentadress)
    TextView tv_agentadress;

    @BindView(R.id.tv_cansettle)
    TextView tv_cansettle;

    @BindView(R.id.tv_alreadysettle)
    TextView tv_alreadysettle;


    @BindView(R.id.iv_myuser)
    ImageView iv_myuser;

    @BindView(R.id.iv_mymember)
    ImageView iv_mymember;

    @BindView(R.id.iv_expiremember)
    ImageView iv_expiremember;

    @BindView(R.id.iv_dividedetails)
    ImageView iv_dividedetails;

    @BindView(R.id.iv_settlepay)
    ImageView iv_settlepay;


    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.tv_hint1)
    TextView tv_hint1;

    @BindView(R.id.tv_hint2)
    TextView tv_hint2;

    private Context mContext;

    private String TAG = "IMAgentActivity";

    /**
     * The last record received; it is replaced only by a non-null reply.
     */
    private AgentSelf agentSelf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        mContext = this;
        ButterKnife.bind(this);
        getAgentSelfInfo(LhbApp.userInfo.getId());

    }

    private void  initView(){
        tv_hint.setVisibility(View.GONE);
    }

    private void showAgentSelfInfo(){
        // The rule texts come from the global config, which must already be loaded when the first
        // reply arrives.
        tv_hint1.setText("1)每" + GlobalVar.sysConfigParam.getSettletimesday() + "天能提交" + GlobalVar.sysConfigParam.getSettletimes() + "次结算申请;");
        tv_hint2.setText("2)每次结算申请金额不能低于" + GlobalVar.sysConfigParam.getLowsettleamount() + "元;");

        // Hidden first, so that a later reply with a zero or empty count clears a badge left by an
        // earlier reply.
        tv_hint.setVisibility(View.GONE);
        if(agentSelf != null){
            if((!TextUtils.isEmpty(agentSelf.getNewexpirenum())) && (!agentSelf.getNewexpirenum().equals("0"))){
                tv_hint.setVisibility(View.VISIBLE);
                // The badge is capped, so a count of "150" shows as "99+" and "42" shows as is;
                // the count must be numeric text to reach this line.
                if(Integer.valueOf(agentSelf.getNewexpirenum()) > 99) {
                    tv_hint.setText("99+");
                }else{
                    tv_hint.setText(agentSelf.getNewexpirenum());
                }
            }
            tv_name.setText(agentSelf.getAgentname());
            tv_no.setText(agentSelf.getAgentno());
            // The raw status is set first and then overwritten by one of three labels: "1" gives
            // normal, "2" gives terminated-not-closed plus a toast asking the agent to settle, and
            // any other value gives terminated-closed.
            tv_status.setText(agentSelf.getAgentstatus());
            if(agentSelf.getAgentstatus().equals("1")){
                tv_status.setText("正常");
            }else if(agentSelf.getAgentstatus().equals("2")){
                tv_status.setText("终止未关闭");
                Toast.makeText(mContext, "您的代理商资格已终止，请尽快结算！", Toast.LENGTH_LONG).show();
            }else {
                tv_status.setText("终止已关闭");
            }
            // The proportion is shown as given with a percent sign appended, so "30" becomes
            // "30%".
            tv_proportion.setText(agentSelf.getProportion() + "%");
            tv_agentadress.setText(agentSelf.getAgentadress());
            tv_cansettle.setText(agentSelf.getCansettle());
            // A null or empty amount shows as "0.00" instead of a blank field.
            if(TextUtils.isEmpty(agentSelf.getCansettle())){
                tv_cansettle.setText("0.00");
            }
            tv_alreadysettle.setText(agentSelf.getAlreadysettle());
            if(TextUtils.isEmpty(agentSelf.getAlreadysettle())){
                tv_alreadysettle.setText("0.00");
            }
        }
    }

    public void btnClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_myuser:
                Intent intent_myuser = new Intent(IMAgentActivity.this, MyUserActivity.class);
                startActivity(intent_myuser);
                break;
            case R.id.iv_mymember:
                Intent intent_mymember = new Intent(IMAgentActivity.this, MyMemberActivity.class);
                startActivity(intent_mymember);
                break;
            case R.id.iv_dividedetails:
                Intent intent_dividedetails = new Intent(IMAgentActivity.this, DivideDetailsActivity.class);
                startActivity(intent_dividedetails);
                break;
            case R.id.iv_settlepay:
                Intent intent_settlepay = new Intent(IMAgentActivity.this, SettlePayActivity.class);
                // Request code 0 is the code that onActivityResult matches before it refetches.
                startActivityForResult(intent_settlepay, 0);
                break;
            case R.id.iv_expiremember:
                Intent intent_expiremember = new Intent(IMAgentActivity.this, ExpireMemberActivity.class);
                startActivity(intent_expiremember);
                // Opening the expired list hides the badge locally; the next fetch can show it
                // again.
                tv_hint.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void getAgentSelfInfo(String sagentid){
        Api.getDefaultService().getAgentSelf("a/app/imagent;JSESSIONID="+ LhbApp.userInfo.getJSESSIONID(), sagentid)
                .map(new RxFunction<AgentSelf>())
                .compose(RxSchedulers.<AgentSelf>io_main())
                .subscribeWith(new RxObserver<AgentSelf>(mContext,TAG,1,false){
                    @Override
                    public void onSuccess(int key, AgentSelf body) {
                        if(body != null){
                            agentSelf = body;
                            showAgentSelfInfo();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  获取代理商本人信息异常！原因：  " + String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 0 refetches; a cancelled settlement screen leaves the
        // figures as they were.
        if(resultCode == RESULT_OK){
            if (requestCode == 0) {
                getAgentSelfInfo(LhbApp.userInfo.getId());
            }
        }
    }
}
