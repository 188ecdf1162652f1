// Stand-in for AndEngine's vertex attributes (AndEngine is served by no registry): only handed on.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
