/*
 * Binds a list of SellInfo sale listings to list rows, inflating gy_item_layout only for new row
 * views and caching their child views in a ViewHolder kept as the view's tag. For each position,
 * getView reads the entry and loads its thumbnail from GlobalVar.url, or a local icon when there
 * is none. It also trims the refresh date, shows a view count that falls back to zero, and
 * switches the price area between a text label and an amount with its unit. The list is held by
 * reference, so changes the caller makes to it appear on the next getView.
 */
package cotton.lhb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.utils.Common;

import java.util.List;

public class SellItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<SellInfo> mList;
	/**
	 * A color resource id, not a color value; it is resolved through ContextCompat.getColor and
	 * applied only when a row view is first inflated.
	 */
	private int bgColor;
	private LayoutInflater mInflater;

	public SellItemAdapter(List<SellInfo> list, Context context, int bgColor) {
		mList = list;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.bgColor = bgColor;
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
		// Row ids are simply positions, so they do not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gy_item_layout, parent,
					false);
			viewHolder = new ViewHolder();
			convertView.setBackgroundColor(ContextCompat.getColor(mContext,bgColor));
			viewHolder.thumbnail = convertView
					.findViewById(R.id.iv_gy_item);
			viewHolder.title = convertView
					.findViewById(R.id.tv_gy_item_name);
			viewHolder.price = convertView
					.findViewById(R.id.tv_gy_item_price);
			viewHolder.addr = convertView
					.findViewById(R.id.tv_gy_item_addr);
			viewHolder.readcount = convertView
					.findViewById(R.id.tv_gy_item_rs);
			viewHolder.refreshdate = convertView
					.findViewById(R.id.tv_gy_item_time);
			viewHolder.uint = convertView
					.findViewById(R.id.tv_gy_item_uint);

			// Storing the holder as the tag lets recycled rows skip the findViewById lookups in
			// the else branch.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (TextUtils.isEmpty(mList.get(position).getThumbnail())) {
			viewHolder.thumbnail.setImageResource(R.mipmap.photo_icon);
		} else {
			Common.showImage(mContext,GlobalVar.url
					+ mList.get(position).getThumbnail() , GlobalVar.options, viewHolder.thumbnail);
		}
		viewHolder.title.setText(mList.get(position).getTitle());
		viewHolder.addr.setText(mList.get(position).getAddr());
		// Keeps the first ten characters of the refresh date; the value must be non-null and at
		// least ten characters long, or substring throws.
		viewHolder.refreshdate.setText(mList.get(position).getRefreshdate()
				.substring(0, 10));
		if (TextUtils.isEmpty(mList.get(position).getReadcount())) {
			viewHolder.readcount.setText("0人查看");
		} else {
			viewHolder.readcount.setText(mList.get(position).getReadcount()
					+ "人查看");
		}
		// When Common.priceIsEmpty reports no price, a fixed text label replaces the amount and
		// the unit view is removed from layout with GONE.
		if(Common.priceIsEmpty(mList.get(position).getPrice())){
			viewHolder.price.setText("电议");
			viewHolder.uint.setVisibility(View.GONE);
		}else{
			// Visibility is restored explicitly because a recycled row may still have its unit
			// hidden from an earlier binding.
			viewHolder.uint.setVisibility(View.VISIBLE);
		    String price_unit = Common.getPriceUnit(mList.get(position).getPid());
		viewHolder.uint.setText(price_unit);
		viewHolder.price.setText(mList.get(position).getPrice());
		}

		return convertView;
	}

	private class ViewHolder {
		private ImageView thumbnail;
		private TextView title;
		private TextView price;
		private TextView addr;
		private TextView readcount;
		private TextView refreshdate;
		private TextView uint;
	}
}
