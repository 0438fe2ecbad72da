/*
 * Shows the images attached to a sell listing, one cell per SellAttachment, taking each cell's
 * picture from the element's href. An element whose href is the marker "add_file" shows the
 * add-picture icon instead. Any other href is either a local file shown straight from disk or a
 * server path loaded from GlobalVar.url. getItem and getItemId return fixed values, so callers
 * read elements from their own list.
 */
package cotton.lhb.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.bean.SellAttachment;
import cotton.lhb.network.api.Api;
import cotton.lhb.utils.Common;

import java.io.File;
import java.util.List;

public class AttachmentAddAdpater extends BaseAdapter {//发布卖图片适配器

    private Context mContext;
    private List<SellAttachment> attachmentList;

    public AttachmentAddAdpater(Context context, List<SellAttachment> attachmentList) {
        mContext = context;
        this.attachmentList = attachmentList;
    }

    @Override
    public int getCount() {
        return attachmentList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root attributes are not applied by a
            // parent. A recycled view brings its holder back through the tag.
            convertView =  View.inflate(mContext, R.layout.attachment_add_adpater, null);
            holder = new ViewHolder();
            holder.ivPic = convertView.findViewById(R.id.pic_add_files_adapter_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String href = attachmentList.get(position).getHref();
        // equals is called on the stored value, so every element needs a non-null href. The marker
        // element's place in the list is where the add icon appears.
        if (href.equals("add_file")){
            holder.ivPic.setImageResource(R.mipmap.common_add_pic02);
        }else {
            // A href containing Api.path anywhere counts as a server path and is loaded from
            // GlobalVar.url + href. Anything else is read as a local file path and set as a file
            // URI.
            if (href.indexOf(Api.path) == -1){
                holder.ivPic.setImageURI(Uri.fromFile(new File(attachmentList.get(position).getHref())));
            }else {
                String url = GlobalVar.url + attachmentList.get(position).getHref();
                Common.showImage(mContext,url, GlobalVar.options, holder.ivPic);
            }
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        public ImageView ivPic;
    }
}
