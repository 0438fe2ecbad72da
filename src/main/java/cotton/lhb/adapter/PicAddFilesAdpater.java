package cotton.lhb.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.network.api.Api;
import cotton.lhb.utils.Common;

import java.io.File;
import java.util.List;

/**
 * Picture grid over a list of image paths, such as a shop's pictures. The constructor only keeps
 * its arguments, so it may run in a field initializer before the activity is created; views are
 * inflated in getView.
 */
public class PicAddFilesAdpater extends BaseAdapter {

    private Context mContext;
    private List<String> picFiles;

    public PicAddFilesAdpater(Context context, List<String> picFiles) {
        mContext = context;
        this.picFiles = picFiles;
    }

    @Override
    public int getCount() {
        return picFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return picFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_pic_add_files_item, null);
            holder = new ViewHolder();
            holder.ivPic = convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A path containing Api.path is a server path and gets GlobalVar.url in front. Any other
        // path is a local file.
        String path = picFiles.get(position);
        if (path.indexOf(Api.path) == -1) {
            holder.ivPic.setImageURI(Uri.fromFile(new File(path)));
        } else {
            Common.showImage(mContext, GlobalVar.url + path, GlobalVar.options, holder.ivPic);
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView ivPic;
    }
}
