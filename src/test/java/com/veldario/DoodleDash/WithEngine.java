package com.veldario.DoodleDash;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import oms.GameEngine.C_Lib;

/** The game's parts on the engine stand-in, as C_OPhoneApp joins them, with no game thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithEngine {
	protected C_Lib lib;

	@Before
	public void engine() {
		lib = new C_Lib(RuntimeEnvironment.getApplication(), 3, 2048, 512);
		new KWM_Main(lib);
		// With a frame period of 0, WaitBLK never sleeps, so frame() returns at once.
		lib.setFrameReflashTime(0);
		// This is reset because KWM_PUB's static state outlives each test.
		KWM_PUB.gameStopFlag = 0;
	}

	/** Ends the frame and gives the ids of the sprites it drew. */
	protected List<Integer> frame() {
		lib.WaitBLK();
		List<Integer> ids = new ArrayList<>();
		for (int[] sprite : lib.getGameCanvas().getShownSprites()) ids.add(sprite[0]);
		// This is cleared so that the next frame lists only what it draws.
		lib.getGameCanvas().ClearACT();
		return ids;
	}
}
