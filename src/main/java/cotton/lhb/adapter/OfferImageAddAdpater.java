/*
 * Shows OfferImage attachments as image tiles. An entry whose href is the marker "add_file" is
 * drawn as an add-picture button instead of an image. getView reuses rows through a ViewHolder
 * kept in the view tag and chooses the image source from each href.
 */
package cotton.lhb.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cotton.lhb.R;
import cotton.lhb.bean.OfferImage;

import java.util.List;

/**
 *
 *          文件的附件图片适配器
 *
 */
public class OfferImageAddAdpater extends BaseAdapter {

    private Activity mContext;
    private List<OfferImage> attachmentList;

    /**
     * The list is kept by reference, so getCount always reads its current size.
     */
    public OfferImageAddAdpater(Activity context, List<OfferImage> attachmentList) {
        mContext = context;
        this.attachmentList = attachmentList;
    }

    @Override
    public int getCount() {
        return attachmentList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflated with no parent, so the AdapterView supplies the layout params when it adds
            // the row.
            view = View.inflate(mContext, R.layout.attachment_add_adpater, null);
            holder = new ViewHolder();
            holder.ivPic = view.findViewById(R.id.pic_add_files_adapter_pic);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String href = attachmentList.get(i).getHref();
        // The marker is compared exactly and case-sensitively. Only an entry holding "add_file"
        // gets the add icon.
        if (href.equals("add_file")) {
            holder.ivPic.setImageResource(R.mipmap.common_add_pic02);
        } else{
            // Hrefs containing "file:" are file URIs, shown through setImageURI. All other hrefs,
            // local or remote, are loaded by Glide.
            if (href.indexOf("file:")!=-1){
                holder.ivPic.setImageURI(Uri.parse(href));
            }else{
                Glide.with(mContext).load(attachmentList.get(i).getHref()).into(holder.ivPic);
            }
        }

        return view;
    }

    private class ViewHolder {
        public ImageView ivPic;
    }
}
