/*
 * Holds one android.hardware.Camera in a static field, so every instance and the static checks
 * share the same device. Callers open a camera, size its preview, optionally attach an encoder,
 * set a display holder and start the preview; release clears the field. Every instance method
 * except openCamera assumes a camera is already open.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraController {
    static Camera camera;
    public CameraController(Context context) {
    }
    public static boolean isCameraOpen() {
        return camera != null;
    }
    public static boolean hasCamera(int id) {
        // Ids count from zero, so with two cameras only 0 and 1 pass.
        return id < Camera.getNumberOfCameras();
    }
    public boolean openCamera(int id, int orientation) {
        try {
            camera = Camera.open(id);
            camera.setDisplayOrientation(orientation);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public boolean setPreviewSize(int width, int height) {
        try {
            var parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public void setEncoder(MediaCodec encoder) {
        camera.setPreviewCallback((data, previewCamera) -> {
            // A timeout of 0 means no wait: when no input buffer is free, the frame is dropped.
            // Timestamps are in microseconds.
            int index = encoder.dequeueInputBuffer(0);
            if (index >= 0) {
                encoder.getInputBuffer(index).put(data);
                encoder.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
            }
        });
    }
    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }
    public void startPreview() {
        camera.startPreview();
    }
    public void release() {
        camera.release();
        // Clearing the field makes isCameraOpen report false afterwards.
        camera = null;
    }
}
