// Stand-in for AndEngine's rectangle particle emitter (AndEngine is served by no registry): new
// particles start at random points of a rectangle given by its centre and size.
package org.andengine.entity.particle.emitter;

import java.util.Random;

public class RectangleParticleEmitter {
	private static final Random RANDOM = new Random();
	private float mCenterX, mCenterY;
	private final float mWidth, mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX - this.mWidth / 2 + RANDOM.nextFloat() * this.mWidth;
		pOffset[1] = this.mCenterY - this.mHeight / 2 + RANDOM.nextFloat() * this.mHeight;
	}
}
