/*
 * Stand-in for the AdMob SDK (com.google.ads): a banner view. It fetches nothing: loadAd serves a
 * blank banner of its size's height at once: the listener hears on the main thread that an ad
 * was received.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize adSize;
	private AdListener listener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdListener(AdListener listener) { this.listener = listener; }

	/**
	 * This always reports success; AdMob fetches and may call onFailedToReceiveAd.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onReceiveAd(this);
		});
	}

	/** Nothing is fetched, so there is nothing to stop. */
	public void stopLoading() {}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
