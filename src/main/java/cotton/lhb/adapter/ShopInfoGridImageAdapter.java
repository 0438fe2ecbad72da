/*
 * Drives a RecyclerView grid of shop images that is either read-only or editable. In edit mode,
 * while fewer than selectMax images are present, one add-picture cell follows the images, and add
 * and delete taps go to the onAddPicClickListener given at construction. In read-only mode only
 * the images appear and their delete buttons stay invisible. Images load through Glide, with
 * server-relative hrefs prefixed by GlobalVar.url. setList swaps in the image list, and an
 * optional item-click listener receives the adapter position of a tapped picture.
 */
package cotton.lhb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.StringUtils;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.bean.ShopImage;
import cotton.lhb.network.api.Api;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoGridImageAdapter extends RecyclerView.Adapter<ShopInfoGridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private List<ShopImage> list = new ArrayList<>();
    /**
     * The largest number of images in edit mode; once the list reaches it, the add cell
     * disappears.
     */
    private int selectMax = 9;

    /**
     * 点击添加图片跳转
     */
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onDelPicClick(int position);
    }

    private Context context;

    /**
     * 只读查看，不显示添加和删除
     */
    private boolean isLook;

    public ShopInfoGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, boolean isLook) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.isLook = isLook;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<ShopImage> list) {
        // Replaces the list reference itself; no change notification is sent from here.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9 in edit mode: 3 images give 4 cells, the fourth being the add
        // cell, while 9 images give 9 cells and no add cell. A null list gives no cells.
        if (list == null) {
            return 0;
        } else {
            if (isLook) {
                return list.size();
            } else {
                if (list.size() < this.selectMax) {
                    return list.size() + 1;
                } else {
                    return list.size();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isLook) {
            return TYPE_PICTURE;
        } else {
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both view types use the same layout; the type only changes how onBindViewHolder fills
        // it.
        View view = mInflater.inflate(R.layout.item_filter_image, viewGroup,
                false);
        return new ViewHolder(view);
    }

    /**
     * 该位置是否为添加图片按钮
     */
    private boolean isShowAddItem(int position) {
        // True only for the index just past the last image, which exists only when getItemCount
        // added the add cell.
        return position == list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.common_add_pic02);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // The delete button is hidden with INVISIBLE rather than GONE, so it still takes up
            // its space in the cell.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            if (isLook) {
                viewHolder.ll_del.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.ll_del.setVisibility(View.VISIBLE);
            }
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the cell was bound, not the holder's
                    // current adapter position.
                    mOnAddPicClickListener.onDelPicClick(position);

                }
            });
            String path = "";
            String pictureUrl = list.get(position).getHref();
            // Hrefs containing Api.path are treated as server-relative and prefixed with
            // GlobalVar.url; any other href is loaded as given.
            if(pictureUrl.indexOf(Api.path)!=-1){
                path = GlobalVar.url+pictureUrl;
            }else{
                path = pictureUrl;
            }
            // The duration label is hidden, given an icon and cleared, so picture cells show no
            // duration text.
            viewHolder.tv_duration.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
            StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            viewHolder.tv_duration.setText("");

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(viewHolder.mImg);

            //itemView 的点击事件
            if (mItemClickListener != null) {
                // This listener is attached only if one was set before this binding; it reads the
                // holder's adapter position at click time, so the reported index matches where the
                // cell is now.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                    }
                });
            }
        }
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        TextView tv_duration;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.ll_del);
            tv_duration = view.findViewById(R.id.tv_duration);
        }
    }


}
