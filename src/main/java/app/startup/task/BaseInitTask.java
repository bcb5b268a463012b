package app.startup.task;

import android.os.SystemClock;

import belvivo.sdk.log.LogManager;
import startup.framework.core.graph.task.StartupTask;

public abstract class BaseInitTask extends StartupTask {

    @Override
    protected void execute(String tag) {
        long s = SystemClock.elapsedRealtime();
        doInit();
        LogManager.i("InitTask", getName() + " init cost time : " + (SystemClock.elapsedRealtime() - s) + " thread : " + Thread.currentThread().getId());
    }

    public abstract void doInit();

    public BaseInitTask(String name) {
        super(name);
    }

    public BaseInitTask(String name, boolean isAsync) {
        super(name, isAsync);
    }
}
