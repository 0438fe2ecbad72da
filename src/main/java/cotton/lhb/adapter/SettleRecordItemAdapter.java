/*
 * Lists settlement applications as rows showing apply time, amount, status, settle time and
 * opinion, plus a details link. getView reuses cached child views through a ViewHolder on the row
 * tag and maps the status code to a label. On each binding it attaches a click listener that opens
 * SettleRecordDetailsActivity for that record. The details screen opens only while LhbApp.userInfo
 * is set; otherwise a toast asks the user to log in.
 */
package cotton.lhb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.SettleRecord;
import cotton.lhb.main.my.SettleRecordDetailsActivity;

import java.util.List;

public class SettleRecordItemAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<SettleRecord> mList;
	private LayoutInflater mInflater;

	public SettleRecordItemAdapter(List<SettleRecord> list, Activity activity) {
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
			convertView = mInflater.inflate(R.layout.settle_record_item_layout, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.tv_applytime = convertView
					.findViewById(R.id.tv_applytime);
			viewHolder.tv_settlemoney = convertView
					.findViewById(R.id.tv_settlemoney);
			viewHolder.tv_settlestatus = convertView
					.findViewById(R.id.tv_settlestatus);
			viewHolder.tv_settletime = convertView
					.findViewById(R.id.tv_settletime);
			viewHolder.tv_settleopinion = convertView
					.findViewById(R.id.tv_settleopinion);
			viewHolder.tv_details = convertView
					.findViewById(R.id.tv_details);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Empty times are set to an empty string explicitly so a recycled row never shows the time
		// of an earlier entry.
		if(TextUtils.isEmpty(mList.get(position).getApplytime())){
			viewHolder.tv_applytime.setText("");
		}else {
			viewHolder.tv_applytime.setText(mList.get(position).getApplytime());
		}
		viewHolder.tv_settlemoney.setText(mList.get(position).getSettlemoney());
		// Status codes "1", "2" and "3" map to in-review, settled and returned labels, and any
		// other code is shown as it is; the status must be non-null, since equals is called on it.
		if(mList.get(position).getSettlestatus().equals("1")){
			viewHolder.tv_settlestatus.setText("审批中");
		}else if(mList.get(position).getSettlestatus().equals("2")){
			viewHolder.tv_settlestatus.setText("已结算");
		}else if(mList.get(position).getSettlestatus().equals("3")){
			viewHolder.tv_settlestatus.setText("退回");
		}else{
			viewHolder.tv_settlestatus.setText(mList.get(position).getSettlestatus());
		}
		if(TextUtils.isEmpty(mList.get(position).getSettletime())){
			viewHolder.tv_settletime.setText("");
		}else {
			viewHolder.tv_settletime.setText(mList.get(position).getSettletime());
		}
		viewHolder.tv_settleopinion.setText(mList.get(position).getSettleopinion());
		// A new listener is attached on every binding, so a recycled row always opens the record
		// for the position it was last bound to.
		viewHolder.tv_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Login is checked when the link is tapped, not when the row is bound, so logging
				// in after the list is shown still lets the link work.
				if (LhbApp.userInfo == null) {
					Toast.makeText(mActivity, "  请先登录！  ", Toast.LENGTH_LONG).show();
					return;
				}

				Intent intent = new Intent(mActivity, SettleRecordDetailsActivity.class);
				// The record id is passed to the details screen as the settleRecordId extra.
				intent.putExtra("settleRecordId", mList.get(position).getId());
				mActivity.startActivity(intent);
			}
		});

		return convertView;
	}


	private class ViewHolder {
		private TextView tv_applytime;
		private TextView tv_settlemoney;
		private TextView tv_settlestatus;
		private TextView tv_settletime;
		private TextView tv_settleopinion;
		private TextView tv_details;
	}
}
