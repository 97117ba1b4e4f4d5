package com.veldario.DoodleDash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** KWM_PUB: numbers shown digit by digit, and the box collision that every touch rests on. */
public class PubRulesTest extends WithEngine {
	static final int[] DIGITS = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
	static final int GRAY = 99;

	@Test
	public void showNumDrawsFromTheLowestDigitAndItsModesPadOrStop() {
		// 305 is drawn lowest digit first, 5, 0, 3, as DIGITS[5], DIGITS[0] and DIGITS[3]; the
		// count of digits drawn is returned.
		assertEquals(3, KWM_PUB.showNum(DIGITS, 305, 100, 50, 10, 5));
		assertEquals(Arrays.asList(15, 10, 13), frame());
		int[] sprite = lib.getGameCanvas().getShownSprites().get(2);
		// the third digit 20 px left of x, drawn with the game's x and y swapped
		assertEquals(Arrays.asList(KWM_PUB.scrYMax - 50, 80), Arrays.asList(sprite[1], sprite[2]));
		// Zero draws no digit at all, not a single 0.
		assertEquals(0, KWM_PUB.showNum(DIGITS, 0, 100, 50, 10, 5));
		assertEquals(Arrays.asList(), frame());
		// len caps the digits
		assertEquals(2, KWM_PUB.showNum(DIGITS, 305, 100, 50, 10, 2, 4));
		assertEquals(Arrays.asList(15, 10), frame());

		// Mode 0 pads to len digits with the zero digit; mode 1 stops after the highest digit.
		assertEquals(5, KWM_PUB.showNum(DIGITS, 305, 100, 50, 10, 5, 4, 0));
		assertEquals(Arrays.asList(15, 10, 13, 10, 10), frame());
		assertEquals(3, KWM_PUB.showNum(DIGITS, 305, 100, 50, 10, 5, 4, 1));
		assertEquals(Arrays.asList(15, 10, 13), frame());
		// With a pad sprite given, the padding uses it instead of the zero digit.
		assertEquals(5, KWM_PUB.showNum(DIGITS, GRAY, 305, 100, 50, 10, 5, 4, 0));
		assertEquals(Arrays.asList(15, 10, 13, GRAY, GRAY), frame());
		assertEquals(3, KWM_PUB.showNum(DIGITS, GRAY, 305, 100, 50, 10, 5, 4, 1));
		assertEquals(Arrays.asList(15, 10, 13), frame());
	}

	@Test
	public void writeActSkipsEmptySprites() {
		// A sprite id of 0 or below is not drawn.
		KWM_PUB.WriteACT(0, 10, 10, 7);
		KWM_PUB.WriteACT(-5, 10, 10, 7, 0f, 1f);
		KWM_PUB.WriteACT(7, 10, 10, 7, 0f, 1f);
		List<Integer> drawn = frame();
		assertEquals(Arrays.asList(7), drawn);
	}

	@Test
	public void chkTouchCountsOverlapsButNotTouchingEdges() {
		// a point inside, and on each edge of the box (0,0)-(10,10)
		assertEquals(1, KWM_PUB.chkTouch(0, 0, 10, 10, 5, 5, 0, 0));
		// A point on an edge is no touch: the overlap must be strict.
		assertEquals(0, KWM_PUB.chkTouch(0, 0, 10, 10, 0, 5, 0, 0));
		assertEquals(0, KWM_PUB.chkTouch(0, 0, 10, 10, 10, 5, 0, 0));
		assertEquals(0, KWM_PUB.chkTouch(0, 0, 10, 10, 5, 0, 0, 0));
		assertEquals(0, KWM_PUB.chkTouch(0, 0, 10, 10, 5, 10, 0, 0));
		// a box that overlaps by one pixel on the left and at the top
		assertEquals(1, KWM_PUB.chkTouch(0, 0, 10, 10, -3, -3, 4, 4));
		// boxes that only touch
		assertEquals(0, KWM_PUB.chkTouch(0, 0, 10, 10, -4, 5, 4, 1));
		assertEquals(0, KWM_PUB.chkTouch(0, 0, 10, 10, 5, -4, 1, 4));
	}
}
