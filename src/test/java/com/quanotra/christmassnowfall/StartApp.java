/*
 * Prints, rather than asserts, what the app shows. It builds the launcher and walks its views,
 * opens the settings screen with the intent from the launcher's setting handler and lists its rows
 * and dialogs, then starts LiveWallpaperService and gives its engine a visible 720 by 1280 surface
 * while frames run. Then it lists the scene's layers, drags to move the camera and taps once to
 * count touch-shine sparks. Each step uses state left by the one before it.
 */
package com.quanotra.christmassnowfall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): opens the launcher, then runs the live wallpaper as the wallpaper
 * system does, and prints what each shows. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * The android.preference API used by the settings screen is deprecated.
	 */
	@SuppressWarnings("deprecation")
	@Test
	public void start() {
		Launcher_act launcher = Robolectric.buildActivity(Launcher_act.class).setup().get();
		System.out.println("== Launcher: " + launcher.getTitle());
		print(launcher.getWindow().getDecorView());

		// Calls the launcher's Settings handler with a null View; the intent it starts is what
		// builds the settings activity.
		launcher.setting(null);
		WallpaperPreference settings = Robolectric.buildActivity(WallpaperPreference.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		System.out.println("== Settings, opened by the launcher's Settings button");
		for (int i = 0; i < settings.getListView().getAdapter().getCount(); i++)
			System.out.println("  " + ((Preference) settings.getListView().getAdapter().getItem(i)).getTitle());
		// The rate prompt is the dialog shown as the settings open.
		System.out.println("  dialog on open: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		((ListPreference) settings.findPreference("cloudPref")).setValue("1");
		System.out.println("  dialog after choosing a pro cloud style: " + shadowOf(ShadowDialog.getLatestDialog()).getTitle());

		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		// The same calls the wallpaper system makes: a new engine, a surface with a null holder
		// sized 720 by 1280, then visibility.
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, 720, 1280);
		engine.onVisibilityChanged(true);
		// Moves the looper's clock on by 3 seconds so the work posted to the main looper in that
		// time runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("== Wallpaper scene after 3 s of frames");
		Entity scene = service.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity layer = scene.getChildByIndex(i);
			// An anonymous class has an empty simple name, so its superclass is printed instead.
			Class<?> type = layer.getClass().isAnonymousClass() ? layer.getClass().getSuperclass() : layer.getClass();
			// For sprites, the texture's atlas sources show which images the layer draws.
			String image = layer instanceof Sprite ? " " + ((Sprite) layer).getTextureRegion().getTexture().getTextureAtlasSources() : "";
			System.out.printf("  %-22s x=%7.1f y=%7.1f z=%d%s%n", type.getSimpleName(), layer.getX(), layer.getY(), layer.getZIndex(), image);
		}
		Camera camera = service.getEngine().getCamera();
		System.out.println("== Camera centre before the drag: " + camera.getCenterX() + ", " + camera.getCenterY());
		// All three events share one timestamp; moving from x 600 to 300 at the same height is a
		// drag to the left.
		long t = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 640, 0));
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 640, 0));
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 640, 0));
		// Another 3 seconds pass before the camera centre is read again, so the drag's effect
		// shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("== Camera centre 3 s after a drag to the left: " + camera.getCenterX() + ", " + camera.getCenterY());
		// A lone down event; 100 ms later is well within TouchShine's 0.5 s spark LIFE, so sparks
		// attached by the tap are still children of touchEffect.
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("== A tap at 360, 400: touch shine sparks " + service.touchEffect.getChildCount());
	}

	/**
	 * Walks the view tree depth first, printing text views with their text and com.google views as
	 * the banner; other views print nothing, but their children are still visited.
	 */
	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view.getClass().getName().startsWith("com.google")) {
			System.out.println("  " + view.getClass().getSimpleName() + " (banner)");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
