/*
 * Plays audio resources through MIDP Players held in a static array indexed like the path list
 * from initSound, so every instance shares one state and the constructors only set the stop flags.
 * load creates and realizes one Player, choosing a MIME type from the file extension; play starts
 * it when sound is enabled and records current and previous ids; pause stops it and, per the
 * flags, rewinds and deallocates; release closes it and clears the slot.
 */
package cn.g9.j2me.util;

import java.io.DataInputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Sound {

	private static String[] SOUND_FILE;

	private static boolean IsOpenPower = false;//是否可以播放音频
	
	private static boolean IsStopMediaTimeZero;//停止后声音是否重回
	
	private static boolean IsStopUseDeallocate;//停止后声音是否释放资源
	
  public static Player[] sounds = null;

	public Sound(){
		
	}
	
	//构造函数
	public Sound(boolean setStopMedia,boolean setStopDea){
		IsStopMediaTimeZero = setStopMedia;
		IsStopUseDeallocate = setStopDea;
	}
	
	/**
	 * -1 until play starts a player and again after releaseAll; pauseCurrent ignores it then.
	 */
	private static int currentPlayerID = -1;
	
  private static int prevPlayerID;

	/**
	 * 设置声音可以播放
	 */
	public static void setOpenPower(){
		IsOpenPower = true;
	}
	
	/**
	 * 禁止播放声音
	 */
	public static void setColsePower(){
		IsOpenPower = false;
	}
	
	public static boolean isOpened(){
		return IsOpenPower;
	}

	public static void initSound(String[] array, boolean setstop,
			boolean sd) {
		SOUND_FILE = array; //初始化音频文本
		IsStopMediaTimeZero = setstop;
		IsStopUseDeallocate = sd;
	}

	public static void loadAll() {
		sounds = new Player[SOUND_FILE.length];
		for (int i = 0; i < sounds.length; i++) {
			load(i);
		}
	}
	
	public static void setPlayer(Player[] player,boolean setStopMedia,boolean setStopDea){
		sounds = player;
		IsStopMediaTimeZero = setStopMedia;
		IsStopUseDeallocate = setStopDea;
	}

	/**
	 * Creates the array if none exists. Each load also sets volume through player 0, so loading
	 * while slot 0 holds no Player only logs.
	 */
	public static void load(int id) {
		if (sounds == null)
			sounds = new Player[SOUND_FILE.length];
		try {
			DataInputStream dis = new DataInputStream(SOUND_FILE[id].getClass()
					.getResourceAsStream(SOUND_FILE[id]));
			sounds[id] = Manager.createPlayer(dis, type(SOUND_FILE[id]));

			sounds[id].realize();
      setVolume(100);
		} catch (Exception ex) {
      Debug.println(ex, "s load");

    }
  }

  public static void releaseAll() {
    for (int i = 0; sounds != null && i < sounds.length; i++) {
      release(i);
    }
    currentPlayerID = -1;
  }

	public static void release(int id) {
		if(sounds==null||sounds[id]==null)
			return;
		try {
			// A started player is stopped first so it reaches PREFETCHED and is deallocated before
			// close; exceptions are ignored, and the slot is nulled only if close succeeds.
			if (sounds[id].getState() == Player.STARTED) {
				sounds[id].stop();
			}
			if (sounds[id].getState() == Player.PREFETCHED) {
				sounds[id].deallocate();

			}
			sounds[id].close();
			sounds[id] =null;
			System.gc();//垃圾回收

		} catch (Exception ex) {
		}
	}

	/**
	 * count goes to setLoopCount, where -1 loops forever. A player already started is left running
	 * and the current and previous ids do not change.
	 */
	public static void play(int id, int count) {
		if(sounds == null || id>sounds.length-1)return;
		
		//没打开权限就返回
		if(!isOpened() || sounds == null || sounds[id] == null){
			return;
		}
		
		if (sounds[id].getState() == Player.STARTED) {
			return;
		}
		try {
			sounds[id].setLoopCount(count);
			sounds[id].start();
		  prevPlayerID = currentPlayerID;
		  currentPlayerID = id;
		} catch (Exception e) {
			Debug.println(e,"pl");
		}
	}
	
	public static void pauseCurrent(){
		if(sounds != null && currentPlayerID >= 0 && sounds[currentPlayerID] != null){
		  pause(currentPlayerID);
		}
	}
	
	public static void pause(int id){
		try {
			if (sounds == null || sounds[id] == null) {
				return;
			}
			if (sounds[id].getState() != Player.STARTED)
				return;
			
			// stop leaves the player PREFETCHED, the state the deallocate check below looks for.
			sounds[id].stop();
			if(IsStopMediaTimeZero){
			  sounds[id].setMediaTime(0);
		  }
		
		  if(IsStopUseDeallocate
		       && sounds[id].getState()==Player.PREFETCHED){
		  	
			 sounds[id].deallocate();  
		  }
		} catch (Exception ex) {
      Debug.println(ex, "stop");
    }
  }

	/**
	 * Matches the ending case-insensitively: "bg.MP3" gives audio/mpeg, and anything not ending in
	 * wav or mp3 is treated as MIDI.
	 */
	private static final String type(String s) {
		String t = "audio/midi";
		if (s.toLowerCase().endsWith("wav")) {
			t = "audio/x-wav";
		} else if (s.toLowerCase().endsWith("mp3")) {
			t = "audio/mpeg";
		}
		return t;
	}
	
	/** 设置音量
	   *
	   * 通过第一个播放对象的音量控制设置音量大小。
	   */
	 public final static void setVolume(int volumeSize){
	        if(sounds[0] != null){
	        	
	          VolumeControl vc = (VolumeControl)((Controllable)sounds[0]).getControl("VolumeControl");
	          vc.setLevel(volumeSize);
	        }else{
            Debug.println(new NullPointerException(), "Volume");
          }
	    }
	  
	  public static int getCurrentPlayerID(){
	  	return currentPlayerID;
	  }
	  
	  public static int getPreviousID(){
	  	return prevPlayerID;
	  }

	  public static Player[] getSounds(){
	  	return sounds;
	  }
}
