package cn.solritix.main.charge.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import app.res.ids.ResourceIds;
import app.res.ids.StringResourceIds;

import belvivo.sdk.log.LogManager;

import cn.solritix.user.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫充电桩二维码：相机预览逐帧用 zxing 识别二维码，识别到后返回 RESULT_OK，
 * result_type 为 {@link #RESULT_TYPE_QR}、result_code 为二维码内容；
 * 点"输入桩号"返回 RESULT_OK 和 result_type {@link #RESULT_TYPE_INPUT}（由调用方打开输入桩号页）。
 * 调用方需已取得相机权限。
 */
public class ChargeScanQrActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ChargeScanQrActivity";

    public static final String EXTRA_RESULT_TYPE = "result_type";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final int RESULT_TYPE_QR = 1;
    public static final int RESULT_TYPE_INPUT = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private boolean torchOn;
    private boolean finished;
    private TextView flashLightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_activity_scan_qr);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        flashLightText = findViewById(ResourceIds.tv_flash_light);
        findViewById(ResourceIds.image_scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ResourceIds.ll_flash_light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTorch(!torchOn);
            }
        });
        findViewById(ResourceIds.ll_input_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT_TYPE, RESULT_TYPE_INPUT);
                deliver(data);
            }
        });

        SurfaceView surfaceView = findViewById(ResourceIds.surface_view_scan);
        surfaceView.getHolder().addCallback(this);

        decodeThread = new HandlerThread("charge-scan-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (surfaceHolder != null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        decodeThread.quit();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null || finished) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            torchOn = false;
            updateTorchText();
            requestFrame();
        } catch (Exception e) {
            LogManager.e(TAG, "open camera failed", e);
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        } catch (Exception e) {
            LogManager.e(TAG, "stop preview failed", e);
        }
        camera.release();
        camera = null;
        torchOn = false;
        updateTorchText();
    }

    private void requestFrame() {
        if (camera != null && !finished) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (data == null || camera == null || finished) {
            requestFrame();
            return;
        }
        final Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(text)) {
                            requestFrame();
                        } else {
                            Intent result = new Intent();
                            result.putExtra(EXTRA_RESULT_TYPE, RESULT_TYPE_QR);
                            result.putExtra(EXTRA_RESULT_CODE, text);
                            deliver(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 识别一帧预览（NV21，亮度在前 width*height 字节）中的二维码，没有时返回 null
     */
    private String decode(byte[] data, int width, int height) {
        if (data.length < width * height) {
            return null;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result == null ? null : result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (parameters.getSupportedFlashModes() == null || !parameters.getSupportedFlashModes().contains(mode)) {
                return;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            torchOn = on;
            updateTorchText();
        } catch (Exception e) {
            LogManager.e(TAG, "set torch failed", e);
        }
    }

    private void updateTorchText() {
        if (flashLightText != null) {
            flashLightText.setText(torchOn ? StringResourceIds.uxscan_click_close_flash_light
                    : StringResourceIds.uxscan_click_open_flash_light);
        }
    }

    private void deliver(Intent data) {
        if (finished) {
            return;
        }
        finished = true;
        setResult(RESULT_OK, data);
        finish();
    }
}
