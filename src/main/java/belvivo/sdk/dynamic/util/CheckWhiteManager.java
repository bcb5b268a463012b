/*
 * Detects a rendered view that came out blank and reports it as a tracking event. checkWhite
 * stores the view and tracking parameters in shared fields and posts a delayed task on the view.
 * When the task runs, it draws the view into a bitmap and hands it to checkAllWhite, which runs
 * both pixel checks off the main thread and fires the event only if both pass. onDestroy cancels a
 * pending task.
 */
package belvivo.sdk.dynamic.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import belvivo.sdk.log.Logger;
import belvivo.sdk.track.TrackManager;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckWhiteManager {
    public static final String TAG = "CheckWhiteManager";

    /**
     * Milliseconds to wait after checkWhite before capturing the view, giving it time to lay out
     * and draw.
     */
    public static final int DELAY = 2000;

    private HashMap<String, String> trackMap;
    private View dynamicView;
    /**
     * Reads dynamicView and trackMap only when it runs, so it uses whatever the latest checkWhite
     * call stored; any exception is printed and swallowed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                long tempTime = System.currentTimeMillis();
                Bitmap bitmap = getBitmapFromView(dynamicView);
                Logger.log(TAG, trackMap.get("param3") + "处理view 转 图片时间" + (System.currentTimeMillis() - tempTime));
                if (bitmap != null) {
                    checkAllWhite(bitmap, trackMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 将View转换成Bitmap.
     */
    private Bitmap getBitmapFromView(View v) {
        Bitmap b = null;
        // Bitmap.createBitmap throws for a zero width or height, so a view that has not been laid
        // out yields null and no check is made.
        if (v == null || v.getHeight()==0 || v.getWidth()==0 ){
            return null;
        }
        try {
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Drawable bg = v.getBackground();
            if (null != bg) {
                bg.draw(c);
            }
            v.draw(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public Observable<String> checkAllWhite(final Bitmap bitmap, final HashMap<String, String> trackMap) {
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The sampled check on a 15-pixel grid runs first and can return false early; the
                // exact per-pixel scan runs only when sampling found nothing but white.
                if (ImageUtil.isImageAllWhite(bitmap, 15) && ImageUtil.isImageAllWhite(bitmap)) {
                    TrackManager.trackEventWithParams("F1004023", null, trackMap);
                }
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });
        // Subscribing here starts the check at once on an io thread; each further subscription to
        // the returned observable runs the check, and possibly the event, again.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
        return observable;
    }


    public void checkWhite(View view, HashMap<String, String> trackMap) {
        if (view == null) {
            return;
        }
        this.dynamicView = view;
        this.trackMap = trackMap;
        // There is only one runnable instance, so removing it first keeps at most one pending task
        // on this view, and repeated calls restart the 2000 ms wait.
        view.removeCallbacks(runnable);
        view.postDelayed(runnable, DELAY);
    }

    public void onDestroy() {
        if (dynamicView == null) {
            return;
        }
        dynamicView.removeCallbacks(runnable);
    }
}
