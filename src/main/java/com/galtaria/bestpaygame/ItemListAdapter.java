/*
 * Turns a mixed list of records into list rows and picks each row's layout from the item's runtime
 * type. Order items use orders_item with sequence, goods name and date. PrepaidCard items use
 * gamecard_item with description, card number, password and date. Each row view is tagged with its
 * record, so listeners on the list can get the item back from the view.
 */
package com.galtaria.bestpaygame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtaria.bestpaygame.model.Order;
import com.galtaria.bestpaygame.model.PrepaidCard;
import com.galtaria.bestpaygame.model.Record;

import java.util.ArrayList;

final class ItemListAdapter extends BaseAdapter {

    private ArrayList items;
    private NumberAndPassword activity;

    public ItemListAdapter(NumberAndPassword activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new row view.
        View view = null;
        // Every item must be a Record, or this cast throws ClassCastException.
        Record record = (Record) items.get(position);
        if (record instanceof Order) {
            view = View.inflate(activity, R.layout.orders_item, null);
            Order o = (Order) record;
            ((TextView) view.findViewById(R.id.order_seq)).setText(o.seq);
            ((TextView) view.findViewById(R.id.order_dec)).setText(o.goodsName);
            ((TextView) view.findViewById(R.id.order_date)).setText(o.getOrderDate());
        } else if (record instanceof PrepaidCard) {
            view = View.inflate(activity, R.layout.gamecard_item, null);

            PrepaidCard pc = (PrepaidCard) record;
            ((TextView) view.findViewById(R.id.game_card_name)).setText(pc.getDescription());
            ((TextView) view.findViewById(R.id.game_card_no)).setText(pc.getCardNo());
            ((TextView) view.findViewById(R.id.game_card_pwd)).setText(pc.getPassword());
            ((TextView) view.findViewById(R.id.game_card_date)).setText(pc.getDate());
        }
        // A Record that is neither an Order nor a PrepaidCard leaves view null, and null is
        // returned with no tag set.
        if (view != null)
            view.setTag(record);
        return view;
    }

}
