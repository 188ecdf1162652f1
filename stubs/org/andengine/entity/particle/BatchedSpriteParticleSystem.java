// Stand-in for AndEngine's batched sprite particle system (AndEngine is served by no registry):
// spawns sprites at the emitter at a rate between its two bounds, up to its maximum alive, runs
// the initializers once and the modifiers every frame, and drops expired particles. The
// particles' sprites are its children; nothing is drawn.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatchedSpriteParticleSystem extends Entity {
	private static final Random RANDOM = new Random();
	protected final RectangleParticleEmitter mParticleEmitter;
	protected final ArrayList<Particle<UncoloredSprite>> mParticles = new ArrayList<Particle<UncoloredSprite>>();
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final ArrayList<IParticleInitializer<UncoloredSprite>> mParticleInitializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
	private final ArrayList<IParticleModifier<UncoloredSprite>> mParticleModifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
	private float mParticlesDueToSpawn;

	public BatchedSpriteParticleSystem(final RectangleParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public RectangleParticleEmitter getParticleEmitter() { return this.mParticleEmitter; }

	public void addParticleInitializer(final IParticleInitializer<UncoloredSprite> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<UncoloredSprite> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = this.mParticles.size() - 1; i >= 0; i--) {
			final Particle<UncoloredSprite> particle = this.mParticles.get(i);
			particle.onUpdate(pSecondsElapsed);
			for (int j = 0; j < this.mParticleModifiers.size() && !particle.isExpired(); j++) {
				this.mParticleModifiers.get(j).onUpdateParticle(particle);
			}
			if (particle.isExpired()) {
				this.mParticles.remove(i);
				this.detachChild(particle.getEntity());
			}
		}
		final float rate = this.mRateMinimum + RANDOM.nextFloat() * (this.mRateMaximum - this.mRateMinimum);
		this.mParticlesDueToSpawn += rate * pSecondsElapsed;
		for (; this.mParticlesDueToSpawn >= 1; this.mParticlesDueToSpawn--) {
			if (this.mParticles.size() < this.mParticlesMaximum) {
				this.spawnParticle();
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * This stub makes a new Particle and a new UncoloredSprite for each spawn and drops expired
	 * particles, unlike AndEngine's particle systems, which keep expired particles and reuse them
	 * for later spawns.
	 */
	private void spawnParticle() {
		final float[] position = new float[2];
		this.mParticleEmitter.getPositionOffset(position);
		final Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(new UncoloredSprite(position[0], position[1], this.mTextureRegion, this.mVertexBufferObjectManager));
		this.mParticles.add(particle);
		// Here each sprite becomes a child of the system, so getChildCount counts live particles,
		// unlike AndEngine's batched system, which draws its particles through a sprite batch and
		// does not attach them.
		this.attachChild(particle.getEntity());
		for (final IParticleInitializer<UncoloredSprite> initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier<UncoloredSprite> modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
	}
}
