package app.startup.task;

import android.os.SystemClock;

import belvivo.sdk.log.LogManager;
import g.d.a.a.e.b;

public abstract class BaseInitTask extends b {

    @Override
    protected void run(String tag) {
        long s = SystemClock.elapsedRealtime();
        doInit();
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
