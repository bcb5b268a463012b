/*
 * Runs named background tasks on a shared pool and tracks the names of tasks submitted but not yet
 * finished. Under a lock, execute makes each name unique, wraps the task so its name is dropped
 * when run returns, and hands it to the main executor. When that executor rejects a task, the
 * rejection handler builds a backup pool on first use and queues the task there.
 */
package belvivo.sdk.basis.utils.thread;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import belvivo.sdk.log.LogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UXThreadPoolUtils {
    private static final String TAG = "ThreadPoolUtils";

    private static final int CORE_POOL_SIZE = 2;
    private static final int MAXIMUM_POOL_SIZE = 20;
    private static final int KEEP_ALIVE_SECONDS = 3;

    private static final int BACKUP_POOL_SIZE = 5;

    private static List<String> mTaskNames = new ArrayList<>();

    private static volatile int index = 0;

    private static final Object lock = new Object();

    private static ThreadPoolExecutor sBackupExecutor;
    /**
     * Shared by both pools, so thread numbers keep counting across them.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @SuppressLint("NewThread")
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadPoolUtils #" + mCount.getAndIncrement());
        }
    };

    private static final RejectedExecutionHandler sRunOnSerialPolicy = new RejectedExecutionHandler() {
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            LogManager.warn(TAG, "Exceeded ThreadPoolExecutor pool size and running tasks is " + mTaskNames.toString());
            synchronized (this) {
                if (sBackupExecutor == null) {
                    // Five threads with an unbounded queue take every overflow task.
                    // allowCoreThreadTimeOut lets even these threads end after 3 idle seconds.
                    sBackupExecutor = new ThreadPoolExecutor(BACKUP_POOL_SIZE, BACKUP_POOL_SIZE,
                            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            sThreadFactory);
                    sBackupExecutor.allowCoreThreadTimeOut(true);
                }
            }
            sBackupExecutor.execute(r);
        }
    };

    private static final Executor THREAD_POOL_EXECUTOR;

    static {
        // A SynchronousQueue holds no tasks, so each task needs an idle or new thread. With 20
        // threads busy, a task goes to sRunOnSerialPolicy instead of waiting.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                sThreadFactory);
        threadPoolExecutor.setRejectedExecutionHandler(sRunOnSerialPolicy);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    public static void execute(UXRunnable runnable) {
        synchronized (lock) {
            if (runnable == null || TextUtils.isEmpty(runnable.name)) {
                LogManager.warn(TAG, "runnable or runnable name must not null");
                return;
            }
            if (mTaskNames.contains(runnable.name)) {
                // A name already in flight gets a global counter suffix written back into the
                // task: a second upload becomes upload#0, and a later one upload#1.
                runnable.name = runnable.name + "#" + index++;
                mTaskNames.add(runnable.name);
                THREAD_POOL_EXECUTOR.execute(new UXRunnableWrapper(runnable));
                return;
            }
            mTaskNames.add(runnable.name);
            THREAD_POOL_EXECUTOR.execute(new UXRunnableWrapper(runnable));
        }
    }

    private static final class UXRunnableWrapper implements Runnable {
        private UXRunnable runnable;

        public UXRunnableWrapper(UXRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // Runs on a pool thread. The name is removed under the same lock that execute uses,
            // and List.remove drops one matching entry.
            LogManager.i(TAG, "runnable : " + runnable.name + " run start");
            runnable.run();
            synchronized (lock) {
                mTaskNames.remove(runnable.name);
            }
            LogManager.i(TAG, "runnable : " + runnable.name + " run end");
        }
    }

    /**
     * Subclasses supply run(). The name is private but read and rewritten by the enclosing class,
     * and it must be non-empty for execute to accept the task.
     */
    public static abstract class UXRunnable implements Runnable {
        private String name;

        public UXRunnable(String name) {
            this.name = name;
        }
    }
}
