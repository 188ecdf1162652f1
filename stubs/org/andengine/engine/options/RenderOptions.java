// Stand-in for AndEngine's render options (AndEngine is served by no registry): a plain holder.
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering;

	public RenderOptions setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
		return this;
	}
}
