// Stand-in for the called subset of the PictureSelector library (com.luck.picture.lib), written for this app.
package com.luck.picture.lib.permissions;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks for runtime permissions and reports each one as a Permission. Permissions already held
 * are reported at once; the rest go through the system dialog, by way of a view-less fragment
 * added to the activity, and are reported on the main thread when the user has answered.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissionsRequest";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits one Permission per name, in the order given, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, name)
                            != PackageManager.PERMISSION_GRANTED) {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty()) {
                    emitAll(emitter, permissions, missing, null);
                    return;
                }
                requestFragment().ask(missing.toArray(new String[0]), new ResultListener() {
                    @Override
                    public void onResult(Map<String, Boolean> result) {
                        emitAll(emitter, permissions, missing, result);
                    }
                });
            }
        });
    }

    /** A name counts as granted if it was already held or the user's answer granted it. */
    private static void emitAll(ObservableEmitter<Permission> emitter, String[] permissions,
                                List<String> missing, Map<String, Boolean> result) {
        for (String name : permissions) {
            if (emitter.isDisposed()) {
                return;
            }
            boolean granted = !missing.contains(name)
                    || (result != null && Boolean.TRUE.equals(result.get(name)));
            emitter.onNext(new Permission(name, granted));
        }
        emitter.onComplete();
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment found = fm.findFragmentByTag(TAG);
        if (found instanceof RequestFragment) {
            return (RequestFragment) found;
        }
        RequestFragment fragment = new RequestFragment();
        fm.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    interface ResultListener {
        void onResult(Map<String, Boolean> result);
    }

    /** Holds the permission request launcher; has no view. */
    public static class RequestFragment extends Fragment {
        private ResultListener pending;

        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        ResultListener listener = pending;
                        pending = null;
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                });

        void ask(String[] permissions, ResultListener listener) {
            pending = listener;
            launcher.launch(permissions);
        }
    }
}
