package belvivo.sdk.hotfix.manager;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * <pre>
 * 提供热修复模块使用的 Application 上下文及 Tinker 的 ApplicationLike
 * 由 {@link HotfixManager#init(ApplicationLike, boolean)} 设置
 * </pre>
 */
public final class AppContextProvider {

    private static ApplicationLike applicationLike;

    private AppContextProvider() {
    }

    static void init(ApplicationLike like) {
        applicationLike = like;
    }

    /**
     * @return Tinker 的 ApplicationLike，未初始化时为 null
     */
    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    /**
     * @return Application 上下文，未初始化时为 null
     */
    public static Context getContext() {
        return applicationLike == null ? null : applicationLike.getApplication();
    }
}
