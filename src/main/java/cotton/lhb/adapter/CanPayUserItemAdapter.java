/*
 * Lists users whose payments can be settled, one row per CanPayUser, with avatar, name, phone, pay
 * time, payment amount and settlement amount. getView inflates cansettle_user_item_layout only
 * when no view can be reused, and keeps the child views in a holder stored as the view's tag. Each
 * text field gets the element's string exactly as stored, with no trimming or formatting. The
 * avatar falls back to a bundled image when the logo is empty, and otherwise loads through
 * Common.showImage with the user-logo options.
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
import cotton.lhb.bean.CanPayUser;
import cotton.lhb.utils.Common;

import java.util.List;

public class CanPayUserItemAdapter extends BaseAdapter {

    /**
     * Kept by reference, so the owner changes rows by editing this list and refreshing the
     * adapter.
     */
    private List<CanPayUser> mList;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private DialogConfirm dialog;

    public CanPayUserItemAdapter(List<CanPayUser> mList, Activity mActivity){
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A reused row brings its holder back from the tag, so findViewById runs only for newly
        // inflated rows.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.cansettle_user_item_layout,parent,false);
            viewHolder =  new ViewHolder();
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_username = convertView.findViewById(R.id.tv_username);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_paytime = convertView.findViewById(R.id.tv_paytime);
            viewHolder.tv_paymentamount = convertView.findViewById(R.id.tv_paymentamount);
            viewHolder.tv_settleamount = convertView.findViewById(R.id.tv_settleamount);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (TextUtils.isEmpty(mList.get(position).getUserlogo())){
            viewHolder.iv_photo.setImageResource(R.mipmap.me_nav_login_n);
        }else {
            String headUrl = mList.get(position).getUserlogo();
            // A logo lacking "http" is treated as a server-relative path, so "/u/1.png" becomes
            // GlobalVar.url + "/u/1.png". A full URL is used as it is.
            if (headUrl.indexOf("http") == -1){
                headUrl = GlobalVar.url + headUrl;
            }
            Common.showImage(mActivity, headUrl, GlobalVar.optionsUserLogo, viewHolder.iv_photo);
        }
        viewHolder.tv_username.setText(mList.get(position).getUsername());
        viewHolder.tv_phone.setText(mList.get(position).getUserphone());
        // The pay time is shown whole, unlike the divide-details list, which cuts it to ten
        // characters.
        viewHolder.tv_paytime.setText(mList.get(position).getPaytime());
        viewHolder.tv_paymentamount.setText(mList.get(position).getPaymentamount());
        viewHolder.tv_settleamount.setText(mList.get(position).getSettleamount());
        return convertView;
    }

    private class ViewHolder{
        private ImageView iv_photo;
        private TextView tv_username;
        private TextView tv_phone;
        private TextView tv_paytime;
        private TextView tv_paymentamount;
        private TextView tv_settleamount;
    }
}
