// Stand-in for AndEngine's frame-limited engine (AndEngine is served by no registry): an engine
// whose host runs at most the given frames per second.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	private final int mFramesPerSecond;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFramesPerSecond = pFramesPerSecond;
	}

	public int getFramesPerSecond() { return this.mFramesPerSecond; }
}
