/*
 * Image node for GaiaX templates that shows one of three kinds of content in child views created
 * on first need. A network image or local drawable goes into a UXImageView, a downloaded
 * nine-patch into a plain ImageView, and a looping muted video into a UXVideoView. setImageStyle
 * and the setRoundCorner methods only store scale type, border and corner values. onBindData then
 * reads the "value", "extend" and "placeholder" keys, picks a path and applies the stored values,
 * so style calls must come before binding to take effect. lastUrl and lastNinePatchUrl skip
 * reloading a source whose content is still shown.
 */
package belvivo.sdk.dynamic.extension.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.util.UrlCheckTypeUtils;
import belvivo.sdk.log.Logger;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXImageViewWrapper;
import belvivo.sdk.video.player.UXVideoView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.context.GXTemplateContext;
import com.alibaba.gaiax.render.utils.GXAccessibilityUtils;
import com.alibaba.gaiax.render.view.GXIRelease;
import com.alibaba.gaiax.render.view.basic.GXIImageView;
import com.alibaba.gaiax.template.GXCss;
import com.alibaba.gaiax.template.GXMode;
import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.DownloadUtil;

import java.io.File;

/**
 * 图片
 */
public class GXImageView extends UXImageViewWrapper implements GXIImageView, GXIRelease {

    /**
     * Matched with startsWith on the trimmed value, case-sensitively, so "HTTP:x" counts as
     * neither network nor local.
     */
    private static String httpPrefix = "http:";
    private static String httpsPrefix = "https:";
    private static String localPrefix = "local:";

    /**
     * Child views are created lazily and stay attached once added; switching sources clears or
     * hides them rather than removing them.
     */
    private UXImageView uxImageView;
    private UXVideoView videoView;
    private ImageView ninePatchView;
    private float borderWidth;
    private int borderColor;
    /**
     * Corner radii, truncated from floats. The image paths use all four, while the video wrapper
     * uses only cornerTopLeft.
     */
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomRight;
    private int cornerBottomLeft;
    private ImageView.ScaleType scaleType;
    /**
     * Template context whose image-loaded count is raised after each network image is set; it is
     * null until setImageStyle runs.
     */
    private GXTemplateContext styleNode;
    /**
     * Source last handed to loadMedia; the network image callback resets it to "" on error so the
     * next bind retries.
     */
    private String lastUrl;
    private String lastNinePatchUrl;

    public GXImageView(Context context) {
        super(context);
        initView();
    }

    private void clearImageDrawable() {
        if (uxImageView != null) {
            uxImageView.setImageDrawable(null);
        }
    }

    /**
     * Walks up from videoView to the ancestor that is a direct child of this view: videoView
     * itself, the CardView, or the border FrameLayout built in playVideo. Hiding that ancestor
     * hides the card and border too. Requires videoView to be non-null.
     */
    private View getVideoContainer() {
        View container = videoView;
        while (container.getParent() instanceof View && container.getParent() != this) {
            container = (View) container.getParent();
        }
        return container;
    }

    /**
     * Stops the player and hides its whole wrapper; the views are kept for reuse by the next
     * video.
     */
    private void releaseVideo() {
        if (videoView != null) {
            videoView.release();
            getVideoContainer().setVisibility(GONE);
        }
    }

    public GXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GXImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

    }

    @Override
    public void onResetData() {
    }

    @Override
    public void release() {

    }

    /**
     * Passes the whole bound data, not only extend, to the GaiaX accessibility helper.
     */
    private void applyExtend(JSONObject data) {
        if (data == null) {
            return;
        }
        GXAccessibilityUtils.Companion.accessibilityOfImage(this, data);
    }

    /**
     * Reuses the current content when url equals lastUrl and either the image view holds a
     * drawable or the video is still playing. Otherwise it chooses video or image with
     * UrlCheckTypeUtils.isVideo, and the image path first releases any video so only one kind is
     * shown.
     */
    private void loadMedia(String url, String placeholder) {
        try {
            // 已经有对应的图片，则不再重复请求
            if (TextUtils.equals(url, lastUrl)) {
                if (uxImageView != null && uxImageView.getDrawable() != null) {
                    setVisibility(VISIBLE);
                    return;
                } else if (videoView != null && videoView.isPlaying()) {
                    setVisibility(VISIBLE);
                    return;
                }
            }
            if (UrlCheckTypeUtils.isVideo(url)) {
                playVideo(url);
            } else {
                releaseVideo();
                loadNetworkImage(url, placeholder);
            }
            // Recorded once the load has been started, not when it finishes; an exception above
            // leaves the previous value.
            lastUrl = url;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a background counts as existing content here. A file that decoded without a nine-patch
     * chunk, and was therefore set with setImageBitmap, is downloaded again on each bind of the
     * same url.
     */
    private void loadNinePatch(String url) {
        try {
            // 已经有对应的图片，则不再重复请求
            if (TextUtils.equals(url, lastNinePatchUrl)) {
                if (ninePatchView != null && ninePatchView.getBackground() != null) {
                    setVisibility(VISIBLE);
                    return;
                }
            }
            loadNinePatchImage(url);
            lastNinePatchUrl = url;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a bundled resource by passing its id as the default image with no url; a name matching
     * no resource yields id 0. lastUrl is not updated on this path.
     */
    private void loadDrawableResource(String localUrl) {
        try {
            if(uxImageView == null){
                uxImageView = new UXImageView(getContext());
                addView(uxImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            int resId = getResourceId(localUrl);
            UXImageLoader.Builder builder = UXImageLoader.builder(uxImageView);
            builder.setDefaultImageRes(resId);
            builder.setRetryEnabled(true);
            builder.setBorderSize((int) borderWidth, borderColor);
            builder.setCornerRadii(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
            builder.setScaleType(scaleType);
            builder.show();
            // Both the loader and this wrapper take corners in the order top-left, top-right,
            // bottom-left, bottom-right.
            setRoundCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定图片属性
     */
    private void bindImageValue(JSONObject data) {
        if (data == null) {
            return;
        }

        String value = data.getString("value");

        JSONObject extend = data.getJSONObject("extend");

        if (extend != null && !TextUtils.isEmpty(extend.getString("ninePatch"))) {
            String ninePatchUrl = extend.getString("ninePatch");
            clearImageDrawable();
            releaseVideo();
            loadNinePatch(ninePatchUrl);
            return;
        }

        if (ninePatchView != null) {
            ninePatchView.setBackground(null);
            ninePatchView.setImageDrawable(null);
        }

        // Starting from "" keeps the startsWith checks below from ever seeing null.
        String url = "";
        if (!TextUtils.isEmpty(value)) {
            url = value.trim();
        }
        if (isNetworkUrl(url)) {
            String placeholder = data.getString("placeholder");
            loadMedia(url, placeholder);
        } else if (isLocalUrl(url)) {
            String localUrl = stripLocalPrefix(url);// local:xxxxx
            loadDrawableResource(localUrl);
        } else {
            clearImageDrawable();
            releaseVideo();
        }
    }

    /**
     * replace removes every occurrence, not only the leading one, so "local:alocal:b" becomes
     * "ab".
     */
    private String stripLocalPrefix(String value) {
        return value.replace(localPrefix, "");
    }

    /**
     * 获取资源id
     */
    private int getResourceId(String localName) {
        // Looks the name up as a drawable first, then as a mipmap, in the app's own package. It
        // returns 0 when neither exists or the lookup throws, so a placeholder must be a resource
        // name, not a url.
        try {
            int resId = getContext().getResources().getIdentifier(localName,
                    "drawable", getContext().getPackageName());
            if (resId != 0) {
                return resId;
            }

            resId = getContext().getResources().getIdentifier(localName,
                    "mipmap", getContext().getPackageName());

            if (resId != 0) {
                return resId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    private boolean isLocalUrl(String value) {
        return value.startsWith(localPrefix);
    }

    private boolean isNetworkUrl(String value) {
        return value.startsWith(httpPrefix) || value.startsWith(httpsPrefix);
    }

    /**
     * 加载网络图片
     */
    private void loadNetworkImage(String url, String placeholder) {
        // Created on the first network or local image and added to fill this view.
        if (uxImageView == null) {
            uxImageView = new UXImageView(getContext());
            addView(uxImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Stays 0 when the placeholder key is empty or names no resource.
        int placeholderId = 0;
        if (!TextUtils.isEmpty(placeholder)) {
            placeholderId = getResourceId(placeholder);
        }

        UXImageLoader.Builder builder = UXImageLoader.builder(uxImageView);
        builder.setUrl(url);
        builder.setPlaceholder(placeholderId);
        builder.setRetryEnabled(true);
        builder.setBorderSize((int) borderWidth, borderColor);
        builder.setCornerRadii(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
        builder.setScaleType(scaleType);
        builder.setCallback(new UXImageLoader.LoadCallback() {
            @Override
            public void onLoadStart(String url) {

            }

            @Override
            public void onError(Throwable throwable) {
                // Clearing lastUrl makes the next bind of this url load again instead of reusing
                // what is shown.
                lastUrl = "";
            }

            @Override
            public void onImageSet(String url, Bitmap bitmap, Animatable animatable) {
                // 图片设置完成后递增节点的计数
                if (styleNode != null) {
                    // Read-modify-write on the shared template context; each image set adds one.
                    styleNode.setImageLoadedCount(styleNode.getImageLoadedCount() + 1);
                }
            }
        });
        builder.show();
        setRoundCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
    }

    /**
     * Downloads into the app cache directory and decodes the file. A bitmap carrying a valid
     * nine-patch chunk becomes a stretchable background; any other bitmap is set as a plain image.
     */
    private void loadNinePatchImage(String url){
        if (ninePatchView == null) {
            ninePatchView = new ImageView(getContext());
            addView(ninePatchView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        DownloadUtil.download(CommonUtil.getContext().getCacheDir(), url, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                try {
                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        if (bitmap != null) {
                            byte[] chunk = bitmap.getNinePatchChunk();
                            if (NinePatch.isNinePatchChunk(chunk)) {
                                // The empty Rect gives zero padding; the null is the drawable's
                                // source name.
                                NinePatchDrawable drawable = new NinePatchDrawable(ninePatchView.getResources(), bitmap, chunk, new Rect(), null);
                                ninePatchView.setBackground(drawable);
                            } else {
                                ninePatchView.setImageBitmap(bitmap);
                            }
                        } else {
                            Logger.error("GXImageView", "bitmap is null");
                        }
                    }
                } catch (Exception e) {
                    Logger.error("GXImageView", e.getMessage());
                }
            }
        });
    }

    // 播放视频
    private void playVideo(String uri) {
        // The wrapper is built once, on the first video, from the corner and border values current
        // at that time; later style changes do not rebuild it. A top-left radius or a border puts
        // the video in a CardView rounded by cornerTopLeft.
        if (videoView == null) {
            videoView = new UXVideoView(getContext());
            videoView.setBackgroundResource(cn.solritix.user.R.drawable.dynamic_sdk_default_logo);

            if (cornerTopLeft > 0 || borderWidth > 0) {
                float cornerRadius = cornerTopLeft;

                CardView cardView = new CardView(getContext());
                cardView.setRadius(cornerRadius);
                cardView.setCardElevation(0);

                // A border adds an outer FrameLayout whose rounded background in borderColor shows
                // through its padding. For example, width 2 and radius 8 give a 2-unit coloured
                // ring around the card.
                if (borderWidth > 0) {
                    int borderWidthInt = (int) borderWidth;

                    FrameLayout frameLayout = new FrameLayout(getContext());
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setColor(borderColor);
                    // The eight floats are x/y radius pairs for the four corners, all taken from
                    // cornerTopLeft.
                    gradientDrawable.setCornerRadii(new float[]{
                            cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius,
                    });

                    frameLayout.setBackground(gradientDrawable);
                    frameLayout.setPadding(borderWidthInt, borderWidthInt, borderWidthInt, borderWidthInt);

                    frameLayout.addView(cardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    cardView.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    addView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    cardView.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    addView(cardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }


        // Releases any earlier playback before the new url is set, then shows the wrapper again
        // because releaseVideo may have hidden it.
        videoView.release();
        getVideoContainer().setVisibility(VISIBLE);

        videoView.setUrl(uri);
        videoView.setLooping(true);
        videoView.setMute(true);
        videoView.setPlayerFactory(media.player.factory.impl.PlayerFactory.create());
        videoView.setScreenScaleType(5);
        videoView.start();
    }

    @Override
    public void onBindData(JSONObject data) {
        bindImageValue(data);
        applyExtend(data);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player on detach without changing the wrapper's visibility or lastUrl.
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void setImageStyle(GXTemplateContext styleNode, GXCss template) {
        // The scale type comes from the template mode, falling back to FIT_XY; it applies to the
        // next load, not to content already shown.
        GXMode style = template.getStyle().getMode();
        if (style != null) {
            scaleType = style.getScaleType();
        } else {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        this.styleNode = styleNode;
    }

    @Override
    public void setRoundCornerBorder(int borderColor, float borderWidth, float[] cornerRadiusBox) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        // The box holds four x/y pairs clockwise from top-left, and only the first value of each
        // pair is kept, truncated to int. For example, {8,8,8,8,0,0,0,0} gives top corners 8 and
        // bottom corners 0. Any other length leaves the corners unchanged, while colour and width
        // are still stored.
        if (cornerRadiusBox.length == 8) {
            this.cornerTopLeft = (int) cornerRadiusBox[0];
            this.cornerTopRight = (int) cornerRadiusBox[2];
            this.cornerBottomRight = (int) cornerRadiusBox[4];
            this.cornerBottomLeft = (int) cornerRadiusBox[6];
        }
    }

    @Override
    public void setRoundCornerRadius(float[] cornerRadiusBox) {
        // Same corner mapping as setRoundCornerBorder, leaving the border values untouched.
        if (cornerRadiusBox.length == 8) {
            this.cornerTopLeft = (int) cornerRadiusBox[0];
            this.cornerTopRight = (int) cornerRadiusBox[2];
            this.cornerBottomRight = (int) cornerRadiusBox[4];
            this.cornerBottomLeft = (int) cornerRadiusBox[6];
        }
    }

}
