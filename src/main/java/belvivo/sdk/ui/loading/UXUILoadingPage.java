/*
 * Shows a full-page loading overlay made of an animated GIF, optional loading text and an error
 * text that can be tapped. The constructor inflates the page, starts the spinner and hides the
 * whole page. It then applies the text and image size from XML attributes and wires the error-text
 * tap to the RetryListener. setErrorView and setSuccessView only store the views they are given.
 */
package belvivo.sdk.ui.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.ui.common.font.UXUITextView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UXUILoadingPage extends RelativeLayout {

    private View rootView;
    private View errorView;
    private View successView;
    private GifImageView loadingImage;
    private UXUITextView loadingText;
    private UXUITextView errorText;
    private RetryListener retryListener;
    private String text;

    public UXUILoadingPage(Context context) {
        this(context, null, 0);
    }

    public UXUILoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUILoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Obtained before inflation and recycled only after its last read below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, UXUIPointsLoadingStyleable.UXUILoadingPage);

        // Inflated with this layout as the parent so the root gets matching layout params, but not
        // attached; addView below attaches it.
        rootView = LayoutInflater.from(context).inflate(LoadingLayouts.ux_ui_loading_page, this, false);
        loadingImage = (GifImageView) rootView.findViewById(IdRes.ux_ui_loading_iv);
        loadingText = (UXUITextView) rootView.findViewById(IdRes.ux_ui_tv_loading);
        errorText = (UXUITextView) rootView.findViewById(IdRes.ux_ui_tv_error);

        addView(rootView);

        try {
            GifDrawable drawable = new GifDrawable(context.getResources(), LoadingDrawables.ux_ui_loading);
            drawable.setLoopCount(65535);
            loadingImage.setImageDrawable(drawable);
            drawable.start();
        } catch (IOException | LinkageError e) {
            // the GIF decoder's native library may be missing: show the first frame instead
            e.printStackTrace();
            loadingImage.setImageDrawable(context.getDrawable(LoadingDrawables.ux_ui_loading));
        }
        //初始状态是空状态空
        rootView.setVisibility(View.INVISIBLE);

        // Null when the attribute is absent. An empty or null text sets the view to GONE, so it
        // takes no space under the image.
        text = typedArray.getString(UXUIPointsLoadingStyleable.UXUILoadingPage_uxuiLoadpageText);
        loadingText.setText(text);
        if(TextUtils.isEmpty(text)){
            loadingText.setVisibility(View.GONE);
        }

        // The -1 default marks the attribute as absent. getDimension returns pixels as a float
        // that is truncated, so 48.6 px becomes 48.
        int imageSize = (int) typedArray.getDimension(UXUIPointsLoadingStyleable.UXUILoadingPage_uxuiLoadpageImgSize, -1);
        if (imageSize > -1) {
            loadingImage.getLayoutParams().width = imageSize;
            loadingImage.getLayoutParams().height = imageSize;
        }

        typedArray.recycle();

        // A tap only notifies the listener; the page's visibility and contents are left unchanged.
        errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(retryListener != null){
                    retryListener.onRetry();
                }
            }
        });
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public void setSuccessView(View successView) {
        this.successView = successView;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
