// Stand-in for AndEngine's expire particle initializer (AndEngine is served by no registry): a
// random time to live between the two bounds, in seconds.
package org.andengine.entity.particle.modifier;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private static final Random RANDOM = new Random();
	private final float mMinLifeTime, mMaxLifeTime;

	public ExpireParticleInitializer(final float pMinLifeTime, final float pMaxLifeTime) {
		this.mMinLifeTime = pMinLifeTime;
		this.mMaxLifeTime = pMaxLifeTime;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.setExpireTime(this.mMinLifeTime + RANDOM.nextFloat() * (this.mMaxLifeTime - this.mMinLifeTime));
	}
}
