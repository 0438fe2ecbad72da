/*
 * Binds OfferMyBuy entries to list rows showing a user avatar, name, area, a price label and an
 * image count. Tapping the user area opens ShopInfoActivity for the entry's appid. Tapping the
 * image count either opens ImageListBrowseActivity with the entry's image addresses or shows a
 * toast when there are none. Rows are reused through a ViewHolder kept in the view tag, and the
 * listeners are set again on every bind.
 */
package cotton.lhb.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.OfferMyBuy;
import cotton.lhb.main.my.ShopInfoActivity;
import cotton.lhb.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class OfferListItemAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<OfferMyBuy> mList;

	/**
	 * The list is kept by reference and read at bind and click time.
	 */
	public OfferListItemAdapter(Context context, List<OfferMyBuy> mList) {
		this.mList = mList;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder mHolder;
		// Only a fresh row is inflated and searched. Recycled rows reuse the holder stored by
		// setTag.
		if (view == null) {
			view = mInflater.inflate(R.layout.offer_list_item_layout, parent, false);
			mHolder = new ViewHolder();
			mHolder.rl_user = view.findViewById(R.id.rl_user);
			mHolder.iv_photo = view.findViewById(R.id.iv_photo);
			mHolder.tv_username = view.findViewById(R.id.tv_username);
			mHolder.tv_area = view.findViewById(R.id.tv_area);
			mHolder.tv_price_type = view.findViewById(R.id.tv_price_type);
			mHolder.tv_pic_count = view.findViewById(R.id.tv_pic_count);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}
		
		// 加载用户头像
		Common.showImage(mContext,
				GlobalVar.url + mList.get(position).getUserlogo(),
				GlobalVar.optionsUserLogo, mHolder.iv_photo);

		mHolder.tv_username.setText(mList.get(position).getName());
		mHolder.tv_area.setText(mList.get(position).getArea());

		// When Common.priceIsEmpty reports no price, the label reads "电议" instead of a figure.
		if (Common.priceIsEmpty(mList.get(position).getPrice())){
			mHolder.tv_price_type.setText("电议");
		}else{
			// Otherwise the label is price + unit + "/" + type. The unit comes from pid and the
			// type from getType, both looked up through Common. For example, price "100" with unit
			// U and type T shows "100U/T".
			String priceUnit =  Common.getPriceUnit(mList.get(position).getPid());
			String priceType =  Common.getPriceType(mList.get(position).getType());
			mHolder.tv_price_type.setText(mList.get(position).getPrice()+priceUnit+"/"+priceType);
		}

		// The count text comes from getImagenum, while the browse tap below uses getImagelist.
		mHolder.tv_pic_count.setText(mList.get(position).getImagenum() + "张图片");

		// Set again on every bind, so a recycled row opens the shop of the entry now bound to it.
		mHolder.rl_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ShopInfoActivity.class);
				// The shop id travels under the extra key "shopId".
				intent.putExtra("shopId", mList.get(position).getAppid());
				mContext.startActivity(intent);
			}
		});

		mHolder.tv_pic_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mList != null){
					ArrayList<String> list = new ArrayList<>();
					// A null list and an empty list both end in the same toast.
					if (mList.get(position).getImagelist() != null){
						if (mList.get(position).getImagelist().size()==0){
							Toast.makeText(mContext, "  没有图片！  ", Toast.LENGTH_LONG).show();
						}else{
							for (int i=0;i<mList.get(position).getImagelist().size();i++){
								String img = mList.get(position).getImagelist().get(i).getHref();
								// Each href is prefixed with GlobalVar.url to form a full address.
								list.add(GlobalVar.url + img);
							}
							Intent intent = new Intent(mContext, ImageListBrowseActivity.class);
							Bundle bundle = new Bundle();
							// The ArrayList is Serializable, so it can travel in the Bundle under
							// "list". Browsing starts at index 0 through "position".
							bundle.putSerializable("list", list);
							intent.putExtras(bundle);
							intent.putExtra("position", 0);
							mContext.startActivity(intent);
						}
					} else {
						Toast.makeText(mContext, "  没有图片！  ", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		return view;
	}

	private class ViewHolder {
		private RelativeLayout rl_user;
		private ImageView iv_photo;
		private TextView tv_username, tv_area, tv_price_type, tv_pic_count;
	}
}
