/*
 * Builds one list row per offer from the list given to the constructor, reusing rows through a
 * holder kept as the row's tag. The adapter keeps the caller's list reference, so changes need
 * notifyDataSetChanged before they show. Each bind writes the title, a price text that is either
 * "电议" or price, unit and type label, and the date as received.
 */
package cotton.lhb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cotton.lhb.R;
import cotton.lhb.bean.MyOffer;
import cotton.lhb.utils.Common;

import java.util.List;

/**
 * Lists my offers on buy requests: the request title, my price and the offer date. Row taps are
 * handled by the activity's list listener, which opens the offer detail.
 */
public class OfferItemAdapter extends BaseAdapter {

    private List<MyOffer> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public OfferItemAdapter(List<MyOffer> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // Reads the shared list on each call; a null list throws here.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not an offer id, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the layout params come from the
            // parent and the list adds the row itself.
            convertView = mInflater.inflate(R.layout.adapter_offer_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_price_type = convertView.findViewById(R.id.tv_price_type);
            viewHolder.tv_createdate = convertView.findViewById(R.id.tv_createdate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyOffer offer = mList.get(position);
        viewHolder.tv_title.setText(offer.getTitle());
        // Same format as the offer list: an empty price shows "电议", otherwise price + unit from
        // pid + "/" + type label.
        if (Common.priceIsEmpty(offer.getPrice())) {
            viewHolder.tv_price_type.setText("电议");
        } else {
            // The unit depends on the offer's pid and the label on its type. For a price "15" the
            // text is "15", then the unit, then "/", then the label.
            String priceUnit = Common.getPriceUnit(offer.getPid());
            String priceType = Common.getPriceType(offer.getType());
            viewHolder.tv_price_type.setText(offer.getPrice() + priceUnit + "/" + priceType);
        }
        // Set on every bind, so a recycled row never keeps the previous offer's date.
        viewHolder.tv_createdate.setText(offer.getCreateDate());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_price_type;
        private TextView tv_createdate;
    }
}
