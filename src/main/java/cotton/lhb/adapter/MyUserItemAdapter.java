/*
 * Binds each User to a row of the agent's user list, reusing rows through a ViewHolder cached in
 * the row tag. Each bind rewrites the avatar, the three text fields and both time labels, so
 * recycled rows carry nothing over from an earlier user.
 */
package cotton.lhb.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.bean.User;
import cotton.lhb.utils.Common;

import java.util.List;

/**
 * Lists an agent's ordinary users: avatar, name, phone, area, register time and last purchase
 * time. Row taps are handled by the activity's list listener.
 */
public class MyUserItemAdapter extends BaseAdapter {

    /**
     * Held by reference and read directly by getCount, getItem and getView; it must be non-null.
     */
    private List<User> mList;
    private Activity mActivity;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so later changes appear after notifyDataSetChanged.
     */
    public MyUserItemAdapter(List<User> mList, Activity mActivity) {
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
        // Ids are positions, not user ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when none can be recycled; its six views are found once and kept
        // in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_my_user_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_username = convertView.findViewById(R.id.tv_username);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_area = convertView.findViewById(R.id.tv_area);
            viewHolder.tv_registtime = convertView.findViewById(R.id.tv_registtime);
            viewHolder.tv_recentcosttime = convertView.findViewById(R.id.tv_recentcosttime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        User user = mList.get(position);
        // An empty logo shows the default icon. A logo without "http" is relative and gets
        // GlobalVar.url in front.
        if (TextUtils.isEmpty(user.getUserlogo())) {
            // Also replaces an avatar that a recycled row shows for an earlier user.
            viewHolder.iv_photo.setImageResource(R.mipmap.me_nav_login_n);
        } else {
            String headUrl = user.getUserlogo();
            if (headUrl.indexOf("http") == -1) {
                // For example "/pic/c.jpg" becomes GlobalVar.url + "/pic/c.jpg"; a value
                // containing "http" at any place is left unchanged.
                headUrl = GlobalVar.url + headUrl;
            }
            Common.showImage(mActivity, headUrl, GlobalVar.optionsUserLogo, viewHolder.iv_photo);
        }
        viewHolder.tv_username.setText(user.getUsername());
        viewHolder.tv_phone.setText(user.getUserphone());
        viewHolder.tv_area.setText(user.getArea());
        // Times are shown as received.
        viewHolder.tv_registtime.setText("注册时间：" + (user.getRegisttime() == null ? "" : user.getRegisttime()));
        // The null check stops string concatenation from showing the word "null"; a null time
        // shows "最近消费：" with nothing after it.
        viewHolder.tv_recentcosttime.setText("最近消费：" + (user.getRecentcosttime() == null ? "" : user.getRecentcosttime()));
        return convertView;
    }

    /**
     * Caches the row's views so each bind skips findViewById.
     */
    private class ViewHolder {
        private ImageView iv_photo;
        private TextView tv_username;
        private TextView tv_phone;
        private TextView tv_area;
        private TextView tv_registtime;
        private TextView tv_recentcosttime;
    }
}
