/*
 * Stands in for the Task of Anchors, the start-up task graph library (com.effective.android:anchors,
 * class com.effective.android.anchors.task.Task), which no package registry serves; run(String) is the body a task
 * writes.
 * The app's tasks (app.startup.task.BaseInitTask and its 26 subclasses) extend it, f.a.a.init.AppInitializer
 * starts three of them directly and the rest as a graph (Project) through AnchorsManager.
 *
 * As in Anchors: a task runs once; an async task runs on a small thread pool, any other task on the main thread;
 * once a task has run, the tasks that wait for it (dependOn) and wait for nothing else start, the higher priority
 * first; while AnchorsManager.start waits on the main thread for its anchor tasks, that thread runs the main-thread
 * tasks that come due, and those still due after the anchors are done are posted to the main Looper.
 * A main-thread task started on the main thread with no such wait going on runs at once (Anchors posts it).
 * A task that throws does not release the tasks waiting for it, and the exception goes on to its thread.
 */
package com.effective.android.anchors.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Task {

    private static final String TAG = "Anchors";

    private static final int IDLE = 0;
    private static final int WAITING = 1;
    private static final int RUNNING = 2;
    private static final int FINISHED = 3;

    /** Higher priority first; equal priorities keep their order. */
    private static final Comparator<Task> BY_PRIORITY = (l, r) -> Integer.compare(r.priority, l.priority);

    // The run-time state shared by all tasks; every field below is guarded by LOCK.
    private static final Object LOCK = new Object();
    /** Main-thread tasks that came due while AnchorsManager.start waits for its anchors. */
    private static final ArrayDeque<Task> MAIN_QUEUE = new ArrayDeque<>();
    /** Ids of the anchor tasks not yet run. */
    private static final Set<String> PENDING_ANCHORS = new HashSet<>();
    private static boolean waitingForAnchors;
    /** Tasks started and not yet run. */
    private static int inFlight;
    private static boolean debuggable;

    private static volatile ExecutorService executor;
    private static volatile Handler mainHandler;

    private final String id;
    private final boolean async;
    private volatile int priority;
    /** Tasks this one still waits for. */
    private final Set<Task> dependTasks = new HashSet<>();
    /** Tasks that wait for this one. */
    private final List<Task> behindTasks = new ArrayList<>();
    private int state = IDLE;

    public Task(String id) {
        this(id, false);
    }

    public Task(String id, boolean async) {
        this.id = id;
        this.async = async;
    }

    /**
     * The task's work; {@code name} is its id.
     */
    protected abstract void run(String name);

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Among tasks that become due together, the higher priority starts first.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * This task starts only after {@code task} has run.
     */
    public void dependOn(Task task) {
        synchronized (LOCK) {
            if (task == this || task.state == FINISHED) {
                return;
            }
            if (dependTasks.add(task)) {
                task.behindTasks.add(this);
            }
        }
    }

    /**
     * Starts the task: an async task on the thread pool, any other on the main thread.
     * A task already started is left alone.
     */
    public void start() {
        synchronized (LOCK) {
            if (state != IDLE) {
                return;
            }
            state = WAITING;
            inFlight++;
        }
        dispatch(this);
    }

    /**
     * Starts {@code task} and, if {@code anchorIds} names any task, blocks the calling (main) thread until those
     * tasks have run, running the main-thread tasks that come due meanwhile. Called by AnchorsManager.
     * An anchor that nothing started can ever reach (no such task, or a task before it threw) ends the wait.
     */
    public static void startAndWait(Task task, Collection<String> anchorIds, boolean debug) {
        boolean wait;
        synchronized (LOCK) {
            debuggable = debug;
            PENDING_ANCHORS.addAll(anchorIds);
            wait = !PENDING_ANCHORS.isEmpty();
            waitingForAnchors = wait;
        }
        if (!wait) {
            task.start();
            return;
        }
        List<Task> left = new ArrayList<>();
        try {
            task.start();
            while (true) {
                Task next;
                synchronized (LOCK) {
                    while (MAIN_QUEUE.isEmpty() && !PENDING_ANCHORS.isEmpty() && inFlight > 0) {
                        LOCK.wait();
                    }
                    if (PENDING_ANCHORS.isEmpty()) {
                        break;
                    }
                    next = MAIN_QUEUE.poll();
                    if (next == null) {
                        Log.w(TAG, "no started task leads to the anchors " + PENDING_ANCHORS);
                        break;
                    }
                }
                next.perform();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            synchronized (LOCK) {
                waitingForAnchors = false;
                PENDING_ANCHORS.clear();
                left.addAll(MAIN_QUEUE);
                MAIN_QUEUE.clear();
            }
            for (Task t : left) {
                mainHandler().post(t::perform);
            }
        }
    }

    private static void dispatch(final Task task) {
        if (task.async) {
            executor().execute(task::perform);
            return;
        }
        synchronized (LOCK) {
            if (waitingForAnchors) {
                MAIN_QUEUE.add(task);
                LOCK.notifyAll();
                return;
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.perform();
        } else {
            mainHandler().post(task::perform);
        }
    }

    private void perform() {
        synchronized (LOCK) {
            state = RUNNING;
        }
        long begin = System.nanoTime();
        boolean done = false;
        try {
            run(id);
            done = true;
        } finally {
            finish(done, (System.nanoTime() - begin) / 1000000L);
        }
    }

    private void finish(boolean done, long costMillis) {
        List<Task> due = new ArrayList<>();
        boolean log;
        synchronized (LOCK) {
            state = FINISHED;
            if (done) {
                PENDING_ANCHORS.remove(id);
                for (Task behind : behindTasks) {
                    behind.dependTasks.remove(this);
                    if (behind.dependTasks.isEmpty() && behind.state == IDLE) {
                        due.add(behind);
                    }
                }
            }
            log = debuggable;
        }
        if (log) {
            Log.d(TAG, id + (done ? " done in " : " failed after ") + costMillis + " ms on " + Thread.currentThread().getName());
        }
        due.sort(BY_PRIORITY);
        for (Task task : due) {
            task.start();
        }
        synchronized (LOCK) {
            inFlight--;
            LOCK.notifyAll();
        }
    }

    private static ExecutorService executor() {
        if (executor == null) {
            synchronized (Task.class) {
                if (executor == null) {
                    int threads = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
                    final AtomicInteger count = new AtomicInteger();
                    executor = Executors.newFixedThreadPool(threads, r -> {
                        Thread thread = new Thread(r, "anchors-async-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    });
                }
            }
        }
        return executor;
    }

    private static Handler mainHandler() {
        if (mainHandler == null) {
            synchronized (Task.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
