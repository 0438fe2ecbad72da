/*
 * Shows a password-change screen and sends a password change for the logged-in user to the server.
 * editPassword builds an endpoint path that carries the session id. It sends the user id, phone,
 * code and new password, maps the reply through RxFunction and observes it on the main thread via
 * io_main. A non-null reply toasts success and closes the screen; an error toasts the parsed
 * reason and keeps it open.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class EditPhonePasswordActivity extends Activity {
    String TAG = "EditPhonePasswordActivity";
    @BindView(R.id.btn_ok)
    ImageView btn_ok;
    @BindView(R.id.et_password)
    EditText et_password;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone_password);
        mContext = this;
        // Binding must come after setContentView because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    public void btnClick(View view) {
        switch (view.getId()){
            case R.id.btn_ok:

                break;
        }
    }

    /**
     * The session id is appended to the path as a ";JSESSIONID=" segment so the request runs in
     * the logged-in session. LhbApp.userInfo must therefore be set before this is called.
     */
    public void editPassword(String sPhone, String sCode,String sPassword) {
        String url = "a/app/changepwd;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService().changePassword(url, LhbApp.userInfo.getId(), sPhone, sCode,sPassword)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>(this, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody body) {
                        // A null body gives no toast and no finish, so the user stays on the form.
                        if (body != null) {
                            Toast.makeText(mContext, "  修改密码成功！  ", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // String.valueOf turns a null exception message into the text "null", so
                        // parseMessage always receives a string.
                        Toast.makeText(mContext, "  修改密码失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
