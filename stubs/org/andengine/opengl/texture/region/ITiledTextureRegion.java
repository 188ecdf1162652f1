// Stand-in for AndEngine's tiled texture region (AndEngine is served by no registry).
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
