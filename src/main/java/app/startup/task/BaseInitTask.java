/*
 * Base class for startup tasks that wraps each subclass's doInit in timing and logging, so every
 * task reports its cost in milliseconds and its thread id.
 */
package app.startup.task;

import android.os.SystemClock;

import belvivo.sdk.log.LogManager;
import com.effective.android.anchors.task.Task;

public abstract class BaseInitTask extends Task {

    @Override
    protected void run(String tag) {
        long s = SystemClock.elapsedRealtime();
        doInit();
        // Skipped if doInit throws, since the exception leaves run before this log line.
        LogManager.i("InitTask", getId() + " init cost time : " + (SystemClock.elapsedRealtime() - s) + " thread : " + Thread.currentThread().getId());
    }

    public abstract void doInit();

    public BaseInitTask(String name) {
        super(name);
    }

    public BaseInitTask(String name, boolean isAsync) {
        super(name, isAsync);
    }
}
