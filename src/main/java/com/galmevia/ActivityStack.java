/*
 * A single shared list of live activities, used to finish every activity of one class or all of
 * them at once. It is a plain ArrayList with no locking, and BaseActivity updates it from its
 * lifecycle callbacks.
 */
package com.galmevia;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive in this process: every BaseActivity adds itself in onCreate and removes
 * itself in onDestroy.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Class<? extends Activity> cls) {
        // Loops over a copy so that removals from the list during finishing cannot break the
        // iteration. The class test is exact, so subclasses of cls are not finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity of the app.
     */
    public static void exitApp(Context context) {
        for (Activity activity : new ArrayList<>(instance.activities)) {
            activity.finish();
        }
    }
}
