/*
 * Runs queued material downloads strictly one at a time on a single background thread. enqueue
 * adds a task at the head or tail of a static list and calls startNext. startNext hands the head
 * task to the executor only when no task is marked running. After the download and its callback,
 * the worker clears the running flag and calls startNext again, so the queue drains itself task by
 * task. An exception while scheduling is logged and sent as a tracking event.
 */
package belvivo.sdk.dynamic.download;

import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.TrackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTaskManager {

    /**
     * A single worker thread, so a second task could not run in parallel even if the running flag
     * were skipped.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static List<DownloadTask> taskQueue = new ArrayList<>();
    /**
     * Set when a task is handed to the executor and cleared by that task's worker after its
     * callback, or here when the queue is found empty.
     */
    private static volatile boolean running = false;

    /**
     * With inFront true the new task becomes the next one to start, ahead of all tasks already
     * waiting, but it does not interrupt the task already running.
     */
    public static synchronized void enqueue(MaterialInfo materialInfo, DownloadCallback callback, boolean inFront) {
        final DownloadTask task = new DownloadTask(materialInfo, callback);
        if (inFront) {
            taskQueue.add(0, task);
        } else {
            taskQueue.add(task);
        }
        startNext();
    }

    private static synchronized void startNext() {
        try {
            if (taskQueue.size() == 0) {
                running = false;
                return;
            }
            // A task is already in progress; its worker will call startNext when it finishes,
            // which picks up this queue entry then.
            if (running) {
                return;
            }
            running = true;
            final DownloadTask task = taskQueue.remove(0);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (task == null) {
                        return;
                    }
                    MaterialDownloader downloader = new MaterialDownloader();
                    downloader.download(task.getInfo());
                    downloader.release();
                    // The callback runs on the executor thread, not the caller's, and it runs even
                    // when the download failed, since MaterialDownloader reports no result.
                    if (task.getCallback() != null) {
                        task.getCallback().onFinish();
                    }
                    // The flag must be cleared before startNext, or startNext would return at the
                    // running check and the queue would stall.
                    running = false;
                    startNext();
                }
            });
        } catch (Exception e) {
            Logger.error("DownloadTaskManager", e.getMessage());
            HashMap<String, String> track = new HashMap<>();
            track.put("param1", e.getMessage());
            TrackManager.trackEventWithParams("F5995829", null, track);
        }
    }

}
