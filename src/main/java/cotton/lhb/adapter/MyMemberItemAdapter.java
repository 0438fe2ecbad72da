package cotton.lhb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.bean.User;
import cotton.lhb.main.my.ShopInfoActivity;
import cotton.lhb.utils.Common;

import java.util.List;

/**
 * Lists an agent's members: avatar, name, phone, area, status and times. Tapping the user part
 * opens that member's shop for request code 1, which MyMemberActivity.onActivityResult handles.
 */
public class MyMemberItemAdapter extends BaseAdapter {

    private List<User> mList;
    private Activity mActivity;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so later changes appear after notifyDataSetChanged.
     */
    public MyMemberItemAdapter(List<User> mList, Activity mActivity) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_my_member_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rl_user = convertView.findViewById(R.id.rl_user);
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_username = convertView.findViewById(R.id.tv_username);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_area = convertView.findViewById(R.id.tv_area);
            viewHolder.tv_memberstatus = convertView.findViewById(R.id.tv_memberstatus);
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
        // Status "1" and "2" are the codes the list filter sends for 有效 and 失效. Any other value
        // is shown as received.
        if ("1".equals(user.getMemberstatus())) {
            viewHolder.tv_memberstatus.setText("有效");
        } else if ("2".equals(user.getMemberstatus())) {
            viewHolder.tv_memberstatus.setText("失效");
        } else {
            viewHolder.tv_memberstatus.setText(user.getMemberstatus());
        }
        viewHolder.tv_registtime.setText("注册时间：" + (user.getRegisttime() == null ? "" : user.getRegisttime()));
        viewHolder.tv_recentcosttime.setText("最近消费：" + (user.getRecentcosttime() == null ? "" : user.getRecentcosttime()));

        // Set on every bind so the listener acts on the row's current position. fromMyFocus makes
        // the shop page return "shopId" after an unfollow, and the activity then drops that row.
        viewHolder.rl_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ShopInfoActivity.class);
                intent.putExtra("shopId", mList.get(position).getId());
                intent.putExtra("fromMyFocus", true);
                mActivity.startActivityForResult(intent, 1);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout rl_user;
        private ImageView iv_photo;
        private TextView tv_username;
        private TextView tv_phone;
        private TextView tv_area;
        private TextView tv_memberstatus;
        private TextView tv_registtime;
        private TextView tv_recentcosttime;
    }
}
