/*
 * Spinner adapter over a list of products that shows each product's name, both in the closed
 * spinner and in its drop-down. Positions double as item ids and there is a single view type, so
 * any recycled view can be reused for any row.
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

final class DirectGameNameAdapter implements SpinnerAdapter {
	private GameDirectRecharge recharge;
	private ArrayList<ProductInfo> items;
	
	/**
	 * A null list is replaced by an empty one, so getCount and isEmpty never see null.
	 */
	public DirectGameNameAdapter(GameDirectRecharge recharge, ArrayList<ProductInfo> items) {
		this.recharge = recharge;
		if (items == null) {
			this.items = new ArrayList<ProductInfo>();
		} else {
			this.items = items;
		}
	}

	/**
	 * Returns the adapter's own list object, not a copy, so changes to it show up on the next view
	 * request.
	 */
	public final ArrayList<ProductInfo> getItems() {
		return this.items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Only a fresh drop-down row is inflated; a recycled one already contains the checked text
		// view.
		if (convertView == null) {
			convertView = View.inflate(recharge, R.layout.dropdownview_gamename, null);
		}

		final CheckedTextView checkedTextView = (CheckedTextView) convertView.findViewById(R.id.dropdownview_game_name);

		checkedTextView.setText(((ProductInfo) getItem(position)).productName);

		return convertView;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView text;

		// A new closed-spinner label is a plain black TextView; a recycled view is taken to be
		// that same TextView.
		if (convertView == null) {
			text = new TextView(recharge);
			text.setTextColor(Color.BLACK);
		} else {
			text = (TextView) convertView;
		}

		text.setText(((ProductInfo) getItem(position)).productName);

		return text;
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
		return this.items.isEmpty();
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {

	}
}
