/*
 * Drives the live wallpaper inside Robolectric the way a device would. start builds a new service
 * and its wallpaper engine, then feeds that engine a surface, a 720 by 1280 size and visibility.
 * frames runs whatever was posted to the main looper during that span of virtual time. The other
 * helpers read the camera and the scene back. service and engine always hold the run started last,
 * so touch, camera and layers need start to have run first.
 */
package com.quanotra.christmassnowfall;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the wallpaper as the wallpaper system does, for the wallpaper tests. */
abstract class WallpaperRun {

	LiveWallpaperService service;
	WallpaperService.Engine engine;

	/**
	 * Mode 0 is Context.MODE_PRIVATE. Tests write here, either before start so that it reads the
	 * value, or while the service runs.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BeachWaterfallLiveWallpaper", 0);
	}

	void start() {
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = service.onCreateEngine();
		engine.onSurfaceCreated(null);
		// A portrait 720 by 1280 surface. The tests' numbers follow from it, such as a camera
		// centre of 360, 640 and a top edge at y 0.
		engine.onSurfaceChanged(null, 0, 720, 1280);
		engine.onVisibilityChanged(true);
	}

	static void frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	Camera camera() {
		return service.getEngine().getCamera();
	}

	/** A touch at a scene point, handed on in screen coordinates. */
	void touch(int action, float sceneX, float sceneY) {
		// Only x is shifted by the camera's left edge; y is passed as is, which matches the scene
		// only while the camera's top edge is at 0. Example: with the camera panned to xMin 100,
		// scene x 500 is sent as screen x 400. Both times are 0 and metaState is 0.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, sceneX - camera().getXMin(), sceneY, 0));
	}

	<T> List<T> layers(Class<T> type) {
		return children(service.getEngine().getScene(), type);
	}

	/**
	 * Scans direct children only, in the parent's child order, so get(0) is the first matching
	 * child. isInstance also matches subclasses of type.
	 */
	static <T> List<T> children(Entity parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < parent.getChildCount(); i++)
			if (type.isInstance(parent.getChildByIndex(i)))
				found.add(type.cast(parent.getChildByIndex(i)));
		return found;
	}
}
