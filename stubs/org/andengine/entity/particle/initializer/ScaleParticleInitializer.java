// Stand-in for AndEngine's scale particle initializer (AndEngine is served by no registry): a
// random scale between the two bounds.
package org.andengine.entity.particle.initializer;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class ScaleParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private static final Random RANDOM = new Random();
	private final float mMinScale, mMaxScale;

	public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
		this.mMinScale = pMinScale;
		this.mMaxScale = pMaxScale;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setScale(this.mMinScale + RANDOM.nextFloat() * (this.mMaxScale - this.mMinScale));
	}
}
