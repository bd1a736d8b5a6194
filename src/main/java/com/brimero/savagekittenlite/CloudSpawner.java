/*
 * Creates five drifting, spinning cloud sprites, moves them every frame and sends clouds that
 * leave the screen back to the left edge. spawnClouds must run before updateClouds or
 * applyVisibility, since both index every slot of clouds without null checks. clouds is static, so
 * all CloudSpawner instances share one array, and a second spawnClouds call replaces its entries.
 * Each Cloud holds the state that updateClouds advances and recycleCloud resets.
 */
package com.brimero.savagekittenlite;

import java.util.Random;

import org.andengine.c.d.a_2;

public class CloudSpawner {
	
	public class Cloud{
	
	a_2 sprite;
	
	float  
	posX,
	posY;
	
	float scale;
	
    float baseWidth;	
	float baseHeight;
	
	float speed;
    
    float angle;//current rotation
    
	float spin;//rotation speed
	int spinDir;
	
    float opacity;
	}
	
	
    public static Cloud[] clouds=new Cloud[5];
    
    private float baseSpeed;
    
    Random random = new Random();
	
	
	public void spawnClouds(org.andengine.opengl.d.e mgr){
		
		this.baseSpeed=(float) (LiveWallpaper.displayWidth*0.25);
		
		for (int i = 0; i < clouds.length; i++) {
			
			clouds[i]=new Cloud();
			 
			clouds[i].posX=random.nextInt(GameState.getInstance().screenWidth);	
			clouds[i].posY=random.nextInt(GameState.getInstance().screenHeight);
			
			clouds[i].scale = randomBetween(1.0f,1.5f);
		
			// nextInt(10) gives 0 to 9, so speed runs from 0.2 to 1.1 in steps of 0.1. For
			// example, a draw of 3 gives 0.5.
			clouds[i].speed = random.nextInt(10)*0.1f+0.2f;
			
			clouds[i].spin=randomBetween(20.0f,50.0f);
			
			clouds[i].angle=random.nextInt(360);
			// spinDir is first 1 or 2, and 2 is remapped to -1, so each cloud turns one way or the
			// other with equal odds.
			clouds[i].spinDir = random.nextInt(2)+1;
			if(clouds[i].spinDir==2)clouds[i].spinDir=-1;
			
			clouds[i].opacity=randomBetween(0.7f,0.9f);
			
			clouds[i].sprite = new a_2(clouds[i].posX, clouds[i].posY, GameState.getInstance().textures.get(19), mgr);
			
			// Width and height are read before scaleSprite runs, so they are the values from
			// before scaling.
			clouds[i].baseWidth=clouds[i].sprite.s();
			clouds[i].baseHeight=clouds[i].sprite.t();
			
			scaleSprite(clouds[i].sprite, clouds[i].scale);
			GameState.getInstance().frontLayer.c(clouds[i].sprite);
			
		}
	}
	
	// moves a cloud that left the screen back to a random start position on the left
	private Cloud recycleCloud(Cloud c){
		
		if(c.posX-20.0f>(GameState.getInstance().screenWidth-GameState.getInstance().offsetX)||c.posY-20.0f>(GameState.getInstance().screenHeight+GameState.getInstance().offsetY)){
			// The cloud restarts 20 to 300 units left of the visible left edge, which lies at
			// -offsetX. Its vertical position is between -20 and 250 below offsetY.
			c.posX=-GameState.getInstance().offsetX-randomBetween(20.0f,300.0f);
			c.posY=randomBetween(-20.0f,250.0f)+GameState.getInstance().offsetY;
			
			// Recycled clouds get a narrower speed range (0.5 to 1.0) than spawned ones (0.2 to
			// 1.1).
			c.speed=randomBetween(0.5f,1.0f);
			c.spin=randomBetween(20.0f,50.0f);
		}	
	 return c;
		
	}
	
	public void applyVisibility(){
		for (int i = 0; i < clouds.length; i++) {

			clouds[i].sprite.a(GameState.getInstance().driftingCloudsVisible);
	    }
	}
	

	public void updateClouds(){
		
		// Clouds stay frozen while driftingCloudsVisible is off; applyVisibility hides them then.
		if(GameState.getInstance().driftingCloudsVisible){
		for (int i = 0; i < clouds.length; i++) {
			
			// E.g. frameDelta 0.02, scale 1.2, speed 0.5, wind 1: x += 2.4. Vertical drift
			// ignores speed, so larger clouds fall faster.
			clouds[i].posX+= LiveWallpaper.frameDelta*clouds[i].scale*clouds[i].speed*100.0f*(GameState.getInstance().wind*2.0f);
			clouds[i].posY+= LiveWallpaper.frameDelta*clouds[i].scale*100.0f;
			
			// angle is never wrapped, so it keeps growing or shrinking for as long as the cloud
			// lives.
			clouds[i].angle +=LiveWallpaper.frameDelta*clouds[i].spinDir*clouds[i].spin;
			
			clouds[i].sprite.a_(clouds[i].posX, clouds[i].posY);
			clouds[i].sprite.b(clouds[i].angle);
			clouds[i] = recycleCloud(clouds[i]);
			
		}
		}
	}
	
	/**
	 * Returns a uniform float in [min, max). For example, randomBetween(0.7, 0.9) with nextFloat
	 * 0.5 gives 0.2*0.5+0.7 = 0.8.
	 */
	private float randomBetween(float min, float max){
		return (max-min)*random.nextFloat()+min;
	}
	
	/**
	 * Multiplies the values from s() and t() by s and passes the results to g and h.
	 */
	private void scaleSprite(a_2 sprite,float s){
		sprite.g(sprite.s()*s);
		sprite.h(sprite.t()*s);
	}

}
