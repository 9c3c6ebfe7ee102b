package com.lanvavik.fog.biz.main;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.lanvavik.fog.AppTestCase;
import com.lanvavik.fog.R;

/**
 * Home screen helpers: taps a tab of the bottom bar and finds the fragment of a tab.
 */
public abstract class HomeTestCase extends AppTestCase {

    protected static void tab(MainActivity main, int index) {
        click(((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(index));
    }

    protected static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }
}
