/*
 * Lists settlement-share details, one row per DivideDetail, with avatar, name, phone, pay time,
 * payment amount, settlement amount, a status label and a settlement time. getView reuses rows
 * through a holder stored as the view's tag and then fills every field from the element at that
 * position. Both times are cut to their first ten characters when present. The numeric status code
 * is turned into a text label.
 */
package cotton.lhb.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.DivideDetail;
import cotton.lhb.utils.Common;

import java.util.List;

public class DivideDetailsItemAdapter extends BaseAdapter {

    /**
     * Kept by reference, so the owner changes the shown rows by editing this list and refreshing
     * the adapter.
     */
    private List<DivideDetail> mList;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private DialogConfirm dialog;

    public DivideDetailsItemAdapter(List<DivideDetail> mList, Activity mActivity){
        this.mList = mList;
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(this.mActivity);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated from dividedetails_item_layout only when nothing can be recycled, and
        // its eight child views are looked up once and kept in the holder.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.dividedetails_item_layout,parent,false);
            viewHolder =  new ViewHolder();
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_username = convertView.findViewById(R.id.tv_username);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_paytime = convertView.findViewById(R.id.tv_paytime);
            viewHolder.tv_paymentamount = convertView.findViewById(R.id.tv_paymentamount);
            viewHolder.tv_settleamount = convertView.findViewById(R.id.tv_settleamount);
            viewHolder.tv_settlestatus = convertView.findViewById(R.id.tv_settlestatus);
            viewHolder.tv_settletime = convertView.findViewById(R.id.tv_settletime);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (TextUtils.isEmpty(mList.get(position).getUserlogo())){
            viewHolder.iv_photo.setImageResource(R.mipmap.me_nav_login_n);
        }else {
            String headUrl = mList.get(position).getUserlogo();
            // A logo without "http" anywhere is prefixed with GlobalVar.url. A logo that is
            // already a full URL is loaded unchanged.
            if (headUrl.indexOf("http") == -1){
                headUrl = GlobalVar.url + headUrl;
            }
            Common.showImage(mActivity,headUrl, GlobalVar.optionsUserLogo,viewHolder.iv_photo);
        }

        viewHolder.tv_username.setText(mList.get(position).getUsername());
        viewHolder.tv_phone.setText(mList.get(position).getUserphone());
        // An empty or null pay time clears the label, so a recycled row shows nothing from its
        // previous use. Otherwise only the first ten characters are shown, which requires at least
        // ten of them.
        if (TextUtils.isEmpty(mList.get(position).getPaytime())){
            viewHolder.tv_paytime.setText("");
        }else{
            viewHolder.tv_paytime.setText(mList.get(position).getPaytime().substring(0,10));
        }

        viewHolder.tv_paymentamount.setText(mList.get(position).getPaymentamount());
        viewHolder.tv_settleamount.setText(mList.get(position).getSettleamount());

        // getSettlestatus must not be null, since equals is called on it. "1" shows 未结算, "2" shows
        // 审批中 and "3" shows 已结算. Any other value leaves the label as it was, which on a recycled
        // row is the text from the row it showed before.
        if (mList.get(position).getSettlestatus().equals("1")){
            viewHolder.tv_settlestatus.setText("未结算");
        }else if (mList.get(position).getSettlestatus().equals("2")){
            viewHolder.tv_settlestatus.setText("审批中");
        }else if (mList.get(position).getSettlestatus().equals("3")){
            viewHolder.tv_settlestatus.setText("已结算");
        }

        // The settlement time is handled like the pay time: cleared when empty, otherwise cut to
        // its first ten characters.
        if (TextUtils.isEmpty(mList.get(position).getSettletime())){
            viewHolder.tv_settletime.setText("");
        }else{
            viewHolder.tv_settletime.setText(mList.get(position).getSettletime().substring(0,10));
        }
        return convertView;
    }

    private class ViewHolder{
        private ImageView iv_photo;
        private TextView tv_username;
        private TextView tv_phone;
        private TextView tv_paytime;
        private TextView tv_paymentamount;
        private TextView tv_settleamount;
        private TextView tv_settlestatus;
        private TextView tv_settletime;
    }

}
