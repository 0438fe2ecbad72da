package cotton.lhb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.network.api.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid over plain path strings (local picks or server paths), with a trailing add tile and a
 * delete button per picture unless isLook is set.
 */
public class PicGridImageAdapter extends RecyclerView.Adapter<PicGridImageAdapter.ViewHolder> {
    /**
     * View types: TYPE_CAMERA is the trailing add tile, and TYPE_PICTURE is a picture.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<String> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;

    private boolean isLook = false;

    /**
     * This only changes what the next getItemCount returns. The caller must notify the adapter
     * itself.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list reference and does not notify.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
        void onDelPicClick(int position);
    }

    public PicGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, boolean isLook) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.isLook = isLook;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.ll_del);
        }
    }

    @Override
    public int getItemCount() {
        // In edit mode one extra slot holds the add tile while the list is below selectMax.
        if (isLook || list.size() >= selectMax) {
            return list.size();
        }
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile is the slot right after the last picture, and only in edit mode.
        if (!isLook && position == list.size()) {
            return TYPE_CAMERA;
        }
        return TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(view);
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
            holder.ll_del.setVisibility(View.INVISIBLE);
            // A recycled picture holder may still carry the item click.
            holder.itemView.setOnClickListener(null);
        } else {
            // A recycled add tile may still carry the add click.
            holder.mImg.setOnClickListener(null);
            holder.mImg.setClickable(false);
            holder.ll_del.setVisibility(isLook ? View.INVISIBLE : View.VISIBLE);
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onDelPicClick(holder.getAdapterPosition());
                }
            });

            String path = list.get(position);
            // 服务器相对路径补全为完整地址
            if (path.indexOf(Api.path) != -1) {
                path = GlobalVar.url + path;
            }
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(holder.mImg);

            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
