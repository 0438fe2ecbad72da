/*
 * The banner calls displayImage for each page. Glide loads path into the view with the shared
 * GlobalVar.options, and the request follows context's lifecycle.
 */
package cotton.lhb.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import cotton.lhb.GlobalVar;

/**
 * 详情页轮播图加载，加载过程中和失败时显示占位图
 */
public class ImageProgressLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).apply(GlobalVar.options).into(imageView);
    }
}
