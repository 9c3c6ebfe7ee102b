/*
 * Hosts the three main tabs (data, device, my) under a bottom navigation bar and shows one
 * fragment at a time in R.id.container. Selecting a tab calls switchContent, which adds a fragment
 * the first time it is chosen and afterwards hides the current fragment and shows the chosen one,
 * so hidden fragments keep their state. The selected tab index is saved and restored when the
 * activity is recreated. Pressing back twice within two seconds sends the task to the background.
 */
package com.lanvavik.fog.biz.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity;
import com.lanvavik.fog.biz.main.data.DataFragment;
import com.lanvavik.fog.biz.main.device.DeviceFragment;
import com.lanvavik.fog.biz.main.my.MyFragment;

public class MainActivity extends BaseActivity {
    @BindView(R.id.bottom_navigation_bar) BottomNavigationBar bottomBar;

    /**
     * Index of the selected tab, 0 to 2, in the order the items are added.
     */
    private int mTabIndex;
    /**
     * The fragment now on screen; null until the first tab selection.
     */
    Fragment mContent;
    /**
     * Time of the back press that last showed the exit toast; null until the first press.
     */
    private Long mTimestamp;

    @Override
    protected int setContentResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Without a saved state the index stays 0, so the data tab opens first.
            mTabIndex = savedInstanceState.getInt("tabIndex");
        }
        mTitleBar.setVisibility(View.GONE);
        final DataFragment dataFragment = new DataFragment();
        final DeviceFragment deviceFragment = new DeviceFragment();
        final MyFragment myFragment = new MyFragment();

        // The listener is set before the bar is initialised, so the final selectTab call reaches
        // onTabSelected and puts the first fragment on screen.
        bottomBar.setTabSelectedListener(
                new BottomNavigationBar.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int position) {
                        // A position outside 0 to 2 matches no case and changes nothing.
                        switch (position) {
                            case 0:
                                switchContent(mContent, dataFragment);
                                mTabIndex = 0;
                                break;
                            case 1:
                                switchContent(mContent, deviceFragment);
                                mTabIndex = 1;
                                break;
                            case 2:
                                switchContent(mContent, myFragment);
                                mTabIndex = 2;
                                break;
                        }
                    }

                    // Unselect and reselect are ignored, so tapping the current tab does nothing.
                    @Override
                    public void onTabUnselected(int position) {
                    }

                    @Override
                    public void onTabReselected(int position) {
                    }
                });
        // The order of addItem calls sets positions 0, 1 and 2, which must match the cases in
        // onTabSelected.
        bottomBar
                .addItem(
                        new BottomNavigationItem(R.mipmap.home_icon_data_s, R.string.data)
                                .setInactiveIcon(
                                        ContextCompat.getDrawable(this, R.mipmap.home_icon_data_n)))
                .addItem(
                        new BottomNavigationItem(R.mipmap.home_icon_equipment_s, R.string.device)
                                .setInactiveIcon(
                                        ContextCompat.getDrawable(
                                                this, R.mipmap.home_icon_equipment_n)))
                .addItem(
                        new BottomNavigationItem(R.mipmap.home_icon_me_s, R.string.my)
                                .setInactiveIcon(
                                        ContextCompat.getDrawable(this, R.mipmap.home_icon_me_n)))
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setMode(BottomNavigationBar.MODE_FIXED)
                .initialise();
        bottomBar.selectTab(mTabIndex);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        // Only the tab index is saved, and only once the bar has been bound; initView reads it
        // back.
        if (bottomBar != null) {
            outState.putInt("tabIndex", mTabIndex);
        }
    }

    public void switchContent(Fragment from, Fragment to) {
        // Choosing the fragment already on screen does nothing.
        if (to != mContent) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                // For the very first fragment there is nothing to hide, so it is only added.
                if (mContent == null) {
                    mContent = to;
                    // commitAllowingStateLoss does not throw when called after the state has been
                    // saved, but the change may be lost if the activity is then restored.
                    transaction.add(R.id.container, to).commitAllowingStateLoss();
                } else {
                    mContent = to;
                    // from is the previous mContent, because every caller passes mContent.
                    transaction.hide(from).add(R.id.container, to).commitAllowingStateLoss();
                }
            } else {
                mContent = to;
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        long timestamp = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms (a
        // 1500 ms gap) moves the task back; a later press at 13000 ms (3000 ms after the stored
        // time) shows the toast again.
        if ((mTimestamp == null || (timestamp - mTimestamp) >= 2000)) {
            mTimestamp = timestamp;
            Toast.makeText(mContext, R.string.click_back_exit, Toast.LENGTH_SHORT).show();
        } else {
            // With false, the task is moved back only if this activity is the root of its task,
            // and the activity is kept rather than finished.
            moveTaskToBack(false);
        }
    }
}
