/*
 * Opens a confirm-or-cancel dialog when a list row is long-pressed. The pressed row view goes to
 * the confirm listener so that listener can delete the row's order.
 */
package com.galtaria.bestpaygame;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class OrderLongClickListener implements AdapterView.OnItemLongClickListener {
    final NumberAndPassword_backup activity;

    OrderLongClickListener(NumberAndPassword_backup activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        new AlertDialog.Builder(activity).setTitle("游戏卡密").setMessage("是否删除此订单？")
                .setPositiveButton("确定", new OrderDeleteConfirmListener(this, view))
                .setNegativeButton("取消", new OrderDeleteCancelListener(this)).show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

}
