// Stand-in for AndEngine's smooth camera (AndEngine is served by no registry): setCenter sets a
// target that the centre approaches at most at the maximum speeds, and enabled bounds keep the
// view inside them (a bound range narrower than the view centres it).
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {
	private final float mMaxVelocityX, mMaxVelocityY;
	private float mTargetCenterX, mTargetCenterY;
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	/**
	 * pMaxZoomFactorChange is ignored in this stub, which has no zoom, unlike AndEngine's
	 * SmoothCamera, which uses it to limit how fast the zoom factor moves toward its target.
	 */
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) { this.mBoundsEnabled = pBoundsEnabled; }

	public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
		this.mBoundsXMin = pXMin;
		this.mBoundsYMin = pYMin;
		this.mBoundsXMax = pXMax;
		this.mBoundsYMax = pYMax;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		this.setBoundedCenter(pCenterX, pCenterY);
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final float stepX = this.mMaxVelocityX * pSecondsElapsed;
		final float stepY = this.mMaxVelocityY * pSecondsElapsed;
		this.setBoundedCenter(this.getCenterX() + Math.max(-stepX, Math.min(stepX, this.mTargetCenterX - this.getCenterX())),
				this.getCenterY() + Math.max(-stepY, Math.min(stepY, this.mTargetCenterY - this.getCenterY())));
	}

	private void setBoundedCenter(final float pCenterX, final float pCenterY) {
		if (this.mBoundsEnabled) {
			super.setCenter(limit(pCenterX, this.mBoundsXMin, this.mBoundsXMax, this.getWidth()), limit(pCenterY, this.mBoundsYMin, this.mBoundsYMax, this.getHeight()));
		} else {
			super.setCenter(pCenterX, pCenterY);
		}
	}

	private static float limit(final float pCenter, final float pMin, final float pMax, final float pSize) {
		if (pMax - pMin < pSize) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}
}
