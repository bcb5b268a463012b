package belvivo.sdk.video.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import belvivo.sdk.log.LogManager;

import media.player.factory.impl.PlayerFactory;

/**
 * 视频播放视图：TextureView上播放一个地址，可循环、静音，画面按缩放类型铺放
 */
public class UXVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /** 拉伸铺满 */
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    /** 居中裁剪铺满 */
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    private final TextureView textureView;
    private PlayerFactory playerFactory = PlayerFactory.create();
    private MediaPlayer player;
    private Surface surface;
    private String url;
    private boolean looping;
    private boolean mute;
    private boolean startRequested;
    private int screenScaleType;

    public UXVideoView(Context context) {
        this(context, null);
    }

    public UXVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
        if (playerFactory != null) {
            this.playerFactory = playerFactory;
        }
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    /**
     * 开始播放；画面未就绪时就绪后再播放
     */
    public void start() {
        startRequested = true;
        if (surface != null && player == null) {
            open();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void release() {
        startRequested = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void open() {
        if (url == null) {
            return;
        }
        try {
            player = playerFactory.createPlayer(getContext());
            player.setSurface(surface);
            player.setLooping(looping);
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    applyScale(width, height);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogManager.i("UXVideoView", "play error " + what + " " + extra + " url " + url);
                    return true;
                }
            });
            player.setDataSource(getContext(), Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            LogManager.i("UXVideoView", "open failed " + e.getMessage());
            release();
        }
    }

    // 视频按宽高比放入视图：居中裁剪铺满，或完整显示居中；拉伸时不变换
    private void applyScale(int videoWidth, int videoHeight) {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0
                || screenScaleType == SCREEN_SCALE_MATCH_PARENT) {
            return;
        }
        float scaleX = (float) videoWidth / viewWidth;
        float scaleY = (float) videoHeight / viewHeight;
        float scale = screenScaleType == SCREEN_SCALE_CENTER_CROP
                ? Math.max(viewWidth / (float) videoWidth, viewHeight / (float) videoHeight)
                : Math.min(viewWidth / (float) videoWidth, viewHeight / (float) videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX * scale, scaleY * scale, viewWidth / 2f, viewHeight / 2f);
        textureView.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (startRequested && player == null) {
            open();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (player != null) {
            applyScale(player.getVideoWidth(), player.getVideoHeight());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        boolean playing = startRequested;
        release();
        startRequested = playing;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
