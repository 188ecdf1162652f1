/*
 * Checks how the running wallpaper answers touches and time. It covers snow spread over the whole
 * background and pushed aside by a tap, drags that pan the camera within the background, the touch
 * shine and its preference, a tapped bird turning round, and a tapped snowman throwing one
 * snowball onto the HUD. Touches go through WallpaperRun.touch, so they are given in scene
 * coordinates. Each movement check compares positions taken at virtual times set by frames.
 */
package com.quanotra.christmassnowfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTouchTest extends WallpaperRun {

	@Test
	public void snowFallsOverTheBackgroundAndScattersFromATouch() {
		start();
		frames(10000);
		ParticleSnowflakes snow = service.particlSnowflake;
		float width = service.spriteBkg_back.getWidth();
		// The extremes start inverted (left at the full width, top at 1280), so the first flake
		// replaces each of them.
		float left = width, right = 0, top = 1280, bottom = 0;
		Entity flake = null;
		for (Entity f : children(snow, Entity.class)) {
			left = Math.min(left, f.getX());
			right = Math.max(right, f.getX());
			top = Math.min(top, f.getY());
			bottom = Math.max(bottom, f.getY());
			// flake ends up as the last child with y between 300 and 900, away from the top and
			// bottom edges. If no flake lies there, flake stays null.
			if (f.getY() > 300 && f.getY() < 900)
				flake = f;
		}
		assertTrue(snow.getChildCount() > 100);
		// Past 10% and 90% of a background about 1658 wide, so the snow covers the whole pannable
		// background and not only the 720-wide view.
		assertTrue(left < width * 0.1f && right > width * 0.9f);
		assertTrue(top < 200 && bottom > 1000);

		float x = flake.getX();
		float centreX = x + flake.getWidth() / 2, centreY = flake.getY() + flake.getHeight() / 2;
		// The touch lands 20 left of the flake's centre, so within 100 ms the flake must be pushed
		// right, away from the touch, by more than 3.
		touch(MotionEvent.ACTION_DOWN, centreX - 20, centreY);
		touch(MotionEvent.ACTION_UP, centreX - 20, centreY);
		frames(100);
		assertTrue(flake.getX() > x + 3);
	}

	@Test
	public void dragPansTheCameraWithinTheBackground() {
		start();
		frames(100);
		// The view starts at the background's left edge: xMin is 0, so the centre is 360, half of
		// 720.
		assertEquals(360, camera().getCenterX(), 0.1f);
		touch(MotionEvent.ACTION_DOWN, 600, 640);
		// A 10-pixel drag must leave the centre at 360.
		touch(MotionEvent.ACTION_MOVE, 590, 640);
		frames(2000);
		assertEquals(360, camera().getCenterX(), 0.1f);

		// Dragging 300 to the left of the down point pans the camera towards larger x.
		touch(MotionEvent.ACTION_MOVE, 300, 640);
		frames(2000);
		assertTrue(camera().getCenterX() > 400);
		for (int i = 0; i < 10; i++) {
			// Adding getXMin keeps the screen x at 600 and 300 however far the camera has panned.
			// The ten drags together overshoot the right end.
			touch(MotionEvent.ACTION_DOWN, camera().getXMin() + 600, 640);
			touch(MotionEvent.ACTION_MOVE, camera().getXMin() + 300, 640);
			frames(5000);
		}
		// The centre stops at the background width minus half the view, about 1658.6 - 360 =
		// 1298.6, which keeps the view's right edge on the background's right edge.
		assertEquals(service.spriteBkg_back.getWidth() - 360, camera().getCenterX(), 0.1f);
		// Dragging never moves the camera vertically.
		assertEquals(640, camera().getCenterY(), 0.1f);
	}

	@Test
	public void touchShinesOnlyWhenSwitchedOn() {
		start();
		touch(MotionEvent.ACTION_DOWN, 400, 500);
		// The sparks are attached on ACTION_DOWN itself, before any frame, each centred on the
		// touch's x of 400.
		List<Entity> sparks = children(service.touchEffect, Entity.class);
		assertTrue(sparks.size() > 0);
		for (Entity spark : sparks)
			assertEquals(400, spark.getX() + spark.getWidth() / 2, 0.1f);
		frames(1000);
		// All sparks are gone after one second of frames.
		assertEquals(0, service.touchEffect.getChildCount());

		prefs().edit().putBoolean("touchOnOffPref", false).commit();
		// A fresh start that reads touchOnOffPref as false attaches no Touch layer at all.
		start();
		touch(MotionEvent.ACTION_DOWN, 400, 500);
		assertEquals(0, layers(Touch.class).size());
	}

	@Test
	public void touchedBirdTurnsRound() {
		start();
		frames(500);
		// the bird furthest right, so that flying left it doesn't wrap round during the test
		BirdSprite bird = layers(BirdSprite.class).get(0);
		for (BirdSprite other : layers(BirdSprite.class))
			if (other.getX() > bird.getX())
				bird = other;
		touch(MotionEvent.ACTION_DOWN, bird.getX() + bird.getWidth() / 2, bird.getY() + bird.getHeight() / 2);
		touch(MotionEvent.ACTION_UP, bird.getX() + bird.getWidth() / 2, bird.getY() + bird.getHeight() / 2);
		// The turn takes effect at the touch itself: scale x is -1 before any frame runs.
		assertEquals(-1f, bird.getScaleX(), 0);
		frames(100);
		float x = bird.getX();
		frames(500);
		// Over 500 ms after the turn, the bird's x falls.
		assertTrue(bird.getX() < x);
	}

	@Test
	public void touchedSnowmanThrowsOneSnowball() {
		start();
		frames(2000);
		SnowManSprite snowman = layers(SnowManSprite.class).get(0);
		HUD hud = camera().getHUD();
		// A point offset by 100 from the snowman's position.
		float x = snowman.getX() + 100, y = snowman.getY() + 100;
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(500);
		assertTrue(snowman.isAnimationRunning());
		// A second touch while the animation runs; after 1.2 s the HUD must hold exactly one
		// snowball.
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1200);
		assertEquals(1, hud.getChildCount());
		Entity snowball = hud.getChildByIndex(0);
		float scale = snowball.getScaleX();
		frames(300);
		// The snowball's scale grows over 300 ms, and 2 s later it has left the HUD.
		assertTrue(snowball.getScaleX() > scale);
		frames(2000);
		assertEquals(0, hud.getChildCount());
	}
}
