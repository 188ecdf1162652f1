package com.quanotra.christmassnowfall;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A short burst of shine at each touch: sparks flying out from the point and fading away.
 */
public class TouchShine extends Touch {

	private static Random rn = new Random();
	private final int SPARKS = 8;
	// seconds a spark lives
	final float LIFE = 0.5f;
	private final float factor;
	private final ITextureRegion region;
	private final VertexBufferObjectManager vbom;

	public TouchShine(int screenWidth, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		// Sparks and their speeds scale with the screen: a 720 px wide screen gives 1.
		this.factor = screenWidth / 720f;
		this.region = pTextureRegion;
		this.vbom = pVertexBufferObjectManager;
	}

	@Override
	public void touch(float x, float y) {
		for (int i = 0; i < SPARKS; i++) {
			attachChild(new Spark(x, y));
		}
	}

	private class Spark extends Sprite {
		private final float speedX;
		private final float speedY;
		private float life;

		Spark(float x, float y) {
			super(x - region.getWidth() / 2, y - region.getHeight() / 2, region, vbom);
			// 60 to 179 pixels per second in a random direction
			double angle = rn.nextFloat() * 2 * Math.PI;
			float speed = (60 + rn.nextInt(120)) * factor;
			speedX = (float) Math.cos(angle) * speed;
			speedY = (float) Math.sin(angle) * speed;
			setScale(factor);
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			life += pSecondsElapsed;
			setPosition(getX() + speedX * pSecondsElapsed, getY() + speedY * pSecondsElapsed);
			setAlpha(Math.max(0f, 1f - life / LIFE));
			if (life >= LIFE)
				detachSelf();
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
}
