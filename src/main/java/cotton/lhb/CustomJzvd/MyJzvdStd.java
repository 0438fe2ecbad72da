/*
 * A video player view that keeps JzvdStd unchanged; each constructor only forwards its arguments
 * to the matching superclass constructor.
 */
package cotton.lhb.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 视频播放控件，沿用 JzvdStd 的界面和行为
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
