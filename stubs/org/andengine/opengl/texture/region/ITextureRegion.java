// Stand-in for AndEngine's texture region (AndEngine is served by no registry).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public interface ITextureRegion {
	BitmapTextureAtlas getTexture();

	float getWidth();

	float getHeight();
}
