/*
 * Stands in for Anchors' AnchorsManager (com.effective.android:anchors,
 * com.effective.android.anchors.AnchorsManager), which no package registry serves.
 * f.a.a.init.AppInitializer starts its start-up graph (a Project) with it.
 *
 * start runs the task and, when anchors were added, blocks the calling (main) thread until the
 * anchor tasks have run, running meanwhile the main-thread tasks that come due. The anchors hold for that one
 * start. debuggable logs each task's run time (tag "Anchors").
 */
package com.effective.android.anchors;

import com.effective.android.anchors.task.Task;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AnchorsManager {

    private static final AnchorsManager INSTANCE = new AnchorsManager();

    private final Set<String> anchorIds = new LinkedHashSet<>();
    private boolean debuggable;

    private AnchorsManager() {
    }

    public static AnchorsManager getInstance() {
        return INSTANCE;
    }

    public synchronized AnchorsManager debuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    /** Ids of the tasks start waits for. */
    public synchronized AnchorsManager addAnchors(String... taskIds) {
        Collections.addAll(anchorIds, taskIds);
        return this;
    }

    public void start(Task task) {
        Set<String> anchors;
        boolean debug;
        synchronized (this) {
            anchors = new LinkedHashSet<>(anchorIds);
            anchorIds.clear();
            debug = debuggable;
        }
        Task.startAndWait(task, anchors, debug);
    }
}
