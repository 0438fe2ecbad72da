/*
 * Centered popup that hands out a red packet in two requests. The open button first calls
 * createRedPacket to fetch the amount, keeps it in money and then calls getRedPacket to claim it.
 * Only after the claim succeeds does the popup hide the packet view and show the amount. Both
 * close icons finish with the dialog animation. Both requests read the session id and user id from
 * LhbApp.userInfo, so they assume a logged-in user.
 */
package cotton.lhb.main;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanRedMoney;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;

public class RedPacketPopActivity extends FragmentActivity {

    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.ll_redpacket)
    LinearLayout ll_redpacket;
    @BindView(R.id.tv_money)
    TextView tv_money;

    private Context mContext;
    /**
     * Amount from the first request, kept until the claim succeeds and it is shown; "" until then.
     */
    private String money = "";
    String TAG = "RedPacketPopActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_pop);
        mContext = this;
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.MyAnimation);

    }


    private void back() {
        finish();
        this.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }


    public void btnClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close1:
                //关闭
                back();
                break;
            case R.id.iv_close2:
                //关闭
                back();
                break;
            // Each tap on the open button starts a new pair of requests.
            case R.id.iv_open:
                createRedPacket();
                break;
            default:
                break;
        }
    }


    private void createRedPacket() {
        Api.getDefaultService().createRedPacket("a/app/generateredenvelope;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId())
            .map(new RxFunction<BeanRedMoney>())
            .compose(RxSchedulers.<BeanRedMoney>io_main())
            .subscribeWith(new RxObserver<BeanRedMoney>(mContext, TAG, 1, false) {

                @Override
                public void onSuccess(int key, BeanRedMoney bean) {
                    // A null body or null amount ends the flow here: nothing is claimed or shown,
                    // and the popup stays open with no message.
                    if (bean != null && bean.getBonusamount() != null) {
                        money = bean.getBonusamount().toString();
                        // The claim runs only after the amount is known, so tv_money never shows
                        // an amount for a packet that was never created.
                        getRedPacket();

                    }

                }

                @Override
                public void onError(int key, Throwable e) {
                    // A failure to fetch the amount shows the reason and closes the popup; a
                    // failed claim below leaves it open.
                    Toast.makeText(mContext, "  获取红金额异常！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    back();
                }
            });
    }


    private void getRedPacket() {
        Api.getDefaultService().getRedPacket("a/app/getredenvelope;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId())
            .map(new RxFunction<BeanRetEmptyBody>())
            .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
            .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG, 1, false) {

                @Override
                public void onSuccess(int key, BeanRetEmptyBody bean) {
                    if (bean != null) {
                        // The unopened packet view is swapped for the amount view, showing the
                        // amount from the first request.
                        ll_redpacket.setVisibility(View.GONE);
                        ll_money.setVisibility(View.VISIBLE);
                        tv_money.setText(money);


                    }

                }

                @Override
                public void onError(int key, Throwable e) {
                    // The popup stays on the packet view, so the user can tap open again, which
                    // fetches a new amount before claiming.
                    Toast.makeText(mContext, "  领取红包失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                }
            });
    }


}
