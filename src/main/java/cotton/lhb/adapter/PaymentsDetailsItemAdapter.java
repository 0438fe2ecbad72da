/*
 * Builds one list row per payment record from the list given to the constructor, reusing rows
 * through a holder kept as the row's tag. The adapter keeps the caller's list reference, so
 * changes need notifyDataSetChanged to show. Each bind writes the name and time as received, and
 * an amount text with a sign chosen by the payment type.
 */
package cotton.lhb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cotton.lhb.R;
import cotton.lhb.bean.Payment;

import java.util.List;

/**
 * Lists income and spending records: name, time and amount. Amounts and times stay Strings as
 * received.
 */
public class PaymentsDetailsItemAdapter extends BaseAdapter {

    /**
     * Shared with the caller and read on every getCount and getView call.
     */
    private List<Payment> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public PaymentsDetailsItemAdapter(List<Payment> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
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
        // The id is the position, so it shifts when records are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Only a new row inflates and looks up its three views; a recycled one reuses the
            // holder from its tag.
            convertView = mInflater.inflate(R.layout.adapter_payments_details_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_paymentname = convertView.findViewById(R.id.tv_paymentname);
            viewHolder.tv_paymenttime = convertView.findViewById(R.id.tv_paymenttime);
            viewHolder.tv_paymentamount = convertView.findViewById(R.id.tv_paymentamount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Payment payment = mList.get(position);
        viewHolder.tv_paymentname.setText(payment.getPaymentname());
        viewHolder.tv_paymenttime.setText(payment.getPaymenttime());
        // Type "1" is income and "2" is spending (ApiService.paymentsDetail), shown as a sign in
        // front of the amount. Any other type shows the amount alone.
        String amount = payment.getPaymentamount() == null ? "" : payment.getPaymentamount();
        // The null check above keeps "null" out of the text: type "1" with a null amount shows "+"
        // alone, and type "2" with "50.00" shows "-50.00".
        if ("1".equals(payment.getPaymenttype())) {
            amount = "+" + amount;
        } else if ("2".equals(payment.getPaymenttype())) {
            amount = "-" + amount;
        }
        // Written on every bind, so a recycled row never keeps the previous record's signed
        // amount.
        viewHolder.tv_paymentamount.setText(amount);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_paymentname;
        private TextView tv_paymenttime;
        private TextView tv_paymentamount;
    }
}
