/*
 * Runs an AndEngine live wallpaper that shows a winter scene wider than the screen, made of sky,
 * clouds, foreground, snow, smoke, birds, a snowman, a SpriteSanta with its particles, and
 * optional tree lights and touch glow. The engine first calls onCreateEngineOptions, then
 * onCreateResources, which reads the preferences and loads the texture atlases through
 * AtlasesLoad, then onCreateScene, which builds and layers the entities through LoadResources. The
 * atlases must be loaded before the scene is built, because every entity is made from their
 * regions. Horizontal drags in _onTouch move the smooth camera across the background half a screen
 * at a time. A surface size change rebuilds the entities for the new size, and a preference change
 * swaps textures or adds and removes entities in place while holding the engine lock.
 */
package com.quanotra.christmassnowfall;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

/**
 * The engine callbacks and the preference listener all run on this one instance, so the methods
 * below read and replace the same entity, region and atlas fields.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private static int CAMERA_WIDTH =480;
	private static int CAMERA_HEIGHT = 720;
	
	/**
	 * Passed as the colour argument to each ParticleLightOnTree built in this class.
	 */
	public static int pref_fireflies_color = 16766976;
	public static boolean m_pref_fireflies_color=false;
	
	/**
	 * Current light and touch settings. onSharedPreferenceChanged compares newly read values
	 * against these to decide whether to rebuild anything, so they must track what the scene
	 * currently shows.
	 */
	public static boolean mLightOnOffPref = false;	
	public static boolean mTouchOnOffPref = true;
	private static SharedPreferences mPrefs = null;	
	/**
	 * Static gate for the snowman throw. It is cleared when the throw animation starts and set
	 * again when it finishes, so a touch during the animation starts no second throw.
	 */
	static boolean IsTouch=true;
	/**
	 * Grid of the bird sprite sheet: 15 frames in one row, so the 1080-pixel-wide atlas gives
	 * frames of 72 by 71 pixels.
	 */
	private static int SPR_COLUMN = 15;
	private static int SPR_ROWS = 1;
	private BitmapTextureAtlas atlasTouchShine, atlas11, atlasClouds, atlasSky, atlas6, atlasStar,atlasFore,atlasBkg,atlassnow,atlas_light_1,atlas_light_2;
	private BitmapTextureAtlas atlasLightOnTree,atlas_ice_dot,atlas_smoke,atlas_santa,atlas_santa_particle;
	private BitmapTextureAtlas texBird;
	
	private BitmapTextureAtlas texSnowMan;
	ParticleSnowflakes particlSnowflake;
	ParticleSanta particle_santa;
	ParticleLightOnTree lightOnTree;
	ParticleSmoke particle_smoke;
	ITextureRegion regionLightOnTree,region_ice_dot,region_smoke,region_santa,region_santa_particle;
	private TiledTextureRegion regBird;
	private TiledTextureRegion regSnowMan;
	Touch touchEffect;
	private Scene mScene;
	/**
	 * Origin of the smoke emitter in scene coordinates. LoadResources derives it from the
	 * background size, and it is recomputed when the foreground choice changes.
	 */
	float mforeX,mforeY;
	private SmoothCamera mCamera;
	public final String SHARED_PREFS_NAME = "BeachWaterfallLiveWallpaper";
	/**
	 * Attached to the camera in onCreateEngineOptions and also handed to SnowManSprite.
	 */
	HUD mhud = new HUD();
	/**
	 * Display size in pixels, set from DisplayMetrics and replaced in onSurfaceChanged. Nearly
	 * every size and position in the scene is derived from these two values.
	 */
	int screenWidth,screenHeight;
	ITextureRegion regionBkg_back;
	Sprite spriteBkg_back,spriteSky;
	SpriteSanta spriteSanta;
	float mTouchX=0, mTouchY=0;
	/**
	 * Loop counter shared by the loops in LoadResources. Each loop resets it, so its value between
	 * calls carries no meaning.
	 */
	int i=1;
	/**
	 * Has eight slots, but LoadResources fills and clears only indices 0 to 2.
	 */
	SpriteClouds spriteClouds[]=new SpriteClouds[8];
	ITextureRegion regionSky,regionStar,regionClouds,regionTouchShine,regionSnowflake;
	private SpriteLightOnTree spriteOfTreeLight,spriteOfTreeLight_1;
	/**
	 * mback and mfore hold the sky and foreground choices read from the preferences; in
	 * AtlasesLoad, 0 picks the first image and any other value picks the second.
	 * lightontree_quantity is the particle count for the tree lights.
	 */
	int mback=0, mfore=0,  mcloud = 0, mtouch = 0, lightontree_quantity = 50;
	int _lightSelect = 0;
	boolean mtouchHS = false;
	boolean res = false;
	/**
	 * Multipliers for the snowflake system: with the default of 1 it gets 200 flakes and a speed
	 * argument of 10.
	 */
	int mSnowType = 0, mSnowQuantity = 1, mSnowSpeed = 1;
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		getScreenWidthHeight();
		// SmoothCamera moves its centre toward each target set by setCenter at a capped speed.
		// Here the cap is 20.83% of the screen width per second horizontally (about 225 px/s on a
		// 1080-wide display), 120 px/s vertically, with a zoom change rate of 5.
		mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, screenWidth*0.2083f, 120.0f, 5.0f); 
		// setCenterDirect jumps without smooth movement, so the wallpaper starts by showing the
		// leftmost screen-width of the scene.
		mCamera.setCenterDirect(screenWidth/2, screenHeight/2); 
		mCamera.setResizeOnSurfaceSizeChanged(true);
		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);
		// The fill policy stretches rendering over the whole surface, portrait orientation is
		// fixed, and the first argument turns full screen on.
		EngineOptions m = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), mCamera);
		m.getRenderOptions().setDithering(true);
		return m; 
	}
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		// Preferences are read into the fields before AtlasesLoad runs, because it picks the sky
		// and foreground images by mback and mfore.
		mPrefs = getSharedPreferences(
				SHARED_PREFS_NAME, MODE_PRIVATE);
		// From here on, each preference edit calls onSharedPreferenceChanged on this instance.
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		// These list preferences are stored as strings and parsed here. A non-numeric value would
		// throw NumberFormatException and abort resource creation.
		mback = Integer.parseInt(mPrefs.getString("backPref", "0"));
		mfore = Integer.parseInt(mPrefs.getString("forePref", "1"));
		mLightOnOffPref = mPrefs.getBoolean("LightOnOffPref", false);
		mTouchOnOffPref = mPrefs.getBoolean("touchOnOffPref", true);
		mcloud = 0;
		mtouch = 0;
	    mSnowType = 0; 
	    _lightSelect = 0;
	    onSharedPreferenceChanged(mPrefs,"");
		// The shader is registered with the engine's shader manager and set up before any sprite
		// uses it in LoadResources.
		getShaderProgramManager().loadShaderProgram(AmbientShader.getInstance());
		AmbientShader.getInstance().setup(getEngine(), screenWidth, screenHeight);
		AtlasesLoad(false);
	    pOnCreateResourcesCallback.onCreateResourcesFinished();
	}		
	/**
	 * Raw MotionEvents arrive in screen coordinates, so x is shifted by cameraLeft into scene
	 * coordinates before the touch glow and the snow receive it. The glow gets y unchanged, while
	 * the snow gets y flipped against screenHeight. A drag is then turned into camera moves
	 * through smoothMoveSprites.
	 */
	@Override
	public void _onTouch(MotionEvent touchEvent)
	{
		if (touchEvent != null)
		{
			// Left edge of the visible area in scene coordinates. With the camera centred at 1500
			// on a 1080-wide screen it is 1500 - 540 = 960, so a touch at x 100 lands at scene x
			// 1060.
			final float cameraLeft = mCamera.getCenterX()-screenWidth/2;
			 if (mTouchOnOffPref && touchEffect!=null ) 
		        {
		      	    touchEffect.touch(touchEvent.getX() + cameraLeft, touchEvent.getY());
		        }
			 if(particlSnowflake!=null)
		       particlSnowflake.touch(touchEvent.getX()+cameraLeft, screenHeight-touchEvent.getY());
			 
			// Only the latest position is kept, so each move measures dX from the previous event,
			// not from the touch-down.
			if (touchEvent.getAction() == MotionEvent.ACTION_DOWN)
	        {
	            mTouchX = touchEvent.getX();
	            mTouchY = touchEvent.getY();
	        }
	        if (touchEvent.getAction() == MotionEvent.ACTION_MOVE)
	        {
	            final float x = touchEvent.getX();
	            final float y = touchEvent.getY();
	            float dX = x - mTouchX;
	            mTouchX = x;
	            mTouchY = y;
	        	// A drag to the left (negative dX) asks the camera to move right, so the scene
	        	// follows the finger. Both branches pass the drag length as a fraction of the
	        	// screen width times 5.
	        	if(dX<0)
	        	{
	        		smoothMoveSprites(true, -1.0f*(dX/screenWidth)*5f);
	        	}
	        	else
	        	{
	        		smoothMoveSprites(false, (dX/screenWidth)*5f);
	        	}
	        }
			// Passed on after local handling so the base wallpaper service still receives the
			// event.
			super._onTouch(touchEvent);
		}
	}
	/**
	 * pSpeed only decides whether to move. Drags shorter than 2% of the screen width are dropped:
	 * 20 px on a 1080-wide screen gives 20/1080*5 ≈ 0.093 and is ignored, while 30 px gives 0.139
	 * and moves. Each move that passes sets the target half a screen width away; the camera glides
	 * there at its speed cap, and the bounds stop it at the background edges.
	 */
	void smoothMoveSprites(boolean pRightSide,final float pSpeed)
	{
		if(pSpeed<0.1f)return;
		float camX = mCamera.getCenterX();
		float camY = mCamera.getCenterY();
		if(pRightSide)
		{ 
			camX = mCamera.getCenterX() + screenWidth/2;
		}
		else
		{
			 camX = mCamera.getCenterX() -screenWidth/2;
		}
		mCamera.setCenter(camX, camY);
	}
	/**
	 * Fills screenWidth and screenHeight from the default display. It runs before the camera is
	 * made, since the camera size comes from them.
	 */
	void getScreenWidthHeight()
	{
	   DisplayMetrics localDisplayMetrics = new DisplayMetrics();
	   ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(localDisplayMetrics);
	   screenWidth = localDisplayMetrics.widthPixels;
	   screenHeight = localDisplayMetrics.heightPixels;
	}

	
	/**
	 * With release false, creates the atlases and their regions from the gfx asset folder and
	 * uploads each one. With release true, detaches the listed entities and unloads the listed
	 * atlases, nulling each field. The foreground and sky atlases are each shared by two possible
	 * images, chosen by mfore and mback.
	 */
	void AtlasesLoad(boolean release)
	{
		 //Assets path to sprites 
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); 
		// Each release block checks for null first, so releasing a field that was never loaded, or
		// releasing twice, does nothing for that entity.
		if(release)
		{			
			if (spriteBkg_back != null)
			{
				spriteBkg_back.detachSelf();
				spriteBkg_back = null;
			}
			if (spriteSky != null)
			{
				spriteSky.detachSelf();
				spriteSky = null;
			}
			if (touchEffect != null){
				touchEffect.detachSelf();
				touchEffect = null;
			}
			if (particlSnowflake != null){
				particlSnowflake.detachSelf();
				particlSnowflake = null;
			}
			if (particle_smoke != null){
				particle_smoke.detachSelf();
				particle_smoke = null;
			}	
			if (spriteSanta != null){
				spriteSanta.detachSelf();
				spriteSanta = null;
			}
			if (spriteOfTreeLight != null){
				spriteOfTreeLight.detachSelf();
				spriteOfTreeLight = null;
			}	
			if (spriteOfTreeLight_1 != null){
				spriteOfTreeLight_1.detachSelf();
				spriteOfTreeLight_1 = null;
			}
			if (particle_santa != null){
				particle_santa.detachSelf();
				particle_santa = null;
			}
///////////////////////////////////////////////////////////////////////////////////////////////////////
			if (atlasSky != null){
				// unload frees the texture in the GL texture manager, and clearTextureAtlasSources
				// drops the image sources, so a later load would need new sources added first.
				atlasSky.unload();
				atlasSky.clearTextureAtlasSources();
				atlasSky = null;
			}
			if (atlasSky != null){
				atlasSky.unload();
				atlasSky.clearTextureAtlasSources();
				atlasSky = null;
			}
			if (atlasFore != null){
				atlasFore.unload();
				atlasFore.clearTextureAtlasSources();
				atlasFore = null;
			}
			
			if (atlas6 != null){
				atlas6.unload();
				atlas6.clearTextureAtlasSources();
				atlas6 = null;
			}
			if (atlasStar != null){
				atlasStar.unload();
				atlasStar.clearTextureAtlasSources();
				atlasStar = null;
			}	
			if (atlas11 != null){
				atlas11.unload();
				atlas11.clearTextureAtlasSources();
				atlas11 = null;
			}	
			if (atlasTouchShine != null){
				atlasTouchShine.unload();
				atlasTouchShine.clearTextureAtlasSources();
				atlasTouchShine = null;
			}	
			if (atlasClouds != null){
				atlasClouds.unload();
				atlasClouds.clearTextureAtlasSources();
				atlasClouds = null;
			}	
			if(atlasBkg!=null)
			{
				atlasBkg.unload();
				atlasBkg.clearTextureAtlasSources();
				atlasBkg = null;		
			}
			if(atlassnow!=null)
			{
				atlassnow.unload();
				atlassnow.clearTextureAtlasSources();
				atlassnow = null;		
			}
			if(atlas_smoke!=null)
			{
				atlas_smoke.unload();
				atlas_smoke.clearTextureAtlasSources();
				atlas_smoke = null;		
			}
			if(atlas_santa!=null)
			{
				atlas_santa.unload();
				atlas_santa.clearTextureAtlasSources();
				atlas_santa = null;		
			}
			if(atlas_santa_particle!=null)
			{
				atlas_santa_particle.unload();
				atlas_santa_particle.clearTextureAtlasSources();
				atlas_santa_particle = null;		
			}
			
			if(texSnowMan!=null)
			{
				texSnowMan.unload();
				texSnowMan.clearTextureAtlasSources();
				texSnowMan = null;		
			}			
			
			if(atlas_ice_dot!=null)
			{
				atlas_ice_dot.unload();
				atlas_ice_dot.clearTextureAtlasSources();
				atlas_ice_dot = null;		
			}								
			
			if(atlas_light_1!=null)
			{
				atlas_light_1.unload();
				atlas_light_1.clearTextureAtlasSources();
				atlas_light_1 = null;		
			}		
			
			if(atlas_light_2!=null)
			{
				atlas_light_2.unload();
				atlas_light_2.clearTextureAtlasSources();
				atlas_light_2 = null;		
			}		
			
		}
		else
		{
			// Each atlas holds a single image placed at 0,0, so the atlas size must cover that
			// image. The atlas is loaded right after its region is created.
			atlas_smoke = new BitmapTextureAtlas(getTextureManager(), 48, 48, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_smoke= BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_smoke, this, "f4.png", 0,0);
			atlas_smoke.load();
			
			// Both foreground images go into this one 1555x1214 atlas, so both must fit that size;
			// onSharedPreferenceChanged later refills this same atlas in place.
			atlasFore = new BitmapTextureAtlas(getTextureManager(), 1555, 1214, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if(mfore==0)
			regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFore, this,"front3.png", 0, 0);
			else
			regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFore, this,"front6.png", 0, 0);
			atlasFore.load();
			
			
			// The sky atlas uses plain bilinear filtering. Both sky choices set up the ambient
			// shader with the same arguments.
			atlasSky = new BitmapTextureAtlas(getTextureManager(), 1555, 1214, TextureOptions.BILINEAR);
			if(mback==0){
				regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this,"back1"+".jpg", 0, 0);
				AmbientShader.getInstance().setup(screenWidth,screenHeight,1.0f,1.0f,1.0f,0);
			}
			else{ 
				regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this,"back2"+".jpg", 0, 0);
				AmbientShader.getInstance().setup(screenWidth,screenHeight,1.0f,1.0f,1.0f,0);
			}
			atlasSky.load();
//sky stars
			atlasStar = new BitmapTextureAtlas(getTextureManager(), 50, 50,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	            regionStar = BitmapTextureAtlasTextureRegionFactory
	                   .createFromAsset(atlasStar, this, "star3"+".png", 0, 0);
	            atlasStar.load();
// touch
	        atlasTouchShine = new BitmapTextureAtlas(getTextureManager(), 32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	            regionTouchShine = BitmapTextureAtlasTextureRegionFactory
	                   .createFromAsset(atlasTouchShine, this, "particle.png", 0, 0);
	            atlasTouchShine.load();
//snowflakes
	       	atlassnow = new BitmapTextureAtlas(getTextureManager(), 51,51, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            regionSnowflake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlassnow, this,"snow"+".png", 0, 0);
            atlassnow.load();
//clouds
			String cloud="night_cl";
	        atlasClouds = new BitmapTextureAtlas(getTextureManager(), 455, 147, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        regionClouds = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasClouds, this, cloud+"1"+".png", 0, 0);
	        atlasClouds.load();
//bird
	        texBird = new BitmapTextureAtlas(getTextureManager(), 1080, 71,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // Tiled regions split the image into a grid. The bird sheet becomes 15 frames and is
            // read through the AssetManager rather than through the context.
            regBird = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texBird, getAssets(),"bird"+".png", 0, 0, SPR_COLUMN, SPR_ROWS);
            texBird.load();                
//snow man
            texSnowMan = new BitmapTextureAtlas(getTextureManager(), 1896, 270,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // The snowman sheet is 7 frames in one row, about 271 px wide each (1896/7).
            // LoadResources plays them once on creation and again on each accepted touch.
            regSnowMan = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texSnowMan, getAssets(),"snowman"+".png", 0, 0, 7, 1);
            texSnowMan.load();    
  //light on tree
            atlasLightOnTree = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		regionLightOnTree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasLightOnTree, this, "glowworms_2"+".png", 0,0);
    		atlasLightOnTree.load();
//santa
    		atlas_santa = new BitmapTextureAtlas(getTextureManager(), 305,135, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            region_santa = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_santa, this, "santa"+".png", 0, 0);
            atlas_santa.load();
  //santa particle
            atlas_santa_particle = new BitmapTextureAtlas(getTextureManager(), 32,32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            region_santa_particle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_santa_particle, this, "Smoke.png", 0, 0);
            atlas_santa_particle.load();

    		atlas_ice_dot = new BitmapTextureAtlas(getTextureManager(), 75,75, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            region_ice_dot= BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_ice_dot, this, "snowball_a5.png", 0,0);
            atlas_ice_dot.load();

            String LG="lt_";
    		// The two tree-light images get separate atlases of equal size, and both
    		// SpriteLightOnTree instances are placed over the same spot.
    		atlas_light_1 = new BitmapTextureAtlas(getTextureManager(), 373, 630,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		region_light_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light_1, this,LG+"1.png", 0, 0);
    		atlas_light_1.load();
    		
    		atlas_light_2 = new BitmapTextureAtlas(getTextureManager(), 373, 630,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		region_light_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_light_2, this,LG+"2.png", 0, 0);
    		atlas_light_2.load();
		}
	}
	/**
	 * Set in AtlasesLoad and used wherever SpriteLightOnTree instances are built.
	 */
	ITextureRegion region_light_1,region_light_2;

	/**
	 * Eight birds, each registered as a touch area when it is built.
	 */
	private BirdSprite sprBird[]=new BirdSprite[8];
	private SnowManSprite snowManSprite;
	/**
	 * With release true, detaches the scene entities, clears all touch areas and returns. With
	 * release false, builds the entities into mScene from the regions AtlasesLoad made, sizes them
	 * from screenWidth and screenHeight, sets the camera bounds and sorts children by z-index.
	 * onSurfaceChanged calls it with true and then false to rebuild for a new size, and mScene
	 * must exist before either call.
	 */
	void LoadResources(boolean release)
	{
		if(release)
		{			
			if (spriteBkg_back != null)
			{
				spriteBkg_back.detachSelf();
				spriteBkg_back = null;
			}
			if (spriteSky != null)
			{
				spriteSky.detachSelf();
				spriteSky = null;
			}
			if (touchEffect != null)
			{
				touchEffect.detachSelf();
				touchEffect = null;
			}
			if (particlSnowflake != null)
			{
				particlSnowflake.detachSelf();
				particlSnowflake = null;
			}
			if (particle_smoke != null){
				particle_smoke.detachSelf();
				particle_smoke = null;
			}
			if(lightOnTree != null)
			{
				lightOnTree.detachSelf();
				lightOnTree=null;
			}
			// The birds and the snowman are made again below, with their touch areas.
			mScene.clearTouchAreas();
			for(i=0;i<8;i++)
				if(sprBird[i] != null)
				{
					sprBird[i].detachSelf();
					sprBird[i]=null;
				}
			for(i=0;i<=2;i++)
				if(spriteClouds[i] != null)
				{
					spriteClouds[i].detachSelf();
					spriteClouds[i]=null;
				}
			if(spriteSanta!=null)
			{
				spriteSanta.detachSelf();
				spriteSanta = null;
			}
			if(particle_santa!=null)
			{
				particle_santa.detachSelf();
				particle_santa = null;
			}
			if(snowManSprite!=null)
			{
				this.snowManSprite.detachSelf();
				this.snowManSprite = null;
			}
			if(spriteOfTreeLight!=null)
			{
				spriteOfTreeLight.detachSelf();
				spriteOfTreeLight = null;
			}
			if(spriteOfTreeLight_1!=null)
			{
				spriteOfTreeLight_1.detachSelf();
				spriteOfTreeLight_1 = null;
			}
			// Returning here keeps a release from falling through into the build code below.
			return;
		}
 //background
		float _width,_height;
		// in portrait the background is wider than the screen so it can be scrolled
		if(screenWidth<screenHeight)
		{
			// Example: a 1080x1920 portrait screen gives a background about 1920*1.2958 ≈ 2488 px
			// wide and 1920 high, roughly 2.3 screens to scroll across.
			_width = screenHeight * 1.2958f;
		}
		else
		{
			// In landscape the background is exactly one screen wide, so there is nothing to
			// scroll.
			_width = screenWidth;
		}
		 _height = screenHeight;
        // Black is the clear colour wherever no sprite covers the view.
        mScene.setBackground(new Background(0f, 0f, 0f));
//сделаем фоновые задники
        spriteBkg_back = new Sprite(0, 0, _width, _height,regionBkg_back, this.getVertexBufferObjectManager());
        // Z-indices take effect only when mScene.sortChildren runs at the end. The order is sky 0,
        // clouds 21, foreground 50, snow 52, smoke 60, snowman 65, SpriteSanta particles 101,
        // SpriteSanta 102, tree lights 105 and 106, light particles 115, touch glow 150.
        spriteBkg_back.setZIndex(50);
        AmbientShader.getInstance().setup(this.getEngine(),screenWidth,screenHeight);
        spriteBkg_back.setShaderProgram(AmbientShader.getInstance());
		
//сделаем небо и siuet
		if(mfore==0)
		{
			// The smoke origin is set as fractions of the foreground size, raised by the smoke
			// image height. For a 2488x1920 background and the first foreground, x ≈ 784 and y ≈
			// 1251 minus that height.
			mforeX = spriteBkg_back.getWidth()*0.3151f;
			mforeY = spriteBkg_back.getHeight()*0.6516f-region_smoke.getHeight();
		}
		else
		{
			mforeX = spriteBkg_back.getWidth()*0.5138f;
			mforeY = spriteBkg_back.getHeight()*0.6401f-region_smoke.getHeight();		
		}
		_width = spriteBkg_back.getWidth();
		// The sky spans the full background width but only the top 80% of the screen height.
		_height = screenHeight*0.8f;
		spriteSky = new Sprite(0, 0, _width, _height,regionSky, this.getVertexBufferObjectManager());    	 
        spriteSky.setZIndex(0);        
        mScene.attachChild(spriteSky);  
// clouds        
        for(i=0;i<=2;i++)
        {
    		spriteClouds[i] =new SpriteClouds(spriteSky.getWidth(), screenHeight, regionClouds.getWidth(), regionClouds.getHeight(),regionClouds, this.getVertexBufferObjectManager()); 
        	// Cloud scale grows with the background width: 2488*0.000643 ≈ 1.6.
        	spriteClouds[i].setScale(spriteBkg_back.getWidth()*0.000643f);
    	   	spriteClouds[i].setZIndex(21);
    		mScene.attachChild(spriteClouds[i]); 
    		spriteClouds[i].setShaderProgram(AmbientShader.getInstance());
        }    
// bird                       
        for(i=0;i<8;i++)
        {
        	// Each bird receives the background size and the screen width, and animate(100) loops
        	// its frames at 100 ms each.
        	sprBird[i]= new BirdSprite(150, 150, regBird, this.getVertexBufferObjectManager(), (int)spriteBkg_back.getWidth(),(int)spriteBkg_back.getHeight(),screenWidth);
        	mScene.attachChild(sprBird[i]);
        	mScene.registerTouchArea(sprBird[i]);
        	sprBird[i].animate(100);
        }         
        mCamera.setBoundsEnabled(true);
        // The bounds span x from 0 to the background width, and y from screenHeight/2 to
        // screenHeight/2. With zero height the camera centre stays at screenHeight/2, so only
        // horizontal scrolling is possible. The centre x stays between half a screen and the
        // background width minus half a screen, for example 540 to about 1948 for a 2488 px
        // background.
        mCamera.setBounds(0.0f, screenHeight/2, spriteBkg_back.getWidth(),screenHeight/2);
        // The foreground is attached after the sky, clouds and birds; its z-index of 50 fixes its
        // draw position once children are sorted.
        mScene.attachChild(spriteBkg_back);        
 // snowman       
        snowManSprite = new SnowManSprite( 150, 150, regSnowMan, this.getVertexBufferObjectManager(),(int)spriteBkg_back.getWidth(),(int)spriteBkg_back.getHeight(),screenWidth,mhud,region_ice_dot,screenHeight) 
        {
            /*
             * Throwing snowball by touch
             */
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
            	// While a throw animation runs, IsTouch is false, so a new touch starts nothing.
            	if(IsTouch)
                {
            		this.animate(200,false, new IAnimationListener() {
            	        
            	        @Override
            	        public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
            	        	IsTouch = false; 
            	        }
            	        @Override
            	        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
            	        }
            	        @Override
            	        public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
            	        }
            	        @Override
            	        public void onAnimationFinished(AnimatedSprite pAnimatedSprite) { 
            	        	// When the throw animation ends, the snowman's createSprite runs and
            	        	// the gate reopens for the next touch.
            	        	LiveWallpaperService.this.snowManSprite.createSprite();
            	        	IsTouch = true; 
            	        }
            	    });
                }
                // The super result is returned for every touch, whether or not a throw started.
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
                
        };
        // With the first foreground, the snowman's bottom sits on the background bottom at 53.69%
        // of its width. Otherwise it sits at 61.86% of the width with its bottom at 95.77% of the
        // height. onSharedPreferenceChanged repeats this placement, so both places must change
        // together.
        if(mfore==0)
        	snowManSprite.setPosition(spriteBkg_back.getWidth()*0.5369f,spriteBkg_back.getHeight()-snowManSprite.getHeight());
        
        else
        	snowManSprite.setPosition(spriteBkg_back.getWidth()*0.6186f,spriteBkg_back.getHeight()*0.9577f-snowManSprite.getHeight());
        snowManSprite.setZIndex(65);
        mScene.attachChild(snowManSprite); 
        mScene.registerTouchArea(snowManSprite);
        // Plays the frames once on creation without a listener, so IsTouch is left as it was.
        snowManSprite.animate(200,false);
        snowManSprite.setShaderProgram(AmbientShader.getInstance());        

// smoke      
        particle_smoke = new ParticleSmoke(true,mforeX, mforeY, region_smoke, this.getVertexBufferObjectManager(),screenWidth);
        particle_smoke.setZIndex(60);
    	mScene.attachChild(particle_smoke);    
 // lightontree       
        if (mLightOnOffPref)
    	{
            // Built only when the light preference is on; otherwise lightOnTree stays null, and
            // the release code skips it.
            lightOnTree = new ParticleLightOnTree(pref_fireflies_color, lightontree_quantity ,0, spriteBkg_back.getWidth(), screenHeight, regionLightOnTree, this.getVertexBufferObjectManager());
            lightOnTree.setZIndex(115);
            mScene.attachChild(lightOnTree);
    	}
 // snow        
       particlSnowflake = new ParticleSnowflakes(0,spriteBkg_back.getWidth(), screenHeight,mSnowQuantity*200,regionSnowflake,this.getVertexBufferObjectManager(),mSnowSpeed*10);
       particlSnowflake.setZIndex(52);
       mScene.attachChild(particlSnowflake);
//touch       
        if(mTouchOnOffPref)
        {
        	// Built only when touch glow is on; _onTouch checks touchEffect for null for this
        	// reason.
        	touchEffect =new TouchShine(screenWidth, regionTouchShine,this.getVertexBufferObjectManager());
        	touchEffect.setZIndex(150);
        	mScene.attachChild(touchEffect);
        }    
///// santa /// 
		spriteSanta =new SpriteSanta(spriteSky.getWidth(), screenHeight, region_santa.getWidth(), region_santa.getHeight(),region_santa, this.getVertexBufferObjectManager()); 
		// SpriteSanta's scale follows the screen width, for example 1080*0.00125 = 1.35.
		spriteSanta.setScale(screenWidth*0.00125f);
		spriteSanta.setZIndex(102);
		mScene.attachChild(spriteSanta);         
    	// The particle system reads SpriteSanta's static particleX and particleY as they stand
    	// now, after the sprite above has been constructed.
    	particle_santa = new ParticleSanta(true,SpriteSanta.particleX, SpriteSanta.particleY, region_santa_particle, this.getVertexBufferObjectManager(),screenWidth);
    	particle_santa.setZIndex(101);
    	mScene.attachChild(particle_santa);           
///lights on tree        
        if (mLightOnOffPref)
        {
	        // Both light sprites sit at 23.98% of the background width and 51.89% of its height.
	        // They differ only in region and in the last two arguments, and the same construction
	        // is repeated in onSharedPreferenceChanged.
	        spriteOfTreeLight = new SpriteLightOnTree(spriteSky.getWidth(), screenHeight,spriteBkg_back.getWidth()*0.2398f,spriteBkg_back.getHeight()*0.5189f, region_light_1, this.getVertexBufferObjectManager(),1.0f,false);
	    	spriteOfTreeLight.setZIndex(105);
			mScene.attachChild(spriteOfTreeLight);
	        
	        spriteOfTreeLight_1 = new SpriteLightOnTree(spriteSky.getWidth(), screenHeight,spriteBkg_back.getWidth()*0.2398f,spriteBkg_back.getHeight()*0.5189f, region_light_2, this.getVertexBufferObjectManager(),0.0f,true);
	    	spriteOfTreeLight_1.setZIndex(106);
			mScene.attachChild(spriteOfTreeLight_1);
        }
        // A single sort after all attaches applies every z-index set above.
        mScene.sortChildren();    
	}	
	/**
	 * The scene must exist before LoadResources(false), which attaches everything to mScene; the
	 * finished scene is then handed to the engine.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		this.mEngine.registerUpdateHandler(new FPSLogger()
		{
			public void reset() 
			{
				
			}
			public void onUpdate(float pSecondsElapsed)
			{              
			}
		});
        this.mScene = new Scene();
        LoadResources(false);
		 pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}
    /**
     * Only a real size change, such as a rotation, rebuilds the entities. The atlases stay loaded,
     * because LoadResources never touches them. For example, turning 1080x1920 into 1920x1080
     * makes the background one screen wide, so scrolling stops.
     */
    public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight)
    {
    	if(screenWidth!=pWidth || screenHeight!=pHeight)
    	{
			screenWidth=pWidth;
			screenHeight=pHeight;
			LoadResources(true);
			LoadResources(false);
    	}
        mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
        // After each surface change, the camera target returns to the leftmost screen of the
        // scene, and the camera moves there at its capped speed.
        mCamera.setCenter(screenWidth/2, screenHeight/2);
        mhud.setPosition(0,0);
        super.onSurfaceChanged(pGLState, pWidth, pHeight);
    }  
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		 pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	/**
	 * Each setting is compared with its field, and only a changed one is acted on, so repeated or
	 * unrelated edits do nothing. The key argument is never read.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		// The scene is changed under the engine lock, so that no frame walks it meanwhile.
		mEngine.getEngineLock().lock();
		try {
		// Parsing happens inside the try, so a non-numeric value throws after the lock is taken
		// and still reaches the unlock.
		int back = Integer.parseInt(prefs.getString("backPref", "0")); 
		int fore = Integer.parseInt(prefs.getString("forePref", "1"));
		boolean lightonoffpref = prefs.getBoolean("LightOnOffPref", false);
		boolean touchonoffpref = prefs.getBoolean("touchOnOffPref", true);		
		boolean snowManOnOff = true;
		if(mback!=back)
		{
			mback = back;
			if ( mback == 0 )
			{
				// The sky atlas is refilled in place: its sources are cleared, the other image is
				// placed at 0,0, and the atlas is loaded again. The sky sprite itself is not
				// rebuilt.
				if(atlasSky!=null)	
					atlasSky.clearTextureAtlasSources();
				regionSky=BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this, "back1" + ".jpg", 0, 0);
				atlasSky.load();
    			AmbientShader.getInstance().setup(screenWidth,screenHeight,1.0f,1.0f,1.0f,0);				
			}	
			else if ( mback == 1 )
			{
				if(atlasSky!=null)
				   atlasSky.clearTextureAtlasSources();				
				regionSky=BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSky, this,"back2" + ".jpg", 0, 0);
				atlasSky.load();
    			AmbientShader.getInstance().setup(screenWidth,screenHeight,1.0f,1.0f,1.0f,0);				
			}
			else if ( mback == 2 )
			{				
			}	
			else if ( mback == 3 )
			{		
			}
			else if ( mback == 4 )
			{		
			}
		}
		if(mfore!=fore)
		{
			mfore = fore;
			// The smoke emitter is removed first because its position depends on the foreground
			// choice; it is made again below.
			if(particle_smoke!=null)
			{
				particle_smoke.detachSelf();
				particle_smoke = null;						
			}			
            if (mfore==0)
            {
            	if(atlasFore!=null)
            		atlasFore.clearTextureAtlasSources();
            	regionBkg_back=BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFore, this, "front3"+".png", 0, 0);
            	atlasFore.load();
            }
            else if (mfore==1)
            {
            	if(atlasFore!=null)
            		atlasFore.clearTextureAtlasSources();
            	regionBkg_back=BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasFore, this, "front6"+".png", 0, 0);
            	atlasFore.load();
            }
            else if (mfore==2)
            {
            }
			// Same fractions as in LoadResources, taken from the current foreground sprite size.
			if(mfore==0)
			{
				mforeX = spriteBkg_back.getWidth()*0.3151f;
				mforeY = spriteBkg_back.getHeight()*0.6516f-region_smoke.getHeight();
			}
			else
			{
				mforeX = spriteBkg_back.getWidth()*0.5138f;
				mforeY = spriteBkg_back.getHeight()*0.6401f-region_smoke.getHeight();		
			}			
			particle_smoke =  new ParticleSmoke(true,mforeX, mforeY, region_smoke, this.getVertexBufferObjectManager(),screenWidth);
    		particle_smoke.setZIndex(60);
    		mScene.attachChild(particle_smoke);      				
    		// New entities are appended to the scene, so the children are sorted again to restore
    		// the z order.
    		mScene.sortChildren();
		 if(snowManOnOff)
		 {
 			if(mfore==0)
        		snowManSprite.setPosition(spriteBkg_back.getWidth()*0.5369f,spriteBkg_back.getHeight()-snowManSprite.getHeight());
			else
        		snowManSprite.setPosition(spriteBkg_back.getWidth()*0.6186f,spriteBkg_back.getHeight()*0.9577f-snowManSprite.getHeight());				
		 }
		}
		
		// Switching the lights on or off first removes all three light entities, so toggling
		// repeatedly never leaves duplicates.
		if(mLightOnOffPref != lightonoffpref)
		{
			mLightOnOffPref = lightonoffpref;
			 if(spriteOfTreeLight!=null)
			 {
				 spriteOfTreeLight.detachSelf();
				 spriteOfTreeLight = null;
			}
			 if(spriteOfTreeLight_1!=null)
			 {
				 spriteOfTreeLight_1.detachSelf();
				 spriteOfTreeLight_1 = null;
			}
			 if(lightOnTree!=null)
			 {
				 lightOnTree.detachSelf();
				 lightOnTree = null;
			}
		     // The same two light sprites as in LoadResources are rebuilt here, followed by a
		     // fresh light particle system.
		     if(mLightOnOffPref)
		     { 
			   spriteOfTreeLight = new SpriteLightOnTree(spriteSky.getWidth(), screenHeight,spriteBkg_back.getWidth()*0.2398f,spriteBkg_back.getHeight()*0.5189f, region_light_1, this.getVertexBufferObjectManager(),1.0f,false);
		    	spriteOfTreeLight.setZIndex(105);
				mScene.attachChild(spriteOfTreeLight);
		        
		       spriteOfTreeLight_1 = new SpriteLightOnTree(spriteSky.getWidth(), screenHeight,spriteBkg_back.getWidth()*0.2398f,spriteBkg_back.getHeight()*0.5189f, region_light_2, this.getVertexBufferObjectManager(),0.0f,true);
		    	spriteOfTreeLight_1.setZIndex(106);
				mScene.attachChild(spriteOfTreeLight_1);
				
		        lightOnTree = new ParticleLightOnTree(pref_fireflies_color, lightontree_quantity ,0, (int)spriteBkg_back.getWidth(), screenHeight, regionLightOnTree, this.getVertexBufferObjectManager());
				lightOnTree.setZIndex(56);
			    mScene.attachChild(lightOnTree);
			    mScene.sortChildren();
		     }
		}
		
		// The touch glow is dropped on each change and made again only when the setting is now on.
		if(mTouchOnOffPref != touchonoffpref)
		{
			mTouchOnOffPref = touchonoffpref;			
			 if(touchEffect!=null)
			 {
				 touchEffect.detachSelf();
				 touchEffect = null;
			}
			 
		     if(mTouchOnOffPref)
		     { 
		    	touchEffect =new TouchShine(screenWidth, regionTouchShine,this.getVertexBufferObjectManager());
		    	touchEffect.setZIndex(150);
		    	mScene.attachChild(touchEffect);
		    	mScene.sortChildren();
		     }
		}
		} finally {
			// The unlock sits in finally so that any exception in the body still releases the
			// engine lock.
			mEngine.getEngineLock().unlock();
		}
	}
}
