/*
 * Plain JUnit checks, with no Robolectric runner, of rules in the wallpaper's parts, driven by
 * updates called by hand: the ambient shader's colour sweep, the alpha loop of the tree lights,
 * and the bird's wrap-around and turn on touch. Regions have a null texture and the
 * VertexBufferObjectManager is a fresh one, so only positions, scales, alphas and colour fields
 * are checked, never drawing.
 */
package com.quanotra.christmassnowfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;

public class WallpaperRulesTest {

	private final VertexBufferObjectManager vbom = new VertexBufferObjectManager();

	@Test
	public void ambientColourSweepsOnlyInModesOneAndTwoWithinZeroToOne() {
		// A 30 fps engine with a 720 by 1280 portrait camera; onUpdate takes nanoseconds, so
		// 33000000 is 33 ms, about one frame.
		LimitedFPSEngine engine = new LimitedFPSEngine(new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), new Camera(0, 0, 720, 1280)), 30);
		AmbientShader shader = new AmbientShader();
		shader.setup(engine, 720, 1280);
		// Mode 0: after 100 updates all three channels must still be 0.5, so this mode does not
		// sweep.
		shader.setup(720, 1280, 0.5f, 0.5f, 0.5f, 0);
		for (int i = 0; i < 100; i++)
			engine.onUpdate(33000000L);
		assertEquals(0.5f, shader.ambientRed, 0);
		assertEquals(0.5f, shader.ambientGreen, 0);
		assertEquals(0.5f, shader.ambientBlue, 0);

		for (int mode = 1; mode <= 2; mode++) {
			// Red starts near 1 and green near 0; over 20000 updates, about 11 minutes of 33 ms
			// steps, the channels together must touch exactly 0 and exactly 1.
			shader.setup(720, 1280, 0.99f, 0.01f, 0.5f, mode);
			float min = 1, max = 0;
			for (int i = 0; i < 20000; i++) {
				engine.onUpdate(33000000L);
				for (float channel : new float[] {shader.ambientRed, shader.ambientGreen, shader.ambientBlue}) {
					min = Math.min(min, channel);
					max = Math.max(max, channel);
				}
			}
			assertEquals(0f, min, 0);
			assertEquals(1f, max, 0);
			// In mode 1 blue must end at its starting 0.5, and in mode 2 red at its starting 0.99.
			assertEquals(mode == 1 ? 0.5f : 0.99f, mode == 1 ? shader.ambientBlue : shader.ambientRed, 0);
		}
	}

	@Test
	public void treeLightAlphaLoopsBetweenZeroAndOne() {
		ParticleLightOnTree lights = new ParticleLightOnTree(0xFFD700, 50, 0, 1658, 1280, new TextureRegion(null, 0, 0, 128, 128), vbom);
		// Child 0 is read only after a first update of 1 s.
		lights.onUpdate(1f);
		Entity light = lights.getChildByIndex(0);
		float min = 1, max = 0;
		// 120 updates of 33 ms, about 4 s: alpha must stay within 0 to 1, reach 1, dip below 0.1
		// and have risen again by the end.
		for (int i = 0; i < 120; i++) {
			lights.onUpdate(0.033f);
			assertTrue(light.getAlpha() >= 0 && light.getAlpha() <= 1);
			min = Math.min(min, light.getAlpha());
			max = Math.max(max, light.getAlpha());
		}
		assertEquals(1f, max, 0);
		assertTrue(min < 0.1f && light.getAlpha() > min);
	}

	@Test
	public void birdWrapsAtBothEdgesAndAlternatesOnTouches() {
		BirdSprite bird = new BirdSprite(150, 150, new TiledTextureRegion(null, 0, 0, 1080, 71, 15, 1), vbom, 1658, 1280, 720);
		// A down event on the bird flips its x scale, 1 to -1 and back, and after each flip it
		// must fly and wrap the other way.
		TouchEvent press = new TouchEvent(0, 0, MotionEvent.ACTION_DOWN);
		assertTrue(wrapsAfterFlying(bird, 1));
		bird.onAreaTouched(press, 0, 0);
		assertEquals(-1f, bird.getScaleX(), 0);
		assertTrue(wrapsAfterFlying(bird, -1));
		bird.onAreaTouched(press, 0, 0);
		assertEquals(1f, bird.getScaleX(), 0);
		assertTrue(wrapsAfterFlying(bird, 1));
	}

	/** Flies the bird until it jumps back to the edge it left from; until then it keeps its direction. */
	private static boolean wrapsAfterFlying(BirdSprite bird, int direction) {
		// One update first, so the bird is already moving before any step is measured.
		bird.onUpdate(0.033f);
		for (int i = 0; i < 5000; i++) {
			float x = bird.getX();
			bird.onUpdate(0.033f);
			float step = (bird.getX() - x) * direction;
			// A move of more than 1000 px against the direction is the wrap; the bird must then be
			// off the edge it came from, left of 0 when flying right and right of 1658 when flying
			// left.
			if (step < -1000)
				return direction > 0 ? bird.getX() < 0 : bird.getX() > 1658;
			// Every step before the wrap must go the expected way.
			assertTrue(step > 0);
		}
		// No wrap within 5000 updates counts as a failure.
		return false;
	}
}
