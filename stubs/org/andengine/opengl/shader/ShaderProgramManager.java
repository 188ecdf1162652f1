// Stand-in for AndEngine's shader program manager (AndEngine is served by no registry): the list
// of programs loaded.
package org.andengine.opengl.shader;

import java.util.ArrayList;

public class ShaderProgramManager {
	private final ArrayList<ShaderProgram> mShaderProgramsManaged = new ArrayList<ShaderProgram>();

	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
		if (!this.mShaderProgramsManaged.contains(pShaderProgram)) {
			this.mShaderProgramsManaged.add(pShaderProgram);
		}
	}
}
