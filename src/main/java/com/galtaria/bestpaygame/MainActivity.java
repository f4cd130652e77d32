/*
 * Entry screen that copies the launch extras PRODUCTNO, LOCATION and SIG into the ApplicationVar
 * application object, using fixed defaults when any is missing or empty, and routes its four
 * buttons to the purchase and purchased-card screens. The other screens read productNo from
 * ApplicationVar, so they see these values only once this onCreate has run. The casts work only if
 * the manifest declares ApplicationVar as the application class.
 */
package com.galtaria.bestpaygame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * 主界面
 * 
 */
public class MainActivity extends Activity implements View.OnClickListener {
	
	private Bundle extras;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//qq直冲
		case R.id.main_qq_direct_recharge:
			startActivity(new Intent(this, QQDirectRecharge.class));
			break;
		//游戏直冲
		case R.id.main_game_direct_recharge:
			startActivity(new Intent(this, GameDirectRecharge.class));
			break;
		//游戏点卡
		case R.id.main_game_crads:
			startActivity(new Intent(this, GameCardPurchase.class));
			break;
		//已购卡密
		case R.id.main_purchased_cards:
			startActivity(new Intent(this, NumberAndPassword.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		
		String productNoExtra = "";
		String locationExtra = "";
		String sigExtra = "";
		// getExtras returns null when the intent carries none, which leaves all three values
		// empty.
		extras = getIntent().getExtras();
		if (extras != null) {
			productNoExtra = extras.getString("PRODUCTNO");
			locationExtra = extras.getString("LOCATION");
			sigExtra = extras.getString("SIG");
		}
		
		String productNo = "";
		String location = "";
		String sig = "";
		// isEmpty covers both a missing key (null) and an empty string, so either one falls back
		// to the fixed default.
		if (TextUtils.isEmpty(productNoExtra)) {
			productNo = "13000000000";
		} else {
			productNo = productNoExtra;
		}
		if (TextUtils.isEmpty(locationExtra)) {
			location = "16";
		} else {
			location = locationExtra;
		}
		// sig has no default beyond the empty string.
		if (TextUtils.isEmpty(sigExtra)) {
			sig = "";
		} else {
			sig = sigExtra;
		}
		
		((ApplicationVar)getApplication()).setProductNo(productNo);
		((ApplicationVar)getApplication()).setLocation(location);
		((ApplicationVar)getApplication()).setSig(sig);
		
		// 游戏点卡
		Button button = (Button) findViewById(R.id.main_game_crads);
		button.setOnClickListener(this);

		// 游戏直冲
		button = (Button) findViewById(R.id.main_game_direct_recharge);
		button.setOnClickListener(this);

		// 已购卡密
		button = (Button) findViewById(R.id.main_purchased_cards);
		button.setOnClickListener(this);

		// QQ直冲
		button = (Button) findViewById(R.id.main_qq_direct_recharge);
		button.setOnClickListener(this);
		
		// Looks up this package's installed version name and prints it to standard output; a
		// failed lookup only prints the stack trace.
		try {
			String pkName = this.getApplication().getPackageName();
			String  versionName = getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionName;
			
			System.out.println("20120229:" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
