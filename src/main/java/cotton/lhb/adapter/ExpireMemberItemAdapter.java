/*
 * Binds each User to a row of the expiring-members list, reusing inflated rows through a
 * ViewHolder kept in the row tag. Every bind rewrites all five fields, so a recycled row never
 * keeps the previous user's data.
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
 * Lists members whose membership is about to expire: avatar, name, phone, area and the days left.
 */
public class ExpireMemberItemAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read it directly, so it must not be null and
     * positions must stay within its size.
     */
    private List<User> mList;
    private Activity mActivity;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so later changes appear after notifyDataSetChanged.
     */
    public ExpireMemberItemAdapter(List<User> mList, Activity mActivity) {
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
        // Ids are positions, not stable user ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once and cached in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_expire_member_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_username = convertView.findViewById(R.id.tv_username);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_area = convertView.findViewById(R.id.tv_area);
            viewHolder.tv_remainingdays = convertView.findViewById(R.id.tv_remainingdays);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        User user = mList.get(position);
        // An empty logo shows the default icon. A logo without "http" is relative and gets
        // GlobalVar.url in front.
        if (TextUtils.isEmpty(user.getUserlogo())) {
            // Setting the default here also replaces an avatar left on a reused row.
            viewHolder.iv_photo.setImageResource(R.mipmap.me_nav_login_n);
        } else {
            String headUrl = user.getUserlogo();
            if (headUrl.indexOf("http") == -1) {
                headUrl = GlobalVar.url + headUrl;
            }
            Common.showImage(mActivity, headUrl, GlobalVar.optionsUserLogo, viewHolder.iv_photo);
        }
        viewHolder.tv_username.setText(user.getUsername());
        viewHolder.tv_phone.setText(user.getUserphone());
        viewHolder.tv_area.setText(user.getArea());
        // An empty day count shows blank rather than "剩余天".
        if (TextUtils.isEmpty(user.getRemainingdays())) {
            viewHolder.tv_remainingdays.setText("");
        } else {
            // For a remaining-days value of "5" this reads "剩余5天".
            viewHolder.tv_remainingdays.setText("剩余" + user.getRemainingdays() + "天");
        }
        return convertView;
    }

    /**
     * Inner class used only as a cache of the row's views.
     */
    private class ViewHolder {
        private ImageView iv_photo;
        private TextView tv_username;
        private TextView tv_phone;
        private TextView tv_area;
        private TextView tv_remainingdays;
    }
}
