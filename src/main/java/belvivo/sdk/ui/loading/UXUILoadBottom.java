/*
 * Shows a list-bottom status line with three states held in an int: 1 shows an animated GIF
 * spinner, 2 shows a tap-to-retry message and 3 shows an all-loaded message. A tap on the text
 * does something only in state 2: it calls the RetryListener and then switches back to state 1.
 * The spinner is decoded with the GIF library, with a static drawable as the fallback.
 */
package belvivo.sdk.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.ui.common.font.UXUITextView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UXUILoadBottom extends RelativeLayout {

    private UXUITextView textView;
    private GifImageView loadingView;
    private RetryListener listener;
    /**
     * 0 until setStatus is first called. Values other than 1 to 3 are stored but change no view.
     */
    private int status;

    public UXUILoadBottom(Context context) {
        this(context, null);
    }

    public UXUILoadBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUILoadBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated straight into this layout, so findViewById below searches the new children.
        inflater.inflate(LoadingLayouts.ux_ui_load_list_head, this);
        textView = (UXUITextView) findViewById(IdRes.tv_ux_ui_loading);
        loadingView = (GifImageView) findViewById(IdRes.ux_ui_loading_iv);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the switch to 1, so a setStatus call made synchronously
                // inside onRetry is overwritten.
                if (status != 2 /*加载失败*/) {
                    return;
                }

                if (listener != null) {
                    listener.onRetry();
                }

                setStatus(1 /*开始加载*/);
            }
        });

        try {
            GifDrawable drawable = new GifDrawable(context.getResources(), LoadingDrawables.ux_ui_loading);
            // The loop count is fixed at 65535 rather than left at the file's own setting.
            drawable.setLoopCount(65535);
            loadingView.setImageDrawable(drawable);
            drawable.start();
        } catch (IOException | LinkageError e) {
            // the GIF decoder's native library may be missing: show the first frame instead
            e.printStackTrace();
            // Context.getDrawable requires API 21.
            loadingView.setImageDrawable(context.getDrawable(LoadingDrawables.ux_ui_loading));
        }
    }

    /**
     * INVISIBLE keeps the spinner's space, so the row height does not change between states.
     */
    private void showRetry() {
        textView.setVisibility(VISIBLE);
        loadingView.setVisibility(INVISIBLE);
        textView.setText("加载失败，点击重试");
    }

    public int getStatus() {
        return status;
    }

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    /**
     * @param status 1 开始加载
     *               2 加载失败
     *               3 加载全部
     */
    public void setStatus(int status) {
        // Stored before the switch, so getStatus returns even a value that no case handles.
        this.status = status;
        switch (status) {
            case 1: {
                textView.setVisibility(INVISIBLE);
                loadingView.setVisibility(VISIBLE);
            }
            break;
            case 2: {
                showRetry();
            }
            break;
            case 3: {
                textView.setVisibility(VISIBLE);
                loadingView.setVisibility(INVISIBLE);
                textView.setText("已加载全部");
            }
            break;
            default:
                break;
        }
    }

    /**
     * Changes only the text, not its visibility or the status; a later setStatus(2) or
     * setStatus(3) replaces it.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public interface RetryListener {
        /**
         * 重试操作
         */
        void onRetry();
    }
}
