/*
 * Checks the device settings screen: the values read from the simulated device fill the four
 * fields, and saving sends them to the test server only if one of them changed. Both tests open
 * the screen through the shared open helper, which sets the device's config first.
 */
package com.lanvavik.fog.biz.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.device.DeviceTestCase;

import org.junit.Test;

/**
 * The config read over BLE is shown, and a changed one is saved to the server.
 */
public class DeviceSettingTest extends DeviceTestCase {

    @Test
    public void changedSettingReachesTheServer() {
        DeviceSettingActivity setting = open();
        // Field values come from the config set in open: help type 2, volume 5, voice frequency
        // 60, auto close 30.
        assertEquals("2", textOf(setting.findViewById(R.id.et_help_type)));
        assertEquals("30", textOf(setting.findViewById(R.id.et_auto_close)));
        assertEquals("60", textOf(setting.findViewById(R.id.et_voice_frequency)));
        assertEquals("5", textOf(setting.findViewById(R.id.et_volume)));
        type(setting, R.id.et_volume, "8");
        click(setting, R.id.btn_save_setting);
        // A successful save closes the screen, so finishing marks that the server has answered.
        waitUntil("saved", setting::isFinishing);
        assertEquals(text(R.string.setting_saved), toast());
        // The three untouched values go out too, not just the changed volume.
        JsonObject config = server.config(CH_ID);
        assertEquals(2, config.get("helpType").getAsInt());
        assertEquals(30, config.get("autoClose").getAsInt());
        assertEquals(60, config.get("voiceFrequency").getAsInt());
        assertEquals(8, config.get("volume").getAsInt());
    }

    @Test
    public void unchangedSettingSendsNothing() {
        DeviceSettingActivity setting = open();
        click(setting, R.id.btn_save_setting);
        // Saving unchanged values still closes the screen, and only tells the user nothing
        // changed.
        assertEquals(text(R.string.setting_unchanged), toast());
        assertTrue(setting.isFinishing());
        assertNull(server.config(CH_ID));
    }

    private DeviceSettingActivity open() {
        // Argument order is help type, volume, voice frequency, auto close, as the field checks
        // show.
        device.setConfig(2, 5, 60, 30);
        return fromTab(R.id.iv_setting, DeviceSettingActivity.class);
    }
}
