package com.quanotra.christmassnowfall;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Chimney smoke: puffs rising from x, y and wavering sideways. With fadeOut each puff fades away
 * as it rises.
 */
public class ParticleSmoke extends BatchedSpriteParticleSystem {

	private static Random rn = new Random();
	final float FADE = 0.01f;

	public ParticleSmoke(boolean fadeOut, float x, float y, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int screenWidth) {
		// 3 to 6 puffs per second, at most 30 alive, rising 1 pixel per update on a 720 px screen.
		this(fadeOut, x, y, pTextureRegion, pVertexBufferObjectManager, screenWidth, 3, 6, 30, 1.0f);
	}

	protected ParticleSmoke(final boolean fadeOut, float x, float y, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int screenWidth,
			float rateMin, float rateMax, int maxPuffs, float rise) {
		super(new RectangleParticleEmitter(x, y, pTextureRegion.getWidth() * 0.5f, 0), rateMin, rateMax, maxPuffs, pTextureRegion, pVertexBufferObjectManager);
		final float factor = screenWidth / 720f;
		final float step = rise * factor;
		// Expire -> puff time to live: 2 -- 4 seconds
		this.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(2, 4));
		this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.5f * factor, 1.0f * factor));
		this.addParticleModifier(new IParticleModifier<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(Particle pParticle) {
				// valuef1: current alpha
				pParticle.valuef1 = 1f;
			}

			@Override
			public void onUpdateParticle(Particle pParticle) {
				UncoloredSprite pItem = (UncoloredSprite) pParticle.getEntity();
				pItem.setPosition(pItem.getX() + (rn.nextFloat() - 0.5f) * factor, pItem.getY() - step);
				if (fadeOut) {
					// At FADE 0.01 per update, a puff is gone after 100 updates.
					pParticle.valuef1 = Math.max(0f, pParticle.valuef1 - FADE);
					pItem.setAlpha(pParticle.valuef1);
				}
			}
		});
	}
}
