// Stand-in for AndEngine's animated sprite (AndEngine is served by no registry): shows one tile of
// a tiled region at a time and steps through the tiles as time passes.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Unlike AndEngine, whose animated sprite is a tiled sprite that draws its current tile, this stub
 * extends Sprite, so the tile index it steps through is never shown or readable from outside.
 */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning, mAnimationStartedFired, mLoop;
	private float mFrameDuration, mFrameElapsed;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public boolean isAnimationRunning() { return this.mAnimationRunning; }

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, true);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		this.animate(pFrameDurationEach, pLoop, null);
	}

	/** Each run starts at the first tile; the listener hears of it on the next update. */
	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.mFrameDuration = pFrameDurationEach / 1000f;
		this.mLoop = pLoop;
		this.mAnimationListener = pAnimationListener;
		this.mCurrentTileIndex = 0;
		this.mFrameElapsed = 0;
		this.mAnimationStartedFired = false;
		this.mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			final IAnimationListener listener = this.mAnimationListener;
			if (!this.mAnimationStartedFired) {
				this.mAnimationStartedFired = true;
				if (listener != null) {
					listener.onAnimationStarted(this, this.mLoop ? -1 : 0);
				}
			}
			this.mFrameElapsed += pSecondsElapsed;
			while (this.mAnimationRunning && this.mFrameElapsed >= this.mFrameDuration) {
				this.mFrameElapsed -= this.mFrameDuration;
				final int old = this.mCurrentTileIndex;
				if (old + 1 < this.mTileCount) {
					this.mCurrentTileIndex = old + 1;
				} else if (this.mLoop) {
					this.mCurrentTileIndex = 0;
					if (listener != null) {
						listener.onAnimationLoopFinished(this, -1, -1);
					}
				} else {
					this.mAnimationRunning = false;
					if (listener != null) {
						listener.onAnimationFinished(this);
					}
					break;
				}
				if (listener != null) {
					listener.onAnimationFrameChanged(this, old, this.mCurrentTileIndex);
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
