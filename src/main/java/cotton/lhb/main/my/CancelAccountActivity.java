/*
 * Shows a screen with a phone number and a contact button. Tapping the button passes the number
 * currently displayed in tv_phone to Common.callPhone, and the back view closes the screen.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.R;
import cotton.lhb.utils.Common;

public class CancelAccountActivity extends Activity
{
    private Context mContext;
    @BindView(R.id.btn_contact)
    Button btn_contact;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        mContext = this;
        ButterKnife.bind(this);
    }

    public void btnClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_contact:
                //打电话
                Common.callPhone(tv_phone.getText().toString(),this);
                break;
        }
    }
}
