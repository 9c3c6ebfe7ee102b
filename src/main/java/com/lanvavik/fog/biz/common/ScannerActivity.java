/*
 * Reads a QR code from the camera: the old Camera API shows its preview in a SurfaceView and hands
 * every NV21 preview frame to zxing. The first decoded text is the device's chId, which goes to
 * DeviceInfoActivity to start a bind, and the scanner closes.
 */
package com.lanvavik.fog.biz.common;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity;
import com.lanvavik.fog.biz.device.DeviceInfoActivity;
import com.orhanobut.logger.Logger;

import java.io.IOException;

/**
 * 扫描二维码
 */
public class ScannerActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @BindView(R.id.sv_preview)
    SurfaceView svPreview;

    /**
     * Open from onResume to onPause; null while the screen is in the background.
     */
    Camera mCamera;
    private SurfaceHolder mHolder;
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected int setContentResId() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.scanner_title);
        setTitleBack();
        svPreview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Logger.e(e, "open camera");
        }
        // Camera.open returns null when the device has no back camera.
        if (mCamera == null) {
            Toast.makeText(mContext, R.string.scanner_camera_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // The screen is used upright, while the sensor delivers landscape frames.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(this);
        // The surface may already exist when coming back from the background.
        if (mHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            Logger.e(e, "start preview");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
    }

    /**
     * Decodes one frame on the main thread; a frame without a readable code is skipped and the
     * next one is tried.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 starts with the full-size Y plane, which is all the luminance source reads.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            mReader.reset();
        }
        // No more frames once a code is read, so the bind starts only once.
        camera.setPreviewCallback(null);
        Intent intent = new Intent(mContext, DeviceInfoActivity.class);
        intent.putExtra("chId", result.getText());
        startActivity(intent);
        finish();
    }
}
