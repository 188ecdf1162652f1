// Stand-in for AndEngine's camera (AndEngine is served by no registry): the visible rectangle of
// the scene, and the HUD that stays fixed to it.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
	private float mCenterX, mCenterY, mWidth, mHeight;
	private boolean mResizeOnSurfaceSizeChanged;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	public float getCenterX() { return this.mCenterX; }
	public float getCenterY() { return this.mCenterY; }
	public float getXMin() { return this.mCenterX - this.mWidth / 2; }
	public float getYMin() { return this.mCenterY - this.mHeight / 2; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public HUD getHUD() { return this.mHUD; }
	public void setHUD(final HUD pHUD) { this.mHUD = pHUD; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void setResizeOnSurfaceSizeChanged(final boolean pResizeOnSurfaceSizeChanged) {
		this.mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	/** With resizing on, the camera takes the surface's size around its own centre. */
	public void setSurfaceSize(final int pSurfaceX, final int pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		if (this.mResizeOnSurfaceSizeChanged) {
			this.mWidth = pSurfaceWidth;
			this.mHeight = pSurfaceHeight;
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}
}
