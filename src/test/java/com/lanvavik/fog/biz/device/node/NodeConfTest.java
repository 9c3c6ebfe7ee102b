/*
 * Drives the node screen's save to the simulated device and checks the confirmation dialog for a
 * plain success, a status 6 followed by 0, and a status 6 that runs out its countdown. The third
 * test swaps the Rx computation scheduler for a test clock so the countdown can be stepped by
 * hand, and collects any Rx error that would otherwise go unreported. The device records every
 * command it receives, so each test also checks what went out and how many times.
 */
package com.lanvavik.fog.biz.device.node;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.device.DeviceTestCase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The base-station mode goes to the device and NodeConfDialog reports the outcome.
 */
public class NodeConfTest extends DeviceTestCase {

    /**
     * Runs after every test so the error handler and scheduler swap of one test cannot leak into
     * the next.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void modeCSentAndDialogReportsSuccess() {
        DeviceNodeActivity node = fromTab(R.id.iv_node, DeviceNodeActivity.class);
        click(node, R.id.mode_c);
        click(node, R.id.btn_save);
        waitUntil("answer", () -> dialog(node) != null
                && text(R.string.node_conf_success).equals(textOf(dialog(node).findViewById(R.id.tv_title))));
        // Mode C goes out as command 0x62 with mode byte 3, and it is the first command the device
        // got.
        assertArrayEquals(new byte[]{0x62, 3}, device.getCommands().get(0));
        click(dialog(node).findViewById(R.id.btn));
        // The dialog's button closes it, so no dialog is left on the screen.
        assertNull(dialog(node));
    }

    @Test
    public void statusSixThenZeroEndsInSuccess() {
        // The device reports 6 and then 0; a single command must be enough to reach success.
        device.setModeStatuses(6, 0);
        DeviceNodeActivity node = fromTab(R.id.iv_node, DeviceNodeActivity.class);
        click(node, R.id.mode_a);
        click(node, R.id.btn_save);
        waitUntil("the status after 6", () -> dialog(node) != null
                && text(R.string.node_conf_success).equals(textOf(dialog(node).findViewById(R.id.tv_title))));
        // A status of 6 must not make the screen send the command again.
        assertEquals(1, device.getCommands().size());
        assertEquals(text(R.string.I_know), textOf(dialog(node).findViewById(R.id.btn)));
    }

    /**
     * The attempt left at 6 ends with its countdown: once the dialog is closed, the next save's
     * answer reaches only the new dialog, and that dialog's retry is answered.
     */
    @Test
    public void statusSixUntilTheCountdownEndsThenCloseAndSaveAgainShowsStatusSeven() {
        List<Throwable> errors = new ArrayList<>();
        // Rx errors that reach no subscriber land in this list, which must still be empty at the
        // end.
        RxJavaPlugins.setErrorHandler(errors::add);
        TestScheduler clock = new TestScheduler();
        // Statuses the device gives in turn; the last 0 is the success the retry is expected to
        // see.
        device.setModeStatuses(6, 6, 7, 0);
        DeviceNodeActivity node = fromTab(R.id.iv_node, DeviceNodeActivity.class);
        // Installed only after the screen is open, so the test clock drives only what the screen
        // schedules from here on.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        click(node, R.id.mode_a);
        click(node, R.id.btn_save);
        waitUntil("status 6", () -> device.getCommands().size() == 1);
        // Runs what is due at time zero, which shows the first tick of the countdown.
        clock.triggerActions();
        idle();
        Dialog d = dialog(node);
        assertEquals(text(R.string.config_ing), textOf(d.findViewById(R.id.tv_title)));
        // With no time advanced, the disabled button already reads 29s.
        assertEquals("29s", textOf(d.findViewById(R.id.btn)));
        assertFalse(d.findViewById(R.id.btn).isEnabled());

        // Thirty seconds end the countdown and turn the same dialog into a failure with a retry
        // button.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertEquals(text(R.string.node_config_fail), textOf(d.findViewById(R.id.tv_title)));
        assertEquals(text(R.string.try_again), textOf(d.findViewById(R.id.btn)));
        click(d.findViewById(R.id.btn_close));
        assertNull(dialog(node));

        // A second save after closing; its answer must reach the new dialog, not the closed one.
        click(node, R.id.btn_save);
        waitUntil("status 7", () -> dialog(node) != null
                && text(R.string.config_error_7).equals(textOf(dialog(node).findViewById(R.id.tv_tips))));
        assertEquals(text(R.string.node_config_fail), textOf(dialog(node).findViewById(R.id.tv_title)));
        click(dialog(node).findViewById(R.id.btn));
        waitUntil("retry answered", () -> text(R.string.node_conf_success).equals(textOf(dialog(node).findViewById(R.id.tv_title))));
        // One command each for the first save, the second save and the retry.
        assertEquals(3, device.getCommands().size());
        assertEquals(Collections.emptyList(), errors);
    }
}
