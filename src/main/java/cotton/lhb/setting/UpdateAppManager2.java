/*
 * checkUpdateInfo is the single entry point and needs setUrl called first. It shows a
 * non-cancelable progress dialog and then downloads on a new thread. Both progress and the final
 * outcome are posted back to the main thread through mHandler. A successful download opens the
 * system installer and a failed one shows a toast. The instance keeps the URL and the dialog as
 * shared state between these steps.
 */
package cotton.lhb.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并交给系统安装。
 * The package goes to the app's external files dir (Download/update.apk) on a background thread
 * while a progress dialog shows the percentage; from Android 7 on it is handed to the installer
 * through the FileProvider "<package>.fileprovider" (res/xml/file_paths.xml).
 */
public class UpdateAppManager2 {
    private static final String APK_NAME = "update.apk";

    private Context mContext;
    private String mUrl;
    private ProgressDialog mProgressDialog;
    /**
     * Bound to the main looper so the download thread can hand dialog updates, the toast and
     * startActivity back to the main thread, which views and Toast require.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateAppManager2(Context context) {
        this.mContext = context;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Creates and shows a dialog, so it must run on the main thread with a context that can show
     * one.
     */
    public void checkUpdateInfo() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载新版本");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // The file name is fixed, so each download overwrites the package left by the previous
        // one.
        final File apkFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(apkFile);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread after download returns; the dialog is closed
                        // before either outcome is shown.
                        mProgressDialog.dismiss();
                        if (ok) {
                            installApk(apkFile);
                        } else {
                            Toast.makeText(mContext, "  下载新版本失败！  ", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    //下载到 apkFile，成功返回true
    private boolean download(File apkFile) {
        // Returns false for a non-200 status or any IOException. The finally block closes the
        // streams and disconnects in both cases.
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            apkFile.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length; progress is then never
            // posted and the bar stays at 0 until the download ends.
            long total = conn.getContentLength();
            is = conn.getInputStream();
            fos = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            long count = 0;
            int lastPercent = -1;
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                count += len;
                if (total > 0) {
                    // Long arithmetic keeps count * 100 from overflowing. Example: total 5,000,000
                    // and count 2,457,600 give 245,760,000 / 5,000,000 = 49.
                    final int percent = (int) (count * 100 / total);
                    // Posting only on a change of percent caps the posts at 101, instead of one
                    // post per 8 KB chunk.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.setProgress(percent);
                            }
                        });
                    }
                }
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }
    }

    //打开系统安装界面
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // This MIME type is what makes the system package installer take the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
