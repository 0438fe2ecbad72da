/*
 * Feeds a ListView with one row per Product, showing only the product's name. getView reuses rows:
 * it inflates a new row only when the ListView hands over no convertView, and it keeps that row's
 * TextView in a ViewHolder set as the row's tag. Recycled rows then skip findViewById, and each
 * row's position also serves as its item id.
 */
package cotton.lhb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cotton.lhb.R;
import cotton.lhb.bean.Product;

import java.util.List;

/**
 * Lists product names in a picker ListView. The list is kept by reference, so the caller's later
 * changes appear after notifyDataSetChanged.
 */
public class ProductListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Product> mList;
    private LayoutInflater mInflater;

    public ProductListAdapter(Context context, List<Product> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // mList must not be null, since size() is called on it directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items move or are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false, so the row gets layout params from parent and the ListView
            // adds it itself.
            convertView = mInflater.inflate(R.layout.adapter_name_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder that was tagged when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mList.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name;
    }
}
