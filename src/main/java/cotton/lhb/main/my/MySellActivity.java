/*
 * Shows the signed-in user's supply listings in two tabs: current ("1") and historical ("2"). Each
 * tab is filled page by page from the server into its own LinearLayout inside one ScrollView.
 * onCreate asks for page 1 of both states; lifting a finger at the bottom of the ScrollView asks
 * for the next page of whichever state mStatus names. Row buttons record the tapped row in
 * ll_currView and sellInfoCurr, then send refresh, shelf or delete requests, or open the editor.
 * The response handlers and onActivityResult read those two fields to move, rebuild or relabel
 * that row, and to adjust the in-memory lists and the totals shown above each tab.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.BeanMySellList;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.bean.BeanSellInfo;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.main.HintPopActivity;
import cotton.lhb.main.homepage.EditSellInfoActivity;
import cotton.lhb.main.homepage.SellDetailActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.DateUtil;
import cotton.lhb.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are built by hand with LayoutInflater instead of through an adapter, so each handler below
 * must keep a row's view, its SellInfo and the matching list in step itself.
 */
public class MySellActivity extends AbstractTemplateActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.btn_publish)
    Button btn_publish;
    @BindView(R.id.btn_refresh)
    Button btn_refresh;
    @BindView(R.id.rl_publish)
    RelativeLayout rl_publish;
    @BindView(R.id.rl_soldout)
    RelativeLayout rl_soldout;
    @BindView(R.id.rl_general)
    RelativeLayout rl_general;
    @BindView(R.id.tv_publish)
    TextView tv_publish;
    @BindView(R.id.view_publish)
    View view_publish;
    @BindView(R.id.tv_soldout)
    TextView tv_soldout;
    @BindView(R.id.view_soldout)
    View view_soldout;
    @BindView(R.id.tv_general)
    TextView tv_general;
    @BindView(R.id.view_general)
    View view_general;
    @BindView(R.id.ll_publish)
    LinearLayout ll_publish;
    @BindView(R.id.ll_soldout)
    LinearLayout ll_soldout;
    @BindView(R.id.ll_general)
    LinearLayout ll_general;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.pb_loadmore)
    ProgressBar pb_loadmore;
    @BindView(R.id.tv_publishsum)
    TextView tv_publishsum;
    @BindView(R.id.tv_soldoutsum)
    TextView tv_soldoutsum;

    /**
     * Holds the most recently created confirm dialog; the dismiss listeners read this field, so
     * they close whichever dialog was created last.
     */
    private DialogConfirm dialog;
    private Context mContext;
    private String mStatus = "1";  //  1:正在供应  2:历史供应
    //  页码
    private int nPageNum1 = 1;
    /**
     * Page number for the historical list, paired with nPageNum1 for the current list; each is
     * raised before a bottom-scroll request and lowered again if that request fails.
     */
    private int nPageNum2 = 1;

    /**
     * In-memory copies of the rows shown in ll_publish and ll_soldout; the handlers move SellInfo
     * objects between the two lists by identity when an item changes state.
     */
    private List<SellInfo> mySellPublishList = new ArrayList<>();
    private List<SellInfo> mySellSoldoutList = new ArrayList<>();

    LinearLayout ll_currView;   //  当前操作view，上下架/刷新/编辑/删除...
    /**
     * SellInfo of the row in ll_currView; onActivityResult replaces it outright after an edit of a
     * current listing.
     */
    SellInfo sellInfoCurr;

    String TAG = "MySellActivity";
    /**
     * True from the start of loadMySell until its response or error arrives. While it is set, the
     * back arrow, the back key and bottom-scroll loading are ignored. Both initial loads share
     * this flag, so whichever finishes first clears it.
     */
    private boolean isLoading = false;

    private int nAmountPublish = 0; //  供应总数
    /**
     * Historical total. Like nAmountPublish, it is set from the server's amount field and then
     * moved by one on each shelf change or delete, without asking the server again.
     */
    private int nAmountSoldout = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mysell);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        mContext = this;
        // Binding must come before initView and the listener setup, because both use bound views.
        ButterKnife.bind(this);
        initView();

        // Paging is driven by this touch listener, not by a scroll listener; see onTouchListener.
        scrollView.setOnTouchListener(onTouchListener);

        // Both states are requested at once so each count label gets a value before the user
        // switches tabs; the two requests run concurrently and may finish in either order.
        loadMySell("1", nPageNum1);
        loadMySell("2", nPageNum2);

        //  默认选中项
        btnClick(rl_publish);
    }

    /**
     * Shows placeholder text until the first response writes the totals; loadMySell writes the
     * same text again each time it starts.
     */
    private void initView() {
        tv_publishsum.setText("数据加载中...");
        tv_soldoutsum.setText("数据加载中...");
    }

    /**
     * Dispatches on the view id. onCreate also calls it directly with rl_publish so the current
     * tab is shown first.
     */
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // While a page request runs, the back arrow does nothing.
                if (isLoading)
                    return;
                finish();
                break;
            case R.id.btn_publish:  //  我的供应发布
            {
                Intent intent = new Intent(mContext, EditSellInfoActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_refresh:
            {
                Intent intent = new Intent(mContext, MySellRefreshActivity.class);
                startActivity(intent);
            }
            break;
            // Switching tabs only changes visibility and mStatus; both lists stay populated, so
            // returning to a tab needs no reload. mStatus decides which list the next
            // bottom-scroll load extends.
            case R.id.rl_publish:
                mStatus = "1";
                tv_publish.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_publish.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
                view_publish.setVisibility(View.VISIBLE);
                ll_publish.setVisibility(View.VISIBLE);
                tv_publishsum.setVisibility(View.VISIBLE);

                tv_soldout.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_soldout.setBackground(null);
                view_soldout.setVisibility(View.INVISIBLE);
                ll_soldout.setVisibility(View.GONE);
                tv_soldoutsum.setVisibility(View.GONE);

                tv_general.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_general.setBackground(null);
                view_general.setVisibility(View.INVISIBLE);
                ll_general.setVisibility(View.GONE);
                break;
            // Mirror of the case above for the historical tab: it sets mStatus to "2" and shows
            // only ll_soldout and its total.
            case R.id.rl_soldout:
                mStatus = "2";
                tv_publish.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_publish.setBackground(null);
                view_publish.setVisibility(View.INVISIBLE);
                ll_publish.setVisibility(View.GONE);
                tv_publishsum.setVisibility(View.GONE);

                tv_soldout.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_soldout.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
                view_soldout.setVisibility(View.VISIBLE);
                ll_soldout.setVisibility(View.VISIBLE);
                tv_soldoutsum.setVisibility(View.VISIBLE);

                tv_general.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_general.setBackground(null);
                view_general.setVisibility(View.INVISIBLE);
                ll_general.setVisibility(View.GONE);
                break;
            // The third tab opens HintPopActivity without changing mStatus or the visible list.
            case R.id.rl_general:
                showPopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by every row button built in mySellPublishAddView; rows are told apart only through
     * view tags, never by position.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_sellinfo:
                {
                    // The content area carries its SellInfo as its tag, which mySellPublishAddView
                    // sets.
                    LinearLayout ll_sellinfo = (LinearLayout)v;
                    SellInfo sellInfo = (SellInfo)ll_sellinfo.getTag();
                    Intent intent = new Intent(mContext, SellDetailActivity.class);
                    intent.putExtra("sellId", sellInfo.getId());
                    startActivity(intent);
                }
                break;
                case R.id.tv_refresh:
                {
                    // The SellInfo is read from the tag of the view two parents above the tapped
                    // button. ll_currView and sellInfoCurr are read again when the response
                    // arrives, not captured per request, so tapping another row before then
                    // changes which row the callback updates.
                    ll_currView = (LinearLayout)v.getParent().getParent();
                    SellInfo sellInfo = (SellInfo)ll_currView.getTag();
                    sellInfoCurr = sellInfo;
                    refreshSellInfo(sellInfo.getId());
                }
                break;
                case R.id.tv_general:
                    showPopWindow();
                    break;
                case R.id.tv_edit_publish:
                {
                    ll_currView = (LinearLayout)v.getParent().getParent();
                    SellInfo sellInfo = (SellInfo)ll_currView.getTag();
                    sellInfoCurr = sellInfo;
                    Intent intent1 = new Intent(mContext, EditSellInfoActivity.class);
                    intent1.putExtra("sellId", sellInfo.getId());
                    // Request code 1 tells onActivityResult to rewrite this row's title, price and
                    // spec.
                    startActivityForResult(intent1, 1);
                }
                break;
                case R.id.tv_soldout:   //  下架
                {
                    ll_currView = (LinearLayout)v.getParent().getParent();
                    SellInfo sellInfo = (SellInfo)ll_currView.getTag();
                    sellInfoCurr = sellInfo;
                    // The confirm listener captures this case's local sellInfo, so the id sent is
                    // fixed here even if sellInfoCurr changes later; status "2" moves the item to
                    // the historical list.
                    dialog = new DialogConfirm(mContext, new String[]{"系统提示", "是否确认下架？", "取消", "确定"}, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {  //  确定下架
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            updownShelf(sellInfo.getId(), "2");
                        }
                    }, true);
                    dialog.show();
                }
                break;
                case R.id.tv_putaway:   //  上架
                {
                    ll_currView = (LinearLayout)v.getParent().getParent();
                    SellInfo sellInfo = (SellInfo)ll_currView.getTag();
                    sellInfoCurr = sellInfo;
                    dialog = new DialogConfirm(mContext, new String[]{"系统提示", "是否确认上架？", "取消", "确定"}, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            // Status "1" returns a historical item to the current list.
                            updownShelf(sellInfo.getId(), "1");
                        }
                    }, true);
                    dialog.show();
                }
                break;
                case R.id.tv_edit_soldout:
                {
                    ll_currView = (LinearLayout)v.getParent().getParent();
                    SellInfo sellInfo = (SellInfo)ll_currView.getTag();
                    sellInfoCurr = sellInfo;
                    Intent intent2 = new Intent(mContext, EditSellInfoActivity.class);
                    intent2.putExtra("sellId", sellInfo.getId());
                    intent2.putExtra("isSave", true);   //  需要保存
                    // Request code 2 marks an edit that was started from the historical list.
                    startActivityForResult(intent2, 2);
                }
                break;
                case R.id.tv_del:
                {
                    ll_currView = (LinearLayout)v.getParent().getParent();
                    SellInfo sellInfo = (SellInfo)ll_currView.getTag();
                    sellInfoCurr = sellInfo;
                    dialog = new DialogConfirm(mContext, new String[]{"系统提示", "是否确认删除？", "取消", "确定"}, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {  //  确定删除
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            // Deletion uses the same shelf request with status "3". It is offered
                            // only on historical rows, which is why its success branch removes
                            // from ll_soldout.
                            updownShelf(sellInfo.getId(), "3");
                        }
                    }, true);
                    dialog.show();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflates one row, fills it from sellInfo and adds it to the list that status names. Status
     * "1" shows the refresh/edit/take-down buttons and goes into ll_publish; "2" shows
     * put-back/edit/delete and goes into ll_soldout; any other status builds the row but adds it
     * nowhere. A position of 0 inserts at the top and every other value appends, so loadMySell
     * passes -1 to keep server order.
     */
    private void mySellPublishAddView(SellInfo sellInfo, String status, int position) {
        // Inflated with a null parent and attachToRoot false, so the row is attached only by the
        // addView calls below.
        LinearLayout ll_myselling_item = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_myselling_item, null, false);

        //  内容区域
        LinearLayout ll_sellinfo = ll_myselling_item.findViewById(R.id.ll_sellinfo);
        LinearLayout ll_publish_btn = ll_myselling_item.findViewById(R.id.ll_publish_btn);
        LinearLayout ll_soldout_btn = ll_myselling_item.findViewById(R.id.ll_soldout_btn);

        ImageView iv_thumbnail = ll_myselling_item.findViewById(R.id.iv_thumbnail);
        TextView tv_title = ll_myselling_item.findViewById(R.id.tv_title);
        TextView tv_price = ll_myselling_item.findViewById(R.id.tv_price);
        TextView tv_spec = ll_myselling_item.findViewById(R.id.tv_spec);
        TextView tv_readcount = ll_myselling_item.findViewById(R.id.tv_readcount);
        TextView tv_refreshdate = ll_myselling_item.findViewById(R.id.tv_refreshdate);

        ll_sellinfo.setOnClickListener(clickListener);
        ll_sellinfo.setTag(sellInfo);

        // The thumbnail path from the server is prefixed with GlobalVar.url before loading.
        Common.showImage(mContext, GlobalVar.url + sellInfo.getThumbnail(), GlobalVar.options, iv_thumbnail);
        LogUtil.i(sellInfo.getThumbnail());
        tv_title.setText(sellInfo.getTitle());

        // An empty price shows the "电议" label instead of a number; otherwise the unit string that
        // Common returns for this item's pid is appended to the price.
        if (Common.priceIsEmpty(sellInfo.getPrice())) {
            tv_price.setText("电议");
        } else {
            String strUnit = Common.getPriceUnit(sellInfo.getPid());
            tv_price.setText(sellInfo.getPrice() + strUnit);
        }

        tv_spec.setText(sellInfo.getSelldetail());
        tv_readcount.setText(sellInfo.getReadcount() + "人查看");
        tv_refreshdate.setText("上一次刷新时间：" + sellInfo.getRefreshdate());

        // Both button bars carry the same SellInfo; only one of them is made visible below.
        ll_publish_btn.setTag(sellInfo);
        ll_soldout_btn.setTag(sellInfo);
        //  底部按钮区域
        if (status.equals("1")) {
            ll_publish_btn.setVisibility(View.VISIBLE);
            ll_soldout_btn.setVisibility(View.GONE);

            TextView tv_refresh = ll_myselling_item.findViewById(R.id.tv_refresh);
            TextView tv_general = ll_myselling_item.findViewById(R.id.tv_general);
            TextView tv_edit_publish = ll_myselling_item.findViewById(R.id.tv_edit_publish);
            TextView tv_soldout = ll_myselling_item.findViewById(R.id.tv_soldout);
            tv_refresh.setOnClickListener(clickListener);
            tv_general.setOnClickListener(clickListener);
            tv_edit_publish.setOnClickListener(clickListener);
            tv_soldout.setOnClickListener(clickListener);

            ll_myselling_item.invalidate();
            if (position == 0) {
                ll_publish.addView(ll_myselling_item, 0);
            } else {
                ll_publish.addView(ll_myselling_item);
            }
        } else if (status.equals("2")) {
            ll_publish_btn.setVisibility(View.GONE);
            ll_soldout_btn.setVisibility(View.VISIBLE);

            TextView tv_putaway = ll_myselling_item.findViewById(R.id.tv_putaway);
            TextView tv_edit_soldout = ll_myselling_item.findViewById(R.id.tv_edit_soldout);
            TextView tv_del = ll_myselling_item.findViewById(R.id.tv_del);
            tv_putaway.setOnClickListener(clickListener);
            tv_edit_soldout.setOnClickListener(clickListener);
            tv_del.setOnClickListener(clickListener);

            ll_myselling_item.invalidate();
            if (position == 0) {
                ll_soldout.addView(ll_myselling_item, 0);
            } else {
                ll_soldout.addView(ll_myselling_item);
            }
        }
    }

    /**
     * 分页加载我的供应
     *
     * @param publishState 1是正在供应 2是历史供应
     * @param pageNum      页码
     */
    private void loadMySell(final String publishState, final int pageNum) {
        // Both count labels are reset whichever state is being loaded, and onSuccess writes both
        // back.
        tv_publishsum.setText("数据加载中...");
        tv_soldoutsum.setText("数据加载中...");
        isLoading = true;

        // The session id is appended to the request path after a semicolon as a JSESSIONID
        // parameter.
        Api.getDefaultService()
                .getMysell("a/app/getmysell2" + ";" + "JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                        LhbApp.userInfo.getId(), publishState, String.valueOf(pageNum))
                .map(new RxFunction<BeanMySellList>())
                .compose(RxSchedulers.<BeanMySellList>io_main())
                .subscribeWith(new RxObserver<BeanMySellList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanMySellList result) {
                        // Items are appended in server order to both the in-memory list and the
                        // view. A null result or null list adds nothing, but the labels are still
                        // updated and isLoading is still cleared.
                        if (result != null) {
                            if (result.getMyselllist() != null) {
                                for (int i = 0; i < result.getMyselllist().size(); i++) {
                                    if (publishState.equals("1")) {
                                        mySellPublishList.add(result.getMyselllist().get(i));
                                        // The total is re-read from amount on each item, so it is
                                        // set only when the page has at least one item; a page
                                        // with no items keeps the previous total. Integer.valueOf
                                        // throws NumberFormatException if amount is not a decimal
                                        // integer.
                                        if (!TextUtils.isEmpty(result.getAmount())) {
                                            nAmountPublish = Integer.valueOf(result.getAmount());
                                        }
                                    } else {
                                        mySellSoldoutList.add(result.getMyselllist().get(i));
                                        if (!TextUtils.isEmpty(result.getAmount())) {
                                            nAmountSoldout = Integer.valueOf(result.getAmount());
                                        }
                                    }
                                    // publishState, not the visible tab, decides which
                                    // LinearLayout the row goes into.
                                    mySellPublishAddView(result.getMyselllist().get(i), publishState, -1);
                                }
                            }
                        }
                        // The labels show server totals, not loaded counts. For example, after 10
                        // current items arrive with amount 23, the first label reads 23条数据.
                        tv_publishsum.setText(nAmountPublish + "条数据");
                        tv_soldoutsum.setText(nAmountSoldout + "条数据");

                        pb_loadmore.setVisibility(View.INVISIBLE);
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取我的供应数据失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        // A failed page is asked for again by the next load at the bottom.
                        if (pageNum > 1) {
                            // Page 1 is never rolled back, so the page number stays at least 1.
                            // For example, if the request for page 3 fails while nPageNum1 is 3,
                            // it drops to 2, and the next lift at the bottom raises it to 3 and
                            // asks for page 3 again.
                            if (publishState.equals("1")) nPageNum1--; else nPageNum2--;
                        }
                        pb_loadmore.setVisibility(View.INVISIBLE);
                        isLoading = false;
                    }
                });
    }

    /**
     * Both the third tab and a row's general button open this same hint screen.
     */
    private void showPopWindow() {
        Intent intent = new Intent(mContext, HintPopActivity.class);
        startActivity(intent);
    }

    /**
     * 页面滚动结束事件
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only finger-up is checked. A fling that reaches the bottom after the finger lifts
            // starts no load until a later touch ends there.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                View contentView = scrollView.getChildAt(0);
                if (contentView == null) {
                    return false;
                }
                // offset is the content still hidden below the viewport. For example, content 2000
                // px, scrollY 1200 and height 800 give 0, so the bottom is reached; scrollY 1000
                // gives 200, and nothing loads.
                int offset = contentView.getMeasuredHeight() - (scrollView.getScrollY() + scrollView.getHeight());

                // While a load runs, a lift at the bottom asks for no further page.
                if (offset <= 0 && !isLoading) {
                    pb_loadmore.setVisibility(View.VISIBLE);
                    // 加载更多
                    if (mStatus.equals("1")) {
                        // The page number is raised before the request, and onError lowers it
                        // again on failure.
                        nPageNum1++;
                        loadMySell(mStatus, nPageNum1);
                    } else if (mStatus.equals("2")) {
                        nPageNum2++;
                        loadMySell(mStatus, nPageNum2);
                    }
                }
            }
            // Returning false leaves the event to the ScrollView, so normal scrolling continues.
            return false;
        }
    };

    /**
     * 刷新供应
     */
    private void refreshSellInfo(final String sellId) {
        // On success the refresh time is set locally to the current time instead of being read
        // back from the server, and RefreshPublishSellInfo then moves the row to the top. A null
        // result changes nothing and shows no message.
        Api.getDefaultService()
                .mySellRefresh("a/app/mysellrefresh" + ";" + "JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                        LhbApp.userInfo.getId(), sellId)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody result) {
                        if (result != null) {
                            Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
                            sellInfoCurr.setRefreshdate(DateUtil.getCurrentDateTime());

                            RefreshPublishSellInfo();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  刷新失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 上下架/删除
     *
     * @param status 1是上架 2是下架 3是删除
     */
    private void updownShelf(final String sellId, final String status) {
        // Each status branch changes views, lists and totals locally once the server reports
        // success; no list is reloaded. All branches use ll_currView and sellInfoCurr as they
        // stand when the response arrives.
        Api.getDefaultService()
                .mySellUpDownShelf("a/app/mysellUpDownShelf" + ";" + "JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
                        LhbApp.userInfo.getId(), sellId, status)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody result) {
                        if (result != null) {
                            if (status.equals("1")) {
                                Toast.makeText(mContext, "  上架成功！ ", Toast.LENGTH_LONG).show();

                                // A new row is inflated for the target list instead of moving
                                // ll_currView, because the two lists show different button bars.
                                ll_soldout.removeView(ll_currView);
                                mySellSoldoutList.remove(sellInfoCurr);
                                sellInfoCurr.setSellstatus("1");
                                mySellPublishList.add(0, sellInfoCurr);
                                // Putting an item back stamps it with the current time, while
                                // taking one down keeps its old date.
                                sellInfoCurr.setRefreshdate(DateUtil.getCurrentDateTime());
                                mySellPublishAddView(sellInfoCurr, "1", 0);

                                // For example, with totals of 23 current and 4 historical, putting
                                // one back gives 24 and 3.
                                nAmountPublish += 1;
                                nAmountSoldout -= 1;
                                tv_publishsum.setText(nAmountPublish + "条数据");
                                tv_soldoutsum.setText(nAmountSoldout + "条数据");
                            } else if (status.equals("2")) {
                                Toast.makeText(mContext, "  下架成功！ ", Toast.LENGTH_LONG).show();

                                ll_publish.removeView(ll_currView);
                                mySellPublishList.remove(sellInfoCurr);
                                sellInfoCurr.setSellstatus("2");
                                mySellSoldoutList.add(0, sellInfoCurr);
                                mySellPublishAddView(sellInfoCurr, "2", 0);

                                tv_publishsum.setText(mySellPublishList.size() + "条数据");
                                nAmountPublish -= 1;
                                nAmountSoldout += 1;
                                tv_publishsum.setText(nAmountPublish + "条数据");
                                tv_soldoutsum.setText(nAmountSoldout + "条数据");

                                // Only a take-down sends this broadcast; putting back and deleting
                                // send none.
                                Intent intent = new Intent();	// 下架广播
                                intent.setAction("mysell.downshelf.action");
                                intent.putExtra("sid", sellInfoCurr.getId());
                                sendBroadcast(intent);
                            } else if (status.equals("3")) {
                                Toast.makeText(mContext, "  删除成功！ ", Toast.LENGTH_LONG).show();

                                // Deleting removes the row only from the historical list and
                                // leaves the current total unchanged.
                                ll_soldout.removeView(ll_currView);
                                mySellSoldoutList.remove(sellInfoCurr);
                                nAmountSoldout -= 1;
                                tv_publishsum.setText(nAmountPublish + "条数据");
                                tv_soldoutsum.setText(nAmountSoldout + "条数据");
                            }
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // On failure no view, list or total is touched; a toast only names the
                        // action that failed.
                        if (status.equals("1")) {
                            Toast.makeText(mContext, "  上架失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        } else if (status.equals("2")) {
                            Toast.makeText(mContext, "  下架失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        } else if (status.equals("3")) {
                            Toast.makeText(mContext, "  删除失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Moves the refreshed item to index 0 of the list and its row to the top of ll_publish;
     * removing first keeps it from appearing twice. Only the date label is rewritten here.
     */
    private void RefreshPublishSellInfo() {
        mySellPublishList.remove(sellInfoCurr);
        mySellPublishList.add(0, sellInfoCurr);
        ll_publish.removeView(ll_currView);
        ll_publish.addView(ll_currView, 0);

        TextView tv_refreshdate = ll_currView.findViewById(R.id.tv_refreshdate);
        tv_refreshdate.setText("上一次刷新时间：" + sellInfoCurr.getRefreshdate());

        //  发送广播刷新列表
        Intent intent = new Intent();	// 刷新列表广播
        // Sent after each successful refresh, with the item id as sid.
        intent.setAction("mysell.refresh.action");
        intent.putExtra("sid", sellInfoCurr.getId());
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the editor closing through back, leave the row as
        // it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // The saved item is read from the beanSellInfo extra; without it, the row
                        // keeps its old text.
                        BeanSellInfo beanSellInfo = data.getParcelableExtra("beanSellInfo");
                        if(beanSellInfo != null) {
                            // Only sellInfoCurr is replaced; mySellPublishList and the row tags
                            // still hold the earlier SellInfo object with its pre-edit values.
                            sellInfoCurr = beanSellInfo.getMysellinfo();

                            //  刷新列表   产品名称/价格/规格
                            TextView tv_title = ll_currView.findViewById(R.id.tv_title);
                            tv_title.setText(sellInfoCurr.getTitle());
                            TextView tv_price = ll_currView.findViewById(R.id.tv_price);
                            // Same price rule as in mySellPublishAddView: an empty price shows
                            // "电议", otherwise the price gets its pid's unit appended.
                            if (Common.priceIsEmpty(sellInfoCurr.getPrice())) {
                                tv_price.setText("电议");
                            } else {
                                String strUnit = Common.getPriceUnit(sellInfoCurr.getPid());
                                tv_price.setText(sellInfoCurr.getPrice() + strUnit);
                            }
                            TextView tv_spec = ll_currView.findViewById(R.id.tv_spec);
                            tv_spec.setText(sellInfoCurr.getSelldetail());
                        }
                    }
                    break;
                case 2:
                    if (data != null) {
                        BeanSellInfo beanSellInfo = data.getParcelableExtra("beanSellInfo");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 物理键返回事件响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first event of a held key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (isLoading)
                return false;
            // Leaves through the inherited screenManager instead of calling finish().
            screenManager.popactivity(this);
        }
        // Returns false for every key, including back presses it has handled, leaving the event
        // unconsumed.
        return false;
    }
}
