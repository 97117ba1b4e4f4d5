/*
 * Sends a GET to the URL on a background thread named webconn when CCHomeAds reports the network
 * available; the reply is discarded.
 */
package com.LandeTo.API;

import android.content.Context;

public class CCWebConn {
	/** 网络通畅时在新线程中请求URL（计数用，应答不使用） */
	public static final void connectServer(Context context, final String url) {
		if (!CCHomeAds.isNetWorkAvailable(context))
			return;
		Thread t = new Thread() {
			@Override
			public void run() {
				HttpClient.doRequest(url);
			}
		};
		t.setName("webconn");
		t.start();
	}
}
