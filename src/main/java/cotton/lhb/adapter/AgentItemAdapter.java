/*
 * Shows a list of Agent records, one row per element, each with an avatar, the agent name, the
 * agent number and the area. getView inflates agent_item_layout only when no recycled view is
 * passed in, and stores the row's child views in a holder kept as the view's tag so reused rows
 * skip the lookups. The list is kept by reference, not copied, so later changes to it reach the
 * screen only when the adapter is refreshed.
 */
package cotton.lhb.adapter;

import android.content.Context;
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
import cotton.lhb.bean.Agent;
import cotton.lhb.utils.Common;

import java.util.List;

public class AgentItemAdapter extends BaseAdapter {

    /**
     * Read on every getCount, getItem and getView call, so its size and order decide what each
     * position shows.
     */
    private List<Agent> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public AgentItemAdapter(List<Agent> mList, Context mContext){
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
        // The position doubles as the id, so ids are not stable when elements are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row can be reused, so one is inflated against the parent
        // without attaching it and its views are looked up once. Otherwise the holder comes back
        // from the tag.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.agent_item_layout,parent,false);
            viewHolder =  new ViewHolder();
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_username = convertView.findViewById(R.id.tv_username);
            viewHolder.tv_agentno = convertView.findViewById(R.id.tv_agentno);
            viewHolder.tv_address = convertView.findViewById(R.id.tv_address);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null or empty logo shows the bundled default avatar. Any other value is loaded through
        // Common.showImage with the user-logo options.
        if (TextUtils.isEmpty(mList.get(position).getUserlogo())){
            viewHolder.iv_photo.setImageResource(R.mipmap.me_nav_login_n);
        }else {
            String headUrl = mList.get(position).getUserlogo();
            // A logo with no "http" anywhere is taken as a server-relative path and prefixed with
            // GlobalVar.url. For example "/img/a.png" becomes GlobalVar.url + "/img/a.png", while
            // a full http or https URL passes through unchanged.
            if (headUrl.indexOf("http") == -1){
                headUrl = GlobalVar.url + headUrl;
            }
            Common.showImage(mContext, headUrl, GlobalVar.optionsUserLogo, viewHolder.iv_photo);
        }
        viewHolder.tv_username.setText(mList.get(position).getAgentname());
        viewHolder.tv_agentno.setText(mList.get(position).getAgentno());
        viewHolder.tv_address.setText(mList.get(position).getArea());

        return convertView;
    }


    private class ViewHolder{
        private ImageView iv_photo;
        private TextView tv_username;
        private TextView tv_agentno;
        private TextView tv_address;
        private RelativeLayout rl_focus;

    }

}
