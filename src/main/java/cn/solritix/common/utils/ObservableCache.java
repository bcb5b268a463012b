/*
 * Lazily creates one shared rx Observable whose OnSubscribe never calls the subscriber, so
 * subscribers get no item, no completion and no error. Later calls return the same instance.
 */
package cn.solritix.common.utils;

import com.belvivo.rxretrofit.BaseEntity;

public class ObservableCache {
    private static rx.Observable<BaseEntity<String>> cachedObservable;

    public static rx.Observable<BaseEntity<String>> getCachedObservable() {
        if (cachedObservable == null) {

            cachedObservable = rx.Observable.create(new rx.Observable.OnSubscribe<BaseEntity<String>>() {
                @Override
                public void call(rx.Subscriber<? super BaseEntity<String>> subscriber) {
                    // 不发射任何数据
                }
            });
        }
        return cachedObservable;
    }
}
