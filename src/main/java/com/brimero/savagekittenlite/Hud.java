package com.brimero.savagekittenlite;

import android.opengl.GLES20;

import org.andengine.c.d.a_2;

public class Hud {
	
	private static Hud instance;	
	final int spriteCount = 2; 
	private GameState game;	 
	TouchButton[] buttons;
	private a_2 label;
	private float pulse;
	private int pulseDir;
	
	private Hud(){
		game = GameState.getInstance();
		buttons = new TouchButton[spriteCount];
		pulse=1.0f;
		pulseDir=1;
	}
	
	/**
	 * Lazily created and synchronized, so all callers share one instance.
	 */
	public static synchronized Hud getInstance(){
		if(instance==null){
			instance = new Hud();
		}
		return instance;
	}
	
	 
	public void init(final org.andengine.c.a_2 parent,final org.andengine.opengl.d.e mgr){
		
		// Both buttons share one position. refresh shows only the one at buttonStyle, so buttonStyle
		// must be 0 or 1.
		buttons[0] = new TouchButton(10,50,GameState.getInstance().textures.get(0), parent, mgr);
		buttons[0].a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		buttons[1] = new TouchButton(10,50,GameState.getInstance().textures.get(1), parent, mgr);
		buttons[1].a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		label = new a_2(10,50,game.textures.get(2), mgr);
		game.frontLayer.c(label);
	}
	
	
	public void update(){
		
		// Before init the buttons are null and this does nothing.
		if(buttons[0]!=null){
			buttons[0].setOrigin(5-GameState.getInstance().offsetX, GameState.getInstance().buttonY+GameState.getInstance().offsetY);
		}
		if(buttons[1]!=null){
			buttons[1].setOrigin(5-GameState.getInstance().offsetX, GameState.getInstance().buttonY+GameState.getInstance().offsetY);
		}
		if(buttons[0]!=null){
		 	// The label sits 60 units below button 0.
		 	label.a_(buttons[0].i(), buttons[0].j()+60.0f);
		}
	}
	
	
	public void refresh(){
	
		if(buttons[0]!=null){
		
		for (int i = 0; i < spriteCount; i++) {
			// All buttons are hidden first; one is shown again only if showSettingsButton.
			buttons[i].a(false);
		}
		
		if(GameState.getInstance().showSettingsButton)buttons[GameState.getInstance().buttonStyle].a(true);
		
		if(GameState.getInstance().buttonTransparent){
	        // Passes 0.3 while buttonTransparent, otherwise 1.0.
	        buttons[GameState.getInstance().buttonStyle].e(0.3f);
		     }
		else{
			buttons[GameState.getInstance().buttonStyle].e(1.0f);
		}
		
		buttons[0].setOrigin(5-GameState.getInstance().offsetX, GameState.getInstance().buttonY+GameState.getInstance().offsetY);
		buttons[1].setOrigin(5-GameState.getInstance().offsetX, GameState.getInstance().buttonY+GameState.getInstance().offsetY);
		
		label.a_(buttons[0].i(), buttons[0].j()+60.0f);
		
		}
	}

	// scales the active button back and forth between 0.9 and 1.1
	private void pulseButton(){
		
		// The direction flips only after pulse passes a bound, so it overshoots 0.9 and 1.1
		// slightly; the rate is 1 per second.
		if(pulse>1.1f)pulseDir=-1;
		if(pulse<0.9f)pulseDir=1;
		pulse+=pulseDir*LiveWallpaper.frameDelta;
		buttons[GameState.getInstance().buttonStyle].c(pulse);	
	}
	
	public void updateDisplay(){
			
		// settingsButtonReleased is true only in a call where releaseUp reports a release.
		TouchState.getInstance().settingsButtonReleased=false;
		
		label.a(false);
		
		// The pulse and label show only while storedVersionCode differs from versionCode.
		if(GameState.getInstance().storedVersionCode!=GameState.getInstance().versionCode){
		pulseButton();
			label.a(true);
		}
		
	     	   if(buttons[GameState.getInstance().buttonStyle].releaseUp()){  
			   TouchState.getInstance().settingsButtonReleased=true;
		   }
	}
	
}
