// Stand-in for AndEngine's shader exception (AndEngine is served by no registry).
package org.andengine.opengl.shader.exception;

public class ShaderProgramException extends RuntimeException {
	public ShaderProgramException(final String pMessage) {
		super(pMessage);
	}
}
