package com.quanotra.christmassnowfall;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Santa's sleigh crossing the sky from left to right, again and again, each time at a new height
 * and speed. particleX and particleY follow the back of the sleigh, where his trail starts.
 */
public class SpriteSanta extends Sprite {

	public static float particleX;
	public static float particleY;
	private static Random rn = new Random();
	private final float skyWidth;
	private final float screenHeight;
	private float speed;

	public SpriteSanta(float skyWidth, float screenHeight, float santaW, float santaH,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(-santaW, 0, santaW, santaH, pTextureRegion, pVertexBufferObjectManager);
		this.skyWidth = skyWidth;
		this.screenHeight = screenHeight;
		startCrossing();
	}

	/**
	 * Starts just off the left edge, in the top quarter of the screen; one crossing takes 8 to 12
	 * seconds.
	 */
	private void startCrossing() {
		setPosition(-getWidth(), screenHeight * (0.05f + rn.nextFloat() * 0.2f));
		speed = skyWidth / (8 + rn.nextInt(5));
		updateParticlePosition();
	}

	/**
	 * The sprite is scaled about its centre, so the back of the scaled sleigh is
	 * width * (1 - scale) / 2 right of x.
	 */
	private void updateParticlePosition() {
		particleX = getX() + getWidth() * (1 - getScaleX()) / 2;
		particleY = getY() + getHeight() / 2;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		float x = getX() + speed * pSecondsElapsed;
		if (x > skyWidth) {
			startCrossing();
		} else {
			setPosition(x, getY());
			updateParticlePosition();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
