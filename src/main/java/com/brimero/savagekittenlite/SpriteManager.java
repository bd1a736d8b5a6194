/*
 * Singleton that owns the wallpaper's sprites: two backgrounds plus the kitten, cloud layer,
 * particle system and cloud spawner. LiveWallpaper calls createSprites once the textures exist,
 * updateLayers every frame, and updateSprites after loading settings. Settings also calls
 * updateSprites on pause.
 */
package com.brimero.savagekittenlite;

import org.andengine.c.d.a_2;

public class SpriteManager {
  private static SpriteManager instance;
  private CloudLayer cloudLayer;
  private CloudSpawner cloudSpawner;
  private KittenPlayer kitten;
  private ParticleSystem particles;

  final int spriteCount = 2;
  public a_2[] sprites = new a_2[spriteCount];
  
  private SpriteManager() {
    kitten = new KittenPlayer();
    cloudLayer = new CloudLayer();
    particles = ParticleSystem.getInstance();
    cloudSpawner = new CloudSpawner();
  }

  /**
   * Lazily creates the single instance. It is synchronized so two threads calling at once cannot
   * build two instances.
   */
  public synchronized static SpriteManager getInstance(){
    if (instance == null)
      instance = new SpriteManager();
     
    return instance;
  }
  
  /**
   * Needs GameState.textures filled and backLayer and frontLayer created first. Textures 6 and 7
   * become the two backgrounds, each scaled by 4.0 and added to backLayer.
   */
  public void createSprites(org.andengine.opengl.d.e vbo) {
	  sprites[0] = createSprite(0, 0, GameState.getInstance().textures.get(6), vbo);
	  scaleSprite(sprites[0], 4.0f);
	  GameState.getInstance().backLayer.c(sprites[0]);

	  sprites[1] = createSprite(0, 0, GameState.getInstance().textures.get(7), vbo);
	  scaleSprite(sprites[1], 4.0f);
	  GameState.getInstance().backLayer.c(sprites[1]);

	  kitten.load(vbo);
	  cloudLayer.load(GameState.getInstance().frontLayer, vbo);
	  particles.load(vbo);
	  cloudSpawner.spawnClouds(vbo);
  }
  
  public void updateSprites() {
	  // sprites[0] is null until createSprites has run, so earlier calls, such as from
	  // Settings.onPause, do nothing. Otherwise every background is hidden and only the one at
	  // backgroundIndex is shown.
	  if (sprites[0] != null) {
		  for (int i = 0; i < spriteCount; i++)  {
			  sprites[i].a(false);
		  }
		  
		  // GameState.backgroundIndex must be 0 or 1, because spriteCount is 2. Any other value throws
		  // ArrayIndexOutOfBoundsException.
		  sprites[GameState.getInstance().backgroundIndex].a(true);
		  cloudSpawner.applyVisibility();
		  particles.updateVisibility();
		  cloudLayer.updateSprites();
	  }
  }
  
  public void prepare() {
  }

  public void updateLayers() {
      kitten.update();
      cloudLayer.update();
      particles.update();
      cloudSpawner.updateClouds();
  }
  
  private void scaleSprite(a_2 sprite, float scale) {
		sprite.g(sprite.s() * scale);
		sprite.h(sprite.t() * scale);	
  }
  
  private a_2 createSprite(final int x, final int y,
          final org.andengine.opengl.c.c.c pTextureRegion, org.andengine.opengl.d.e vbo) {
      a_2 s = new a_2(x, y, pTextureRegion, vbo) {
          @Override
          protected void a_(final org.andengine.opengl.util.c pGLState,
                                              final org.andengine.b.a.a_2 pCamera) {
              pGLState.d();
              super.a_(pGLState, pCamera);
          }
      };

      return s;
  }
}
