package com.quanotra.christmassnowfall;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The snowman. Its frames show a throw; createSprite() then throws a snowball at the viewer on the
 * camera's HUD.
 */
public class SnowManSprite extends AnimatedSprite {

	// seconds a snowball flies before it goes away
	final float SNOWBALL_LIFE = 1.5f;
	private final HUD hud;
	private final ITextureRegion snowballRegion;
	private final VertexBufferObjectManager vbom;
	private final int screenWidth;
	private final int screenHeight;

	public SnowManSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager,
			int bgrW, int bgrH, int screenW, HUD hud, ITextureRegion snowballRegion, int screenH) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.hud = hud;
		this.snowballRegion = snowballRegion;
		this.vbom = pVertexBufferObjectManager;
		this.screenWidth = screenW;
		this.screenHeight = screenH;
	}

	/**
	 * The snowball starts small in the lower middle of the screen and grows to five times its size
	 * as it comes at the viewer, then detaches itself.
	 */
	public void createSprite() {
		Sprite snowball = new Sprite(screenWidth / 2f - snowballRegion.getWidth() / 2, screenHeight * 0.6f, snowballRegion, vbom) {
			private float life;

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				life += pSecondsElapsed;
				setScale(0.5f + 4.5f * Math.min(1f, life / SNOWBALL_LIFE));
				setPosition(getX(), getY() - screenHeight * 0.1f * pSecondsElapsed);
				if (life >= SNOWBALL_LIFE)
					detachSelf();
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		hud.attachChild(snowball);
	}
}
