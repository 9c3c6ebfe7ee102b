package com.lanvavik.fog.biz.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.inuker.bluetooth.library.SimulatedDevice;
import com.lanvavik.fog.AppTestCase;
import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.biz.main.device.DeviceFragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Device tests: Bluetooth and GPS on, a user who logged in before, a device the server knows
 * (MAC in the server's form) and its simulated twin (MAC as Bluetooth reports it), not yet in
 * range; the way to the 设备 tab and to the dialogs the screens show.
 */
public abstract class DeviceTestCase extends AppTestCase {

    protected static final String CH_ID = "FOG0001";
    protected static final String SERVER_MAC = "112233AABBCC";
    protected static final String BLE_MAC = "CC:BB:AA:33:22:11";

    protected SimulatedDevice device;

    @Before
    public void setUpDevice() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SimulatedDevice.removeAll();
        device = new SimulatedDevice(BLE_MAC, "fog");
        server.addUser(PHONE, PASSWORD, "张三");
        server.addDevice(CH_ID, SERVER_MAC, "H1.0", "S2.1");
    }

    /**
     * Starts the app logged in, selects the 设备 tab and waits until it shows the status.
     */
    protected DeviceFragment deviceTab(int status) {
        MainActivity main = startLoggedIn(PHONE, MainActivity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        idle();
        DeviceFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceFragment) {
                tab = (DeviceFragment) f;
            }
        }
        DeviceFragment found = tab;
        waitUntil("设备 tab shows " + text(status),
                () -> text(status).equals(textOf(found.getView().findViewById(R.id.tv_device_status))));
        return tab;
    }

    /**
     * A bound device in range: the 设备 tab, one of its icons clicked, the screen it opens.
     */
    protected <T extends Activity> T fromTab(int iconId, Class<T> screen) {
        Intent intent = tabIntent(iconId);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * A bound device in range: the 设备 tab, one of its icons clicked, the intent it starts.
     */
    protected Intent tabIntent(int iconId) {
        server.bindDevice(PHONE, CH_ID);
        SimulatedDevice.placeInRange(device);
        DeviceFragment tab = deviceTab(R.string.bind);
        click(tab.getView().findViewById(iconId));
        waitUntil("a screen started", () -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    /**
     * The phone's Wi-Fi: on and joined to the network, or off (null); the screen hears of it as
     * the system would tell it.
     */
    protected void wifi(String ssid) {
        WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        manager.setWifiEnabled(ssid != null);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
        }
        shadowOf(manager).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        idle();
    }

    protected static String textOf(Object view) {
        return ((TextView) view).getText().toString();
    }
}
