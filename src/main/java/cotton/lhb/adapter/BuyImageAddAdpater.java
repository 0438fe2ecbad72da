/*
 * Shows the images attached to a purchase request, one cell per BuyImage, using the same cell
 * layout as the sell-attachment adapter. The marker href "add_file" turns a cell into the
 * add-picture button. Hrefs containing Api.path load from the server, and all others show a local
 * file. getItem and getItemId return fixed values, so callers work with the list they passed in.
 */
package cotton.lhb.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.bean.BuyImage;
import cotton.lhb.network.api.Api;
import cotton.lhb.utils.Common;

import java.io.File;
import java.util.List;

public class BuyImageAddAdpater extends BaseAdapter {//求购图片适配器

    private Activity mContext;
    private List<BuyImage> buyImageList;

    public BuyImageAddAdpater(Activity context, List<BuyImage> buyImageList) {
        mContext = context;
        this.buyImageList = buyImageList;
    }

    @Override
    public int getCount() {
        return buyImageList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new cell is inflated only when nothing can be recycled. Its ImageView is then kept
            // in a holder stored as the view's tag.
            convertView =  View.inflate(mContext, R.layout.attachment_add_adpater, null);
            holder = new ViewHolder();
            holder.ivPic = convertView.findViewById(R.id.pic_add_files_adapter_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String href = buyImageList.get(position).getHref();
        // The stored href must not be null, since equals is called on it.
        if (href.equals("add_file")){
            holder.ivPic.setImageResource(R.mipmap.common_add_pic02);
        }else {
            // A server-path href is turned into GlobalVar.url + href and loaded through
            // Common.showImage with the general options. Any other href is treated as a file path
            // on the device.
            if (href.indexOf(Api.path) == -1){
                holder.ivPic.setImageURI(Uri.fromFile(new File(buyImageList.get(position).getHref())));
            }else {
                String url = GlobalVar.url + buyImageList.get(position).getHref();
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
