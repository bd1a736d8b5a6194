/*
 * Singleton that holds touch flags and a state code, which GameScene and Hud read and set.
 * updateInput derives move and down from LiveWallpaper.touchAction on each call.
 */
package com.brimero.savagekittenlite;

import java.util.Random;

public class TouchState {
	
	private static TouchState instance;
	
	boolean down,move,pressed,leftSide,released,settingsButtonReleased;
	
	int lastState = 4;
	
	private Random random = new Random();
	
	/**
	 * GameScene branches on codes 0, 1, 3, 4 and 6.
	 */
	int state = 0;                
	
	float touchX=0.0f;
	float touchY=0.0f;	
	float touchDelta = 0.0f;

	private String text = "";

	public long timestamp = 0;
	
	 private long lastTime = 0;


	private TouchState(){
     
	}

	   float dragX = 0.0f;
	   float dragY = 0.0f;
	   

	/**
	 * The instance is created on first use. Synchronization ensures that concurrent first calls
	 * share a single instance.
	 */
	public static synchronized TouchState getInstance(){
		if(instance==null){
			instance = new TouchState();

		}
		
		return instance;
	}
	
	public void updateInput(){
	
		// move and down are reset each call and stay false whenever touchEnabled is off.
		move = false;
		
		if(GameState.getInstance().touchEnabled ){
		    if(LiveWallpaper.touchAction.equals("move")) move = true;
		}
		
		down = false;
		
		if(GameState.getInstance().touchEnabled ){
		    if(LiveWallpaper.touchAction.equals("down")) down = true;
		}
	}

}
