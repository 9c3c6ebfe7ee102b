/*
 * Stand-in for the adapter library's child click listener
 * (com.chad.library.adapter.base.listener.OnItemChildClickListener), added to a RecyclerView with
 * addOnItemTouchListener. RecyclerView offers no way to list its item touch listeners, but it
 * passes requestDisallowInterceptTouchEvent on to each of them; dispatch uses that call to reach
 * the listeners of one RecyclerView with the click that BaseViewHolder's child view received.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends RecyclerView.SimpleOnItemTouchListener {

    /**
     * The click being handed to the listeners; sView is set only during dispatch.
     */
    private static BaseQuickAdapter sAdapter;

    private static View sView;

    private static int sPosition;

    /**
     * @param adapter  the RecyclerView's adapter
     * @param view     the child view that was clicked
     * @param position the row's adapter position
     */
    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Hands a child click to every OnItemChildClickListener of the RecyclerView.
     */
    public static void dispatch(RecyclerView recyclerView, BaseQuickAdapter adapter, View view, int position) {
        sAdapter = adapter;
        sView = view;
        sPosition = position;
        try {
            // false changes nothing in an idle RecyclerView; it only walks the listeners.
            recyclerView.requestDisallowInterceptTouchEvent(false);
        } finally {
            sAdapter = null;
            sView = null;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (sView != null) {
            onSimpleItemChildClick(sAdapter, sView, sPosition);
        }
    }
}
