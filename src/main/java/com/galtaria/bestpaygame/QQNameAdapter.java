/*
 * Spinner adapter for the QQ recharge screen's product list. It shows each product's name as a
 * black label when the spinner is closed and in an inflated row in the drop-down. Ids are list
 * positions and there is one view type, so any recycled view fits any row.
 */
package com.galtaria.bestpaygame;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.galtaria.bestpaygame.model.ProductInfo;

import java.util.ArrayList;

final class QQNameAdapter implements SpinnerAdapter {

    private QQDirectRecharge recharge;

    private ArrayList<ProductInfo> items;

    public QQNameAdapter(QQDirectRecharge recharge, ArrayList<ProductInfo> items) {

        this.recharge = recharge;
        // Null input becomes an empty list, so size and isEmpty never see null.
        if (items == null) {
            this.items = new ArrayList<ProductInfo>();
        } else {
            this.items = items;
        }
    }

    /**
     * Hands out the adapter's own list object, so callers and the adapter share it.
     */
    public final ArrayList<ProductInfo> getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled one; the drop-down uses the same
            // row layout as the game screen's adapter.
            convertView = View.inflate(recharge, 
                    R.layout.dropdownview_gamename, null);
        }
        final CheckedTextView t = (CheckedTextView) convertView
                .findViewById(R.id.dropdownview_game_name);
        t.setText(items.get(position).productName);
        return convertView;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, and hasStableIds returns false, so the spinner treats these ids
        // as able to change.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView t;
        if (convertView == null) {
            t = new TextView(recharge);
            t.setTextColor(Color.BLACK);
        } else {
            // With a single view type, a recycled view comes from an earlier getView call, so the
            // cast to TextView holds.
            t = (TextView) convertView;
        }
        t.setText(items.get(position).productName);
        return t;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver o) {
        // do nothing
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver o) {
        // do nothing
    }

}
