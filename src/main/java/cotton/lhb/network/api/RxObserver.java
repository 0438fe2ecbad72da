package cotton.lhb.network.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import cotton.lhb.network.MyLog;

import io.reactivex.observers.DisposableObserver;

/**
 * Description: 网络请求观察者
 * key is handed back to onSuccess/onError so a caller can tell its requests apart; tag names the
 * calling screen in the log. showDialog (true for uploads and saves) shows a progress dialog until
 * the request ends.
 */
public abstract class RxObserver<T> extends DisposableObserver<T> {
    private Context mContext;
    private String mTag;
    private int mKey;
    private boolean mShowDialog;
    private ProgressDialog mDialog;

    public RxObserver(Context context, String tag, int key, boolean showDialog) {
        this.mContext = context;
        this.mTag = tag;
        this.mKey = key;
        this.mShowDialog = showDialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mShowDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("请稍候...");
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(mKey, t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        MyLog.d(mTag + "::" + e);
        onError(mKey, e);
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public abstract void onSuccess(int key, T t);

    public abstract void onError(int key, Throwable e);
}
