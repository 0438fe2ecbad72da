/*
 * Binds a list of DivideDetail records to list rows. getView inflates a new row or reuses a
 * recycled one, and keeps the row's child views in a ViewHolder stored as the row's tag. It then
 * fills the avatar, name, phone, pay time and two amounts from the record at that position. The
 * list is held by reference, so the caller's later changes to it show up on the next bind.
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
import cotton.lhb.bean.DivideDetail;
import cotton.lhb.utils.Common;

import java.util.List;

public class NoDivideDetailsItemAdapter extends BaseAdapter {
	private Activity mActivity;
	private LayoutInflater mInflater;
	private List<DivideDetail> mList;
	private DialogConfirm dialog;

	public NoDivideDetailsItemAdapter(List<DivideDetail> list,
									  Activity activity) {
		super();
		this.mList = list;
		this.mActivity = activity;
		// Built once from the activity and reused for every new row.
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
		// The row id is just the position, so an id follows the slot, not the record.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Only a fresh row is inflated and searched for its children. A recycled row gets its
		// holder back from the tag set below, which skips the findViewById calls.
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the row, because the list adds it itself.
			convertView = mInflater.inflate(R.layout.nodividedetails_item_layout, parent, false);
			mHolder = new ViewHolder();
			mHolder.iv_photo = convertView
					.findViewById(R.id.iv_photo);
			mHolder.tv_username = convertView.findViewById(R.id.tv_username);
			mHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
			mHolder.tv_paytime = convertView.findViewById(R.id.tv_paytime);
			mHolder.tv_paymentamount = convertView.findViewById(R.id.tv_paymentamount);
			mHolder.tv_settleamount = convertView
					.findViewById(R.id.tv_settleamount);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// 加载用户头像
		if (TextUtils.isEmpty(mList.get(position).getUserlogo())) {
			mHolder.iv_photo
					.setImageResource(R.mipmap.me_nav_login_n);
		} else {
			String img = mList.get(position).getUserlogo();
			// A logo with no "http" anywhere in it is treated as relative and prefixed. For
			// example, "/img/a.png" becomes GlobalVar.url + "/img/a.png".
			if (img.indexOf("http")==-1){
				img = GlobalVar.url + img;
			}
			Common.showImage(mActivity,
					img,
					GlobalVar.optionsUserLogo, mHolder.iv_photo);
		}

		mHolder.tv_username.setText(mList.get(position).getUsername());
		mHolder.tv_phone.setText(mList.get(position).getUserphone());

		// An empty pay time clears the text explicitly, so a recycled row does not keep the
		// previous record's time.
		if (TextUtils.isEmpty(mList.get(position).getPaytime())) {
			mHolder.tv_paytime.setText("");
		} else {
			// Keeps only the first ten characters of the pay time. For example, "abcdefghijkl" is
			// shown as "abcdefghij".
			mHolder.tv_paytime.setText(mList.get(position).getPaytime().substring(0, 10));
		}

		mHolder.tv_paymentamount.setText(mList.get(position).getPaymentamount());
		mHolder.tv_settleamount.setText(mList.get(position).getSettleamount());

		return convertView;
	}

	private class ViewHolder {
		private RelativeLayout rl_focus;
		private ImageView iv_photo;
		private TextView tv_username, tv_phone, tv_paytime, tv_paymentamount, tv_settleamount;
	}
}
