package com.quanotra.christmassnowfall;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Snowflakes starting just above the top over startX..endX and falling to the bottom; bigger
 * (nearer) flakes fall faster. A touch scatters the flakes near it sideways.
 */
public class ParticleSnowflakes extends BatchedSpriteParticleSystem {

	private final float MAX_SCATTER_SPEED = 3.0f;
	private final float MIN_SCATTER_SPEED = -3.0f;
	private final float POWER_KOEF = 0.1f;
	private final float SCATER_SPEED_ATENUATION = 0.04f;
	// Flakes whose centre is nearer than this to a touch are pushed away from it.
	private final float TOUCH_RADIUS = 100f;
	float height;

	public ParticleSnowflakes(float startX, float endX, float height, int maxFlakes,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, final float speed) {
		// A tenth of maxFlakes start each second, with at most maxFlakes alive.
		super(new RectangleParticleEmitter((startX + endX) / 2, -pTextureRegion.getHeight(), endX - startX, 0), maxFlakes / 10f, maxFlakes / 10f, maxFlakes, pTextureRegion, pVertexBufferObjectManager);
		this.height = height;
		this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.2f, 0.6f));
		this.addParticleModifier(new IParticleModifier<UncoloredSprite>() {

			@Override
			public void onInitializeParticle(Particle pParticle) {
				// valuef1: sideways scatter speed, in pixels per update
				pParticle.valuef1 = 0;
			}

			@Override
			public void onUpdateParticle(Particle pParticle) {
				UncoloredSprite pItem = (UncoloredSprite) pParticle.getEntity();
				// speed 10 and scale 0.5 give 5 pixels per update
				pItem.setPosition(pItem.getX() + pParticle.valuef1, pItem.getY() + speed * pItem.getScaleX());
				if (pParticle.valuef1 > 0)
					pParticle.valuef1 = Math.max(0, pParticle.valuef1 - SCATER_SPEED_ATENUATION);
				else
					pParticle.valuef1 = Math.min(0, pParticle.valuef1 + SCATER_SPEED_ATENUATION);
				if (pItem.getY() > ParticleSnowflakes.this.height)
					pParticle.setExpired(true);
			}
		});
	}

	/**
	 * yFromBottom is measured up from the bottom of the screen. The nearer a flake is to the
	 * touch, the harder it is pushed away, up to MAX_SCATTER_SPEED.
	 */
	public void touch(float x, float yFromBottom) {
		final float y = height - yFromBottom;
		for (Particle<UncoloredSprite> particle : mParticles) {
			UncoloredSprite pItem = particle.getEntity();
			float dX = pItem.getX() + pItem.getWidth() / 2 - x;
			float dY = pItem.getY() + pItem.getHeight() / 2 - y;
			float distance = (float) Math.sqrt(dX * dX + dY * dY);
			if (distance < TOUCH_RADIUS) {
				float push = particle.valuef1 + Math.signum(dX) * POWER_KOEF * (TOUCH_RADIUS - distance);
				particle.valuef1 = Math.max(MIN_SCATTER_SPEED, Math.min(MAX_SCATTER_SPEED, push));
			}
		}
	}
}
