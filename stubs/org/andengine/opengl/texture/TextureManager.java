// Stand-in for AndEngine's texture manager (AndEngine is served by no registry): the set of
// textures loaded; there is no GPU to load them to.
package org.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Object> mTexturesLoaded = new HashSet<Object>();

	public boolean loadTexture(final Object pTexture) { return this.mTexturesLoaded.add(pTexture); }
	public boolean unloadTexture(final Object pTexture) { return this.mTexturesLoaded.remove(pTexture); }
}
