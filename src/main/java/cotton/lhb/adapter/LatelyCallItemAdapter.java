/*
 * Builds one list row per recent contact from the list given to the constructor, reusing rows
 * through a holder kept as the row's tag. The adapter keeps the caller's list reference, so the
 * caller edits that list and calls notifyDataSetChanged to refresh. getView takes the entry at the
 * row's position, chooses between the default icon and a loaded avatar, then sets the three text
 * fields.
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

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.bean.LatelyCall;
import cotton.lhb.utils.Common;

import java.util.List;

/**
 * Lists recent contacts: avatar, name, phone and the time of the contact. Row taps are handled by
 * the activity's list listener.
 */
public class LatelyCallItemAdapter extends BaseAdapter {

    /**
     * Shared with the caller and read on every getCount and getView call; a null list makes
     * getCount throw.
     */
    private List<LatelyCall> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public LatelyCallItemAdapter(List<LatelyCall> mList, Context mContext) {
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
        // The id is only the position, so it changes whenever entries are added or removed above a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its four views looked up. A recycled row gets its
        // holder back from the tag, and each text field below is set again, so no text from the
        // entry it showed before stays.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_lately_call_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_username = convertView.findViewById(R.id.tv_username);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_calltime = convertView.findViewById(R.id.tv_calltime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LatelyCall call = mList.get(position);
        // An empty logo shows the default icon. A logo without "http" is relative and gets
        // GlobalVar.url in front.
        if (TextUtils.isEmpty(call.getUserlogo())) {
            viewHolder.iv_photo.setImageResource(R.mipmap.me_nav_login_n);
        } else {
            String headUrl = call.getUserlogo();
            // The check looks for "http" anywhere in the value, not only at the start. A value
            // without it, such as a server-relative path, is loaded as GlobalVar.url followed by
            // that value.
            if (headUrl.indexOf("http") == -1) {
                headUrl = GlobalVar.url + headUrl;
            }
            Common.showImage(mContext, headUrl, GlobalVar.optionsUserLogo, viewHolder.iv_photo);
        }
        viewHolder.tv_username.setText(call.getUsername());
        viewHolder.tv_phone.setText(call.getUserphone());
        // The contact time is shown as received.
        viewHolder.tv_calltime.setText(call.getCreateDate());
        return convertView;
    }

    /**
     * Caches the four child views of one row so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private ImageView iv_photo;
        private TextView tv_username;
        private TextView tv_phone;
        private TextView tv_calltime;
    }
}
