/*
 * Lets the user change the password after proving control of a phone number with a verification
 * code. The code button checks the phone format, asks the server to send a code, and after success
 * starts a 60-second countdown. During the countdown, secMax is above zero and further code
 * requests are refused. The confirm button checks the phone and that a code was entered, then
 * sends the phone, code and password. On success it closes the screen; every failure shows a toast
 * and leaves the screen open.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.ToolFunc;

import java.util.Timer;
import java.util.TimerTask;

public class PhonePasswordUpdateActivity extends Activity {

    private Context mContext;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_code)
    Button btn_code;
    String TAG = "PhonePasswordUpdateActivity";
    /**
     * Seconds left in the code countdown, where 0 means no countdown is running. It is set to 60
     * when a code is sent and decremented once per second.
     */
    private int secMax = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone_password);
        mContext = this;
        ButterKnife.bind(this);
    }



    public void btnClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The phone must be non-empty and in a valid format, and a code must be entered. The
            // password is passed as typed.
            case R.id.btn_ok:
                if(TextUtils.isEmpty(et_phone.getText().toString())){
                    Toast.makeText(mContext,"  请输入手机号！  ",Toast.LENGTH_LONG).show();
                    return;
                }

                if(!ToolFunc.isMobileNO(et_phone.getText().toString())){
                    Toast.makeText(mContext,"  请输入正确的手机号！  ",Toast.LENGTH_LONG).show();
                    return;
                }

                if(TextUtils.isEmpty(et_code.getText().toString())){
                    Toast.makeText(mContext,"  请获取验证码！  ",Toast.LENGTH_LONG).show();
                    return;
                }

                editPassword(et_phone.getText().toString(),et_code.getText().toString(),et_password.getText().toString());
                break;
            // Only the format check runs here; an empty phone is left to isMobileNO.
            case R.id.btn_code:
                // ignore while the countdown is running
                if(secMax>0)
                    return;
                if(!ToolFunc.isMobileNO(et_phone.getText().toString())){
                    Toast.makeText(mContext,"  请输入正确的手机号！  ",Toast.LENGTH_LONG).show();
                    return;
                }

                getVerifyCode(et_phone.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the user id, phone, code and new password, with the session id in the request path.
     */
    public void editPassword(String phone,String code,String password) {
        Api.getDefaultService().changePassword("a/app/changepwd;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(),phone,code,password)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>(this, TAG,1,false) {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody beanbody) {
                       if(beanbody!=null){
                           Toast.makeText(mContext,"  修改密码成功！  ",Toast.LENGTH_LONG).show();
                           // Closes only when the server returned a body; a null body leaves the
                           // screen open.
                           finish();
                       }
                    }

                    @Override
                    public void onError(int key, Throwable ex) {
                        Toast.makeText(mContext,"  修改密码失败！原因：  "+Common.parseMessage(String.valueOf(ex.getMessage())),Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void getVerifyCode(String phone){
        Api.getDefaultService().getVerifyCode("a/app/changepwdandgetverifycode;JSESSIONID="+ LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(),phone)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>( mContext,TAG,1,false) {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody beanbody) {
                        if(beanbody!=null){

                            // The countdown starts only after the server accepts the request, so a
                            // failed request leaves the button usable at once.
                            startTimer();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable ex) {
                        Toast.makeText(mContext,"  获取验证码失败！原因：  "+Common.parseMessage(String.valueOf(ex.getMessage())),Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * A Timer thread ticks every 1000 ms after a one-second delay and posts a message to a
     * Handler. That Handler is bound to the looper of the thread calling startTimer, so the button
     * text is changed there and not on the Timer thread. E.g. from 60, each tick counts down and
     * shows the value, ending at 0. The tick after that restores the button text and cancels the
     * timer, about 61 seconds after the start.
     */
    private void startTimer() {
        Timer timer = new Timer();
        // secMax is set before the first tick so that a tap during the first second is already
        // ignored.
        secMax = 60;
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (secMax <= 0) {
                        btn_code.setText("获取验证码");
                        timer.cancel();
                    } else {
                        secMax = secMax - 1;
                        btn_code.setText("倒计时(" + String.valueOf(secMax) + ")秒");
                    }
                }
                // The message is still passed to the superclass after handling.
                super.handleMessage(msg);
            }
        };
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }
}
