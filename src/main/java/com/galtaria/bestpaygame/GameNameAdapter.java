/*
 * Supplies a spinner with game products: each entry is a ProductInfo whose productName fills a
 * plain black TextView in the closed spinner and an inflated dropdown row when the spinner is
 * open. The list passed in is kept and returned as is by getItems, so the caller and the adapter
 * share one list.
 */
package com.galtaria.bestpaygame;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.galtaria.bestpaygame.model.ProductInfo;

import java.util.ArrayList;

final class GameNameAdapter implements SpinnerAdapter {

	public GameNameAdapter(GameCardPurchase gameCardPurchase,
			ArrayList items) {
		context = gameCardPurchase;
		// A null list becomes an empty one, so getCount and isEmpty report zero instead of
		// failing.
		if (items == null) {
			this.items = new ArrayList();
		} else {
			this.items = items;
		}
	}

	/**
	 * Observers are not kept, so nothing here tells a spinner that the list changed.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.dropdownview_gamename, null);
		}
		((TextView) convertView.findViewById(R.id.dropdownview_game_name))
				.setText(((ProductInfo) this.items.get(position)).productName);
		return convertView;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Ids are just positions and hasStableIds answers false, so an id is not tied to a particular
	 * product.
	 */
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
		TextView view;
		if (convertView == null) {
			view = new TextView(context);
		} else {
			view = (TextView) convertView;
		}
		view.setTextColor(Color.BLACK);
		view.setText(((ProductInfo) this.items.get(position)).productName);
		return view;
	}

	private ArrayList items;
	private GameCardPurchase context;

	public final ArrayList getItems() {
		return this.items;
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
}
