/*
 * Plays a looping video in a JzvdStd player and starts it at once. The address comes from the
 * "pathVideo" extra, or a fixed default when that is missing or empty. Addresses that contain
 * Api.path go through the app's shared HttpProxyCacheServer, and all others play directly.
 * Playback pauses and resumes with the activity, and Back goes to the player first.
 */
package cotton.lhb.CustomJzvd;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.network.api.Api;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;

public class VideoPlayCacheActivity extends Activity {
    private String path;
    JzvdStd mJzvdStd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        path = getIntent().getStringExtra("pathVideo");
        if (TextUtils.isEmpty(path)) {
            path = "http://jzvd.nathen.cn/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4";
        }
        String jpgPath = Common.getJpgHref(path);
        LogUtil.i(path);
        LogUtil.i(jpgPath);

        //使用代理缓存
        mJzvdStd = findViewById(R.id.videoplayer);
        // Api.path is searched for as a substring. When it is absent the raw address is played,
        // and when it is present the player gets the local proxy address that getProxyUrl produces
        // for it.
        if (path.indexOf(Api.path) == -1) {
            JZDataSource jzDataSource = new JZDataSource(path, "绿化宝");
            jzDataSource.looping = true;
            mJzvdStd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
        } else {
            // The proxied source is a one-entry map from quality label to address, so the "标清"
            // entry is the only selectable stream.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            String proxyUrl = LhbApp.getProxy(this).getProxyUrl(path);
            linkedHashMap.put("标清", proxyUrl);
            JZDataSource jzDataSource = new JZDataSource(linkedHashMap, "绿化宝");
            jzDataSource.looping = true;
            // Index 0 picks that single map entry as the stream to play.
            jzDataSource.currentUrlIndex = 0;
            jzDataSource.headerMap.put("key", "value");
            mJzvdStd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
        }

        // The thumbnail is filled by Glide with no request options, unlike the other player
        // screen, which uses GlobalVar.options.
        Glide.with(this).load(jpgPath).into(mJzvdStd.thumbImageView);

        // Starts playback right after setUp, so no tap on the player is needed.
        mJzvdStd.startVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved progress is cleared before pausing, so the remembered playback position is not
        // kept.
        Jzvd.clearSavedProgress(this, null);
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen. The event is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the bundled asset local_video.mp4 to DCIM/Camera on external storage in 1 KB chunks,
     * after first checking the storage permission.
     */
    public void cpAssertVideoToLocalPath() {
        verifyStoragePermissions();
        try {
            OutputStream myOutput = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/local_video.mp4");
            InputStream assetsInput = getAssets().open("local_video.mp4");
            byte[] buffer = new byte[1024];
            int length = assetsInput.read(buffer);
            // read returns -1 at end of stream, which ends the loop. Each positive count is
            // written as it is read.
            while (length > 0) {
                myOutput.write(buffer, 0, length);
                length = assetsInput.read(buffer);
            }
            myOutput.flush();
            assetsInput.close();
            myOutput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the write permission is checked, but when it is missing both read and write are
     * requested. Request code 1 marks this request in the permission result.
     */
    public void verifyStoragePermissions() {
        // Check if we have write permission
        try {
            int writePermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        },
                        1
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
