/*
 * Shows the detail lines of one settlement record, one row per SettleRecordDetailsInfo, with the
 * payer's avatar, name, phone, payment date and the payment and settlement amounts. Rows are
 * inflated once and their child views cached in a ViewHolder on the view tag, so getView mostly
 * rebinds values from the entry at the given position. The avatar falls back to a local image when
 * the logo is empty and is otherwise loaded through Common.showImage with the user-logo options.
 */
package cotton.lhb.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.SettleRecordDetailsInfo;
import cotton.lhb.utils.Common;

import java.util.List;

public class SettleRecordDetailsItemAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<SettleRecordDetailsInfo> mList;
	private LayoutInflater mInflater;
	private DialogConfirm dialog;

	public SettleRecordDetailsItemAdapter(List<SettleRecordDetailsInfo> list, Activity activity) {
		mList = list;
		mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.settle_record_details_item_layout, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.iv_photo = convertView
					.findViewById(R.id.iv_photo);
			viewHolder.tv_username = convertView
					.findViewById(R.id.tv_username);
			viewHolder.tv_phone = convertView
					.findViewById(R.id.tv_phone);
			viewHolder.tv_paytime = convertView
					.findViewById(R.id.tv_paytime);
			viewHolder.tv_paymentamount = convertView
					.findViewById(R.id.tv_paymentamount);
			viewHolder.tv_settleamount = convertView
					.findViewById(R.id.tv_settleamount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String userlogo;
		if(TextUtils.isEmpty(mList.get(position).getUserlogo())){
			viewHolder.iv_photo.setImageResource(R.mipmap.me_nav_login_n);
		}else {
			userlogo = mList.get(position).getUserlogo();
			// A logo without "http" anywhere in it is treated as server-relative, so "/img/a.png"
			// becomes GlobalVar.url + "/img/a.png", while a full http URL is used unchanged.
			if (userlogo.indexOf("http") == -1) {
				userlogo = GlobalVar.url + userlogo;
			}
			Common.showImage(mActivity,userlogo,GlobalVar.optionsUserLogo, viewHolder.iv_photo);
		}


		viewHolder.tv_username.setText(mList.get(position).getUsername());
		viewHolder.tv_phone.setText(mList.get(position).getUserphone());

		// An empty date clears the text so a recycled row does not keep the previous entry's date;
		// otherwise only the first ten characters are shown, which requires at least ten.
		if(TextUtils.isEmpty(mList.get(position).getCreateDate())){
			viewHolder.tv_paytime.setText("");
		}else {
			viewHolder.tv_paytime.setText(mList.get(position).getCreateDate()
					.substring(0, 10));
		}
		// Both amounts are shown as the raw strings from the entry, without formatting.
		viewHolder.tv_paymentamount.setText(mList.get(position).getPaymentamount());
		viewHolder.tv_settleamount.setText(mList.get(position).getSettleamount());

		return convertView;
	}


	private class ViewHolder {
		private ImageView iv_photo;
		private RelativeLayout rl_focus;
		private TextView tv_username;
		private TextView tv_phone;
		private TextView tv_paytime;
		private TextView tv_paymentamount;
		private TextView tv_settleamount;
	}
}
