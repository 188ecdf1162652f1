// Stand-in for AndEngine's rotation particle modifier (AndEngine is served by no registry): turns
// a particle from one angle to another between two points of its life, in seconds.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class RotationParticleModifier<T extends Entity> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromRotation, mToRotation;

	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setRotation(this.mFromRotation);
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		if (lifeTime >= this.mFromTime && lifeTime <= this.mToTime) {
			final float progress = (lifeTime - this.mFromTime) / (this.mToTime - this.mFromTime);
			pParticle.getEntity().setRotation(this.mFromRotation + progress * (this.mToRotation - this.mFromRotation));
		}
	}
}
