// Stand-in for AndEngine's live wallpaper extension (AndEngine is served by no registry): a real
// WallpaperService that builds the game on the first surface and runs the engine's frames on the
// main looper while the wallpaper is visible. There is no GL surface or renderer.
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	private static final int FRAMES_PER_SECOND = 30;
	protected LimitedFPSEngine mEngine;
	private final GLState mGLState = new GLState();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = new LimitedFPSEngine(this.onCreateEngineOptions(), FRAMES_PER_SECOND);
	}

	public LimitedFPSEngine getEngine() { return this.mEngine; }
	public TextureManager getTextureManager() { return this.mEngine.getTextureManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mEngine.getVertexBufferObjectManager(); }
	public ShaderProgramManager getShaderProgramManager() { return this.mEngine.getShaderProgramManager(); }

	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
	}

	/** Hands the touch to the scene, moved into scene coordinates by the camera's offset. */
	public void _onTouch(final MotionEvent pMotionEvent) {
		// Only the camera's offset is added and the surface size is not mapped to the camera's,
		// unlike AndEngine, which scales the touch's relative position on the surface to the
		// camera's width and height.
		final Scene scene = this.mEngine.getScene();
		if (scene != null) {
			final Camera camera = this.mEngine.getCamera();
			scene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getX() + camera.getXMin(), pMotionEvent.getY() + camera.getYMin(), pMotionEvent.getAction()));
		}
	}

	@Override
	public Engine onCreateEngine() {
		return new BaseWallpaperGLEngine();
	}

	/**
	 * Unlike AndEngine, which starts each step only when the previous one calls its callback, this
	 * stub runs the three steps in turn and its callbacks do nothing, so a step that never calls
	 * back still lets the next one run.
	 */
	private void createGame() throws Exception {
		this.onCreateResources(() -> { });
		this.onCreateScene(pScene -> this.mEngine.setScene(pScene));
		this.onPopulateScene(this.mEngine.getScene(), () -> { });
	}

	protected class BaseWallpaperGLEngine extends Engine {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private final long mFramePeriod = 1000 / BaseLiveWallpaperService.this.mEngine.getFramesPerSecond();
		private long mLastFrameTime;
		private final Runnable mFrame = new Runnable() {
			@Override
			public void run() {
				final long now = SystemClock.uptimeMillis();
				BaseLiveWallpaperService.this.mEngine.onUpdate((now - BaseWallpaperGLEngine.this.mLastFrameTime) * 1000000L);
				BaseWallpaperGLEngine.this.mLastFrameTime = now;
				BaseWallpaperGLEngine.this.mHandler.postDelayed(this, BaseWallpaperGLEngine.this.mFramePeriod);
			}
		};

		@Override
		public void onCreate(final SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			this.setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			if (BaseLiveWallpaperService.this.mEngine.getScene() == null) {
				try {
					BaseLiveWallpaperService.this.createGame();
				} catch (final Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(BaseLiveWallpaperService.this.mGLState, pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			this.mHandler.removeCallbacks(this.mFrame);
			if (pVisible) {
				this.mLastFrameTime = SystemClock.uptimeMillis();
				this.mHandler.postDelayed(this.mFrame, this.mFramePeriod);
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			BaseLiveWallpaperService.this._onTouch(pMotionEvent);
		}

		@Override
		public void onDestroy() {
			this.mHandler.removeCallbacks(this.mFrame);
			super.onDestroy();
		}
	}
}
