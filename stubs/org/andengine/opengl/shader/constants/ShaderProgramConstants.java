// Stand-in for AndEngine's shader constants (AndEngine is served by no registry): the vertex
// attribute locations.
package org.andengine.opengl.shader.constants;

public class ShaderProgramConstants {
	public static final int ATTRIBUTE_POSITION_LOCATION = 0;
	public static final int ATTRIBUTE_COLOR_LOCATION = 1;
	public static final int ATTRIBUTE_TEXTURECOORDINATES_LOCATION = 3;
}
