/*
 * Shows the current user's buy requests in two tabs, status "1" (报价中) and status "2" (已截止). Each
 * tab has its own list, page counter, total count and row container. onCreate loads page 1 of both
 * statuses, and loadMyBuy appends each fetched item to its list and adds a row for it through
 * addView. Releasing the scroll view at its bottom fetches the next page of the selected tab. Row
 * buttons record the tapped row in ll_currView and buyInfoCurr, then either open another screen
 * or, after confirmation, call alterMyBuystatus, whose success handler moves or removes that row
 * and adjusts both counts. A broadcast reloads the 报价中 tab, and an edit result redraws the
 * recorded row.
 */
package cotton.lhb.main.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.BeanBuyInfo;
import cotton.lhb.bean.BeanMyBuyList;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.bean.BuyInfo;
import cotton.lhb.main.homepage.EditBuyInfoActivity;
import cotton.lhb.main.homepage.ShowBuyInfoActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyBuyActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Header, label, indicator and row container for status "1". btnClick switches their colours
     * and visibility together with the matching status "2" set below.
     */
    @BindView(R.id.rl_bjz)
    RelativeLayout rl_bjz;
    @BindView(R.id.tv_bjz)
    TextView tv_bjz;
    @BindView(R.id.view_bjz)
    View view_bjz;
    @BindView(R.id.ll_bjz)
    LinearLayout ll_bjz;

    @BindView(R.id.rl_yjz)
    RelativeLayout rl_yjz;
    @BindView(R.id.tv_yjz)
    TextView tv_yjz;
    @BindView(R.id.view_yjz)
    View view_yjz;
    @BindView(R.id.ll_yjz)
    LinearLayout ll_yjz;

    @BindView(R.id.btn_publish)
    Button btn_publish;
    @BindView(R.id.btn_publish_daike)
    Button btn_publish_daike;

    /**
     * Spinner shown by the scroll listener when a next page is requested. loadMyBuy hides it only
     * when a response carries no list.
     */
    @BindView(R.id.pb_loadmore)
    ProgressBar pb_loadmore;
    @BindView(R.id.scrollview)
    ScrollView scrollView;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private MyReceiver myReceiver;
    private Context mContext;
    /**
     * Items already shown, one list per tab. alterMyBuystatus inserts moved items at index 0,
     * while addView appends their rows at the end of the container.
     */
    private List<BuyInfo> myBuyBjzList = new ArrayList<>();
    private List<BuyInfo> myBuyYjzList = new ArrayList<>();
    /**
     * Selected tab, "1" or "2". It decides which page counter the scroll listener advances.
     */
    private String mStatus="1";
    /**
     * Last page requested for status "1" and "2". Each is incremented before a next-page request;
     * only nPageNum1 is reset to 1, by the receiver.
     */
    private int nPageNum1=1, nPageNum2=1;
    /**
     * Totals shown in the tab labels. They are set from the server's amount, then moved up or down
     * by one on each status change.
     */
    private int nAmountBjz=0,nAmountYjz=0;

    /**
     * Held as a field so the confirm and cancel listeners created with it can dismiss it.
     */
    private DialogConfirm dialog;
    /**
     * Item and row of the most recently tapped row button. alterMyBuystatus and onActivityResult
     * act on whichever row was recorded last, so they rely on a click in clickListener having run
     * first.
     */
    private BuyInfo buyInfoCurr;
    private LinearLayout ll_currView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, the layout extends under a transparent status bar, and the stable
        // flag keeps the insets fixed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView =getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_mybuy);

        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        mContext=this;
        // Binding must follow setContentView; every bound view used below depends on it.
        ButterKnife.bind(this);

        myReceiver=new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver reacts only to this action string, so a sender must use exactly the same
        // string.
        intentFilter.addAction("publish.buy.action");
        registerReceiver(myReceiver, intentFilter);

        scrollView.setOnTouchListener(onTouchListener);

        // Both statuses are fetched at start so that each tab label shows its count before the tab
        // is opened. The two requests are independent and may finish in either order.
        loadMyBuy("1",nPageNum1);
        loadMyBuy("2",nPageNum2);
        // Passing the header view selects tab "1" through the same path a tap on it takes.
        btnClick(rl_bjz);
    }

    /**
     * Dispatches by view id. The two headers switch tabs by setting mStatus and swapping
     * highlight, indicator and container visibility. iv_back closes the screen, and the two
     * publish buttons open EditBuyInfoActivity with isDaiKe set to false or true. Any other id
     * does nothing.
     */
    public void btnClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.rl_bjz:{
                mStatus="1";
                tv_bjz.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tv_bjz.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.common_btn_bg_green66));
                view_bjz.setVisibility(View.VISIBLE);
                ll_bjz.setVisibility(View.VISIBLE);

                tv_yjz.setTextColor(ContextCompat.getColor(mContext,R.color.font_gray_low));
                tv_yjz.setBackground(null);
                view_yjz.setVisibility(View.INVISIBLE);
                ll_yjz.setVisibility(View.GONE);
            } break;
            case R.id.rl_yjz:{
                mStatus="2";
                tv_bjz.setTextColor(ContextCompat.getColor(mContext,R.color.font_gray_low));
                tv_bjz.setBackground(null);
                view_bjz.setVisibility(View.INVISIBLE);
                ll_bjz.setVisibility(View.GONE);

                tv_yjz.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tv_yjz.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.common_btn_bg_green66));
                view_yjz.setVisibility(View.VISIBLE);
                ll_yjz.setVisibility(View.VISIBLE);
            } break;
            case R.id.iv_back:{
                finish();
            } break;
            case R.id.btn_publish:{
                intent=new Intent(mContext, EditBuyInfoActivity.class);
                intent.putExtra("isDaiKe",false);
                startActivity(intent);
            } break;
            case R.id.btn_publish_daike:{
                intent=new Intent(mContext, EditBuyInfoActivity.class);
                intent.putExtra("isDaiKe",true);
                startActivity(intent);
            } break;
            default:break;
        }
    }

    /**
     * Shared by every inflated row, and each case finds its BuyInfo from a tag. The edit, restart,
     * delete and finish actions read it from the grandparent of the button, tv_look reads it from
     * its parent, and tv_offercount reads it from itself.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()){
                case R.id.tv_ws:{
                    // Records the row and its item so that onActivityResult can update both once
                    // the editor returns.
                    ll_currView=(LinearLayout)v.getParent().getParent();
                    final BuyInfo buyInfo=(BuyInfo)ll_currView.getTag();
                    buyInfoCurr=buyInfo;

                    intent=new Intent(mContext,EditBuyInfoActivity.class);
                    intent.putExtra("buyId",buyInfo.getId());
                    intent.putExtra("isSave",true);
                    //判断当前求购是否为代客求购
                    if(TextUtils.isEmpty(buyInfo.getBuytype())){
                        intent.putExtra("isDaiKe",false);
                    }else if(buyInfo.getBuytype().equals("2")){
                        intent.putExtra("isDaiKe",true);
                    }else{
                        intent.putExtra("isDaiKe",false);
                    }

                    // Request code 1 is the only one onActivityResult handles.
                    startActivityForResult(intent,1);
                } break;
                case R.id.tv_restar:{
                    ll_currView=(LinearLayout)v.getParent().getParent();
                    final BuyInfo buyInfo=(BuyInfo)ll_currView.getTag();
                    buyInfoCurr=buyInfo;

                    // A restart is refused unless the end date is set and DateUtil.daysBetween
                    // from now to that date is at least 1. For example, an end date already passed
                    // gives a value below 1, and the toast asks for a new date.
                    String strEndTime=buyInfo.getEndtime();
                    if(TextUtils.isEmpty(strEndTime)){
                        Toast.makeText(mContext, " 请修改截止日期！  ", Toast.LENGTH_LONG).show();
                        return;
                    }else{
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        Date endTime=null;
                        try {
                            endTime=sdf.parse(strEndTime);
                            Date currTime=new Date(System.currentTimeMillis());
                            if(DateUtil.daysBetween(currTime,endTime)<1){
                                Toast.makeText(mContext, " 请修改截止日期！  ", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // The array gives the title, message, cancel text and confirm text. Only the
                    // confirm listener sends the change, with status "1".
                    dialog=new DialogConfirm(mContext, new String[]{"系统提示","是否确认重启求购？","取消","确定"},
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    alterMyBuystatus(buyInfo.getId(),"1");
                                }
                            },true);
                    dialog.show();
                } break;
                case R.id.tv_del_yjz:{
                    ll_currView=(LinearLayout)v.getParent().getParent();
                    final BuyInfo buyInfo=(BuyInfo)ll_currView.getTag();
                    buyInfoCurr=buyInfo;

                    dialog=new DialogConfirm(mContext, new String[]{"系统提示","是否确认删除求购？","取消","确定"},
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Status "3" deletes; the success handler picks the container
                                    // from the item's current status.
                                    alterMyBuystatus(buyInfo.getId(),"3");
                                }
                            },true);
                    dialog.show();
                } break;
                case R.id.tv_finish:{
                    ll_currView=(LinearLayout)v.getParent().getParent();
                    final BuyInfo buyInfo=(BuyInfo)ll_currView.getTag();
                    buyInfoCurr=buyInfo;

                    dialog=new DialogConfirm(mContext, new String[]{"系统提示","是否确认结束求购？","取消","确定"},
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Status "2" ends the request and moves its row to the 已截止
                                    // tab.
                                    alterMyBuystatus(buyInfo.getId(),"2");
                                }
                            },true);
                    dialog.show();
                } break;
                case R.id.tv_look:{
                    BuyInfo buyInfo=(BuyInfo)((LinearLayout)v.getParent()).getTag();
                    intent=new Intent(mContext, ShowBuyInfoActivity.class);
                    intent.putExtra("isMy",true);
                    intent.putExtra("buyId",buyInfo.getId());
                    startActivity(intent);
                } break;
                case R.id.tv_offercount:{
                    // addView sets this tag directly on the offer count view.
                    BuyInfo buyInfo=(BuyInfo)v.getTag();
                    intent=new Intent(mContext, OfferListActivity.class);
                    intent.putExtra("buyId",buyInfo.getId());
                    startActivity(intent);
                } break;
                default:break;
            }
        }
    };

    private String TAG="MyBuyActivity";
    private void loadMyBuy(String buystatus,int pageNumber){
        // The session id is appended to the request path, and the user id, status and page number
        // are sent as arguments. RxFunction maps the response to BeanMyBuyList before the observer
        // receives it.
        Api.getDefaultService()
                .getMybuy("a/app/getmybuy;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), LhbApp.userInfo.getId(), buystatus, String.valueOf(pageNumber))
                .map(new RxFunction<BeanMyBuyList>())
                .compose(RxSchedulers.<BeanMyBuyList>io_main())
                .subscribeWith(new RxObserver<BeanMyBuyList>(mContext,TAG,1,false) {
                    @Override
                    public void onSuccess(int key, BeanMyBuyList body) {
                        if(body.getBuyinfolist()==null){
                            pb_loadmore.setVisibility(View.GONE);
                        }
                        // Amount is taken as the total for that status, so it replaces the counter
                        // rather than adding to it. For example, a page of 10 items with amount
                        // "23" sets the label to 23.
                        if(body!=null && body.getBuyinfolist()!=null){
                            if(buystatus.equals("1")){
                                if(!TextUtils.isEmpty(body.getAmount())){
                                    nAmountBjz=Integer.valueOf(body.getAmount());
                                }
                            }else{
                                if(!TextUtils.isEmpty(body.getAmount())){
                                    nAmountYjz=Integer.valueOf(body.getAmount());
                                }
                            }
                            // Each item is appended to the list of its status and gets a row at
                            // the end of that tab's container, so pages pile up in the order their
                            // responses arrive.
                            for(int i=0;i<body.getBuyinfolist().size();i++){
                                if(buystatus.equals("1")){
                                    myBuyBjzList.add(body.getBuyinfolist().get(i));
                                }else{
                                    myBuyYjzList.add(body.getBuyinfolist().get(i));
                                }
                                addView(body.getBuyinfolist().get(i),buystatus);
                            }
                        }
                        // Both labels are rewritten on every response, whichever status the
                        // response was for.
                        tv_bjz.setText("报价中("+nAmountBjz+")");
                        tv_yjz.setText("已截止("+nAmountYjz+")");
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取我的求购数据失败！原因：  "+Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Sends a new status for one buy request. On success it moves or removes the ll_currView row
     * and buyInfoCurr item recorded by the calling click, keeping the lists, containers and counts
     * in step.
     */
    private void alterMyBuystatus(String buyId,final String buystatus){
        Api.getDefaultService()
                .alterMyBuyStatus("a/app/alterMyBuystatus;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(), buyId, LhbApp.userInfo.getId(), buystatus)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext,TAG,1,false) {
                    @Override
                    public void onSuccess(int key, BeanRetEmptyBody body) {
                        if(body!=null){
                            // Restart: the row leaves 已截止, the item is marked "1" and placed at
                            // the front of its list, and a fresh row is appended to 报价中. For
                            // example, counts 3 and 2 become 4 and 1.
                            if(buystatus.equals("1")){
                                Toast.makeText(mContext, "  重启求购成功！ ", Toast.LENGTH_LONG).show();
                                ll_yjz.removeView(ll_currView);
                                myBuyYjzList.remove(buyInfoCurr);
                                buyInfoCurr.setBuystatus("1");
                                myBuyBjzList.add(0,buyInfoCurr);
                                nAmountBjz+=1;
                                nAmountYjz-=1;
                                addView(buyInfoCurr,"1");
                            }else if(buystatus.equals("2")){
                                // End: the mirror of restart. The row leaves 报价中, and a new row
                                // with the status "2" buttons is appended to 已截止. For example,
                                // counts 4 and 1 become 3 and 2.
                                Toast.makeText(mContext, "  结束求购成功！ ", Toast.LENGTH_LONG).show();
                                ll_bjz.removeView(ll_currView);
                                myBuyBjzList.remove(buyInfoCurr);
                                buyInfoCurr.setBuystatus("2");
                                myBuyYjzList.add(0,buyInfoCurr);
                                nAmountBjz-=1;
                                nAmountYjz+=1;
                                addView(buyInfoCurr,"2");
                            }else if(buystatus.equals("3")){
                                Toast.makeText(mContext, "  删除求购成功！ ", Toast.LENGTH_LONG).show();
                                // Deletion reads the item's own status to find the tab holding its
                                // row. Any value other than "1" is treated as 已截止.
                                if(buyInfoCurr.getBuystatus().equals("1")){
                                    ll_bjz.removeView(ll_currView);
                                    myBuyBjzList.remove(buyInfoCurr);
                                    nAmountBjz-=1;
                                }else{
                                    ll_yjz.removeView(ll_currView);
                                    myBuyYjzList.remove(buyInfoCurr);
                                    nAmountYjz-=1;
                                }
                            }
                            tv_bjz.setText("报价中("+nAmountBjz+")");
                            tv_yjz.setText("已截止("+nAmountYjz+")");
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // The failure message is chosen by the requested status, matching the
                        // three success messages.
                        if(buystatus.equals("1")){
                            Toast.makeText(mContext, "  重启求购失败！原因：  "+Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        }else if(buystatus.equals("2")){
                            Toast.makeText(mContext, "  结束求购失败！原因：  "+Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        }else if(buystatus.equals("3")){
                            Toast.makeText(mContext, "  删除求购失败！原因：  "+Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Inflates one row for buyInfo and appends it to the container for buystatus. Status "1" wires
     * the finish and view buttons; any other value wires restart, edit and delete. The item is set
     * as the tag on the info area, both button groups and the offer count so that clickListener
     * can find it.
     */
    private void addView(BuyInfo buyInfo,String buystatus){
        LinearLayout llCurrView=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_mybuy_item,null,false);
        LinearLayout llBuyInfo=llCurrView.findViewById(R.id.ll_buyinfo);
        LinearLayout llBjzBtn=llCurrView.findViewById(R.id.ll_bjz_btn);
        LinearLayout llYjzBtn=llCurrView.findViewById(R.id.ll_yjz_btn);

        TextView tvTitle=llCurrView.findViewById(R.id.tv_title);
        TextView tvBuycount=llCurrView.findViewById(R.id.tv_buycount);
        TextView tvEndtime=llCurrView.findViewById(R.id.tv_endtime);
        TextView tvCreatedate=llCurrView.findViewById(R.id.tv_createdate);
        TextView tvOfferCount=llCurrView.findViewById(R.id.tv_offercount);
        // The unit looked up from the product id is appended to the quantity text.
        String unit=Common.getUnit(buyInfo.getPid());

        tvTitle.setText(buyInfo.getTitle());

        llBuyInfo.setTag(buyInfo);
        llBuyInfo.setOnClickListener(clickListener);

        tvBuycount.setText("采购数量："+buyInfo.getBuycount()+unit);
        if(TextUtils.isEmpty(buyInfo.getEndtime())){
            tvEndtime.setText("截止日期：");
        }else{
            // Keeps only the first ten characters, the yyyy-MM-dd part, so a non-empty end time
            // must be at least that long.
            tvEndtime.setText("截止日期："+buyInfo.getEndtime().substring(0,10));
        }
        tvCreatedate.setText(buyInfo.getCreateDate());
        // An empty offer count is shown as zero offers.
        if(TextUtils.isEmpty(buyInfo.getOffercount())){
            tvOfferCount.setText("0个报价");
        }else{
            tvOfferCount.setText(buyInfo.getOffercount()+"个报价");
        }
        tvOfferCount.setOnClickListener(clickListener);
        tvOfferCount.setTag(buyInfo);

        llBjzBtn.setTag(buyInfo);
        llYjzBtn.setTag(buyInfo);

        if(buystatus.equals("1")){
            llBjzBtn.setVisibility(View.VISIBLE);
            llYjzBtn.setVisibility(View.GONE);
            TextView tv_finish=llCurrView.findViewById(R.id.tv_finish);
            tv_finish.setOnClickListener(clickListener);
            TextView tv_look=llCurrView.findViewById(R.id.tv_look);
            tv_look.setOnClickListener(clickListener);
            llCurrView.invalidate();
            ll_bjz.addView(llCurrView);
        }else{
            llBjzBtn.setVisibility(View.GONE);
            llYjzBtn.setVisibility(View.VISIBLE);
            TextView tv_restar=llCurrView.findViewById(R.id.tv_restar);
            tv_restar.setOnClickListener(clickListener);
            TextView tv_ws=llCurrView.findViewById(R.id.tv_ws);
            tv_ws.setOnClickListener(clickListener);
            TextView tv_del_yjz=llCurrView.findViewById(R.id.tv_del_yjz);
            tv_del_yjz.setOnClickListener(clickListener);
            llCurrView.invalidate();
            ll_yjz.addView(llCurrView);
        }
    }

    // 滑到底部松手时加载当前标签的下一页
    View.OnTouchListener onTouchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The view counts as at the bottom when the content height does not exceed the
                    // scroll offset plus the viewport height. For example, content 2000, scrollY
                    // 1200 and height 800 loads the next page, while scrollY 1100 does not.
                    View contentView = scrollView.getChildAt(0);
                    if (contentView != null && contentView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                        pb_loadmore.setVisibility(View.VISIBLE);
                        if(mStatus.equals("1")){
                            // The page number is advanced before the request, and each release at
                            // the bottom asks for another page.
                            nPageNum1+=1;
                            loadMyBuy(mStatus,nPageNum1);
                        }else{
                            nPageNum2+=1;
                            loadMyBuy(mStatus,nPageNum2);
                        }
                    }
                    break;
                default:break;
            }
            // Returning false leaves the event to the ScrollView, so normal scrolling still works.
            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit opened from tv_ws, which has request code 1, with an OK result and a
        // returned intent is handled.
        if (resultCode == RESULT_OK && requestCode==1 && data != null) {
            BeanBuyInfo beanBuyInfo=data.getParcelableExtra("beanBuyInfo");
            if(beanBuyInfo!=null){
                // buyInfoCurr.copy receives the edited buyinfo, and the row is re-tagged. Only the
                // title, quantity and end date are redrawn; the offer count and creation date stay
                // as shown.
                buyInfoCurr.copy(beanBuyInfo.getBuyinfo());
                ll_currView.setTag(buyInfoCurr);
                TextView tv_title=ll_currView.findViewById(R.id.tv_title);
                tv_title.setText(buyInfoCurr.getTitle());
                TextView tv_buycount=ll_currView.findViewById(R.id.tv_buycount);
                String unit=Common.getUnit(buyInfoCurr.getPid());
                tv_buycount.setText("采购数量："+buyInfoCurr.getBuycount()+unit);
                TextView tv_endtime=ll_currView.findViewById(R.id.tv_endtime);
                if(TextUtils.isEmpty(buyInfoCurr.getEndtime())){
                    tv_endtime.setText("截止日期：");
                }else{
                    // Same ten-character cut as in addView, with the same length requirement.
                    tv_endtime.setText("截止日期："+buyInfoCurr.getEndtime().substring(0,10));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    // 收到发布求购广播后重新加载报价中列表
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the 报价中 list and rows are cleared, and the 已截止 tab is left as it is. nAmountBjz
            // keeps its old value until the response brings a non-empty amount.
            if (intent.getAction().equals("publish.buy.action")) {
                myBuyBjzList.clear();
                ll_bjz.removeAllViews();
                nPageNum1=1;
                loadMyBuy("1",nPageNum1);
            }
        }
    }
}
