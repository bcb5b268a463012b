package cn.solritix.common.utils;

import com.belvivo.rxretrofit.BaseEntity;

public class ObservableCache {
    private static rx.b<BaseEntity<String>> cachedObservable;

    public static rx.b<BaseEntity<String>> getCachedObservable() {
        if (cachedObservable == null) {

            cachedObservable = rx.b.a(new rx.b.a<BaseEntity<String>>() {
                @Override
                public void call(rx.h_2<? super BaseEntity<String>> subscriber) {
                    // 不发射任何数据
                }
            });
        }
        return cachedObservable;
    }
}
