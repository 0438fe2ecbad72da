/*
 * Shows a paged list of payment records under three tabs, each of which sends a different type
 * ("0", "1" or "2") to the server. Tab taps restyle the tabs and load page 1 of the new type.
 * Pull-to-refresh empties the list and loads page 1 again. Load-more appends the next page. Every
 * load goes through loadPaymentsDetails. Its isLoading flag keeps a single request in flight. Its
 * reply compares the request's type and page with mType and nPageNum, so an answer for a tab or
 * page no longer shown is dropped and the current one is loaded. Rows are shown once per payment
 * time.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.PaymentsDetailsItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanPaymentList;
import cotton.lhb.bean.Payment;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class PaymentsDetailsActivity extends AbstractTemplateActivity {
    @BindView(R.id.iv_back)ImageView iv_back;
    @BindView(R.id.lv_payments)CustomListView lv_payments;
    @BindView(R.id.rl_all)RelativeLayout rl_all;
    @BindView(R.id.tv_all)TextView tv_all;
    @BindView(R.id.view_all)View view_all;
    @BindView(R.id.rl_income)RelativeLayout rl_income;
    @BindView(R.id.tv_income)TextView tv_income;
    @BindView(R.id.view_income)View view_income;
    @BindView(R.id.rl_outcome)RelativeLayout rl_outcome;
    @BindView(R.id.tv_outcome)TextView tv_outcome;
    @BindView(R.id.view_outcome)View view_outcome;

    private Context mContext;

    /**
     * One-based page of the current tab. It is reset to 1 by tab taps and refresh, raised by
     * load-more, and lowered again when a load-more fails.
     */
    private int nPageNum=1;
    private String TAG="PaymentsDetailsActivity";
    private List<Payment> paymentList=new ArrayList<>();
    private boolean bRefresh=false;
    /**
     * True from the start of a request until its reply has been handled. loadPaymentsDetails,
     * load-more and refresh all check it.
     */
    private boolean isLoading=false;
    private PaymentsDetailsItemAdapter paymentsDetailsItemAdapter;
    /**
     * Type of the tab on screen. Replies compare their own type with it to tell whether they are
     * out of date.
     */
    private String mType="0";// 0, 1:收款  2：：消费

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payments_details);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        mContext=this;
        ButterKnife.bind(this);
        // The adapter and listeners must exist before the first load, because its reply updates
        // them.
        initView();
        loadPaymentsDetails(mType);
    }
    public void btnClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            // Each tab case highlights its own label and underline, greys the other two, then sets
            // its type and page 1. bRefresh is set even though no pull happened, so the reply
            // calls onRefreshComplete. The list is not cleared here; the page-1 reply clears it
            // before adding rows.
            case R.id.rl_all:
                tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_all.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.common_btn_bg_green66));
                view_all.setVisibility(View.VISIBLE);
                tv_income.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_income.setBackground(null);
                view_income.setVisibility(View.INVISIBLE);
                tv_outcome.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_outcome.setBackground(null);
                view_outcome.setVisibility(View.INVISIBLE);
                mType="0";
                bRefresh=true;
                nPageNum=1;
                loadPaymentsDetails(mType);
                break;
            case R.id.rl_income:
                tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_all.setBackground(null);
                view_all.setVisibility(View.INVISIBLE);
                tv_income.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_income.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.common_btn_bg_green66));
                view_income.setVisibility(View.VISIBLE);
                tv_outcome.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_outcome.setBackground(null);
                view_outcome.setVisibility(View.INVISIBLE);
                mType="1";
                bRefresh=true;
                nPageNum=1;
                loadPaymentsDetails(mType);
                break;
            case R.id.rl_outcome:
                tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_all.setBackground(null);
                view_all.setVisibility(View.INVISIBLE);
                tv_income.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_low));
                tv_income.setBackground(null);
                view_income.setVisibility(View.INVISIBLE);
                tv_outcome.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_outcome.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.common_btn_bg_green66));
                view_outcome.setVisibility(View.VISIBLE);
                mType="2";
                bRefresh=true;
                nPageNum=1;
                loadPaymentsDetails(mType);
                break;
            // Ids other than back and the three tabs are ignored.
            default:
                break;
        }
    }
    private void initView(){
        // The adapter shows paymentList itself, so the reply's edits appear after
        // notifyDataSetChanged.
        paymentsDetailsItemAdapter=new PaymentsDetailsItemAdapter(paymentList,mContext);
        lv_payments.setAdapter(paymentsDetailsItemAdapter);
        lv_payments.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page with the current tab's type and appends the
                // result. It waits while a request is in flight, whose reply frees the footer.
                if(isLoading) return;
                // For example, on tab "1" with page 1 loaded, load-more asks for page 2 of type
                // "1" and appends the new rows.
                bRefresh=false;
                nPageNum++;
                loadPaymentsDetails(mType);
            }
        });
        lv_payments.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is in flight is let go, so that reply can't fill the
                // emptied list. Refresh empties the list at once, and the page-1 response clears
                // it again before adding rows.
                if(isLoading) { lv_payments.onRefreshComplete(); return; }
                paymentList.clear();
                bRefresh=true;
                nPageNum=1;
                loadPaymentsDetails(mType);
            }
        });
    }

    private void loadPaymentsDetails(String type) {
        // Returns without doing anything while a request is in flight. This includes tab taps: the
        // reply of the request in flight, whose type or page is no longer the shown tab's, is
        // dropped and loads the tab's page 1.
        if(isLoading) return;
        isLoading=true;
        // Remembers the page this request asks for, to be compared with nPageNum when the reply
        // arrives.
        final int page=nPageNum;

        // The session id goes into the request path, so LhbApp.userInfo must already be set.
        String url="a/app/paymentsdetail;JSESSIONID="+LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService()
                .paymentsDetail(url, LhbApp.userInfo.getId(),type, String.valueOf(nPageNum))
                .map(new RxFunction<BeanPaymentList>())
                .compose(RxSchedulers.<BeanPaymentList>io_main())
                .subscribeWith(new RxObserver<BeanPaymentList>(mContext,TAG,1,false){
                    @Override
                    public void onSuccess(int key, BeanPaymentList data) {
                        // Worked case: a request for page 2 of type "0" is in flight and the user
                        // taps the income tab, which sets mType to "1" and nPageNum to 1. When the
                        // reply comes, "0" does not equal "1", so it is dropped. isLoading is
                        // cleared first, or the guard would stop the reload, and page 1 of type
                        // "1" is requested.
                        if(!type.equals(mType)||page!=nPageNum) { isLoading=false; loadPaymentsDetails(mType); return; }
                        if(data!=null&&data.getPaydetailslist()!=null){
                            // A page-1 reply replaces the rows. A refresh has already emptied the
                            // list, but a tab tap has not. The adapter is told at once so the old
                            // rows go even if nothing new is added.
                            if(nPageNum==1) {
                                paymentList.clear();
                                paymentsDetailsItemAdapter.notifyDataSetChanged();
                            }
                            boolean bExistFlag=false;
                            // Records whether any row was added, so the adapter is notified only
                            // when the list grew.
                            boolean bChangeFlag=false;
                            for(int i=0;i<data.getPaydetailslist().size();i++){
                                Payment payment=data.getPaydetailslist().get(i);
                                bExistFlag=false;
                                // skip entries whose payment time is already listed
                                for(int j=0;j<paymentList.size();j++){
                                    // Compares against every listed row, including those from
                                    // earlier pages. For example, if page 2 repeats a payment time
                                    // from page 1, that record is skipped.
                                    if(paymentList.get(j).getPaymenttime().equals(payment.getPaymenttime())){
                                        bExistFlag=true;
                                        break;
                                    }
                                }
                                if(!bExistFlag){
                                    Payment newPayment=new Payment();
                                    // The reply's record is copied into a new Payment instead of
                                    // being stored directly.
                                    newPayment.copy(payment);
                                    paymentList.add(newPayment);
                                    bChangeFlag=true;
                                }
                            }
                            if(bChangeFlag)
                                paymentsDetailsItemAdapter.notifyDataSetChanged();
                        }
                        if(bRefresh) lv_payments.onRefreshComplete();
                        // Load-more is switched back on before the checks below decide again. A
                        // tab that had reached its end therefore does not block loading on the
                        // next tab.
                        lv_payments.setCanLoadMore(true);
                        lv_payments.onLoadMoreComplete();
                        if(data!=null&&data.getPaydetailslist()!=null){
                            // Fewer than 20 records means this was the last page. For example, 7
                            // rows set the no-more-data text and stop load-more.
                            if(data.getPaydetailslist().size()<20){
                                lv_payments.setMoreViewText(R.string.nomore_data);
                                lv_payments.setCanLoadMore(false);
                            }
                        }else if(data==null||data.getPaydetailslist()==null){
                            lv_payments.setMoreViewText(R.string.nomore_data);
                            lv_payments.setCanLoadMore(false);
                        }
                        // Checked last, so an empty list shows the no-data text in place of the
                        // no-more text.
                        if(paymentList.size()<=0){
                            lv_payments.setMoreViewText(R.string.no_data);
                            lv_payments.setCanLoadMore(false);
                        }
                        // Cleared only after all list and footer updates, so no new load can begin
                        // partway through them.
                        isLoading=false;
                    }
                    @Override
                    public void onError(int key, Throwable e) {
                        // An out-of-date failure is dropped the same way as an out-of-date
                        // success, with no toast, and the current tab's page is requested again.
                        if(!type.equals(mType)||page!=nPageNum) { isLoading=false; loadPaymentsDetails(mType); return; }
                        // A failure shows a toast and ends the indicators. The loaded rows are
                        // kept, and a failed load-more's page is asked for again next time.
                        Toast.makeText(mContext, "  取数据失败！原因：  "+ Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
                        if(bRefresh) lv_payments.onRefreshComplete();
                        lv_payments.onLoadMoreComplete();
                        if(nPageNum>1) nPageNum--;
                        isLoading=false;
                    }
                });
    }
}
