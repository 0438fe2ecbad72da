package cotton.lhb.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.homepage.HomePageFragment;
import cotton.lhb.main.my.MyFragment;

/**
 * The app's main screen: the home tab (首页) and the my tab (我的) in one container, switched from
 * the bottom bar. The my tab needs a logged-in user and asks for a login first.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Request code of the login started by the my tab.
     */
    private static final int LOGIN = 1;

    private Context mContext;
    private TextView tv_tab_home;
    private TextView tv_tab_my;
    private HomePageFragment homePageFragment;
    private MyFragment myFragment;
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        tv_tab_home = findViewById(R.id.tv_tab_home);
        tv_tab_my = findViewById(R.id.tv_tab_my);

        // After a recreate the fragment manager has restored the tabs already; they are picked up
        // by tag so they are not added twice.
        homePageFragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag("home");
        myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("my");
        setTabSelection(0);

        // On a first run the first-run notice is shown; FirstPopActivity records its acceptance.
        if (getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("firstLogin", true)) {
            startActivity(new Intent(mContext, FirstPopActivity.class));
        }

        // The other screens report changes through these broadcasts; the tabs' public refresh
        // methods are called for them.
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("publish.sell.action");
        filter.addAction("publish.buy.action");
        filter.addAction("mysell.refresh.action");
        filter.addAction("mysell.downshelf.action");
        filter.addAction("mynumber.refresh.action");
        filter.addAction("backhomepage.action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                setTabSelection(0);
                break;
            case R.id.tv_tab_my:
                setTabSelection(1);
                break;
            default:
                break;
        }
    }

    /**
     * Shows tab 0 (首页) or tab 1 (我的). With no logged-in user, tab 1 starts the login instead and
     * is shown once the login returns RESULT_OK; the my tab of a logged-out user is dropped, so the
     * next login builds it afresh.
     */
    public void setTabSelection(int index) {
        if (index == 1 && LhbApp.userInfo == null) {
            startActivityForResult(new Intent(mContext, LoginActivity.class), LOGIN);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (myFragment != null) {
            if (LhbApp.userInfo == null) {
                transaction.remove(myFragment);
                myFragment = null;
            } else {
                transaction.hide(myFragment);
            }
        }
        if (index == 0) {
            if (homePageFragment == null) {
                homePageFragment = new HomePageFragment();
                transaction.add(R.id.fl_content, homePageFragment, "home");
            } else {
                transaction.show(homePageFragment);
            }
        } else {
            if (myFragment == null) {
                myFragment = new MyFragment();
                transaction.add(R.id.fl_content, myFragment, "my");
            } else {
                transaction.show(myFragment);
            }
        }
        transaction.commit();

        // The chosen tab gets the same highlight as the selected tabs elsewhere in the app.
        setTabStyle(tv_tab_home, index == 0);
        setTabStyle(tv_tab_my, index == 1);
    }

    private void setTabStyle(TextView tab, boolean selected) {
        if (selected) {
            tab.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tab.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
        } else {
            tab.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
            tab.setBackground(null);
        }
    }

    /**
     * super passes the results of the fragments' own requests on to them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN && resultCode == RESULT_OK && LhbApp.userInfo != null) {
            setTabSelection(1);
        }
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("mynumber.refresh.action")) {
                if (myFragment != null && myFragment.getView() != null && LhbApp.userInfo != null) {
                    myFragment.refreshMyNumber();
                }
                return;
            }
            if (action.equals("backhomepage.action")) {
                setTabSelection(0);
                return;
            }
            // The home rows exist only once the home tab has its view.
            if (homePageFragment == null || homePageFragment.getView() == null) {
                return;
            }
            if (action.equals("publish.sell.action")) {
                homePageFragment.refreshSellShow();
            } else if (action.equals("publish.buy.action")) {
                homePageFragment.refreshBuyShow();
            } else if (action.equals("mysell.refresh.action")) {
                homePageFragment.refreshSellShow(intent.getStringExtra("sid"));
            } else if (action.equals("mysell.downshelf.action")) {
                homePageFragment.delSellShow(intent.getStringExtra("sid"));
            }
        }
    }
}
