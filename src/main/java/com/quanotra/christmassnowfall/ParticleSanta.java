package com.quanotra.christmassnowfall;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Santa's trail: puffs left behind the sleigh, whose emitter follows SpriteSanta.particleX and
 * particleY. With fadeOut each puff fades away.
 */
public class ParticleSanta extends ParticleSmoke {

	public ParticleSanta(boolean fadeOut, float x, float y, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int screenWidth) {
		// 20 to 30 puffs per second, at most 60 alive, barely rising, so they stay as a trail.
		super(fadeOut, x, y, pTextureRegion, pVertexBufferObjectManager, screenWidth, 20, 30, 60, 0.2f);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		getParticleEmitter().setCenter(SpriteSanta.particleX, SpriteSanta.particleY);
		super.onManagedUpdate(pSecondsElapsed);
	}
}
