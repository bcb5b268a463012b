/*
 * Tracks requests awaiting a reply and gives each callback at most one of onResponse, timeout or
 * onCancelled, with onFailed possibly before. addRequest stores the callback under the request id
 * and schedules a delayed Message on the tracker's Handler. A response removes that timer; if the
 * timer fires first, the entry is dropped and timeout is called. The no-argument Handler binds to
 * the Looper of the thread that built the tracker, and the posted callbacks run there.
 */
package belvivo.sdk.netty.dispatch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.listener.RequestCallback;

import java.util.HashMap;

public class RequestTimeoutTracker {
    int nextSeq = 0;
    /**
     * Ten seconds, read when addRequest schedules each timer, so a change affects only later
     * requests.
     */
    int timeoutMillis = 10 * 1000;
    HashMap<Long, PendingRequest> pending = new HashMap<>();
    Handler handler;

    public RequestTimeoutTracker() {
        nextSeq = 0;
        handler = new Handler() {
            // 请求超时
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The request is found by the id in the bundle, not by what. The entry is removed
                // right away, so any response runnable that runs afterwards finds nothing.
                final PendingRequest pendingRequest = pending.get(msg.getData().getLong("msgId"));
                if (null != pendingRequest && null != handler) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pendingRequest.getCallback().timeout();
                        }
                    });
                    pending.remove(msg.getData().getLong("msgId"));
                }
            }
        };
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 请求回包，无论成败
     */
    public void handleResponse(final Msg msg) {
        if (null != handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PendingRequest pendingRequest = pending.get(msg.getId());
                    if (null != pendingRequest) {
                        pendingRequest.getCallback().onResponse(msg);
                        int seqId = pendingRequest.getSeqId();
                        // Cancels the pending timeout, whose Message what was set to this sequence
                        // number in addRequest.
                        handler.removeMessages(seqId);
                        pending.remove(msg.getId());
                    }
                }
            });
        }
    }

    /**
     * 取消请求
     */
    public void cancelRequest(final long seqId) {
        if (null != handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PendingRequest pendingRequest = pending.get(seqId);
                    if (null != pendingRequest) {
                        pendingRequest.getCallback().onCancelled();
                        // The timer stays queued, but when it fires the entry is gone, so no
                        // timeout follows.
                        pending.remove(seqId);
                    }
                }
            });
        }
    }

    /**
     * 新请求
     */
    public void addRequest(long seqId, RequestCallback callback) {
        Message message = Message.obtain();
        message.what = (int) seqId;
        Bundle bundle = new Bundle();
        bundle.putLong("msgId", seqId);
        message.setData(bundle);
        // what must be the tracker's own sequence number, the value stored in PendingRequest,
        // because handleResponse cancels the timer by that value.
        message.what = nextSeq;
        handler.sendMessageDelayed(message, timeoutMillis);
        pending.put(seqId, new PendingRequest(callback, nextSeq));
        nextSeq++;
    }

    /**
     * 请求失败，不移除等待中的请求
     */
    public void failRequest(final long seqId) {
        if (null != handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PendingRequest pendingRequest = pending.get(seqId);
                    if (null != pendingRequest) {
                        // The entry stays, so a later response or the timeout still reaches this
                        // callback.
                        pendingRequest.getCallback().onFailed();
                    }
                }
            });
        }
    }

    public class PendingRequest {
        RequestCallback callback;
        int seqId;

        public PendingRequest(RequestCallback callback, int seqId) {
            this.seqId = seqId;
            this.callback = callback;
        }

        public RequestCallback getCallback() {
            return callback;
        }

        public int getSeqId() {
            return seqId;
        }
    }
}
