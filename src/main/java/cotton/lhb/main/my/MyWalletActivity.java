/*
 * Shows the signed-in user's wallet balance, fetched once from the mywallet endpoint when the
 * screen is created. The back button closes the screen and the detail view opens
 * PaymentsDetailsActivity. Unlike the other screens, it extends AppCompatActivity directly and
 * lays its content out under a transparent status bar.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanRetMyWallet;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;

public class MyWalletActivity extends AppCompatActivity {

    private Context mContext;
    private String TAG = "MyWalletActivity";

    @BindView(R.id.tv_money)
    TextView tv_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 21, the window draws behind the status bar, which is made transparent, so the
        // layout must leave room for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_my_wallet);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        ButterKnife.bind(this);

        initView();

        getWallet();

    }

    private void initView() {
        // The balance stays blank until the response arrives.
        tv_money.setText("");
    }

    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_detail:
                startActivity(new Intent(mContext, PaymentsDetailsActivity.class));
                break;
        }
    }

    /**
     * Sends the session id in the path and the user id as an argument. On success it writes the
     * balance into tv_money; on failure it shows a toast with the parsed error message.
     */
    private void getWallet() {
        Api.getDefaultService().myWallet("a/app/mywallet;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                LhbApp.userInfo.getId())
                .map(new RxFunction<BeanRetMyWallet>())
                .compose(RxSchedulers.<BeanRetMyWallet>io_main())
                .subscribeWith(new RxObserver<BeanRetMyWallet>(mContext, TAG, 1, false) {

                    @Override
                    public void onSuccess(int key, BeanRetMyWallet body) {
                        if (body != null) {
                            // Shows the balance using its toString form.
                            tv_money.setText(body.getBalance().toString());
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  获取钱包失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
