/*
 * Keeps the best distance for each game mode plus counters for the current run, and saves the
 * audio switches and both best distances as an 11-byte record. LoadRecord reads the file into a
 * zeroed buffer and applies it through setData. If the file cannot be opened, it writes the
 * current values with SaveInf instead. Byte 0 holds 255, bytes 1 and 2 the music and sound flags,
 * bytes 3–6 the normal best and bytes 7–10 the easy best, each little-endian.
 */
package com.veldario.DoodleDash;

import oms.GameEngine.DataAccess;

public class KWM_Result
{
	private static final String FILENAME = "Second001Pro.ini";
	private static final int APPVERSION = 0;
	private	static final int MUSICSTATUS = 1;
	private static final int SOUNDSTATUS = 2;
	private static final int FARTHEST = 3;
	private static final int FARTHEST_Easy = 7;
	/**
	 * 7 + 4 = 11 bytes in the record.
	 */
	private static final int _RecordNum = FARTHEST_Easy+4;
	//
	static final int _VERSION1_0 = 0xff;	//版本
	//
	static final int _VERSION = _VERSION1_0; //使用版本;

	static int playRunTotal_Farthest = 0;
	static int playRunTotal_Farthest_Easy = 0;

	static int playRunTotal = 0;
	static int playKillTotal = 0;			//击退怪物个数
	
	/**
	 * gameMode decides which best this returns; setPlayRun_Farthest writes to the same one.
	 */
	static int  getRunFarthest(){ return ( (KWM_PUB.gameMode == KWM_PUB._GameEasyMode)?playRunTotal_Farthest_Easy:playRunTotal_Farthest ); }
	
	static void setPlayRun( int distance ){ playRunTotal = distance; }
	static void setPlayKill( int num ){ playKillTotal = num; }
	static void playKillAdd( int num ){ playKillTotal += num; }
	static void setPlayRun_Farthest( int num )
	{ 
		if ( KWM_PUB.gameMode == KWM_PUB._GameEasyMode )
			playRunTotal_Farthest_Easy = num;
		else
			playRunTotal_Farthest = num;
	}
	
	//===============================================================//
	//将游戏纪录保存到硬盘中
	public static void SaveInf()
	{
		byte[] buffer = new byte[_RecordNum];

		buffer[ APPVERSION ] = (byte)( 255 );
		buffer[ MUSICSTATUS ] = ( byte )( KWM_Main.c_lib.getMediaManager().GetMediaStatus() ? 1 : 0 );

		buffer[ SOUNDSTATUS ] = ( byte )( KWM_Main.c_lib.getMediaManager().GetSoundStatus() ? 1 : 0 );
		// Stored little-endian: 100000 (0x186A0) is written as A0 86 01 00.
		for ( int i = 0; i < 4; ++ i )
			buffer[ FARTHEST+i ] = (byte)( ( playRunTotal_Farthest >> ( i * 8 ) ) & 255 );
		
		for ( int i = 0; i < 4; ++ i )
			buffer[ FARTHEST_Easy+i ] = (byte)( ( playRunTotal_Farthest_Easy>> ( i * 8 ) ) & 255 );
		
		DataAccess userData = new DataAccess();
		if(userData.OpenOutFile( KWM_Main.c_lib.getMContext(), FILENAME ))
		{
				userData.write( buffer );
				userData.CloseOutputFile();
		}
		buffer = null;
	}
	
	public static void LoadRecord()
	{
		DataAccess userData = new DataAccess();
		if(userData.OpenInputFile( KWM_Main.c_lib.getMContext(), FILENAME ))
		{
				byte[] buffer;
				buffer = new byte[_RecordNum];
				// If the file supplies fewer bytes, the rest stay zero, which setData reads as
				// audio off and a best of 0.
				for ( int i = 0; i < _RecordNum; ++ i )
					buffer[i] = (byte)0;
		
				userData.read( buffer );
				setData( buffer );
				buffer = null;
				userData.CloseInputFile();
		}else
		{
				SaveInf();
		}
	}

	public static void setData( byte[] data )
	{
		// Any value other than 1 turns the setting off.
		if ( data[ MUSICSTATUS ] == 1 )	KWM_Main.c_lib.getMediaManager().SetMediaEnable( true );
		else				KWM_Main.c_lib.getMediaManager().SetMediaEnable( false );

		if(data[ SOUNDSTATUS ] == 1 )	KWM_Main.c_lib.getMediaManager().SetSoundEnable( true );
		else				KWM_Main.c_lib.getMediaManager().SetSoundEnable( false );

		playRunTotal_Farthest = 0;
		// The & 0xff undoes byte sign extension: stored A0 reads as -96, and masking gives 160.
		playRunTotal_Farthest = ( data[FARTHEST]&0xff );
		playRunTotal_Farthest |= ( (data[FARTHEST+1]<<8)&0xff00 );
		playRunTotal_Farthest |= ( (data[FARTHEST+2]<<16)&0xff0000 );
		playRunTotal_Farthest |= ( (data[FARTHEST+3]<<24)&0xff000000 );
		// Clamps to 0..99999, so a stored 100000 loads as 99999.
		if ( playRunTotal_Farthest < 0 )
			playRunTotal_Farthest = 0;
		if ( playRunTotal_Farthest > 99999 )
			playRunTotal_Farthest = 99999;
		
		playRunTotal_Farthest_Easy = 0;
		for ( int i = 0; i < 4; i++ )
			playRunTotal_Farthest_Easy |= ( (data[FARTHEST_Easy+i]<<(i*8))&(0xff<<(i*8)) );

		if ( playRunTotal_Farthest_Easy < 0 )
			playRunTotal_Farthest_Easy = 0;
		if ( playRunTotal_Farthest_Easy > 99999 )
			playRunTotal_Farthest_Easy = 99999;
		
	}
}
