package com.quanotra.christmassnowfall;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One layer of the lights on the tree. Its alpha loops between 0 and 1; two layers at the same
 * spot, one starting at 1 fading out and one at 0 fading in, cross-fade so the lights blink.
 */
public class SpriteLightOnTree extends Sprite {

	// The foreground image is 1555 x 1214 and is stretched over the background; the lights are
	// stretched the same way so they stay on the tree.
	private static final float FOREGROUND_WIDTH = 1555f;
	private static final float FOREGROUND_HEIGHT = 1214f;
	final float INC = 0.02f;
	private boolean fadeIn;

	public SpriteLightOnTree(float skyWidth, float screenHeight, float x, float y,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, float startAlpha, boolean fadeIn) {
		super(x, y, pTextureRegion.getWidth() * skyWidth / FOREGROUND_WIDTH, pTextureRegion.getHeight() * screenHeight / FOREGROUND_HEIGHT, pTextureRegion, pVertexBufferObjectManager);
		setAlpha(startAlpha);
		this.fadeIn = fadeIn;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// At INC 0.02 per update, a full fade in or out takes 50 updates.
		if (fadeIn) {
			setAlpha(Math.min(1f, getAlpha() + INC));
			fadeIn = getAlpha() < 1f;
		} else {
			setAlpha(Math.max(0f, getAlpha() - INC));
			fadeIn = getAlpha() <= 0f;
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
