package cotton.lhb;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import cotton.lhb.view.CustomListView;

/** A user's gestures on a CustomListView, and a server that has lost the sessions, for the lists' tests. */
public final class ListGestures {
    /** The texts that the list's header and footer show while a refresh or a load of more rows runs. */
    public static final String REFRESHING = "正在刷新...", LOADING_MORE = "正在加载...";

    private ListGestures() {
    }

    /**
     * Scrolls the list to its top, pulls it down far enough, then lets go: the list refreshes. The pull starts with
     * two small moves: where a row's clickable part takes the touch, the list takes it over on the first move and
     * starts the pull on the next one.
     */
    public static void pull(CustomListView list) {
        for (int i = 0; i < 100 && list.canScrollList(-1); i++) list.scrollListBy(-list.getHeight());
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 10, 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 10, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /** Scrolls to the list's end, where its footer shows: the list loads more rows where it may. */
    public static void scrollToEnd(CustomListView list) {
        for (int i = 0; i < 100 && list.canScrollList(1); i++) list.scrollListBy(list.getHeight());
        list.onScroll(list, list.getFirstVisiblePosition(), list.getCount() - list.getFirstVisiblePosition(), list.getCount());
    }

    /** Ends every open session on the stand-in server, as if they had expired; returns them for restore. */
    public static Map<String, JsonObject> expireSessions(AppHost host) {
        Map<String, JsonObject> sessions = new HashMap<>(host.server.sessions);
        host.server.sessions.clear();
        return sessions;
    }
}
