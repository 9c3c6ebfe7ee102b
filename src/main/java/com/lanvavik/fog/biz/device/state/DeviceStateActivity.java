/*
 * Shows which sensing nodes a device reports as active, as ticked check boxes beside a body
 * picture. The first NodeStatus comes from the intent and later ones from the presenter's polling,
 * which starts in onStart. Each status goes through updateNodeStatus, which keeps it in
 * mCurrentNode so the mode buttons can read it. In mode 0x01 an A/B choice decides whether the
 * waist reading shows on node 1 or node 2, and that choice is saved to preferences on destroy. A
 * BLE disconnect stops polling and closes the screen after a dialog.
 */
package com.lanvavik.fog.biz.device.state;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPActivity;
import com.lanvavik.fog.ble.BleConnector;
import com.lanvavik.fog.ble.protocol.NodeStatus;
import com.lanvavik.fog.utils.Preferences;
import com.lanvavik.fog.widget.dialog.TipDialog;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;

public class DeviceStateActivity extends BaseMVPActivity<DeviceStateContract.IPresenter>
        implements DeviceStateContract.IView {

    @BindView(R.id.cb_node1)
    CheckBox cbNode1;
    @BindView(R.id.cb_node2)
    CheckBox cbNode2;
    @BindView(R.id.cb_node3)
    CheckBox cbNode3;
    @BindView(R.id.cb_node4)
    CheckBox cbNode4;
    @BindView(R.id.cb_node5)
    CheckBox cbNode5;
    @BindView(R.id.cb_node6)
    CheckBox cbNode6;
    @BindView(R.id.iv_person)
    ImageView ivPerson;

    @BindView(R.id.rg_mode)
    RadioGroup groupMode;
    @BindView(R.id.rb_mode1)
    RadioButton rbModeA;

    /**
     * Latest status. onModeChangeListener reads it, so it must be set before any mode button is
     * checked.
     */
    private NodeStatus mCurrentNode;
    private String mMac;
    /**
     * 0 for mode A and 1 for mode B. It is read from preferences at start and changed by the mode
     * buttons.
     */
    private int mModeAB;

    @Override
    protected int setContentResId() {
        return R.layout.activity_device_state;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DeviceStatePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleBack();
        // A sex value of 1 picks the male picture, and any other value picks the female one.
        if(App.getUser(mContext).sex == 1){
            ivPerson.setImageResource(R.mipmap.equipment_pic_male);
        }else{
            ivPerson.setImageResource(R.mipmap.equipment_pic_female);
        }

        // The intent must carry a NodeStatus under "mode", because updateNodeStatus reads its
        // fields at once.
        NodeStatus node = getIntent().getParcelableExtra("mode");
        mMac = getIntent().getStringExtra("mac");
        mModeAB = Preferences.getInt(mContext,"dev_mode_AB", 0);
        // Registered with the same MAC that onDestroy uses to unregister, so the pair stays
        // matched.
        BleConnector.getClient().registerConnectStatusListener(mMac, mConnectStatusListener);

        updateNodeStatus(node);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, because the polling subscription ends each time the activity stops.
        mPresenter.scheduleUpdate(mMac);
    }

    @OnCheckedChanged({R.id.rb_mode1, R.id.rb_mode2})
    void onModeChangeListener(CompoundButton buttonView){
        // Both buttons report when they lose their check as well as when they gain it, and only
        // the newly checked one acts. Switching from A to B fires rb_mode1 unchecked, which is
        // ignored, and rb_mode2 checked, which sets mModeAB to 1 and moves the waist value from
        // node 1 to node 2.
        if(buttonView.getId() == R.id.rb_mode1
                && buttonView.isChecked()){
            mModeAB = 0;
            cbNode1.setChecked(mCurrentNode.waist == 1);
            cbNode2.setChecked(false);
            mTitleBar.setTitle(getString(R.string.dev_status_a));
        }else if(buttonView.getId() == R.id.rb_mode2
                && buttonView.isChecked()){
            mModeAB = 1;
            cbNode1.setChecked(false);
            cbNode2.setChecked(mCurrentNode.waist == 1);
            mTitleBar.setTitle(getString(R.string.dev_status_b));
        }
    }

    @Override
    protected void onDestroy() {
        // The group is visible only after a mode 0x01 status, so the A/B choice is saved only when
        // it was on screen.
        if(groupMode.getVisibility() == View.VISIBLE) {
            Preferences.putInt(mContext,"dev_mode_AB", rbModeA.isChecked() ? 0 : 1);
        }
        BleConnector.getClient().unregisterConnectStatusListener(mMac, mConnectStatusListener);
        super.onDestroy();
    }

    private BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            if(status == Constants.STATUS_DISCONNECTED){
                showBluetoothError();
            }
        }
    };

    @Override
    public void updateNodeStatus(NodeStatus node) {
        // Stored first because groupMode.check below fires onModeChangeListener, which reads
        // mCurrentNode.
        mCurrentNode = node;
        switch (node.mode){
            case 0x01:
                groupMode.setVisibility(View.VISIBLE);
                if(mModeAB == 0){
                    // Checking the button fills node 1 or node 2 and sets the title through
                    // onModeChangeListener; a button already checked fires nothing, so the waist
                    // reading is set again below.
                    groupMode.check(R.id.rb_mode1);
                }else{
                    groupMode.check(R.id.rb_mode2);
                }
                cbNode1.setChecked(mModeAB == 0 && node.waist == 1);
                cbNode2.setChecked(mModeAB == 1 && node.waist == 1);
                // In mode 0x01 the right reading goes to node 3, the left to node 4, and nodes 5
                // and 6 are cleared.
                cbNode3.setChecked(node.right == 1);
                cbNode4.setChecked(node.left == 1);
                cbNode5.setChecked(false);
                cbNode6.setChecked(false);
                break;
            // Mode 0x03 has no A/B choice. Nodes 1 to 4 are cleared, and the left and right
            // readings go to nodes 5 and 6 instead.
            case 0x03:
                groupMode.setVisibility(View.INVISIBLE);
                cbNode1.setChecked(false);
                cbNode2.setChecked(false);
                cbNode3.setChecked(false);
                cbNode4.setChecked(false);
                cbNode5.setChecked(node.left == 1);
                cbNode6.setChecked(node.right == 1);
                mTitleBar.setTitle(getString(R.string.dev_status_c));
                break;
        }
    }

    public void showBluetoothError(){
        // Polling stops before the dialog, so the view gets no further status updates while it is
        // shown.
        mPresenter.unScheduleUpdate();
        new TipDialog.Builder()
                .setContent(getString(R.string.bluetooth_disconnected))
                .setPositiveButton(R.string.I_know, view -> {
                    finish();
                })
                .show(mContext);
    }
}
