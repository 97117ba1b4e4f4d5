/*
 * Opens a WebView on the publisher's games page, with CCHomeAds.PackageName appended as the pd
 * query value.
 */
package com.LandeTo.API;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 显示发行商的更多游戏页面，返回键回到游戏 */
public class MoreGames extends Activity {
	/**
	 * The package name is appended as it stands, with no URL encoding.
	 */
	public static final String MoreGamesUrl = "http://ads.example/w/BasCount/moregames?pd=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());	// 链接在本页面中打开
		setContentView(webView);
		webView.loadUrl(MoreGamesUrl + CCHomeAds.PackageName);
	}
}
