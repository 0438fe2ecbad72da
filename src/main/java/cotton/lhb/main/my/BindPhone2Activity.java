/*
 * Lets the signed-in user bind a phone number to their account in two requests: first ask for a
 * verification code for the entered number, then submit the number together with the code. A
 * successful code request starts a 60-second countdown. In it, a java.util.Timer posts ticks to a
 * Handler, and the Handler rewrites the code button's text. The secMax field is shared by that
 * countdown and the click handler, which ignores code requests while it is above zero. A
 * successful binding writes the new number into LhbApp.userInfo, persists it, returns RESULT_OK
 * and closes the screen.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

public class BindPhone2Activity extends Activity
{
    private String TAG = "BindPhone2Activity";
    private Context mContext;
    /**
     * Seconds left in the code countdown. Zero means no countdown is running and a new code may be
     * requested; startTimer sets it to 60 and each tick lowers it by one.
     */
    private int secMax = 0;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_code)
    TextView btn_code;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind2);
        mContext = this;
        // Fills the @BindView fields from the layout set just above, so it must come after
        // setContentView or the required views would not be found.
        ButterKnife.bind(this);
    }

    /**
     * Routes clicks by view id: the back view closes the screen, the OK view validates and
     * submits, and the code view requests a code. Any other id falls through and does nothing.
     */
    public void btnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                // The checks run in order (empty phone, phone format, empty code), and the first
                // failure shows a toast and returns, so bindMobile runs only when all three pass.
                if (TextUtils.isEmpty(et_phone.getText().toString())==true)
                {
                    Toast.makeText(mContext,"  请输入手机号！  ",Toast.LENGTH_LONG).show();
                    return;
                }
                if (ToolFunc.isMobileNO(et_phone.getText().toString())==false)
                {
                    Toast.makeText(mContext,"  请输入正确的手机号！  ",Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString())==true)
                {
                    Toast.makeText(mContext,"  请获取验证码！  ",Toast.LENGTH_LONG).show();
                    return;
                }
                //获取接口
                bindMobile(et_phone.getText().toString(),et_code.getText().toString());
                break;
            case R.id.btn_code:
                // A countdown from the last successful request is still running, so the click is
                // dropped without a message.
                if (secMax > 0)
                {
                    return;
                }
                // secMax stays 0 until a code request succeeds, so the countdown guard above only
                // takes effect once the response has arrived.
                if (ToolFunc.isMobileNO(et_phone.getText().toString())==false)
                {
                    Toast.makeText(mContext,"  请输入正确的手机号！  ",Toast.LENGTH_LONG).show();
                    return;
                }
                getVerifyCode(et_phone.getText().toString());
                break;
        }
    }
    /**
     * Starts the countdown. The Timer runs its task on its own background thread, so the task only
     * posts a message. The Handler, built here without a Looper argument, handles it on the looper
     * of the thread that called startTimer, and that is where the button text is changed.
     */
    private void startTimer()
    {
        Timer timer = new Timer();
        // Set before the first tick. After 1 s the text reads 59, after 60 ticks it reads 0, and
        // the 61st tick (about 61 s) restores the label and cancels the timer.
        secMax = 60;
        Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if ( msg.what == 1)
                {
                    // secMax reaches 0 on the 60th tick, so the label is restored and the timer
                    // stopped only on the tick after that.
                    if (secMax <= 0)
                    {
                        btn_code.setText("获取验证码");
                        // Stops further ticks; without it the task would keep posting a message
                        // every second.
                        timer.cancel();
                    }else
                    {
                        secMax--;
                        btn_code.setText("倒计时("+String.valueOf(secMax)+")秒");
                    }
                }
                super.handleMessage(msg);
            }
        };

        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        // First tick after a 1000 ms delay, then one every 1000 ms until the handler cancels the
        // timer.
        timer.schedule(timerTask, 1000, 1000);
    }
    /**
     * Requests a code for mobile on behalf of the current user. The session id is appended to the
     * path in the ;JSESSIONID= form, and the user id and number are passed as arguments. The
     * response goes through RxFunction and RxSchedulers.io_main before it reaches the observer,
     * which is created with key 1.
     */
    private void getVerifyCode(String mobile)
    {
        Api.getDefaultService().getVerifyCode("a/app/getverifycode;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                LhbApp.userInfo.getId(),
                mobile)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG,1, false)
                {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody body)
                    {
                        // Only a non-null body starts the countdown; otherwise the code button
                        // stays usable, so the user can ask again.
                        if (body != null)
                        {
                            startTimer();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e)
                    {
                        // String.valueOf turns a null message into the text "null", so
                        // parseMessage always receives a non-null string.
                        Toast.makeText(mContext,"  获取验证码失败！原因：  "+ Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Submits the number and code for the current user. On a non-null body it confirms with a
     * toast, updates and persists the cached user, reports RESULT_OK and finishes. On error it
     * only shows a toast and keeps the screen open for another try.
     */
    private void bindMobile(String mobile, String verifyCode)
    {
        Api.getDefaultService().mobileBinding("a/app/mobilebinding;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                LhbApp.userInfo.getId(),
                mobile,
                verifyCode)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG,1, false)
                {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody body)
                    {
                        if (body != null)
                        {
                            Toast.makeText(mContext,"  绑定成功！  ",Toast.LENGTH_LONG).show();
                            if (LhbApp.userInfo != null)
                            {
                                // The in-memory user is changed first, so the JSON written below
                                // already holds the new number. commit writes synchronously,
                                // before finish runs.
                                LhbApp.userInfo.setMobile(mobile);
                                // Saved under "userInfo", so that the next start restores the new phone.
                                mContext.getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("userInfo", LhbApp.gson.toJson(LhbApp.userInfo)).commit();
                            }
                            // Set before finish so that an activity that started this one for a
                            // result receives OK.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e)
                    {
                        Toast.makeText(mContext,"  绑定失败！原因：  "+ Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
                    }
                });
    }
}
