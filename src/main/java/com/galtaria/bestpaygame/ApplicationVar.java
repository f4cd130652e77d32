/*
 * Application object holding three process-wide strings that MainActivity fills from its launch
 * extras; only productNo can be read back, and the purchase screens pass it to their tasks.
 */
package com.galtaria.bestpaygame;

import android.app.Application;

/**
 * 全局变量
 * 
 */
public class ApplicationVar extends Application {
	
	private String productNo;
	private String location;
	private String sig;
	
	public final String getProductNo() {
		return productNo;
	}
	
	public final void setProductNo(String productNo) {
		this.productNo = productNo;
	}
	
	public final void setLocation(String location) {
		this.location = location;
	}
	
	public final void setSig(String sig) {
		this.sig = sig;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
