/*
 * Button handler that hands the current order to an external payment app: it packs the order's
 * fields into a Bundle, starts that app's payment activity for a result, then removes the confirm
 * dialog.
 */
package com.galtaria.bestpaygame;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class CardPayIntentListener implements DialogInterface.OnClickListener {
	private GameCardPurchase purchase;
	
	CardPayIntentListener(GameCardPurchase purchase) {
		this.purchase = purchase;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent it = new Intent(Intent.ACTION_MAIN);

		// An explicit component addresses exactly one activity in the external payment app rather
		// than letting the system choose a handler.
		it.setComponent(new ComponentName("com.evlevio.bestpayclient",
				"com.evlevio.bestpayclient.PaymentActivity"));

		Bundle data = new Bundle();

		data.putString("PARTNERID", purchase.order.partnerId);
		data.putString("PARTNERNAME", purchase.order.partnerName);
		// 供货商编号1
		data.putString("SUPPLYORGCODE1", "YOUR_SUPPLY_ORG_CODE1");
		// 供货商编号2
		data.putString("SUPPLYORGCODE2", "YOUR_SUPPLY_ORG_CODE2");
		// 供货商编号3
		data.putString("SUPPLYORGCODE3", "YOUR_SUPPLY_ORG_CODE3");
		// 供货商编号4
		data.putString("SUPPLYORGCODE4", "");
		// 产品编码
		data.putString("PRODUCTNO", purchase.order.productNo);
		// 会员方订单号
		data.putString("PARTNERORDERID", purchase.order.partnerOrderId);
		// 翼支付订单号
		data.putString("ORDERID", purchase.order.orderId);
		data.putString("TXNAMOUNT", purchase.order.txnAmount);
		// 资费号码
		data.putString("RATING", purchase.order.rating);
		// 商品名称
		data.putString("GOODSNAME", purchase.order.goodsName);
		// 商品数量
		data.putString("GOODSCOUNT", purchase.order.goodsCount);
		// 签名
		data.putString("SIG", purchase.order.sig);

		it.putExtras(data);
		// Request code 0 identifies this launch in the activity's onActivityResult; the confirm
		// dialog is removed only after the launch call returns.
		purchase.startActivityForResult(it, 0);

		purchase.removeDialog(GameCardPurchase.CONFIRM_DIALOG);
	}

}
