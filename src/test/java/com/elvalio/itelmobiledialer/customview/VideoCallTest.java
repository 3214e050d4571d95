/*
 * Runs VideoCallFrameActivity under Robolectric and drives its surface callback through a fake
 * holder. With two cameras registered, it expects camera 1 to be open and previewing and the view
 * on top once the surface is created and changed. When the surface is destroyed, it expects the
 * camera to be released while the activity keeps running.
 */
package com.elvalio.itelmobiledialer.customview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera.CameraInfo;
import android.view.SurfaceView;

import com.elvalio.itelmobiledialer.video.VideoCallFrameActivity;
import com.elvalio.mobiledialer.sweet_phone_1538390461028_16232.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    @Test
    public void surfaceLife() {
        // Registering ids 0 and 1 gives the shadow two cameras.
        ShadowCamera.addCameraInfo(0, new CameraInfo());
        ShadowCamera.addCameraInfo(1, new CameraInfo());
        var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        SurfaceView view = activity.findViewById(R.id.surfaceView);
        var holder = shadowOf(view).getFakeSurfaceHolder();
        var callback = holder.getCallbacks().iterator().next();
        callback.surfaceCreated(holder);
        holder.emitSurfaceChanged(0, 640, 480);
        // The test is in CameraController's package, so it can read the package-private static
        // field.
        var camera = shadowOf(CameraController.camera);
        assertTrue(ShadowCamera.getLastOpenedCameraId() == 1 && camera.isPreviewing() && view.isZOrderedOnTop());
        callback.surfaceDestroyed(holder);
        assertTrue(camera.isReleased() && !activity.isFinishing());
    }
}
