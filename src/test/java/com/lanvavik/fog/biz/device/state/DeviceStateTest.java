/*
 * Checks the device status screen: its six node check boxes track the node states of the simulated
 * device as the screen polls it, and the A/B mode choice changes both which box a node maps to and
 * the title. The chosen mode is kept in preferences once the screen is destroyed. A dropped link
 * shows a dialog whose button closes the screen. The open helper sets the user and node states
 * before the activity is built.
 */
package com.lanvavik.fog.biz.device.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.device.DeviceTestCase;
import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.utils.GsonUtil;
import com.lanvavik.fog.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The node check boxes follow the device's 0x72 replies.
 */
public class DeviceStateTest extends DeviceTestCase {

    /**
     * Check box order that assertNodes compares against; the first entry is node box 1.
     */
    private static final int[] NODES = {R.id.cb_node1, R.id.cb_node2, R.id.cb_node3, R.id.cb_node4,
            R.id.cb_node5, R.id.cb_node6};

    @Test
    public void checkBoxesFollowTheNodesAndTheABChoiceIsKept() {
        ActivityController<DeviceStateActivity> controller = open();
        DeviceStateActivity state = controller.get();
        // In mode A, node 0x01 shows in box 1 and node 0x04 in box 4.
        assertNodes(state, true, false, false, true, false, false);
        assertEquals(text(R.string.dev_status_a), titleOf(state.findViewById(R.id.title_bar)));

        // Turning 0x01 off and 0x05 on moves the ticks to boxes 3 and 4 once the next poll
        // arrives.
        device.setNode(0x01, 0);
        device.setNode(0x05, 1);
        waitUntil("next poll", () -> ((CheckBox) state.findViewById(R.id.cb_node3)).isChecked());
        assertNodes(state, false, false, true, true, false, false);

        // In mode B, node 0x01 shows in box 2 instead of box 1.
        click(state, R.id.rb_mode2);
        device.setNode(0x01, 1);
        waitUntil("waist in B", () -> ((CheckBox) state.findViewById(R.id.cb_node2)).isChecked());
        assertNodes(state, false, true, true, true, false, false);
        assertEquals(text(R.string.dev_status_b), titleOf(state.findViewById(R.id.title_bar)));
        // Destroying the screen before reading the preference, since the choice is checked after
        // it closes.
        controller.pause().stop().destroy();
        // 1 is the stored value for mode B.
        assertEquals(1, Preferences.getInt(app, "dev_mode_AB", 0));
    }

    @Test
    public void disconnectShowsDialogAndCloses() {
        ActivityController<DeviceStateActivity> controller = open();
        DeviceStateActivity state = controller.get();
        device.dropLink();
        idle();
        // The dialog's title says the link is gone.
        assertEquals(text(R.string.bluetooth_disconnected), titleOf(dialog(state).findViewById(R.id.ll_container)));
        click(dialog(state).findViewById(R.id.btn_next));
        assertTrue(state.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * Mode A/B with the waist and left nodes on: the 设备 tab's status icon opens the screen (the
     * user cached as the earlier login left it: the screen's picture follows the user's sex).
     */
    private ActivityController<DeviceStateActivity> open() {
        // Caches the server's user as the app's current user.
        App.updateUser(app, GsonUtil.fromJson(server.user(PHONE).toString(), UserEntity.class));
        device.setNodeMode(1);
        device.setNode(0x01, 1);
        device.setNode(0x04, 1);
        device.setNode(0x05, 0);
        // setup() takes the activity through create, start and resume, so it is polling when
        // returned.
        return Robolectric.buildActivity(DeviceStateActivity.class, tabIntent(R.id.iv_status)).setup();
    }

    /**
     * Expects exactly one flag per node box, in the order of NODES; any other count fails the
     * array comparison.
     */
    private static void assertNodes(DeviceStateActivity state, boolean... checked) {
        boolean[] shown = new boolean[NODES.length];
        for (int i = 0; i < NODES.length; i++) {
            shown[i] = ((CheckBox) state.findViewById(NODES[i])).isChecked();
        }
        assertArrayEquals(checked, shown);
    }
}
