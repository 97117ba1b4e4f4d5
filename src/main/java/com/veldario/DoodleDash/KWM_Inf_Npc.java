/*
 * Holds animation frames for six NPC kinds as static tables of Android drawable resource IDs,
 * grouped by the npc1 to npc6 prefixes, with no methods. Each kind has an appearance sequence, a
 * single table for npc1 and left and right variants for the rest, plus left and right walk cycles,
 * a death table in which each row holds one piece's frames, and a death smoke sequence. npc3 to
 * npc6 reuse npc1's smoke frames, and npc4 adds its own smoke table for appearing.
 */
package com.veldario.DoodleDash;

//人物动画信息
public class KWM_Inf_Npc {
//npc1
	static final int[] npc1Appear = { R.drawable.act_npc1come00,
			R.drawable.act_npc1come01, R.drawable.act_npc1come02,
			R.drawable.act_npc1come03, R.drawable.act_npc1come04,
			R.drawable.act_npc1come05, R.drawable.act_npc1come06,
			R.drawable.act_npc1come07 };
	/**
	 * The left and right walks use disjoint frames, walk00 to 05 and walk06 to 0b, six each.
	 */
	static final int[] npc1Walk_L = { R.drawable.act_npc1walk00,
			R.drawable.act_npc1walk01, R.drawable.act_npc1walk02,
			R.drawable.act_npc1walk03, R.drawable.act_npc1walk04,
			R.drawable.act_npc1walk05 };
	static final int[] npc1Walk_R = { R.drawable.act_npc1walk06,
			R.drawable.act_npc1walk07, R.drawable.act_npc1walk08,
			R.drawable.act_npc1walk09, R.drawable.act_npc1walk0a,
			R.drawable.act_npc1walk0b };

	/**
	 * Six rows, one per piece, each repeating the same chip image three times, unlike the other
	 * kinds' one-frame rows; the repetition keeps a piece on its image for three entries of its
	 * row.
	 */
	static final int[][] npc1Dead_Chip = { { R.drawable.act_npc1chip00,
			R.drawable.act_npc1chip00, R.drawable.act_npc1chip00 },
			{ R.drawable.act_npc1chip01, R.drawable.act_npc1chip01,
					R.drawable.act_npc1chip01 }, { R.drawable.act_npc1chip02,
					R.drawable.act_npc1chip02, R.drawable.act_npc1chip02 },
			{ R.drawable.act_npc1chip03, R.drawable.act_npc1chip03,
					R.drawable.act_npc1chip03 }, { R.drawable.act_npc1chip04,
					R.drawable.act_npc1chip04, R.drawable.act_npc1chip04 },
			{ R.drawable.act_npc1chip05, R.drawable.act_npc1chip05,
					R.drawable.act_npc1chip05 } };

	/**
	 * Eight smoke frames; the npc3 to npc6 smoke tables list this same act_npc1smoke set.
	 */
	static final int[] npc1Dead_Smoke = { R.drawable.act_npc1smoke00,
			R.drawable.act_npc1smoke01, R.drawable.act_npc1smoke02,
			R.drawable.act_npc1smoke03, R.drawable.act_npc1smoke04,
			R.drawable.act_npc1smoke05, R.drawable.act_npc1smoke06,
			R.drawable.act_npc1smoke07 };

//npc2

	static final int[] npc2AppearL = { R.drawable.act_npc2appear08,
			R.drawable.act_npc2appear09, R.drawable.act_npc2appear0a,
			R.drawable.act_npc2appear0b, R.drawable.act_npc2appear0c,
			R.drawable.act_npc2appear0d };
	/**
	 * Identical to npc2AppearL, so both directions get the same frames.
	 */
	static final int[] npc2AppearR = { R.drawable.act_npc2appear08,
			R.drawable.act_npc2appear09, R.drawable.act_npc2appear0a,
			R.drawable.act_npc2appear0b, R.drawable.act_npc2appear0c,
			R.drawable.act_npc2appear0d };
	/**
	 * npc2's walk frames come from the act_npc2appear range, 00 to 03 left and 04 to 07 right,
	 * while both appearance tables use 08 to 0d.
	 */
	static final int[] npc2Walk_L = { R.drawable.act_npc2appear00,
			R.drawable.act_npc2appear01, R.drawable.act_npc2appear02,
			R.drawable.act_npc2appear03 };
	static final int[] npc2Walk_R = { R.drawable.act_npc2appear04,
			R.drawable.act_npc2appear05, R.drawable.act_npc2appear06,
			R.drawable.act_npc2appear07 };
	/**
	 * Seven one-frame pieces, act_npc200 to 206; the smoke table below continues the numbering
	 * from 207.
	 */
	static final int[][] npc2Dead_Chip = { { R.drawable.act_npc200 },
			{ R.drawable.act_npc201 }, { R.drawable.act_npc202 },
			{ R.drawable.act_npc203 }, { R.drawable.act_npc204 },
			{ R.drawable.act_npc205 }, { R.drawable.act_npc206 } };
	static final int[] npc2Dead_Smoke = { R.drawable.act_npc207,
			R.drawable.act_npc208, R.drawable.act_npc209, R.drawable.act_npc20a,
			R.drawable.act_npc20b, R.drawable.act_npc20c, R.drawable.act_npc20d,
			R.drawable.act_npc20e };

//npc3
	static final int[] npc3AppearL = { R.drawable.act_npc306,
			R.drawable.act_npc307, R.drawable.act_npc308,
			R.drawable.act_npc309, R.drawable.act_npc30a,
			R.drawable.act_npc30b, R.drawable.act_npc30c,
			R.drawable.act_npc30d, R.drawable.act_npc30e };
	/**
	 * Nine frames in each direction: left uses act_npc306 to 30e, right act_npc31b to 323.
	 */
	static final int[] npc3AppearR = { R.drawable.act_npc31b,

	R.drawable.act_npc31c, R.drawable.act_npc31d, R.drawable.act_npc31e,
			R.drawable.act_npc31f, R.drawable.act_npc320, R.drawable.act_npc321,
			R.drawable.act_npc322, R.drawable.act_npc323 };
	static final int[] npc3Walk_L = { R.drawable.act_npc300,
			R.drawable.act_npc301, R.drawable.act_npc302,
			R.drawable.act_npc303, R.drawable.act_npc304,
			R.drawable.act_npc305 };
	static final int[] npc3Walk_R = { R.drawable.act_npc315,
			R.drawable.act_npc316, R.drawable.act_npc317,
			R.drawable.act_npc318, R.drawable.act_npc319,
			R.drawable.act_npc31a };
	/**
	 * Six pieces numbered 30f to 314, which fall between the left frames (300 to 30e) and the
	 * right frames (315 to 323).
	 */
	static final int[][] npc3Dead_Chip = { { R.drawable.act_npc30f },
			{ R.drawable.act_npc310 }, { R.drawable.act_npc311 },
			{ R.drawable.act_npc312 }, { R.drawable.act_npc313 },
			{ R.drawable.act_npc314 } };
	static final int[] npc3Dead_Smoke = { R.drawable.act_npc1smoke00,
			R.drawable.act_npc1smoke01, R.drawable.act_npc1smoke02,
			R.drawable.act_npc1smoke03, R.drawable.act_npc1smoke04,
			R.drawable.act_npc1smoke05, R.drawable.act_npc1smoke06,
			R.drawable.act_npc1smoke07 };
	//npc4
	static final int[] npc4AppearSmoke = { R.drawable.act_npc40c,
			R.drawable.act_npc40d, R.drawable.act_npc40e };
	/**
	 * Each npc4 appearance table is a single frame equal to the first frame of the matching walk
	 * table, 400 on the left and 406 on the right.
	 */
	static final int[] npc4AppearL = { R.drawable.act_npc400 };
	static final int[] npc4AppearR = { R.drawable.act_npc406 };
	static final int[] npc4Walk_L = { R.drawable.act_npc400,
			R.drawable.act_npc401, R.drawable.act_npc402,
			R.drawable.act_npc403, R.drawable.act_npc404,
			R.drawable.act_npc405 };
	static final int[] npc4Walk_R = { R.drawable.act_npc406,
			R.drawable.act_npc407, R.drawable.act_npc408,
			R.drawable.act_npc409, R.drawable.act_npc40a,
			R.drawable.act_npc40b };
	/**
	 * Seven pieces, 40f to 415, numbered after the walk frames 400 to 40b and the appearance smoke
	 * 40c to 40e.
	 */
	static final int[][] npc4Dead_Chip = { { R.drawable.act_npc40f },
			{ R.drawable.act_npc410 }, { R.drawable.act_npc411 },
			{ R.drawable.act_npc412 }, { R.drawable.act_npc413 },
			{ R.drawable.act_npc414 }, { R.drawable.act_npc415 } };
	static final int[] npc4Dead_Smoke = { R.drawable.act_npc1smoke00,
			R.drawable.act_npc1smoke01, R.drawable.act_npc1smoke02,
			R.drawable.act_npc1smoke03, R.drawable.act_npc1smoke04,
			R.drawable.act_npc1smoke05, R.drawable.act_npc1smoke06,
			R.drawable.act_npc1smoke07 };
	//npc5
	static final int[] npc5AppearL = { R.drawable.act_npc500,
			R.drawable.act_npc501, R.drawable.act_npc502,
			R.drawable.act_npc503, R.drawable.act_npc504,
			R.drawable.act_npc505, R.drawable.act_npc506,
			R.drawable.act_npc507 };
	/**
	 * The right appearance uses 508 to 50f, the eight frames after the left set's 500 to 507.
	 */
	static final int[] npc5AppearR = { R.drawable.act_npc508,
			R.drawable.act_npc509, R.drawable.act_npc50a,
			R.drawable.act_npc50b, R.drawable.act_npc50c,
			R.drawable.act_npc50d, R.drawable.act_npc50e,
			R.drawable.act_npc50f };
	/**
	 * Walk frames run 516 to 51b left and 51c to 521 right, numbered after the piece frames 510 to
	 * 515.
	 */
	static final int[] npc5Walk_L = { R.drawable.act_npc516,
			R.drawable.act_npc517, R.drawable.act_npc518,
			R.drawable.act_npc519, R.drawable.act_npc51a,
			R.drawable.act_npc51b };
	static final int[] npc5Walk_R = { R.drawable.act_npc51c,
			R.drawable.act_npc51d, R.drawable.act_npc51e,
			R.drawable.act_npc51f, R.drawable.act_npc520,
			R.drawable.act_npc521 };

	static final int[][] npc5Dead_Chip = { { R.drawable.act_npc510 },
			{ R.drawable.act_npc511 }, { R.drawable.act_npc512 },
			{ R.drawable.act_npc513 }, { R.drawable.act_npc514 },
			{ R.drawable.act_npc515 } };
	static final int[] npc5Dead_Smoke = { R.drawable.act_npc1smoke00,
			R.drawable.act_npc1smoke01, R.drawable.act_npc1smoke02,
			R.drawable.act_npc1smoke03, R.drawable.act_npc1smoke04,
			R.drawable.act_npc1smoke05, R.drawable.act_npc1smoke06,
			R.drawable.act_npc1smoke07 };
	//npc6
	static final int[] npc6AppearL = { R.drawable.act_npc600,
			R.drawable.act_npc601, R.drawable.act_npc602,
			R.drawable.act_npc603, R.drawable.act_npc604,
			R.drawable.act_npc605, R.drawable.act_npc606,
			R.drawable.act_npc607, R.drawable.act_npc608,
			R.drawable.act_npc609 };
	/**
	 * Shares its first eight frames, 600 to 607, with npc6AppearL and differs only in the last
	 * two, 60a and 60b instead of 608 and 609.
	 */
	static final int[] npc6AppearR = { R.drawable.act_npc600,
			R.drawable.act_npc601, R.drawable.act_npc602,
			R.drawable.act_npc603, R.drawable.act_npc604,
			R.drawable.act_npc605, R.drawable.act_npc606,
			R.drawable.act_npc607, R.drawable.act_npc60a,
			R.drawable.act_npc60b };
	static final int[] npc6Walk_L = { R.drawable.act_npc612,
			R.drawable.act_npc613, R.drawable.act_npc614,
			R.drawable.act_npc615, R.drawable.act_npc616,
			R.drawable.act_npc617 };
	/**
	 * Lists 61a to 61d before 618 and 619, so this cycle starts partway through its range and ends
	 * on the two lower-numbered frames.
	 */
	static final int[] npc6Walk_R = { R.drawable.act_npc61a,
			R.drawable.act_npc61b, R.drawable.act_npc61c,
			R.drawable.act_npc61d, R.drawable.act_npc618,
			R.drawable.act_npc619 };

	/**
	 * Six pieces, 60c to 611.
	 */
	static final int[][] npc6Dead_Chip = { { R.drawable.act_npc60c },
			{ R.drawable.act_npc60d }, { R.drawable.act_npc60e },
			{ R.drawable.act_npc60f }, { R.drawable.act_npc610 },
			{ R.drawable.act_npc611 } };
	static final int[] npc6Dead_Smoke = { R.drawable.act_npc1smoke00,
			R.drawable.act_npc1smoke01, R.drawable.act_npc1smoke02,
			R.drawable.act_npc1smoke03, R.drawable.act_npc1smoke04,
			R.drawable.act_npc1smoke05, R.drawable.act_npc1smoke06,
			R.drawable.act_npc1smoke07 };
}
