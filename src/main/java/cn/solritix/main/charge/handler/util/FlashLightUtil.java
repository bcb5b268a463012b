/*
 * Drives the device torch through the legacy Camera API using one camera handle and parameter set
 * kept in static fields. turnOn opens the camera when needed, switches the flash to torch mode and
 * starts a preview on a detached SurfaceTexture; turnOff sets the flash off, then releaseCamera
 * restores the mode saved at open time and releases the device. setFlashLight routes to one of the
 * two and swallows any RuntimeException they throw.
 */
package cn.solritix.main.charge.handler.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import belvivo.sdk.log.LogManager;

/**
 * 闪光灯工具类
 *
 */
public class FlashLightUtil {

    private static Camera camera = null;
    private static FlashLightUtil instance;
    private static Camera.Parameters parameters = null;
    /**
     * Flash mode read when the camera was opened, or off if none was reported; releaseCamera
     * writes it back.
     */
    private static String flashMode;


    private FlashLightUtil() {

    }

    public static FlashLightUtil getInstance() {
        if (instance == null) {
            instance = new FlashLightUtil();
        }

        return instance;
    }


    /**
     * 释放闪光灯
     */
    public synchronized void releaseCamera() {
        if (camera != null) {
            // Restoring the saved mode before release puts the flash back where it was found.
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
            camera.release();
            camera = null;
        }
    }

    /**
     * 关闭闪光灯
     */
    public synchronized void turnOff() {
        if (camera != null) {
            camera.stopPreview();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
        releaseCamera();
    }


    /**
     * 打开闪光灯
     */
    public synchronized void turnOn(Context context) {
        if (camera == null) {
            openCamera(context);
        }
        if (camera != null) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            try {
                // A failed preview start is only logged; the torch mode has already been applied.
                camera.startPreview();
            } catch (Exception e) {
                LogManager.e("FlashLightUtil", "on Exception e " + e);
            }
        }
    }


    public synchronized void openCamera(Context context) {
        try {
            // If setPreviewTexture throws, releaseCamera releases and nulls the handle, so turnOn
            // then skips the torch settings.
            camera = Camera.open();
            camera.setPreviewTexture(new SurfaceTexture(0));
        } catch (Exception e) {
            releaseCamera();
        }

        if (camera != null) {
            // Parameters are fetched once per open and reused by every later setFlashMode call.
            parameters = camera.getParameters();
            flashMode = parameters.getFlashMode();
        }

        // getFlashMode returns null when flash is unsupported, so off is used as the value to
        // restore.
        if (flashMode == null) {
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
        }
    }


    /**
     * 设置闪光灯
     */
    public synchronized void setFlashLight(Context context, boolean isOpen) {
        try {
            // For example, two true calls reuse the open camera; a false call then turns it off
            // and releases it, so the next true opens it again.
            if (isOpen) {
                turnOn(context);
            } else {
                turnOff();
            }
        } catch (RuntimeException ignore) {
        }
    }


}
