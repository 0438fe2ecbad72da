/*
 * Shows the signed-in user's own sell listings as rows in a vertical LinearLayout inside a
 * ScrollView, and lets the user tick rows and send their ids to a one-key refresh endpoint.
 * onCreate binds the views and loads page 1. Lifting a finger at the bottom of the scroll asks for
 * the next page, whose items are appended both to mySellList and to ll_mysell. Child i of
 * ll_mysell therefore always matches entry i of mySellList, and btnClick depends on that order
 * when it collects ticked ids. The select-all checkbox sets every row's checkbox to its own state.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanMySellList;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class MySellRefreshActivity extends AbstractTemplateActivity {

    Context mContext;

    @BindView(R.id.ll_mysell)
    LinearLayout ll_mysell;

    @BindView(R.id.scrollview)
    ScrollView scrollView;

    @BindView(R.id.pb_loadmore)
    ProgressBar pb_loadmore;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.btn_refresh)
    Button btn_refresh;

    @BindView(R.id.cb_all)
    CheckBox cb_all;

    /**
     * Parallel to the rows in ll_mysell: each loaded item is added here and then passed straight
     * to addRefrshView, so row index i and list index i name the same listing.
     */
    private List<SellInfo> mySellList = new ArrayList<>();
    /**
     * Page last requested. It starts at 1 and is only ever incremented, so this screen never goes
     * back to an earlier page.
     */
    private int nPageNum = 1;
    private boolean isLoading = false;
    private String TAG = "MySellRefreshActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysell_refresh);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        ButterKnife.bind(this);

        initView();

        // The first load asks for page 1 with type "1"; later pages keep the same type.
        loadMySell("1", nPageNum);
    }

    public void initView() {

        scrollView.setOnTouchListener(onTouchListener);

        // Select-all pushes its state to every existing row. The cast assumes every child of
        // ll_mysell is a LinearLayout inflated from adapter_mysell_refresh_item. Rows added later
        // start unticked whatever this box shows.
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < ll_mysell.getChildCount(); i++) {
                    LinearLayout view = (LinearLayout) ll_mysell.getChildAt(i);
                    CheckBox cb_select = view.findViewById(R.id.cb_select);

                    cb_select.setChecked(isChecked);
                }
            }
        });
    }

    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                screenManager.popactivity(this);
                break;

            case R.id.btn_refresh:
                // Joins the ids of the ticked rows with commas; for example, rows 0 and 2 ticked
                // with ids "a" and "c" give "a,c". The empty check on the first id stops a leading
                // comma.
                String ids = "";
                for (int i = 0; i < ll_mysell.getChildCount(); i++) {
                    LinearLayout view = (LinearLayout) ll_mysell.getChildAt(i);
                    CheckBox cb_select = view.findViewById(R.id.cb_select);
                    if (cb_select.isChecked()) {
                        if (TextUtils.isEmpty(ids)) {
                            // Uses the row index to read mySellList, which is correct only while
                            // both stay in the same order.
                            ids = mySellList.get(i).getId();
                        } else {
                            ids = ids + "," + mySellList.get(i).getId();
                        }
                    }

                }

                // With nothing ticked, a toast asks the user to select rows and no request is
                // sent.
                if (TextUtils.isEmpty(ids)) {
                    Toast.makeText(mContext, "  请勾选要刷新的数据！  ", Toast.LENGTH_LONG).show();
                } else {
                    refreshSellInfo(ids);
                }
                break;
        }
    }


    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                View contentView = scrollView.getChildAt(0);

                // At the bottom when the content height is no more than scroll offset plus
                // viewport height. For example, content 2000, viewport 800 and scrollY 1200 give
                // 2000 <= 2000, so the next page loads.
                if (contentView != null && contentView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                    //说明已经滑动到ScrollView底部
                    pb_loadmore.setVisibility(View.VISIBLE);

                    // Every finger lift that passes the bottom test raises the page number and
                    // sends another request.
                    nPageNum++;
                    loadMySell("1", nPageNum);

                }
            }

            // Returns false so the ScrollView still receives the touch and scrolls normally.
            return false;
        }
    };

    /**
     * Inflates one listing row, fills it from info and appends it to ll_mysell, which keeps the
     * row order matched to mySellList.
     */
    private void addRefrshView(SellInfo info) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent; ll_mysell supplies the layout params when the row is added.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.adapter_mysell_refresh_item, null, false);

        CheckBox cb_select = view.findViewById(R.id.cb_select);
        ImageView iv_thumbnail = view.findViewById(R.id.iv_thumbnail);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_spec = view.findViewById(R.id.tv_spec);
        TextView tv_readcount = view.findViewById(R.id.tv_readcount);
        TextView tv_refreshdate = view.findViewById(R.id.tv_refreshdate);

        // The thumbnail URL is the path from info placed after GlobalVar.url.
        Common.showImage(mContext, GlobalVar.url + info.getThumbnail(), GlobalVar.options, iv_thumbnail);
        tv_title.setText(info.getTitle());
        // An empty price shows "电议" in place of an amount; otherwise the unit chosen from the
        // item's pid is appended to the price.
        if (Common.priceIsEmpty(info.getPrice())) {
            tv_price.setText("电议");
        } else {
            String priceUnit = Common.getPriceUnit(info.getPid());
            tv_price.setText(info.getPrice() + priceUnit);
        }
        tv_spec.setText(info.getSelldetail());

        // An empty read count is shown as 0 viewers.
        if (TextUtils.isEmpty(info.getReadcount())) {
            tv_readcount.setText("0人查看");
        } else {
            tv_readcount.setText(info.getReadcount() + "人查看");
        }

        if (TextUtils.isEmpty(info.getRefreshdate())) {
            tv_refreshdate.setText("上一次刷新时间：");
        } else {
            // Keeps the first 16 characters, which for a yyyy-MM-dd HH:mm:ss value is the time
            // down to minutes. A non-empty string shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            String refreshdate = info.getRefreshdate().substring(0, 16);
            tv_refreshdate.setText("上一次刷新时间：" + refreshdate);
        }

        cb_select.setChecked(false);

        view.invalidate();

        ll_mysell.addView(view);
    }

    /**
     * Posts the comma-separated ids to the onerefresh endpoint, with the session id placed in the
     * path as ";JSESSIONID=" and the user id as a separate argument. On success it shows the
     * server's message and then a fixed success toast.
     */
    private void refreshSellInfo(String ids) {
        Api.getDefaultService().oneKeyRefresh("a/app/onerefresh;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                LhbApp.userInfo.getId(), ids)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG, 1, false) {

                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody beanRetEmptyBody) {
                        if (beanRetEmptyBody != null) {
                            Toast.makeText(mContext, beanRetEmptyBody.getMessage(), Toast.LENGTH_LONG).show();
                            Toast.makeText(mContext, "  一键刷新成功！  ", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // String.valueOf turns a null exception message into "null" before
                        // parseMessage receives it.
                        Toast.makeText(mContext, "  一键刷新失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Fetches one page of the user's listings from getmysell2 and appends each item to both
     * mySellList and the layout.
     */
    private void loadMySell(String type, int pageNum) {
        isLoading = true;

        Api.getDefaultService().getMysell("a/app/getmysell2;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                LhbApp.userInfo.getId(), type, String.valueOf(pageNum))
                .map(new RxFunction<BeanMySellList>())
                .compose(RxSchedulers.<BeanMySellList>io_main())
                .subscribeWith(new RxObserver<BeanMySellList>(mContext, TAG, 1, false) {

                    @Override
                    public void onSuccess(int key, BeanMySellList beanMySellList) {
                        if (beanMySellList != null) {
                            if (beanMySellList.getMyselllist() != null) {
                                for (int i = 0; i < beanMySellList.getMyselllist().size(); i++) {

                                    // Each item is copied into a new SellInfo before being stored,
                                    // so the row and the list entry share that copy.
                                    SellInfo info = new SellInfo();
                                    info.copy(beanMySellList.getMyselllist().get(i));
                                    mySellList.add(info);

                                    addRefrshView(info);
                                }

                            }
                        }

                        // Clears the loading flag and hides the load-more spinner after a success;
                        // onError does the same.
                        isLoading = false;
                        pb_loadmore.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取我的供应数据失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();

                        isLoading = false;
                        pb_loadmore.setVisibility(View.INVISIBLE);
                    }
                });
    }
}
