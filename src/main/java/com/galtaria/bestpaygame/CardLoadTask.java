/*
 * Loads the combined list of trade results and prepaid cards off the main thread and shows it in
 * the activity's list. onPreExecute opens the loading dialog. doInBackground fills activity.items
 * with trade results first and cards after. onPostExecute then sets an ItemListAdapter over that
 * list, switches the empty-result text and removes the loading dialog.
 */
package com.galtaria.bestpaygame;

import android.content.ContentResolver;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.galtaria.bestpaygame.model.PrepaidCard;

import java.util.ArrayList;

final class CardLoadTask extends AsyncTask<Void, Void, ArrayList> {

    private NumberAndPassword activity;

    CardLoadTask(NumberAndPassword activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        ContentResolver cr = activity.getContentResolver();
        // A fresh list replaces activity.items on each run, and the adapter later receives this
        // same list as its result.
        activity.items = new ArrayList();
        activity.items.addAll(PrepaidCard.queryTradeResults(activity, cr));
        activity.items.addAll(PrepaidCard.loadCards(cr));
        return activity.items;
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        TextView resultView = (TextView) activity.findViewById(R.id.number_password_result);
        activity.noPwdList.setAdapter(new ItemListAdapter(activity, result));
        // An empty result shows the number_password_result text, and a list with any rows hides
        // it.
        if (result.size() == 0) {
            resultView.setVisibility(View.VISIBLE);
        } else {
            resultView.setVisibility(View.GONE);
        }
        activity.removeDialog(activity.loadingDialogId);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showDialog(activity.loadingDialogId);
    }
}
