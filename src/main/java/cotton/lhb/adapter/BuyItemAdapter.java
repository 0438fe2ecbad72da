/*
 * Lists purchase requests (BuyInfo) as rows showing the title, the quantity with a unit derived
 * from the product id, the specification, the area, the creation date, the offer count and an
 * offer button. Rows reuse their views through a holder stored as the view's tag. When a logged-in
 * user taps a row's offer button, the host SearchBuyResultActivity receives that row's offer-count
 * label and OfferActivity is started for a result with request code 1, carrying the row's pid and
 * buyId. With no user logged in, a toast asks for login and nothing starts.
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
import cotton.lhb.bean.BuyInfo;
import cotton.lhb.main.homepage.OfferActivity;
import cotton.lhb.main.homepage.SearchBuyResultActivity;
import cotton.lhb.utils.Common;

import java.util.List;

public class BuyItemAdapter extends BaseAdapter {

    private List<BuyInfo> mList;
    private Activity mActivity;
    private LayoutInflater mInflater;

    public BuyItemAdapter(List<BuyInfo> mList, Activity mActivity){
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
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.qg_item_adapter_layout,parent,false);
            viewHolder =  new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.tv_item_title);
            viewHolder.buycount = convertView.findViewById(R.id.tv_item_buycounte);
            viewHolder.sid = convertView.findViewById(R.id.tv_item_spec);
            viewHolder.area = convertView.findViewById(R.id.tv_item_area);
            viewHolder.createdate = convertView.findViewById(R.id.tv_item_createdate);
            viewHolder.offercount = convertView.findViewById(R.id.tv_item_offercount);
            viewHolder.offer = convertView.findViewById(R.id.tv_item_offer);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(mList.get(position).getTitle());

        // The unit suffix comes from Common.getUnit for the element's pid and is appended straight
        // after the count, with no space.
        String unit = Common.getUnit(mList.get(position).getPid());
        viewHolder.buycount.setText("采购数量："+mList.get(position).getBuycount() + unit);
        viewHolder.sid.setText(mList.get(position).getSid());
        viewHolder.area.setText("求购地区："+mList.get(position).getArea());
        // Keeps the first ten characters of the creation date, so the string must be at least ten
        // characters long or substring throws. A 19-character timestamp string, for example, shows
        // only its first 10 characters.
        viewHolder.createdate.setText(mList.get(position).getCreateDate().substring(0,10));

        // A null or empty offer count is shown as "0", giving "0个报价". Either way the BuyInfo is
        // stored as the label's tag, so whoever holds the label can reach its request.
        if (TextUtils.isEmpty(mList.get(position).getOffercount())){
            viewHolder.offercount.setText("0"+"个报价");
            viewHolder.offercount.setTag(mList.get(position));
        }else{
            viewHolder.offercount.setText(mList.get(position).getOffercount()+"个报价");
            viewHolder.offercount.setTag(mList.get(position));
        }
        // The anonymous click listener needs an effectively final reference to the holder.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LhbApp.userInfo being null is treated as not logged in. The tap then only shows
                // a toast.
                if (LhbApp.userInfo == null){
                    Toast.makeText(mActivity, "  请先登录！  ", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(mActivity, OfferActivity.class);
                intent.putExtra("pid", mList.get(position).getPid());
                intent.putExtra("buyId", mList.get(position).getId());
                ((SearchBuyResultActivity)mActivity).setCurrOfferCount(finalViewHolder.offercount);
                mActivity.startActivityForResult(intent, 1);
            }
        });

        return convertView;
    }

    private class ViewHolder{
        private TextView title;
        private TextView buycount;
        private TextView sid;
        private TextView area;
        private TextView createdate;
        private TextView offercount;
        private TextView offer;
    }

}
