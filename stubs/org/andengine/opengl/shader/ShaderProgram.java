// Stand-in for AndEngine's shader program (AndEngine is served by no registry): holds the two
// sources and the program id. Compiling, linking and binding are the renderer's, which is not
// rebuilt, so they do nothing here.
package org.andengine.opengl.shader;

import android.opengl.GLES20;

import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderProgram {
	protected final String mVertexShaderSource, mFragmentShaderSource;
	protected int mProgramID = -1;

	public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
		this.mVertexShaderSource = pVertexShaderSource;
		this.mFragmentShaderSource = pFragmentShaderSource;
	}

	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) throws ShaderProgramException {
	}

	public void unbind(final GLState pGLState) throws ShaderProgramException {
	}

	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
	}

	public int getUniformLocation(final String pUniformName) {
		return GLES20.glGetUniformLocation(this.mProgramID, pUniformName);
	}
}
