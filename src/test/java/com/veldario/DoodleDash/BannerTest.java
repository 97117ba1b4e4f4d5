/*
 * Drives DoodleDash's static adView through Robolectric. After create and an idle of the main
 * looper the banner must sit in activityLayout, visible and aligned to the top, and both KWM_PUB
 * offsets must equal the banner height. Every call to setAdVisibility or SetAdViewLayout is
 * followed by an idle, so whatever it hands to the main thread has run before the checks.
 */
package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner: received at once, shown and hidden, moved to the bottom and back. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	private static int rule(int verb) {
		// getRules holds one slot per verb: RelativeLayout.TRUE when that rule is set, 0 when it
		// is not.
		return ((RelativeLayout.LayoutParams) DoodleDash.adView.getLayoutParams()).getRules()[verb];
	}

	@Test
	public void showsHidesAndMovesTheBanner() {
		DoodleDash activity = Robolectric.buildActivity(DoodleDash.class).create().get();
		// Runs the work queued on the main looper by create, including the received banner, before
		// anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(activity.activityLayout, DoodleDash.adView.getParent());
		assertEquals(View.VISIBLE, DoodleDash.adView.getVisibility());
		assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.ALIGN_PARENT_TOP));
		// the ad was received: the game's buttons move below it
		assertEquals(AdSize.BANNER.getHeight(), KWM_PUB.adGamePositionOffset);
		assertEquals(AdSize.BANNER.getHeight(), KWM_PUB.adBtnPositionOffset);

		DoodleDash.setAdVisibility(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, DoodleDash.adView.getVisibility());
		// Hiding takes the banner height out of adBtnPositionOffset, so the buttons move back up;
		// showing again restores it.
		assertEquals(0, KWM_PUB.adBtnPositionOffset);
		DoodleDash.setAdVisibility(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, DoodleDash.adView.getVisibility());
		assertEquals(AdSize.BANNER.getHeight(), KWM_PUB.adBtnPositionOffset);

		activity.SetAdViewLayout(RelativeLayout.ALIGN_PARENT_BOTTOM);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		// Moving to the bottom must also clear the top rule; with both set the banner would be
		// stretched between them.
		assertEquals(0, rule(RelativeLayout.ALIGN_PARENT_TOP));
		activity.SetAdViewLayout(RelativeLayout.ALIGN_PARENT_TOP);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(0, rule(RelativeLayout.ALIGN_PARENT_BOTTOM));
	}
}
