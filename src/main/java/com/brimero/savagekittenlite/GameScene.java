/*
 * Builds three layers in a scene and, every frame, shifts all of them vertically by power and
 * rotates them by a shared tilt. update first runs the cat and idle animation. It then applies the
 * power steps and the tilt steps in a fixed order, and each step acts only for certain
 * TouchState.state codes. A step sees the changes made earlier in the same frame. gateOpen, tilt,
 * timer, rightTime and leftTime are static, so they are shared by all instances. init must run
 * before update, because init assigns the layers.
 */
package com.brimero.savagekittenlite;

import java.util.Random;

import org.andengine.c.a_2;

public class GameScene {
	
	CatController cat = CatController.getInstance();
	static boolean gateOpen;
	
	public a_2 layerBack, layerMid,layerFront;
	
	IdleAnimation idleAnimation = new IdleAnimation();

	static float tilt;
	private float tiltStep;
	
	static float rightTime;
	static float leftTime;
	
	private Random random = new Random();

    /**
     * Starting below zero makes trackTarget follow the cat's target until the first move event
     * sets the timer.
     */
    static float timer = -1.0f; 
	
	class LayerState{
		
	}
	
	private LayerState layerState;
	
	public float targetX=0.0f;
	
	public void init(final a_2 scene,final org.andengine.opengl.d.e mgr){
	
		this.layerBack = new a_2(0,0);	
		this.layerBack.c(390, 540);
		scene.c(layerBack);
		
		this.layerMid = new a_2(0,0);	
		this.layerMid.c(390, 540);
		scene.c(layerMid);
		
		this.layerFront = new a_2(0,0);	
		this.layerFront.c(390, 540);
		scene.c(layerFront);

		GameState.getInstance().overlaySprite=createSprite(140,142,GameState.getInstance().textures.get(18),mgr);
	
		this.layerMid.c(GameState.getInstance().overlaySprite);
		
		cat.load(layerBack, layerMid, mgr);
		
		idleAnimation.load(layerBack, mgr);
		
		layerState = this.new LayerState();
	}
	

	private void accelerate(){
      // In state 3 with the gate closed, power rises by 100 per second. When the next step would
      // reach 100, power is left unchanged and the gate opens. For example, power 99 with
      // frameDelta 0.02 would give 101, so gateOpen becomes true and power stays at 99.
      if(TouchState.getInstance().state==3&&gateOpen==false){
    	  if(GameState.getInstance().power+LiveWallpaper.frameDelta*100.0f<100.0f){
		       GameState.getInstance().power+=LiveWallpaper.frameDelta*100.0f;
    	  }
    	  else{
    		  gateOpen=true;
    	  }
      }
	}
	   
	
	private void decelerate(){
		
		if(TouchState.getInstance().state==4){
			
			// In state 4, power falls by 300 per second. A step that would reach zero or below is
			// skipped, so power can stay at a small positive value. The gate always closes.
			if(GameState.getInstance().power-LiveWallpaper.frameDelta*300.0f>0.0f){
			GameState.getInstance().power-=LiveWallpaper.frameDelta*300.0f;
			}
			
			gateOpen=false;
		}
	}
	
    private void steer(){
    	
    	// Only after the gate opens, power drifts at 10 per second: down for a left-side touch, up
    	// otherwise. No bound is applied here.
    	if(TouchState.getInstance().state==3&&gateOpen==true){
    		if(TouchState.getInstance().leftSide){
    			GameState.getInstance().power-=0.5f * 20.0f*LiveWallpaper.frameDelta;
    		}
    		if(!TouchState.getInstance().leftSide){
    			GameState.getInstance().power+=0.5f *20.0f*LiveWallpaper.frameDelta;
    		}
    	}
    }
    
   private void trackTarget(){
	   
	   if(TouchState.getInstance().state==0){
	   
		   if(TouchState.getInstance().move){
			   timer=2.0f;
			   targetX=LiveWallpaper.touchX*GameState.getInstance().scaleX;
		   }
		   else{
			   // The timer counts down only while it is positive. About 2 seconds after the last
			   // move event it drops below zero, and targetX switches back to the cat's target.
			   if(timer>0.0f)timer-=LiveWallpaper.frameDelta;
		   }
		   
		   // no recent touch: follow the obstacle target instead
		   if(timer<0.0f){
			   targetX=CatController.getInstance().target;
		   }
		   
		 // When targetX is exactly at mid-screen, neither branch runs and tiltStep keeps its
		 // previous sign.
		 if(targetX<GameState.getInstance().screenWidth*0.5){tiltStep=40.0f;}
		 if(targetX>GameState.getInstance().screenWidth*0.5){tiltStep=-40.0f;}
		   
		 float nextTilt = tilt+tiltStep*LiveWallpaper.frameDelta;
		 // A step is applied only if the result stays strictly inside (-5, 5). For example, tilt
		 // 4.5 plus 40*0.02 = 5.3 is rejected, so tilt stops short of the limit.
		 if(nextTilt>-5.0f&&nextTilt<5.0f)tilt+=tiltStep*LiveWallpaper.frameDelta;
	   }
   }
	
   
   private void recenterTilt(){
	if(TouchState.getInstance().state!=0&&TouchState.getInstance().state!=1){
		   
		   // In every state except 0 and 1, tilt eases back toward zero at 20 per second, within a
		   // dead band of ±0.2.
		   if(tilt<-0.2){tilt+=20.0f*LiveWallpaper.frameDelta;}
		   if(tilt>0.2){tilt-=20.0f*LiveWallpaper.frameDelta;}
	   }   
   }
   
   private void restoreTilt(){
	   if(TouchState.getInstance().state == 6 ){
		   tilt = GameState.getInstance().rotation;   
	   }
   }
	
   
   private void updateTilt(){
	  
	   if(TouchState.getInstance().state==1&&TouchState.getInstance().released){
		   rightTime=0.0f;
		   leftTime=0.0f;
	   }
	   
	   if(TouchState.getInstance().state==1&&TouchState.getInstance().move){
   
		   // Scaled touches between 180 and 300 count toward neither side.
		   if(LiveWallpaper.touchX*GameState.getInstance().scaleX>300){
		        rightTime+=LiveWallpaper.frameDelta;
		   }
		   
		   if(LiveWallpaper.touchX*GameState.getInstance().scaleX<180){
			   leftTime+=LiveWallpaper.frameDelta;   
		   }
		   
		   // While moving in state 1, tilt leans at 10 per second toward the side held longer, and
		   // it stops once it passes about ±15.
		   if(rightTime>leftTime&&tilt>-15.0f){
		        tilt-=10.0f*LiveWallpaper.frameDelta;
		   }
		   
		   if(rightTime<leftTime&&tilt<15.0f){
			   tilt+=10.0f*LiveWallpaper.frameDelta;   
		   }
		   
	   }
	   
	   // With no touch action in state 1, the hold timers clear and tilt returns at 20 per second
	   // to within ±1.
	   if(TouchState.getInstance().state==1 && LiveWallpaper.touchAction.equals("none")){
		   rightTime=0.0f;
		   leftTime=0.0f;
		
		   if(tilt>1.0f){tilt-=20.0f*LiveWallpaper.frameDelta;}
		   if(tilt<-1.0f){tilt+=20.0f*LiveWallpaper.frameDelta;}   
	   } 
   }
   
   
   public void resetProgress(){
	   
	   if(TouchState.getInstance().state==0){
			GameState.getInstance().power=0.0f;
			gateOpen=false;
	   }
   }
    
   
	public void update(){
	
		cat.update(LiveWallpaper.touchX*GameState.getInstance().scaleX, LiveWallpaper.touchY*GameState.getInstance().scaleY, LiveWallpaper.touchAction);
		
		idleAnimation.update();

		this.resetProgress();
		this.accelerate();
		this.decelerate();
		this.steer();
		
		this.recenterTilt();
		this.trackTarget();
		
		this.restoreTilt();
		this.updateTilt();

        // All three layers get the same offset and angle, so they move as one.
        this.layerBack.a_(0,GameState.getInstance().power);
        this.layerBack.b(tilt);
		
        this.layerMid.a_(0,GameState.getInstance().power);
        this.layerMid.b(tilt);
		    
        this.layerFront.a_(0,GameState.getInstance().power);
        this.layerFront.b(tilt);
	}
	
	private org.andengine.c.d.a_2 createSprite(final int pX, final int pY,final org.andengine.opengl.c.c.c pTextureRegion, final org.andengine.opengl.d.e mgr) {
        // The override calls d() on the GL state before passing control to the superclass a_.
        return new org.andengine.c.d.a_2(pX, pY, pTextureRegion, mgr) {
                @Override
                protected void a_(final org.andengine.opengl.util.c pGLState, final org.andengine.b.a.a_2 pCamera) {
                        pGLState.d();
                        super.a_(pGLState, pCamera);
                }
        };
}
	
}
