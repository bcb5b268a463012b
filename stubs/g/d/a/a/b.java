/*
 * Stands in for Anchors' AnchorsManager (com.effective.android:anchors,
 * com.effective.android.anchors.AnchorsManager), which no package registry serves. The app's build named it
 * g.d.a.a.b: c() is getInstance, b(boolean) debuggable, a(String...) addAnchors and f(Task) start.
 * f.a.a.init.AppInitializer starts its start-up graph (a Project, g.d.a.a.e.g.a) with it.
 *
 * start runs the task (g.d.a.a.e.b) and, when anchors were added, blocks the calling (main) thread until the
 * anchor tasks have run, running meanwhile the main-thread tasks that come due. The anchors hold for that one
 * start. debuggable logs each task's run time (tag "Anchors").
 */
package g.d.a.a;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class b {

    private static final b INSTANCE = new b();

    private final Set<String> anchorIds = new LinkedHashSet<>();
    private boolean debuggable;

    private b() {
    }

    /** AnchorsManager.getInstance */
    public static b c() {
        return INSTANCE;
    }

    /** AnchorsManager.debuggable */
    public synchronized b b(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    /** AnchorsManager.addAnchors: ids of the tasks start waits for. */
    public synchronized b a(String... taskIds) {
        Collections.addAll(anchorIds, taskIds);
        return this;
    }

    /** AnchorsManager.start */
    public void f(g.d.a.a.e.b task) {
        Set<String> anchors;
        boolean debug;
        synchronized (this) {
            anchors = new LinkedHashSet<>(anchorIds);
            anchorIds.clear();
            debug = debuggable;
        }
        g.d.a.a.e.b.startAndWait(task, anchors, debug);
    }
}
