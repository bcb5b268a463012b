package belvivo.sdk.fragmentation;

import belvivo.sdk.fragmentation.helper.ExceptionHandler;

/**
 * Fragment 栈的全局配置，应用启动时通过 {@link #builder()} 安装。
 */
public class Fragmentation {

    /**
     * 不显示栈视图
     */
    public static final int NONE = 0;
    /**
     * 悬浮球模式：debug 时在页面上显示悬浮球，点击查看 Fragment 栈
     */
    public static final int BUBBLE = 2;

    private static volatile Fragmentation sInstance;

    private final boolean debug;
    private final int mode;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
        mode = debug ? builder.mode : NONE;
        handler = builder.handler;
    }

    public static Fragmentation getDefault() {
        if (sInstance == null) {
            synchronized (Fragmentation.class) {
                if (sInstance == null) {
                    sInstance = new Fragmentation(new FragmentationBuilder());
                }
            }
        }
        return sInstance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getMode() {
        return mode;
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int mode = NONE;
        private ExceptionHandler handler;

        /**
         * 栈视图模式，{@link #NONE} 或 {@link #BUBBLE}；仅 debug 时生效
         */
        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * 事务异常（如 onSaveInstanceState 之后提交）不抛出，回调给 handler
         */
        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sInstance = new Fragmentation(this);
                return sInstance;
            }
        }
    }
}
