/*
 * Static entry point that turns short calls into UXToastParams and passes them to one shared
 * ToastFactory. init must run first: it stores the application, creates the factory, sets the
 * single-text style used when a request names none, and may record default error, info and success
 * icons. Each helper fills text, an optional title, icon, style and delay. It then calls
 * show(UXToastParams), which checks for init, drops empty text, fills in the default style and
 * hands the request to the factory for scheduling. cancel forwards to the factory and does nothing
 * before init.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public final class UXToast {

    /**
     * Created by init; show rebuilds it from sApplication if it is null.
     */
    private static ToastFactory sToastFactory;

    private static Application sApplication;
    private static IToastStyle<?> sToastStyle;
    /**
     * Null after the one-argument init; the error, info and success helpers then leave the icon at
     * 0.
     */
    private static DefaultToastIcon sDefaultToastIcon;

    private UXToast() {

    }

    /**
     * 使用此API前必须先初始化
     */
    public static void init(Application application) {
        // A second init replaces the factory, and the new one has its own message tokens, so
        // cancel and later shows no longer touch messages still pending on the old factory.
        sApplication = application;
        sToastFactory = new ToastFactory(sApplication);
        sToastStyle = new SingleTextToastStyle();
        // Clears icons set by an earlier three-argument init.
        sDefaultToastIcon = null;
    }

    /**
     * 使用此API前必须先初始化，设置默认图标
     *
     * @param application    Application
     * @param defaultError   默认错误图标
     * @param defaultInfo    默认提示图标
     * @param defaultSuccess 默认成功图标
     */
    public static void init(Application application, @DrawableRes int defaultError, @DrawableRes int defaultInfo,
                            @DrawableRes int defaultSuccess) {
        sApplication = application;
        sToastFactory = new ToastFactory(sApplication);
        sToastStyle = new SingleTextToastStyle();
        sDefaultToastIcon = new DefaultToastIcon(defaultError, defaultInfo, defaultSuccess);
    }

    /**
     * 初始化校验
     */
    private static void checkInitStatus() {
        // Only sApplication is checked, and show calls this before it looks at the text, so even
        // empty text throws when init has not run.
        if (sApplication == null) {
            throw new IllegalStateException("UXToast has not been initialized.");
        }
    }

    /**
     * 显示Toast
     * <p>
     * 注意：如果没有其它初始化设置，此Toast只有text
     */
    public static void show(@NonNull CharSequence text) {
        UXToastParams params = new UXToastParams();
        // Style stays null, so show(params) substitutes the default single-text style from init.
        params.text = text;
        show(params);
    }

    /**
     * 显示带图片的Toast
     * <p>
     * 注意：此Toast样式居中，有图标和文本
     */
    public static void show(@NonNull CharSequence text, @DrawableRes int icon) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.style = new ImageTextToastStyle();
        // The caller's icon is used as given; the default icons are not consulted.
        params.icon = icon;
        show(params);
    }

    /**
     * 显示Error类型的Toast
     * <p>
     * 注意：此Toast样式居中，有图标和文本
     */
    public static void error(@NonNull CharSequence text) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.style = new ImageTextToastStyle();
        // Without default icons the icon keeps its default of 0, but the image-text style is still
        // used.
        if (sDefaultToastIcon != null) {
            params.icon = sDefaultToastIcon.getErrorIcon();
        }
        show(params);
    }

    /**
     * 显示提示类型的Toast
     * <p>
     * 注意：此Toast样式居中，有图标和文本
     */
    public static void info(@NonNull CharSequence text) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            // The info id is used only after the three-argument init; otherwise it stays 0.
            params.icon = sDefaultToastIcon.getInfoIcon();
        }
        show(params);
    }

    /**
     * 显示成功类型的Toast
     * <p>
     * 注意：此Toast样式居中，有图标和文本
     */
    public static void success(@NonNull CharSequence text) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            // The success id is used only after the three-argument init; otherwise it stays 0.
            params.icon = sDefaultToastIcon.getSuccessIcon();
        }
        show(params);
    }

    /**
     * 显示Error类型的Toast
     * <p>
     * 注意：此Toast样式居中，有title文本和text文本
     */
    public static void error(@NonNull CharSequence title, @NonNull CharSequence text) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        // The title is passed through, but ToastFactory bases the duration on the text length
        // alone, so a long title does not lengthen the toast.
        params.title = title;
        params.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            params.icon = sDefaultToastIcon.getErrorIcon();
        }
        show(params);
    }

    /**
     * 显示提示类型的Toast
     * <p>
     * 注意：此Toast样式居中，有title文本和text文本
     */
    public static void info(@NonNull CharSequence title, @NonNull CharSequence text) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.title = title;
        params.style = new ImageTextToastStyle();
        // Same icon fallback as the one-argument info.
        if (sDefaultToastIcon != null) {
            params.icon = sDefaultToastIcon.getInfoIcon();
        }
        show(params);
    }

    /**
     * 显示成功类型的Toast
     * <p>
     * 注意：此Toast样式居中，有title文本和text文本
     */
    public static void success(@NonNull CharSequence title, @NonNull CharSequence text) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.title = title;
        params.style = new ImageTextToastStyle();
        // Same icon fallback as the one-argument success.
        if (sDefaultToastIcon != null) {
            params.icon = sDefaultToastIcon.getSuccessIcon();
        }
        show(params);
    }

    /**
     * 显示带图标和标题的Toast
     * <p>
     * 注意：此Toast样式居中，有图标、标题、文本
     */
    public static void show(@NonNull CharSequence title, @NonNull CharSequence text, @DrawableRes int icon) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.title = title;
        params.icon = icon;
        // The icon comes only from the caller, even when default icons were set.
        params.style = new ImageTextToastStyle();

        show(params);
    }

    /**
     * 显示Error类型的Toast
     * <p>
     * 注意：此Toast样式居中，有图标和文本
     * 在{@param delayMillis}毫秒后显示
     */
    public static void delayError(@NonNull CharSequence text, long delayMillis) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            params.icon = sDefaultToastIcon.getErrorIcon();
        }
        // Any later show request made before this delay ends replaces this pending one, so it
        // never appears.
        params.delayMillis = delayMillis;
        show(params);
    }

    /**
     * 显示Error类型的Toast
     * <p>
     * 注意：此Toast样式居中，有title文本和text文本
     * 在{@param delayMillis}毫秒后显示
     */
    public static void delayError(@NonNull CharSequence title, @NonNull CharSequence text, long delayMillis) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.title = title;
        params.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            params.icon = sDefaultToastIcon.getErrorIcon();
        }
        // The delay is added to the uptime clock as given; a negative value schedules in the past,
        // so the toast runs on the main thread's next turn.
        params.delayMillis = delayMillis;
        show(params);
    }

    /**
     * 显示提示类型的Toast
     * <p>
     * 注意：此Toast样式居中，有图标和文本
     * 在{@param delayMillis}毫秒后显示
     */
    public static void delayInfo(@NonNull CharSequence text, long delayMillis) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            params.icon = sDefaultToastIcon.getInfoIcon();
        }
        // Same scheduling as delayError: a later request within the delay replaces this one.
        params.delayMillis = delayMillis;
        show(params);
    }

    /**
     * 显示提示类型的Toast
     * <p>
     * 注意：此Toast样式居中，有title文本和text文本
     * 在{@param delayMillis}毫秒后显示
     */
    public static void delayInfo(@NonNull CharSequence title, @NonNull CharSequence text, long delayMillis) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.title = title;
        params.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            params.icon = sDefaultToastIcon.getInfoIcon();
        }
        // Title and text are passed through as in info(title, text), and only the show time
        // changes.
        params.delayMillis = delayMillis;
        show(params);
    }

    /**
     * 显示成功类型的Toast
     * <p>
     * 注意：此Toast样式居中，有图标和文本
     * 在{@param delayMillis}毫秒后显示
     */
    public static void delaySuccess(@NonNull CharSequence text, long delayMillis) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            params.icon = sDefaultToastIcon.getSuccessIcon();
        }
        // The delay counts from this call, not from when any earlier toast ends.
        params.delayMillis = delayMillis;
        show(params);
    }

    /**
     * 显示成功类型的Toast
     * <p>
     * 注意：此Toast样式居中，有title文本和text文本
     * 在{@param delayMillis}毫秒后显示
     */
    public static void delaySuccess(@NonNull CharSequence title, @NonNull CharSequence text, long delayMillis) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.title = title;
        params.style = new ImageTextToastStyle();
        if (sDefaultToastIcon != null) {
            params.icon = sDefaultToastIcon.getSuccessIcon();
        }
        // The success icon is taken when this call is made, not when the toast fires.
        params.delayMillis = delayMillis;
        show(params);
    }


    /**
     * 显示带图片的Toast
     * <p>
     * 注意：此Toast样式居中，有图标和文本
     * 在{@param delayMillis}毫秒后显示
     */
    public static void delayedShow(@NonNull CharSequence text, @DrawableRes int icon, long delayMillis) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        params.icon = icon;
        params.style = new ImageTextToastStyle();
        // Style and icon are fixed at call time; the toast type is chosen only when the delay
        // ends.
        params.delayMillis = delayMillis;
        show(params);
    }

    /**
     * 显示带图标和标题的Toast
     * <p>
     * 注意：此Toast样式居中，有图标、标题、文本
     * 在{@param delayMillis}毫秒后显示
     */
    public static void delayedShow(@NonNull CharSequence title, @NonNull CharSequence text, @DrawableRes int icon,
                                   long delayMillis) {
        UXToastParams params = new UXToastParams();
        params.title = title;
        params.text = text;
        params.icon = icon;
        params.style = new ImageTextToastStyle();
        params.delayMillis = delayMillis;
        show(params);
    }

    /**
     * 显示Toast
     * <p>
     * 注意：此Toast只有text文本
     * 在{@param delayMillis}毫秒后显示
     */
    public static void delayedShow(@NonNull CharSequence text, long delayMillis) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        // No style is set, so the default single-text style applies, as in show(text).
        params.delayMillis = delayMillis;
        show(params);
    }

    /**
     * 显示大字体Toast
     * <p>
     * 注意：此Toast样式居中，有大字体文本
     */
    public static void bigShow(@NonNull CharSequence text) {
        UXToastParams params = new UXToastParams();
        params.text = text;
        // Duration still follows the text-length rules in ToastFactory; the larger style does not
        // change it.
        params.style = new BigSizeSingleTextToastStyle();
        show(params);
    }

    /**
     * 按参数显示Toast，文本为空时不显示
     */
    public static void show(@NonNull UXToastParams params) {
        checkInitStatus();
        // Null or empty text returns before scheduling, so a toast already pending from an earlier
        // call is not replaced.
        if (params.text == null || params.text.length() == 0) {
            return;
        }

        if (params.style == null) {
            // This writes into the caller's params object, so a reused instance keeps the default
            // style afterwards.
            params.style = sToastStyle;
        }

        if (sToastFactory == null) {
            // Rebuilds the factory from the stored application when it is missing; init always
            // sets both.
            sToastFactory = new ToastFactory(sApplication);
        }

        // The factory holds this params object until the delay ends and reads its fields only
        // then, so changes made in between alter what is shown.
        sToastFactory.showToast(params);
    }

    public static void cancel() {
        // Before init there is no factory and nothing happens; unlike show, no exception is
        // thrown.
        if (sToastFactory != null) {
            sToastFactory.cancelToast();
        }
    }

}
