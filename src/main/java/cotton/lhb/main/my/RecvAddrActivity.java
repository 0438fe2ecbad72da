/*
 * Lets the user edit a delivery recipient's name, phone, area and detailed address. The form is
 * prefilled from the launching Intent's extras "recman", "recphone", "recarea" and "recvddress"
 * and sent back under the same keys with RESULT_OK. The area cannot be typed: tapping rl_addr
 * starts SelectAreaActivity with request code 1, and onActivityResult copies the returned "area"
 * extra into tv_addr. Taps on the back arrow, the confirm button and the area row are all routed
 * through btnClick by view id.
 */
package cotton.lhb.main.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.R;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.ToolFunc;

public class RecvAddrActivity extends AppCompatActivity {

    @BindView(R.id.iv_back) ImageView iv_back;
	@BindView(R.id.et_name) EditText et_name;
	@BindView(R.id.et_phone) EditText et_phone;
	@BindView(R.id.rl_addr) RelativeLayout rl_addr;
	@BindView(R.id.tv_addr) TextView tv_addr;
	@BindView(R.id.et_address) EditText et_address;

	private Context mContext;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar and makes the bar transparent;
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT); // 设置状态栏颜色
        }
        setContentView(R.layout.activity_recv_addr);
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        mContext = this;
        // Must run after setContentView, because the @BindView fields are looked up in the
        // inflated layout and stay null until this call.
        ButterKnife.bind(this);

        // Applies Common's input filter to the name and the detailed address, passing 15 and 40
        // respectively; the phone field gets no filter here.
        Common.setInputFilter(mContext, et_name, 15);
        Common.setInputFilter(mContext, et_address, 40);

        // A missing extra yields null, which setText shows as empty text, so a new entry starts
        // with blank fields.
        et_name.setText(getIntent().getStringExtra("recman"));
        et_phone.setText(getIntent().getStringExtra("recphone"));
		tv_addr.setText(getIntent().getStringExtra("recarea"));
		et_address.setText(getIntent().getStringExtra("recvddress"));
    }
	
	public void btnClick(View v){
		switch( v.getId() ){
			case R.id.iv_back:
				finish();
				break;
			
			case R.id.btn_confirm:
                // Checks run in field order and return at the first failure, so only one toast
                // appears per tap; e.g. an empty name with a bad phone reports only the name.
                if(TextUtils.isEmpty(et_name.getText().toString())){
                    Toast.makeText(mContext, "  请输入收货人姓名！  ", Toast.LENGTH_LONG).show();
                    return;
                }
				if(TextUtils.isEmpty(et_phone.getText().toString())){
					Toast.makeText(mContext, "  请输入收货人手机号！  ", Toast.LENGTH_LONG).show();
					return;
				}
				// The emptiness check just above runs first, so ToolFunc.isMobileNO only ever sees
				// a non-empty number.
				if(!ToolFunc.isMobileNO(et_phone.getText().toString())){
					Toast.makeText(mContext, "  请输入正确的手机号！  ", Toast.LENGTH_LONG).show();
					return;
				}
				if(TextUtils.isEmpty(tv_addr.getText().toString())){
					Toast.makeText(mContext, "  请输入收货区域！  ", Toast.LENGTH_LONG).show();
					return;
				}
				if(TextUtils.isEmpty(et_address.getText().toString())){
					Toast.makeText(mContext, "  请输入收货详细地址！  ", Toast.LENGTH_LONG).show();
					return;
				}
				// The result keys are the same ones read in onCreate, "recvddress" spelling
				// included, so the caller reads them back with its own keys.
				Intent data = new Intent();
				data.putExtra("recman", et_name.getText().toString());
				data.putExtra("recphone", et_phone.getText().toString());
				data.putExtra("recarea", tv_addr.getText().toString());
				data.putExtra("recvddress", et_address.getText().toString());
				setResult(RESULT_OK, data);   
				finish();
				break;
			
			case R.id.rl_addr:
				// Request code 1 is the one onActivityResult matches.
				startActivityForResult(new Intent(mContext, SelectAreaActivity.class), 1);
				break;

			default :
		    	break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled or data-less return leaves tv_addr unchanged; SelectAreaActivity sets no
		// result when the user backs out.
		if( resultCode!=RESULT_OK || intent==null )return;
		switch(requestCode){
			case 1:
				String area=intent.getStringExtra("area");
				tv_addr.setText(area);
				break;
			default:
				break;
		}
	}

}
