package cn.solritix.main.login.logout;

/**
 * 保存打开登录界面的调用方（如 H5 nativeOptimizedLogin）交给 LoginService 的回调：
 * 登录成功后执行 callback，未登录就关闭登录界面时执行 cancelCallback。每次打开登录界面时替换。
 */
public class LoginCallbackManager {

    private static final LoginCallbackManager INSTANCE = new LoginCallbackManager();

    private Runnable callback;
    private Runnable cancelCallback;

    public static LoginCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCallbacks(Runnable callback, Runnable cancelCallback) {
        this.callback = callback;
        this.cancelCallback = cancelCallback;
    }

    public synchronized Runnable getCallback() {
        return callback;
    }

    public synchronized Runnable getCancelCallback() {
        return cancelCallback;
    }

    public synchronized void clear() {
        callback = null;
        cancelCallback = null;
    }
}
