// Stand-in for AndEngine's GL state (AndEngine is served by no registry): a plain holder of the
// model-view-projection matrix, identity as no renderer sets it.
package org.andengine.opengl.util;

public class GLState {
	private final float[] mModelViewProjectionGLMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

	public float[] getModelViewProjectionGLMatrix() { return this.mModelViewProjectionGLMatrix; }
}
