/*
 * Groups RxJava subscriptions under a caller-chosen string tag so they can be dropped together.
 * One shared instance is created on the first getInstance call and holds a map from tag to
 * CompositeDisposable. add creates the group the first time a tag is used and appends to it after
 * that. clear disposes every subscription in the group and removes the entry, so a later add with
 * the same tag starts a fresh group. Clearing an unknown tag does nothing.
 */
package cotton.lhb.network;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: Rxjava 订阅管理类
 */
public class RxManager {
    private static RxManager rxManager;

    private Map<String, CompositeDisposable> map;

    private RxManager() {
        map = new HashMap<>();
    }

    public static RxManager getInstance() {
        if (rxManager == null) {
            rxManager = new RxManager();
        }
        return rxManager;
    }

    public void add(String tag, Disposable disposable) {
        if (map.keySet().contains(tag)) {
            map.get(tag).add(disposable);
        } else {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            map.put(tag, compositeDisposable);
        }
    }

    public void clear(String tag) {
        if (map.keySet().contains(tag)) {
            map.get(tag).clear();
            map.remove(tag);
        }
    }
}
