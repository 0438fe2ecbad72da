/*
 * Shows image paths as square tiles. Each side is set to a third of the size passed in, and images
 * are loaded through Common.showImage with GlobalVar.options.
 */
package cotton.lhb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.utils.Common;

import java.util.List;

public class PicAdapter extends BaseAdapter {
	private List<String> picList;
	private Context context;
	/**
	 * Size in pixels; each tile side is this value divided by three.
	 */
	private int screen;

	public PicAdapter(Context context, List<String> picList, int screen) {
		super();
		this.context = context;
		this.picList = picList;
		this.screen = screen;
	}

	@Override
	public int getCount() {
		return picList.size();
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
			view = View.inflate(context, R.layout.pic_item, null);
			holder = new ViewHolder();
			holder.ivPhoto = view.findViewById(R.id.pic_item_image);
			ViewGroup.LayoutParams params = holder.ivPhoto.getLayoutParams();
			// Integer division: 1080 gives 360-pixel tiles, and 1000 gives 333, dropping the
			// remainder. The size is set only when a row is first inflated, and recycled rows keep
			// it.
			params.width = screen/3;
			params.height = screen/3;
			holder.ivPhoto.setLayoutParams(params);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// 加载图片
		String path = picList.get(i);
		// The path is used as given, with no GlobalVar.url prefix added here.
		Common.showImage(context, path, GlobalVar.options, holder.ivPhoto);

		return view;
	}

	private class ViewHolder {
		public ImageView ivPhoto;
	}
}
