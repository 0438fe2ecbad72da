package cotton.lhb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cotton.lhb.R;

import java.util.ArrayList;

/**
 * One page per image for the image browser. The strings are loaded with Glide as they are, so
 * callers pass full urls (server paths already prefixed with GlobalVar.url) or local file paths.
 */
public class ImageShowPagerAdapter extends PagerAdapter {

    private ArrayList<String> photos;
    private Context mContext;
    private LayoutInflater mInflater;

    public ImageShowPagerAdapter(ArrayList<String> photos, Context context) {
        this.photos = photos;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.adapter_image_show_pager_item, container, false);
        ImageView iv_image = view.findViewById(R.id.iv_image);
        // The whole picture is fitted into the page, not cropped.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.photo_icon)
                .error(R.mipmap.photo_icon);
        Glide.with(mContext).load(photos.get(position)).apply(options).into(iv_image);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
