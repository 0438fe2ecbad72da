// Stand-in for the called subset of the com.youth.banner 1.4-style carousel library, written for this app.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Base for the app's banner image loaders: pages are ImageViews that fill the banner. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
