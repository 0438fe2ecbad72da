/*
 * Shows a centered first-run popup with links to the terms of use and the privacy policy.
 * Confirming stores firstLogin=false in the "setting" preferences and closes the popup. Each text
 * link opens ProtocalActivity with the document's name in the "fileName" extra and leaves the
 * popup open.
 */
package cotton.lhb.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;

public class FirstPopActivity extends Activity {
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.tv_use_terms)
    TextView tv_use_terms;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    private Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_pop);
        mContext = this;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.MyAnimation);

        ButterKnife.bind(this);

    }
    public void btnClick(View v){
        Intent intent;
        switch (v.getId()){
            case R.id.btn_confirm:
                // Written through the application context. commit saves the flag synchronously,
                // before finish runs.
                SharedPreferences sp = LhbApp.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("firstLogin",false);
                editor.commit();
                finish();
                break;
            case R.id.tv_use_terms:
                intent=new Intent(mContext,ProtocalActivity.class);
                intent.putExtra("fileName","使用条款");
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                intent=new Intent(mContext,ProtocalActivity.class);
                intent.putExtra("fileName","隐私政策");
                startActivity(intent);
                break;
        }
    }
}
