package com.veldario.DoodleDash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** KWM_Result: the record's 11 bytes, low byte first, and the 0..99999 clamp on loading. */
public class ResultRulesTest extends WithEngine {
	private static File recordFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Second001Pro.ini");
	}

	private static void writeRecord(int... data) throws Exception {
		try (FileOutputStream out = new FileOutputStream(recordFile())) {
			for (int b : data) out.write(b);
		}
	}

	@Test
	public void savesTheSwitchesAndBothBestDistancesLowByteFirst() throws Exception {
		lib.getMediaManager().SetMediaEnable(false);
		KWM_Result.playRunTotal_Farthest = 1000;
		KWM_Result.playRunTotal_Farthest_Easy = 70000;
		// 1000 is 0x3e8, so it is written as e8 03 00 00, and 70000 is 0x11170, written as 70 11
		// 01 00; byte 1 is 0 because music was switched off before saving, and byte 2 is 1 because
		// sound stays on.
		KWM_Result.SaveInf();
		assertArrayEquals(new byte[] {(byte) 0xff, 0, 1, (byte) 0xe8, 0x03, 0, 0, 0x70, 0x11, 0x01, 0},
				Files.readAllBytes(recordFile().toPath()));

		// Zeroing both distances and flipping both switches first means each assertion after
		// LoadRecord can pass only if the value came from the file.
		KWM_Result.playRunTotal_Farthest = 0;
		KWM_Result.playRunTotal_Farthest_Easy = 0;
		lib.getMediaManager().SetMediaEnable(true);
		lib.getMediaManager().SetSoundEnable(false);
		KWM_Result.LoadRecord();
		assertEquals(1000, KWM_Result.playRunTotal_Farthest);
		assertEquals(70000, KWM_Result.playRunTotal_Farthest_Easy);
		assertFalse(lib.getMediaManager().GetMediaStatus());
		assertTrue(lib.getMediaManager().GetSoundStatus());
	}

	@Test
	public void loadingClampsTheDistancesAndZeroesWhatAShortFileLacks() throws Exception {
		// 100000 and a negative distance
		writeRecord(0xff, 1, 0, 0xa0, 0x86, 0x01, 0, 0, 0, 0, 0x80);
		// a0 86 01 00 is 100000, one above the cap, so it loads as 99999; 00 00 00 80 reads as
		// 0x80000000, which is negative, so it loads as 0.
		KWM_Result.LoadRecord();
		assertEquals(99999, KWM_Result.playRunTotal_Farthest);
		assertEquals(0, KWM_Result.playRunTotal_Farthest_Easy);
		// ff ff ff ff reads as -1 and is raised to 0; 0f 27 is 0x270f, which is 9999, inside the
		// range and kept as it is.
		writeRecord(0xff, 0, 0, 0xff, 0xff, 0xff, 0xff, 0x0f, 0x27, 0, 0);
		KWM_Result.LoadRecord();
		assertEquals(0, KWM_Result.playRunTotal_Farthest);
		assertEquals(9999, KWM_Result.playRunTotal_Farthest_Easy);
		// Only the low byte of the normal distance is present, so it loads as 0x10, and the easy
		// distance, wholly missing, loads as 0.
		writeRecord(0xff, 1, 1, 0x10);
		KWM_Result.LoadRecord();
		assertEquals(0x10, KWM_Result.playRunTotal_Farthest);
		assertEquals(0, KWM_Result.playRunTotal_Farthest_Easy);
	}

	@Test
	public void eachModeKeepsItsOwnBest() {
		// setPlayRun_Farthest and getRunFarthest both pick the best that belongs to gameMode at
		// the moment of the call.
		KWM_PUB.gameMode = KWM_PUB._GameEasyMode;
		KWM_Result.setPlayRun_Farthest(300);
		KWM_PUB.gameMode = KWM_PUB._GameNormalMode;
		KWM_Result.setPlayRun_Farthest(200);
		assertEquals(200, KWM_Result.getRunFarthest());
		KWM_PUB.gameMode = KWM_PUB._GameEasyMode;
		assertEquals(300, KWM_Result.getRunFarthest());
	}
}
