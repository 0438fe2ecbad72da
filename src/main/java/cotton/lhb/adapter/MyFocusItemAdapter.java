/*
 * Binds each MyFollow to a row of the followed-users list, reusing rows through a ViewHolder
 * cached in the row tag. The avatar, name and area are all rewritten on every bind, so recycled
 * rows show only the current item.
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
import cotton.lhb.bean.MyFollow;
import cotton.lhb.utils.Common;

import java.util.List;

/**
 * Lists the users (shops) I follow: avatar, name and area. Row taps are handled by the activity's
 * list listener.
 */
public class MyFocusItemAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount, getItem and getView all read it, so it must be non-null.
     */
    private List<MyFollow> mList;
    private Activity mActivity;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so later changes appear after notifyDataSetChanged.
     */
    public MyFocusItemAdapter(List<MyFollow> mList, Activity mActivity) {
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
        // Positions double as ids, so an id does not stay with a follow when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and findViewById happen only when the ListView has no row to recycle.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_my_focus_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_username = convertView.findViewById(R.id.tv_username);
            viewHolder.tv_area = convertView.findViewById(R.id.tv_area);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyFollow follow = mList.get(position);
        // An empty logo shows the default icon. A logo without "http" is relative and gets
        // GlobalVar.url in front.
        if (TextUtils.isEmpty(follow.getUserlogo())) {
            // Also clears an avatar left on a recycled row by an earlier item.
            viewHolder.iv_photo.setImageResource(R.mipmap.me_nav_login_n);
        } else {
            String headUrl = follow.getUserlogo();
            if (headUrl.indexOf("http") == -1) {
                // For example "/img/b.png" becomes GlobalVar.url + "/img/b.png"; a value
                // containing "http" anywhere is kept as it is.
                headUrl = GlobalVar.url + headUrl;
            }
            Common.showImage(mActivity, headUrl, GlobalVar.optionsUserLogo, viewHolder.iv_photo);
        }
        viewHolder.tv_username.setText(follow.getUsername());
        // A null area shows an empty TextView.
        viewHolder.tv_area.setText(follow.getArea());
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_photo;
        private TextView tv_username;
        private TextView tv_area;
    }
}
