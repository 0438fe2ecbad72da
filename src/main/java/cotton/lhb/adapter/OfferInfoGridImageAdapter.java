/*
 * RecyclerView adapter for a grid of offer images. In edit mode (isLook false) it adds one "add"
 * cell after the images while fewer than selectMax exist. In view mode it shows only the images.
 * getItemCount, getItemViewType and isShowAddItem share one rule: the add cell sits at index
 * list.size(). onBindViewHolder uses that type either to wire the add cell to onAddPicClick or to
 * load an image with Glide and wire the delete and item clicks. setList and setSelectMax only
 * change fields, so the grid changes after the adapter is notified.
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
import cotton.lhb.bean.OfferImage;
import cotton.lhb.network.api.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class OfferInfoGridImageAdapter extends RecyclerView.Adapter<OfferInfoGridImageAdapter.ViewHolder> {
    /**
     * View type of the add cell. TYPE_PICTURE covers every image cell, and both types inflate the
     * same layout.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<OfferImage> list = new ArrayList<>();
    /**
     * Defaults to 9 images. Once the list reaches this size, the add cell is no longer counted.
     */
    private int selectMax = 9;
    private Context context;
    private OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;

    /**
     * True means read-only display: there is no add cell and the delete buttons are hidden.
     */
    private boolean isLook = false;

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Replaces the backing list by reference. A null list makes getItemCount return zero.
     */
    public void setList(List<OfferImage> list) {
        this.list = list;
    }

    /**
     * Callbacks to the host. onAddPicClick fires when the add cell is tapped. onDelPicClick gets
     * the position the tapped cell was bound at.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
        void onDelPicClick(int pos);
    }

    /**
     * isLook is fixed here and has no setter, so the mode cannot change for this adapter.
     */
    public OfferInfoGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener,boolean isLook) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.isLook = isLook;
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

    @Override
    public int getItemCount() {
        // Example: with selectMax 9 and 4 images in edit mode, the count is 5 and the fifth cell
        // is the add cell. With 9 images the count is 9 and there is no add cell.
        if (list == null){
            return 0;
        }else{
            if (isLook){
                return list.size();
            }else{
                if (list.size() < selectMax) {
                    return list.size() + 1;
                } else {
                    return list.size();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isLook){
            return TYPE_PICTURE;
        }else{
            // The position equal to list.size() is the slot just past the last image. It only
            // exists when getItemCount added one.
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout. Their differences are applied in onBindViewHolder.
        View view = mInflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(view);
    }

    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.drawable.common_add_pic02);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // Hidden explicitly because a recycled holder may come from an image cell where the
            // delete view was visible.
            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            if (isLook){
                holder.ll_del.setVisibility(View.INVISIBLE);
            }else{
                holder.ll_del.setVisibility(View.VISIBLE);
            }
            // Reports the position captured when this holder was bound, not the position at click
            // time.
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onDelPicClick(position);
                }
            });

            OfferImage media = list.get(position);

            String path = media.getHref();
            // 服务器相对路径补全为完整地址
            if (path.indexOf(Api.path)!=-1){
                path = GlobalVar.url + path;
            }
            // The duration label is always hidden for offer images. Its drawable and text are
            // still reset, so recycled holders start from the same state.
            holder.tv_duration.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(context,
                    R.drawable.video_icon);
            StringUtils.modifyTextViewDrawable(holder.tv_duration, drawable, 0);
            holder.tv_duration.setText("");
            // centerCrop fills the cell and the colour placeholder shows while loading.
            // DiskCacheStrategy.ALL caches both the source data and the transformed image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(holder.mImg);

            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Attached only if a listener was set before this bind, so setting one later
                // affects only cells bound afterwards. getAdapterPosition reads the position at
                // click time, unlike the delete callback.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                });
            }
        }
    }

    /**
     * Must be called before cells are bound, because onBindViewHolder checks for the listener only
     * while binding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
