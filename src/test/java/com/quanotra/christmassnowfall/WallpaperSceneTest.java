/*
 * Checks the scene the wallpaper builds: which layers it attaches and from which images, how they
 * move as frames pass, how preference changes reshape them while the wallpaper runs, and how a new
 * surface size relays them out. Each test starts a service through WallpaperRun, sometimes after
 * writing a preference so that start reads it. Results are read from the service's fields and the
 * scene's direct children. Time moves only through frames, so each before-and-after comparison is
 * taken at known virtual times.
 */
package com.quanotra.christmassnowfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSceneTest extends WallpaperRun {

	/**
	 * Prints the texture's atlas sources as a list, which the assertions compare with asset paths
	 * such as "[gfx/back1.jpg]".
	 */
	private String image(Sprite sprite) {
		return sprite.getTextureRegion().getTexture().getTextureAtlasSources().toString();
	}

	@Test
	public void sceneHoldsEveryLayer() {
		start();
		assertEquals(8, layers(BirdSprite.class).size());
		assertEquals(3, layers(SpriteClouds.class).size());
		assertEquals(1, layers(SnowManSprite.class).size());
		// Counts smoke layers beyond the Santa trail. Because layers also matches subclasses, this
		// holds whether or not ParticleSanta is itself a ParticleSmoke; if it is, 2 smoke minus 1
		// Santa gives 1.
		assertEquals(1, layers(ParticleSmoke.class).size() - layers(ParticleSanta.class).size());
		assertEquals(1, layers(ParticleSanta.class).size());
		assertEquals(1, layers(SpriteSanta.class).size());
		assertEquals(1, layers(ParticleSnowflakes.class).size());
		assertEquals(1, layers(TouchShine.class).size());
		// With default preferences no tree light of either kind is attached; the sum is 0 only if
		// both counts are 0.
		assertEquals(0, layers(SpriteLightOnTree.class).size() + layers(ParticleLightOnTree.class).size());
		assertEquals("[gfx/back1.jpg]", image(service.spriteSky));
		assertEquals("[gfx/front6.png]", image(service.spriteBkg_back));
		assertEquals(0, service.getEngine().getScene().getChildByIndex(0).getZIndex());

		prefs().edit().putBoolean("LightOnOffPref", true).commit();
		// commit writes synchronously, and the second start builds a new service that reads
		// LightOnOffPref while it builds the scene.
		start();
		assertEquals(2, layers(SpriteLightOnTree.class).size());
		assertEquals(1, layers(ParticleLightOnTree.class).size());
	}

	@Test
	public void sceneLivesFrameByFrame() {
		prefs().edit().putBoolean("LightOnOffPref", true).commit();
		start();
		// Positions are taken before 3000 ms of frames. assertNotEquals with a delta of 0.1 passes
		// only if each one moved by more than 0.1.
		float birdX = layers(BirdSprite.class).get(0).getX();
		float cloudX = layers(SpriteClouds.class).get(0).getX();
		SpriteSanta santa = layers(SpriteSanta.class).get(0);
		float santaX = santa.getX();
		SpriteLightOnTree light = layers(SpriteLightOnTree.class).get(0);
		frames(3000);
		assertNotEquals(birdX, layers(BirdSprite.class).get(0).getX(), 0.1f);
		assertNotEquals(cloudX, layers(SpriteClouds.class).get(0).getX(), 0.1f);
		assertNotEquals(santaX, santa.getX(), 0.1f);
		// Alpha starts at 1 on an entity, so something dimmed this light during the frames.
		assertTrue(light.getAlpha() < 1f);

		ParticleSanta trail = layers(ParticleSanta.class).get(0);
		assertTrue(trail.getChildCount() > 10);
		// The last child is taken as the newest particle, since spawned sprites are appended to
		// the child list. It must lie within 150 in x and 50 in y of the point where SpriteSanta
		// emits its trail.
		Entity newest = trail.getChildByIndex(trail.getChildCount() - 1);
		assertEquals(SpriteSanta.particleX, newest.getX(), 150);
		assertEquals(SpriteSanta.particleY, newest.getY(), 50);

		Entity smoke = layers(ParticleSmoke.class).get(0);
		assertTrue(smoke.getChildCount() > 0);
		// Index 0 is the oldest smoke particle still alive; its y must be smaller than
		// service.mforeY.
		assertTrue(smoke.getChildByIndex(0).getY() < service.mforeY);
		assertTrue(layers(ParticleLightOnTree.class).get(0).getChildCount() > 0);
		for (Entity treeLight : children(layers(ParticleLightOnTree.class).get(0), Entity.class))
			assertTrue(treeLight.getGreen() <= 1f);
	}

	@Test
	public void settingsAreFollowedLive() throws Exception {
		start();
		ParticleSmoke smoke = layers(ParticleSmoke.class).get(0);
		SnowManSprite snowman = layers(SnowManSprite.class).get(0);
		float snowmanX = snowman.getX();

		// backPref and forePref are strings. No frame runs between each commit and its check, so
		// the change must take effect while the preference is written.
		prefs().edit().putString("backPref", "1").commit();
		assertEquals("[gfx/back2.jpg]", image(service.spriteSky));
		prefs().edit().putString("forePref", "0").commit();
		assertEquals("[gfx/front3.png]", image(service.spriteBkg_back));
		// Changing the foreground replaces the smoke layer: the new one is attached to the scene,
		// and the old one is detached, so its parent is null.
		assertNotSame(smoke, service.particle_smoke);
		assertEquals(service.particle_smoke.getParent(), service.getEngine().getScene());
		assertNull(smoke.getParent());
		// The same snowman object is moved by more than 1 when the foreground changes.
		assertNotEquals(snowmanX, snowman.getX(), 1f);

		prefs().edit().putBoolean("LightOnOffPref", true).commit();
		assertEquals(2, layers(SpriteLightOnTree.class).size());
		assertEquals(1, layers(ParticleLightOnTree.class).size());
		prefs().edit().putBoolean("LightOnOffPref", false).commit();
		assertEquals(0, layers(SpriteLightOnTree.class).size() + layers(ParticleLightOnTree.class).size());

		prefs().edit().putBoolean("touchOnOffPref", false).commit();
		assertEquals(0, layers(TouchShine.class).size());
		prefs().edit().putBoolean("touchOnOffPref", true).commit();
		assertEquals(1, layers(TouchShine.class).size());

		// a setting changed while a frame holds the engine lock waits for that frame
		Engine.EngineLock lock = service.getEngine().getEngineLock();
		// The main thread waits until the other thread holds the lock, so the commit below surely
		// arrives while the lock is taken.
		CountDownLatch locked = new CountDownLatch(1);
		// Acts as a frame: it takes the lock, sleeps for 300 ms, then counts the tree lights while
		// still holding the lock.
		FutureTask<Integer> frame = new FutureTask<Integer>(() -> {
			lock.lock();
			locked.countDown();
			Thread.sleep(300);
			int lights = layers(SpriteLightOnTree.class).size();
			lock.unlock();
			return lights;
		});
		new Thread(frame).start();
		locked.await();
		prefs().edit().putBoolean("LightOnOffPref", true).commit();
		// A count of 0 shows the lights were not added while the lock was held. Once frame.get
		// returns, the commit has gone through and the lights are attached.
		assertEquals(0, (int) frame.get());
		assertEquals(2, layers(SpriteLightOnTree.class).size());
	}

	@Test
	public void newSurfaceSizeRebuildsTheLayout() {
		start();
		// Portrait 720 by 1280: the background is 1280 tall and 1280 * 1.2958 ≈ 1658.6 wide, wider
		// than the 720-wide view, which leaves room to pan.
		assertEquals(1280 * 1.2958f, service.spriteBkg_back.getWidth(), 1);
		// Landscape 1280 by 720: the background now takes exactly the surface size, and the sky is
		// 720 * 0.8 = 576 tall.
		engine.onSurfaceChanged(null, 0, 1280, 720);
		assertEquals(1280, service.spriteBkg_back.getWidth(), 0.1f);
		assertEquals(720, service.spriteBkg_back.getHeight(), 0.1f);
		assertEquals(720 * 0.8f, service.spriteSky.getHeight(), 0.1f);
		// The layers are rebuilt with the same counts as at start.
		assertEquals(8, layers(BirdSprite.class).size());
		assertEquals(3, layers(SpriteClouds.class).size());
		assertEquals(1, layers(SnowManSprite.class).size());
		assertEquals(1, layers(ParticleSnowflakes.class).size());
		frames(2000);
		// After frames the camera has taken the new width of 1280. Its centre, 640, is half of
		// that, so a background exactly as wide as the view leaves nothing to pan.
		assertEquals(1280, camera().getWidth(), 0.1f);
		assertEquals(640, camera().getCenterX(), 0.1f);
	}
}
