/*
 * Adapter that reports zero items, so a list bound to it shows no rows; the other methods return
 * null or 0, which only matters if a row is requested anyway.
 */
package com.galtaria.bestpaygame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class EmptyListAdapter extends BaseAdapter {

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
