/*
 * One shared stack of open activities lets code find the top activity or finish a given one. The
 * stack shrinks only through popactivity or removeactivity.
 */
package cotton.lhb.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ScreenManager {
    private static ScreenManager instance;
    /**
     * Activities stay referenced here until removed, so each push needs a matching pop or remove.
     */
    private Stack<Activity> activityStack = new Stack<>();

    private ScreenManager() {
    }

    public static ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    //入栈
    public void pushactivity(Activity activity) {
        activityStack.add(activity);
    }

    //结束并出栈
    public void popactivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    //出栈（不结束），用于已销毁的Activity
    public void removeactivity(Activity activity) {
        activityStack.remove(activity);
    }

    //栈顶的Activity，栈为空时返回null
    public Activity currentactivity() {
        if (activityStack.empty()) {
            return null;
        }
        // lastElement is the most recently pushed activity still in the stack.
        return activityStack.lastElement();
    }
}
