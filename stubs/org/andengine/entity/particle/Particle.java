// Stand-in for AndEngine's particle (AndEngine is served by no registry): one entity of a particle
// system with its age, its expiry and two free values for the app's modifiers.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;

public class Particle<T extends Entity> {
	public boolean valueb1;
	public float valuef1;
	private final T mEntity;
	private float mLifeTime, mExpireTime = -1;
	private boolean mExpired;

	public Particle(final T pEntity) {
		this.mEntity = pEntity;
	}

	public T getEntity() { return this.mEntity; }
	public float getLifeTime() { return this.mLifeTime; }
	public void setExpireTime(final float pExpireTime) { this.mExpireTime = pExpireTime; }
	public boolean isExpired() { return this.mExpired; }
	public void setExpired(final boolean pExpired) { this.mExpired = pExpired; }

	/** A particle with no expire time lives until it is set expired. */
	void onUpdate(final float pSecondsElapsed) {
		this.mLifeTime += pSecondsElapsed;
		if (this.mExpireTime >= 0 && this.mLifeTime >= this.mExpireTime) {
			this.mExpired = true;
		}
	}
}
