/*
 * Shows the video call layout and registers a surface callback on its SurfaceView's holder,
 * passing this activity to the callback. The camera id, orientation and view are static, so they
 * are shared across instances and reachable without an instance. createEncoder builds an H.264
 * encoder sized to the preview. handleVideoError shows a long toast and finishes the activity.
 */
package com.elvalio.itelmobiledialer.video;

import static android.media.MediaFormat.*;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.sweet_phone_1538390461028_16232.R;

public class VideoCallFrameActivity extends Activity {
    /**
     * cameraId is not given a value, so it starts at 0; only cameraOrientation is explicitly set,
     * to 90.
     */
    static int cameraId, cameraOrientation = 90;
    static SurfaceView surfaceView;
    int previewWidth = 640, previewHeight = 480;
    CameraController cameraController;
    MediaCodec encoder;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_call_frame);
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
    }
    MediaCodec createEncoder() {
        try {
            MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
            var format = createVideoFormat("video/avc", previewWidth, previewHeight);
            // Input frames must be semi-planar YUV 4:2:0. An I-frame interval of 1 requests a key
            // frame every second at 15 fps and 500000 bit/s.
            format.setInteger(KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(KEY_BIT_RATE, 500000);
            format.setInteger(KEY_FRAME_RATE, 15);
            format.setInteger(KEY_I_FRAME_INTERVAL, 1);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return codec;
        } catch (Exception e) {
            return null;
        }
    }
    static void handleVideoError(VideoCallFrameActivity activity, String message) {
        Toast.makeText(activity, "Video failed! " + message, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
