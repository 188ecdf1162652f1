// Stand-in for AndEngine's vertex buffer manager (AndEngine is served by no registry): there are
// no GPU buffers to manage, so it is only handed on.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
