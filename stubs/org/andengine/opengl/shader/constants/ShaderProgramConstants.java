// Stand-in for AndEngine's shader constants (AndEngine is served by no registry): the vertex
// attribute locations.
package org.andengine.opengl.shader.constants;

public class ShaderProgramConstants {
	public static final int LOCATION_ATTRIBUTE_COLOR = 1;
}
