/*
 * A batched particle system of small additive lights that twinkle and spin, sized to the shorter
 * side of the area. Particles spawn at 3 to 7 per second, up to itemReq at a time. Each gets a
 * size, a lifetime, a random color and a random spot within the first 7.39% of the width and the
 * last 35% of the height. A custom modifier ramps each particle's alpha up and down by a fixed
 * step on every update, keeping the phase in the particle's valueb1 and valuef1 fields, while a
 * rotation modifier spins it.
 */
package com.quanotra.christmassnowfall;

import android.graphics.Color;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleLightOnTree extends BatchedSpriteParticleSystem{

	float screenWidth;
	float screenHeight;
	
	final float INC = 0.02f;
	final float MAX_ALPHA = 0.6f;
	private final float MAX_SCATTER_SPEED = 3.0f;
	private final float MIN_SCATTER_SPEED = -3.0f;
	private final float POWER_KOEF = 0.1f;
	private final float SCATER_SPEED_ATENUATION = 0.04f;
	
	public ParticleLightOnTree(int color, int itemReq, float startX, float endX, float fullH,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// The emitter rectangle is centered at (startX*0.0675, fullH*0.8056), with width
		// endX*0.1453 and the full height.
		super(new RectangleParticleEmitter(startX*0.0675f, fullH*0.8056f, endX*0.1453f, fullH), 3, 7, itemReq, pTextureRegion, pVertexBufferObjectManager);
		this.screenWidth=endX-startX;
		this.screenHeight=fullH;
		// Scale follows the shorter side: a 480x800 area gives factor 0.48 and scales from 0.096
		// to 0.384.
		float screenSide=screenWidth<screenHeight?screenWidth:screenHeight;
		float factor=screenSide/1000f;
		
		this.addParticleInitializer(new ColorParticleInitializer<UncoloredSprite>(
				Color.red(color)/256f,
				Color.green(color)/256f,
				Color.blue(color)/256f));
		// Expire -> Sprite time to live: 10 -- 60 seconds
		this.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(10, 60));
		// scale
		this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.2f*factor, 0.8f*factor));
		// rotation modifier
		this.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, 60, 0, 7200));
		// Turns from 0 to 7200 degrees over the first 60 seconds of life, which is 20 full turns
		// or 120 degrees per second.
		this.addParticleModifier(new IParticleModifier<UncoloredSprite>() {
			
			@Override
			public void onUpdateParticle(Particle pParticle) {
				// valueb1: fading in, valuef1: current alpha
				UncoloredSprite pItem=(UncoloredSprite)pParticle.getEntity();
				if(pParticle.valueb1)
				{
					// With INC at 0.02, a fade from 0 to 1 takes 50 updates and a full in-and-out
					// cycle takes 100, counted in updates rather than seconds.
					pParticle.valuef1+=INC;
					if(pParticle.valuef1>=1f)
					{
						pParticle.valuef1=1f;
						pParticle.valueb1=false;
					}
				}
				else
				{
					pParticle.valuef1-=INC;
					if(pParticle.valuef1<0)
					{
						pParticle.valuef1=0;
						pParticle.valueb1=true;
					}
				}
				pItem.setAlpha(pParticle.valuef1);
			}
			
			@Override
			public void onInitializeParticle(Particle pParticle) {
				// start fading in from transparent
				pParticle.valueb1=true;
				pParticle.valuef1=0;
				// random color and position
				final UncoloredSprite pItem=(UncoloredSprite)pParticle.getEntity();
				// GL_ONE as the destination factor adds the light's color onto what is already
				// drawn, so overlapping lights brighten.
				pItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE); 
					pItem.setColor(new Random().nextFloat(),new Random().nextFloat(),new Random().nextFloat());
				// x falls in [0, 7.39% of screenWidth) and y in (65%, 100%] of screenHeight; a
				// screenWidth under about 13.5 makes the x bound 0, and nextInt then throws.
				pItem.setPosition(new Random().nextInt((int)(screenWidth*0.0739f)),screenHeight-new Random().nextInt((int)(screenHeight*0.35f)));
			}
		});
	}
}
