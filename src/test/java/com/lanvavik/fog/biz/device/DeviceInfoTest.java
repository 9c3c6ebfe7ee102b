/*
 * Device screens driven from the 设备 tab, using DeviceTestCase's server and simulated device. A
 * scanned code binds the device and shows its info. A bind is refused when another phone holds the
 * device. A bound device is shown and then unbound through the confirm dialog. scan() stands in
 * for the camera by writing a QR code of CH_ID into an NV21 preview frame and handing it to the
 * scanner's preview callback. The scanner then starts DeviceInfoActivity.
 */
package com.lanvavik.fog.biz.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.inuker.bluetooth.library.SimulatedDevice;
import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.common.ScannerActivity;
import com.lanvavik.fog.biz.device.connect.DeviceConnSuccessActivity;
import com.lanvavik.fog.biz.device.connect.DeviceConnectActivity;
import com.lanvavik.fog.biz.main.device.DeviceFragment;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

/**
 * Binding a scanned device, showing a bound one and unbinding it.
 */
public class DeviceInfoTest extends DeviceTestCase {

    @Test
    public void scannedChIdBindsShowsInfoAndRefreshesTheTab() throws Exception {
        // Nothing is bound yet, so the tab must first show the unbound status.
        DeviceFragment tab = deviceTab(R.string.unbind);
        DeviceInfoActivity info = scan(tab);
        // The bind reply arrives on an io thread, so the test polls the main looper until the info
        // panel appears.
        waitUntil("bound", () -> info.findViewById(R.id.layout_info).getVisibility() == View.VISIBLE);
        assertEquals(CH_ID, textOf(info.findViewById(R.id.tv_device_id)));
        assertEquals("S2.1", textOf(info.findViewById(R.id.tv_version)));
        assertEquals(View.GONE, info.findViewById(R.id.btn_bind).getVisibility());
        assertEquals(PHONE, server.holder(CH_ID));
        // The tab refreshes itself after the bind; nothing in the test asks it to.
        waitUntil("设备 tab refreshed", () -> text(R.string.bind).equals(textOf(tab.getView().findViewById(R.id.tv_device_status))));

        // 连接 finds the device by the reversed MAC and hands it on for the Wi-Fi.
        SimulatedDevice.placeInRange(device);
        // The network and password the simulated device accepts; wifi() makes the phone report the
        // same SSID.
        device.addWifi("HomeNet", "secret88");
        wifi("HomeNet");
        click(info, R.id.btn_connect);
        waitUntil("linked", device::isConnected);
        DeviceConnectActivity connect = follow(info, DeviceConnectActivity.class);
        type(connect, R.id.et_password, "secret88");
        click(connect, R.id.btn_connect);
        // The connect screen finishes once the device reports it joined, and only then starts the
        // success screen.
        waitUntil("joined", connect::isFinishing);
        DeviceConnSuccessActivity done = follow(connect, DeviceConnSuccessActivity.class);
        assertEquals("HomeNet", textOf(done.findViewById(R.id.tv_wifi_name)));
    }

    @Test
    public void bindRefusedBringsTheBindButtonBack() throws Exception {
        server.addUser("13900139000", PASSWORD, "李四");
        // A second phone holds CH_ID before the scan, so the server refuses this phone's bind.
        server.bindDevice("13900139000", CH_ID);
        DeviceInfoActivity info = scan(deviceTab(R.string.unbind));
        waitUntil("bind button back", () -> info.findViewById(R.id.btn_bind).getVisibility() == View.VISIBLE);
        assertEquals("该设备已被其他用户绑定", toast());
        assertEquals(View.GONE, info.findViewById(R.id.layout_info).getVisibility());
        // The refusal leaves the other phone as holder.
        assertEquals("13900139000", server.holder(CH_ID));
    }

    @Test
    public void showsBoundDeviceAndUnbindsAfterTheDialog() {
        // fromTab binds CH_ID to PHONE and puts the device in range before tapping the icon.
        DeviceInfoActivity info = fromTab(R.id.layout_device, DeviceInfoActivity.class);
        waitUntil("info", () -> CH_ID.equals(textOf(info.findViewById(R.id.tv_device_id))));
        assertEquals(String.valueOf(server.user(PHONE).get("id").getAsLong()), textOf(info.findViewById(R.id.tv_user_id)));
        click(info, R.id.btn_connect);
        waitUntil("linked", device::isConnected);

        click(info, R.id.btn_unbind);
        // dialog() finds the fragment tagged "tip"; its first text view holds the confirmation
        // question.
        assertEquals(text(R.string.confirm_unbind_device), titleOf(dialog(info).findViewById(R.id.ll_container)));
        click(dialog(info).findViewById(R.id.btn_next));
        waitUntil("unbound", info::isFinishing);
        assertEquals(text(R.string.unbind_success), toast());
        // Confirming releases the server binding and also drops the BLE link.
        assertNull(server.holder(CH_ID));
        assertFalse(device.isConnected());
    }

    /**
     * Taps the tab's scan icon and shows the camera a QR code of CH_ID.
     */
    private DeviceInfoActivity scan(DeviceFragment tab) throws Exception {
        // The title bar's child at index 2 holds the action icons; the scan icon is the first of
        // them.
        ViewGroup actions = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.title_bar)).getChildAt(2);
        click(actions.getChildAt(0));
        ScannerActivity scanner = follow(tab.getActivity(), ScannerActivity.class);
        // Reflection reaches the scanner's private camera so the test can feed frames into its
        // preview callback.
        Field field = ScannerActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21: the Y plane is the picture, the chroma planes stay neutral.
        BitMatrix qr = new QRCodeWriter().encode(CH_ID, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full-size Y plane plus interleaved chroma at half the Y size; a 640x480
        // preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The code is encoded at the preview size, so each pixel maps to one matrix cell
                // in row-major order; dark modules get luma 0 and light ones 255.
                frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Delivers the frame as a camera would; decoding it makes the scanner start
        // DeviceInfoActivity.
        shadowOf(camera).invokePreviewCallback(frame);
        return follow(scanner, DeviceInfoActivity.class);
    }
}
