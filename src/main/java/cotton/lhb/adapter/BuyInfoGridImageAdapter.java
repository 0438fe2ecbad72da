/*
 * Drives a RecyclerView grid of purchase-request images that works in two modes chosen at
 * construction. In view-only mode (isLook) it shows exactly the list's images. In edit mode it
 * adds a trailing add cell while the list holds fewer than selectMax images, and shows a delete
 * control on each image. Add and delete taps go to the onAddPicClickListener given to the
 * constructor. Taps on image cells go to an optional OnItemClickListener, which is attached during
 * binding.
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
import cotton.lhb.bean.BuyImage;
import cotton.lhb.network.api.Api;

import java.util.ArrayList;
import java.util.List;

public class BuyInfoGridImageAdapter extends RecyclerView.Adapter<BuyInfoGridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    /**
     * Fixed at construction. When true, no add cell is offered and delete controls stay invisible.
     */
    private boolean isLook;
    private Context context;
    private onAddPicClickListener mOnAddPicClickListener;
    private LayoutInflater mInflater;
    private List<BuyImage> list = new ArrayList<>();
    /**
     * The image count at which the add cell disappears. It defaults to 9 and is only read in edit
     * mode.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    /**
     * 点击添加图片跳转
     */
    public interface onAddPicClickListener {
        void onAddPicClick();

        void onDelPicClick(int position);
    }

    public BuyInfoGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, boolean isLook) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.isLook = isLook;
    }

    /**
     * Only stores the value. The grid changes only after the caller refreshes the adapter.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Replaces the list reference without copying and without notifying, so the caller must
     * refresh the adapter afterwards.
     */
    public void setList(List<BuyImage> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Edit-mode example with selectMax 9: three images give 4 cells, the last being the add
        // cell, while nine images give 9 cells and no add cell. In view-only mode three images
        // give 3 cells.
        if (isLook) {
            return list.size();
        }else {
            if (list.size() < selectMax) {
                return list.size() + 1;
            } else {
                return list.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isLook){
            return TYPE_PICTURE;
        }else {
            // Only in edit mode can the position one past the last image be the add cell.
            // getItemCount makes that position exist only while the list is below selectMax.
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 是否为添加图片的位置
     */
    private boolean isShowAddItem(int position) {
        // Both branches of the ternary yield list.size(), so the add cell is always the position
        // just after the last image.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //少于最大张数时，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Add cell: a tap calls onAddPicClick, so the constructor's listener must not be null
            // in edit mode. The delete control is hidden because there is nothing to remove.
            viewHolder.mImg.setImageResource(R.drawable.common_add_pic02);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set on every bind because holders are reused between image and add
            // cells and between rows.
            if (isLook){
                viewHolder.ll_del.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.ll_del.setVisibility(View.VISIBLE);
            }

            // Reports the position captured at bind time, not the holder's current adapter
            // position.
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onDelPicClick(position);
                }
            });
            String path = "";
            String href = list.get(position).getHref();
            // A href containing Api.path is a server path and gets GlobalVar.url in front. Any
            // other href is handed to Glide as it is, such as a local path.
            if (href.indexOf(Api.path) != -1) {
                path = GlobalVar.url + href;
            }else {
                path = href;
            }

            // Image cells never show the duration label. It is hidden and emptied on each bind,
            // with the video icon set as its drawable, so a reused holder carries no leftover
            // text.
            Drawable videoIcon = ContextCompat.getDrawable(context, R.drawable.video_icon);
            viewHolder.tv_duration.setVisibility(View.GONE);
            StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, videoIcon, 0);
            viewHolder.tv_duration.setText("");

            // Crops to fill the cell, shows a colour placeholder while loading, and caches both
            // source and transformed images on disk.
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(requestOptions)
                    .into(viewHolder.mImg);

            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Only attached if a listener was set before this cell was bound, so
                // setOnItemClickListener should be called before the grid binds.
                // getAdapterPosition is read at tap time, so it reflects moves since binding.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                    }
                });
            }
        }
    }

    /**
     * 自定义itemView 的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * 自定义ViewHolder类
     */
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
