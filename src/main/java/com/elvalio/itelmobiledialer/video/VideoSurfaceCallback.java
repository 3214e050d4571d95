/*
 * Ties the camera preview and the video encoder to the life of a drawing surface owned by the
 * video call activity. When the surface is created, it opens a camera if none is open, picks a
 * camera id and sets the preview size. It then builds an encoder, attaches it and the surface, and
 * starts the preview. Any failure on that path finishes the activity. When the surface is
 * destroyed, it releases the camera and then stops and releases the encoder, using the activity's
 * shared fields and static camera id.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.sweet_phone_1538390461028_16232.R;

/**
 * Keeps the activity so each callback can read and write its controller and encoder fields.
 */
final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoCallFrameActivity activity;
    VideoSurfaceCallback(VideoCallFrameActivity videoCallFrameActivity) {
        activity = videoCallFrameActivity;
    }
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.i("encodingCallback", "surfaceCreated");
        // An existing controller is reused only when it is non-null and a camera reports open;
        // otherwise a fresh controller is built and opened.
        if (activity.cameraController == null || !CameraController.isCameraOpen()) {
            activity.cameraController = new CameraController(activity.getApplicationContext());
            // Use camera 1 when it exists; otherwise fall back to camera 0 and hide the switch button
            if (CameraController.hasCamera(1)) {
                VideoCallFrameActivity.cameraId = 1;
            } else {
                VideoCallFrameActivity.cameraId = 0;
                activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }
            // An open or preview-size failure returns before any encoder is created, so there is
            // no encoder to clean up here.
            if (!activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation)) {
                Log.e("Camera", "Failed to open camera");
                activity.finish();
                return;
            } else if (!activity.cameraController.setPreviewSize(activity.previewWidth, activity.previewHeight)) {
                Log.e("Camera", "Failed to access camera");
                activity.finish();
                return;
            }
        }
        // This runs on every surface creation, so a new encoder is built even when the camera
        // controller was reused.
        activity.encoder = activity.createEncoder();
        if (activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
        // An exception from setting the encoder, setting the display or starting the preview
        // finishes the activity.
        try {
            activity.cameraController.setEncoder(activity.encoder);
            activity.cameraController.setPreviewDisplay(holder);
            activity.cameraController.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Applied on every format or size change, not only the first.
        VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
    }
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
        try {
            // Release happens in a fixed order: camera, then encoder. If the camera release
            // throws, the encoder is never stopped, and the error handler gets an empty message.
            if (activity.cameraController != null) {
                activity.cameraController.release();
            }
            if (activity.encoder != null) {
                activity.encoder.stop();
                activity.encoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoCallFrameActivity.handleVideoError(activity, "");
        }
    }
}
