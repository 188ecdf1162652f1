package com.quanotra.christmassnowfall;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A cloud drifting right across the sky at its own speed and height; past the right edge it comes
 * back in from the left.
 */
public class SpriteClouds extends Sprite {

	private static Random rn = new Random();
	private final float skyWidth;
	private final float speed;

	public SpriteClouds(float skyWidth, float screenHeight, float cloudW, float cloudH,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Each cloud starts anywhere along the sky, in the top 30% of the screen.
		super(rn.nextInt((int) skyWidth), rn.nextInt((int) (screenHeight * 0.3f)), cloudW, cloudH, pTextureRegion, pVertexBufferObjectManager);
		this.skyWidth = skyWidth;
		// 10 to 39 pixels per second
		this.speed = 10 + rn.nextInt(30);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		float x = getX() + speed * pSecondsElapsed;
		if (x > skyWidth) {
			x = -getWidth();
		}
		setPosition(x, getY());
		super.onManagedUpdate(pSecondsElapsed);
	}
}
