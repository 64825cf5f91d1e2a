/*
 * Photo-taking view on android.hardware.Camera: it opens a camera when shown, previews into a
 * SurfaceView, and after capture shows the rotated photo with cancel and confirm buttons. Preview
 * needs both an open camera and a ready surface, so onResume and surfaceCreated each try, and
 * whichever runs second succeeds. An accelerometer listener keeps sensorAngle current so the photo
 * can be turned upright.
 */
package com.torterix.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.camera.listener.ClickListener;
import com.torterix.camera.listener.ErrorListener;
import com.torterix.camera.listener.JCameraListener;
import com.torterix.camera.util.AngleUtil;
import com.torterix.camera.view.CameraView;
import com.torterix.utils.LogManager;

/**
 * 拍照控件：用 android.hardware.Camera 预览，拍照后显示照片，确定后回调，取消则重拍。只拍照，不录像
 */
public class JCameraView extends FrameLayout implements CameraView, SurfaceHolder.Callback, SensorEventListener {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;      //只能拍照
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;     //只能录像
    public static final int BUTTON_STATE_BOTH = 0x103;              //两者都可以

    private SurfaceView surfaceView;
    private ImageView photo;
    private TextView tip;
    private View btnCapture;
    private View btnCancel;
    private View btnConfirm;

    private Camera camera;
    /**
     * Reused for every getCameraInfo call and left describing the opened camera, so preview and
     * photo rotation read facing and orientation from it.
     */
    private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    /**
     * Read only when onResume opens a camera, so setFrontCamera takes effect on the next open.
     */
    private boolean isFront;        // 用前置摄像头
    private boolean surfaceReady;
    private int sensorAngle;        // 手机方向，由重力感应得出
    private int mediaQuality;       // 录像码率，本控件不录像
    /**
     * Holds the last captured photo until confirm passes it on; every capture replaces it.
     */
    private Bitmap captureBitmap;

    private JCameraListener jCameraListener;
    private ErrorListener errorListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;   // 右侧按钮没有设置图标，不显示

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this FrameLayout, so every id looked up below must exist in
        // camera_view or the following calls throw.
        LayoutInflater.from(context).inflate(R.layout.camera_view, this);
        surfaceView = (SurfaceView) findViewById(R.id.camera_surface);
        photo = (ImageView) findViewById(R.id.camera_photo);
        tip = (TextView) findViewById(R.id.camera_tip);
        btnCapture = findViewById(R.id.camera_capture);
        btnCancel = findViewById(R.id.camera_cancel);
        btnConfirm = findViewById(R.id.camera_confirm);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift can trigger focus, and the touch counts as handled only when
                // handlerFoucs actually focused.
                return event.getAction() == MotionEvent.ACTION_UP && handlerFoucs(event.getX(), event.getY());
            }
        });
        findViewById(R.id.camera_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        btnCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetState(0);
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jCameraListener != null) {
                    // Confirm becomes visible only in confirmState, which runs after captureBitmap
                    // is assigned.
                    jCameraListener.captureSuccess(captureBitmap);
                }
            }
        });
    }

    // 显示时打开相机，移除或切到后台时释放
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onResume returns at once if a camera is already held, so this and the visibility
        // callback can both call it.
        onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        onPause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE is ignored; only GONE releases the camera.
        if (visibility == VISIBLE) {
            onResume();
        } else if (visibility == GONE) {
            onPause();
        }
    }

    public void onResume() {
        if (camera != null) {
            return;
        }
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            // Without an accelerometer, sensorAngle stays at its initial 0, so photos are rotated
            // by camera orientation alone.
            sm.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        try {
            int wanted = isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            int id = 0;     // 没有要的朝向时用第一个摄像头
            // Scanning from the highest index down leaves the lowest-numbered camera with the
            // wanted facing in id. With back cameras at 0 and 2, id is 0.
            for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == wanted) {
                    id = i;
                }
            }
            // The loop leaves cameraInfo holding camera 0's data, so this call reloads it for the
            // chosen id before it is used for rotation.
            Camera.getCameraInfo(id, cameraInfo);   // 没有摄像头时抛出异常
            camera = Camera.open(id);
            startPreview();
        } catch (Exception e) {
            LogManager.e("JCameraView", "open camera: " + e);
            // Resetting to null keeps later calls treating the camera as absent; the user sees a
            // tip, and errorListener is told.
            camera = null;
            setTip(getContext().getString(R.string.msg_no_camera));
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    public void onPause() {
        ((SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    // 预览画面方向：按屏幕方向和摄像头安装方向换算
    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            // getRotation returns 0 to 3 for quarter turns, so degrees is 0, 90, 180 or 270; with
            // no display yet, 0 is assumed.
            int degrees = getDisplay() == null ? 0 : getDisplay().getRotation() * 90;
            // Example: a back camera mounted at 90 gives 90 with the screen at 0 and 0 with the
            // screen at 90. A front camera at 270 with the screen at 0 gives (360 - 270) % 360 =
            // 90.
            int result = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - (cameraInfo.orientation + degrees) % 360) % 360
                    : (cameraInfo.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(result);
            // Orientation and display surface are set before startPreview; a failure is only
            // logged and leaves the view without preview.
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            LogManager.e("JCameraView", "preview: " + e);
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    // An undecodable picture sends the view back to preview instead of showing an
                    // empty photo.
                    resetState(0);
                    return;
                }
                // 照片按摄像头安装方向和拍照时手机方向转正
                int rotation = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                        ? (cameraInfo.orientation - sensorAngle + 360) % 360
                        : (cameraInfo.orientation + sensorAngle) % 360;
                // Example of the rotation above: a back camera at 90 gives 90 with sensorAngle 0
                // and 180 with sensorAngle 90. A front camera at 270 with sensorAngle 90 gives
                // (270 - 90 + 360) % 360 = 180.
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                captureBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // A portrait result, with height at least width, fills the view with cropping; a
                // landscape one is fitted whole.
                showPicture(captureBitmap, captureBitmap.getHeight() >= captureBitmap.getWidth());
                confirmState(0);
            }
        });
    }

    public void setFrontCamera(boolean isFront) {
        this.isFront = isFront;
    }

    //设置按钮功能，本控件只拍照：只能录像时不显示拍照按钮
    public void setFeatures(int state) {
        btnCapture.setVisibility(state == BUTTON_STATE_ONLY_RECORDER ? GONE : VISIBLE);
    }

    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    public void setRightClickListener(ClickListener clickListener) {
        this.rightClickListener = clickListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The preview must stop while its target surface is gone; the camera itself stays open
        // until onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        sensorAngle = AngleUtil.getSensorAngle(event.values[0], event.values[1]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // 回到预览，重拍
    @Override
    public void resetState(int ratio) {
        photo.setVisibility(GONE);
        btnCancel.setVisibility(GONE);
        btnConfirm.setVisibility(GONE);
        btnCapture.setVisibility(VISIBLE);
        // The Camera API stops the preview after taking a picture, so returning to preview
        // restarts it here.
        startPreview();
    }

    @Override
    public void setTip(String msg) {
        tip.setText(msg);
    }

    // 只拍照，不需要计时
    @Override
    public void startPreviewCallback() {
    }

    @Override
    public void confirmState(int ratio) {
        btnCapture.setVisibility(GONE);
        btnCancel.setVisibility(VISIBLE);
        btnConfirm.setVisibility(VISIBLE);
    }

    // 不录像，没有视频可放
    @Override
    public void playVideo(Bitmap first, String url, long duration) {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void showPicture(Bitmap bitmap, boolean isVertical) {
        photo.setScaleType(isVertical ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        photo.setImageBitmap(bitmap);
        photo.setVisibility(VISIBLE);
    }

    // 预览中点击画面时整体对焦
    @Override
    public boolean handlerFoucs(float x, float y) {
        // Taps do nothing while the captured photo is shown, so focus runs only during live
        // preview.
        if (camera == null || !surfaceReady || photo.getVisibility() == VISIBLE) {
            return false;
        }
        // The tap position is not used, and the null callback means the focus result is not
        // reported.
        camera.autoFocus(null);
        return true;
    }
}
