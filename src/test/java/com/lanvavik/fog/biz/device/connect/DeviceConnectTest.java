/*
 * Tests DeviceConnectActivity, opened from the 设备 tab's network icon with a device that is bound
 * and in range. On success, the phone's current SSID and the typed password go to the device over
 * BLE, and the screen finishes into the success screen. With Wi-Fi off, Wi-Fi on but not joined,
 * or Bluetooth off, the screen only toasts, sends nothing and stays open. Each failure status the
 * device reports maps to its own toast.
 */
package com.lanvavik.fog.biz.device.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.device.DeviceTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's Wi-Fi name and a password go to the device over BLE.
 */
public class DeviceConnectTest extends DeviceTestCase {

    @Test
    public void sendsWifiAndShowsTheSsid() {
        device.addWifi("HomeNet", "secret88");
        wifi("HomeNet");
        // fromTab binds the device and places it in range before the icon opens this screen.
        DeviceConnectActivity connect = fromTab(R.id.iv_network, DeviceConnectActivity.class);
        assertEquals("HomeNet", textOf(connect.findViewById(R.id.tv_wifi_name)));
        type(connect, R.id.et_password, "secret88");
        click(connect, R.id.btn_connect);
        waitUntil("joined", connect::isFinishing);
        // getCommands records the device's received writes in order, so index 0 is the first one
        // sent.
        assertEquals(0x61, device.getCommands().get(0)[0]);
        DeviceConnSuccessActivity done = follow(connect, DeviceConnSuccessActivity.class);
        assertEquals("HomeNet", textOf(done.findViewById(R.id.tv_wifi_name)));
    }

    @Test
    public void wifiOffOrBluetoothOffOnlyToasts() {
        // Wi-Fi off, with a connection info that has no SSID.
        wifi(null);
        DeviceConnectActivity connect = fromTab(R.id.iv_network, DeviceConnectActivity.class);
        click(connect, R.id.btn_connect);
        assertEquals(text(R.string.get_ssid_fail), toast());

        // On but joined to no network: the platform's unknown-SSID placeholder is not a name.
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The broadcast makes the screen re-read the connection info, as it would after a real
        // change.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        idle();
        assertEquals(text(R.string.phone_connect_tip), textOf(connect.findViewById(R.id.tv_wifi_name)));
        // Reset so that a fresh toast is asserted, not the identical one left from the first
        // click.
        ShadowToast.reset();
        click(connect, R.id.btn_connect);
        assertEquals(text(R.string.get_ssid_fail), toast());

        wifi("HomeNet");
        // The SSID is valid again, so only the Bluetooth check is left to refuse.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(connect, R.id.btn_connect);
        assertEquals(text(R.string.please_open_blue), toast());
        assertEquals(0, device.getCommands().size());
        assertFalse(connect.isFinishing());
    }

    @Test
    public void deviceStatusesOneToFourToast() {
        device.addWifi("HomeNet", "secret88");
        wifi("HomeNet");
        DeviceConnectActivity connect = fromTab(R.id.iv_network, DeviceConnectActivity.class);
        // A password that does not match the one the device was given.
        type(connect, R.id.et_password, "wrong");
        send(connect, R.string.password_validate_fail);
        // An SSID the simulated device was not given.
        wifi("Cafe");
        send(connect, R.string.wifi_no_found);
        // Forces the status the device reports on the next send.
        device.setWifiStatus(3);
        send(connect, R.string.dhcp_fail);
        device.setWifiStatus(4);
        send(connect, R.string.config_error_4);
        assertFalse(connect.isFinishing());
    }

    private void send(DeviceConnectActivity connect, int expectedToast) {
        click(connect, R.id.btn_connect);
        // Each expected toast differs from the previous one, so waiting for the text shows the new
        // reply arrived.
        waitUntil(text(expectedToast), () -> text(expectedToast).equals(toast()));
    }
}
