package cotton.lhb.main.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cotton.lhb.R;
import cotton.lhb.utils.ToolFunc;

/**
 * About screen: the app name and the installed version, read from the PackageManager.
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		TextView tv_version = findViewById(R.id.tv_version);
		// Shown with the same "V" prefix the version checks compare against.
		tv_version.setText("版本号：V" + ToolFunc.getVerName(this));
	}

	public void btnClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}
}
