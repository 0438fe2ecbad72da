/*
 * Shows one video in a MyJzvdStd player. The address comes from the "pathVideo" extra, or a fixed
 * default when that is missing or empty, and Common.getJpgHref turns it into a thumbnail address
 * for the player's preview image. Leaving the screen releases every player.
 */
package cotton.lhb.CustomJzvd;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jzvd.Jzvd;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;

public class VideoPlayActivity extends Activity {
    private String path;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        path = getIntent().getStringExtra("pathVideo");
        if (TextUtils.isEmpty(path)) {
            path = "http://jzvd.nathen.cn/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4";
        }
        String jpgPath = Common.getJpgHref(path);
        LogUtil.i(path);
        LogUtil.i(jpgPath);
        MyJzvdStd jzvdStd = findViewById(R.id.videoplayer);

        jzvdStd.setUp(path
                , "");

        Common.showImage(VideoPlayActivity.this, jpgPath, GlobalVar.options, jzvdStd.thumbImageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result means the player used the Back press itself, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
