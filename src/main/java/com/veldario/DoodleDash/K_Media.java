/*
 * Wraps the media manager from KWM_Main.c_lib for background music and sound effects, obeying the
 * musicOpen and audioOpen switches. musicBuf holds the music id in play, 0 for none, so PlayMusic
 * can stop it before starting another. Sound calls take a raw resource id or an index into
 * Sound_TBL.
 */
package com.veldario.DoodleDash;

public class K_Media {
	/**
	 * Indices into Sound_TBL, matching its first 14 entries in order.
	 */
	static final int JUMP_Audio=0;
	static final int WALK_Audio=1;
	static final int Man_hurt_Audio=2;
	static final int Man_Welter_Audio=3;
	static final int Fire_Nor_Audio=4;
	static final int Fire_Spread_Audio=5;
	static final int Fire_Laser_Audio=6;
	static final int Fire_Pistol_Audio=7;
	static final int Npc1_Dead=8;
	static final int Man_landing=9;
	static final int Get_heart_Audio=10;
	static final int Get_Gun_Audio=11;
	static final int Man_deadhl_Audio=12;
	static final int Man_Deadshove_Audio=13;
	static    int musicBuf=0;
	static int musicOpen=1;
	static int audioOpen=1;
	static final int[] Music_TBL={
									R.raw.m_back1,
									R.raw.m_back2,
									R.raw.m_back3,
									R.raw.m_back4,
									R.raw.m_title,
									R.raw.m_result,	
									R.raw.m_back5,	
									R.raw.m_back6
	};
	/**
	 * Ends with the 0xFFFF marker that addSoundAll stops at.
	 */
	static final int[] Sound_TBL={
									R.raw.a_jump,
									R.raw.a_manwalk,
									R.raw.a_man_hurt,
									R.raw.a_welter,
									R.raw.a_fire_nor,
									R.raw.a_fire_spread,
									R.raw.a_fire_laser,
									R.raw.a_fire_pistol,
									R.raw.a_npc1dead,
									R.raw.a_man_landing,
									R.raw.a_get_heart,
									R.raw.a_get_gun,
									R.raw.a_deadhl,
									R.raw.a_man_deadshove,
									R.raw.a_btn_break,
									R.raw.a_resnew,
									R.raw.a_soundbtn,
									R.raw.a_resnum,
									R.raw.a_resstar,
									R.raw.a_ufo_move,
									R.raw.a_ufo_fire,
									R.raw.a_rocketfire,
									R.raw.a_rocketboom,
									R.raw.a_car_nor,
									R.raw.a_car_end,
									R.raw.a_car_boom,
									R.raw.a_car_beg,
									R.raw.a_fire_light,
									0xFFFF
           };
	/**
	 * Old music stops even when music is switched off, so this call then only silences.
	 */
	static void PlayMusic(int name,boolean isLoop)
	{
		if(musicBuf!=0)
		{
			if(KWM_Main.c_lib.getMediaManager().isMediaPlaying(musicBuf))
			{
				mediaStop(musicBuf);
			}
		}
		
		if(musicOpen==0)
		{
			mediaStop();
			return;
		}
		musicBuf=name;
		KWM_Main.c_lib.getMediaManager().mediaPlay(musicBuf,isLoop);
		
	}
	
	/**
	 * Clears musicBuf whatever StreamID is passed.
	 */
	static void mediaStop(int StreamID)
	{
		musicBuf=0;	
		KWM_Main.c_lib.getMediaManager().mediaStop(StreamID);
		
	}
	static void mediaStop()
	{
		if(musicBuf!=0)
		{
				KWM_Main.c_lib.getMediaManager().mediaStop(musicBuf);
		}
		musicBuf=0;
	}
	/**
	 * Registers sounds up to the 0xffff marker, so the table must end with it.
	 */
	static void addSoundAll(int[] TBL)
	{
		int i=0;
		while(TBL[i]!=0xffff)
		{
			KWM_Main.c_lib.getMediaManager().addSound(TBL[i]);
			i++;
		}
	}
	/**
	 * Mode 1 treats defName as a Sound_TBL index, so Fire_Laser_Audio plays a_fire_laser; other
	 * modes pass a resource id straight through.
	 */
	static void soundPlay(int defName,int mode)
	{
		if(audioOpen==0)
		{
			return ;
		}
		if(mode==1)
		{
			defName=Sound_TBL[defName];
		}
		KWM_Main.c_lib.getMediaManager().soundPlay(defName);		
	}
	/**
	 * Starts only when the channel is idle, so repeated calls do not restart the sound.
	 */
	static void soundPlayChannelLoop(int defName,int channel)
	{
		
		if(audioOpen==0)
		{
			return ;
		}
		if(false==KWM_Main.c_lib.getMediaManager().CH_MediaIsPlaying(channel))
		{		
			defName=Sound_TBL[defName];
			KWM_Main.c_lib.getMediaManager().CH_MediaPlay(channel,defName,false);		
		}
	}
	/**
	 * Takes a Sound_TBL index and stops it even when audio is off.
	 */
	static void soundStop(int defName)
	{
		defName=Sound_TBL[defName];
		KWM_Main.c_lib.getMediaManager().soundStop(defName);
	}
}
