/*
 * Draws textured sprites with every fragment multiplied by an ambient color, and can also cycle
 * that color over time. link() fixes the attribute slots and caches the uniform locations in
 * static fields. bind() then uploads the current model-view-projection matrix, texture unit 0 and
 * this instance's ambient color each time the program is bound. The first setup() seeds the color
 * and picks the sweep mode, and the second registers an engine update handler that moves the red
 * or blue channel and the green channel between 0 and 1. Because bind() reads the same fields the
 * handler writes, each color change shows on the next bind.
 */
package com.quanotra.christmassnowfall;

import android.opengl.GLES20;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class AmbientShader extends ShaderProgram {

	/**
	 * Created on the first getInstance() call and returned by every later one.
	 */
	private static AmbientShader instance;
	
	public static float scrWidth=480;
	public static float scrHeight=800;
	// 1: animate red and green, 2: animate blue and green
	static int sweepMode;
	
	/**
	 * Sweep direction flags: true adds the channel's step on each update and false subtracts it,
	 * and each flips when its channel is clamped at 1 or 0. They are static, so all instances
	 * share them.
	 */
	static boolean redOrBlueRising=true;
	static boolean greenRising=true;
	
	public static float time=0f;
	/**
	 * Each location starts at -1 until link() stores the real one; OpenGL ES ignores glUniform
	 * calls given location -1, so a bind before linking uploads nothing.
	 */
	public static int sUniformModelViewPositionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;
	public static int sUniformResolution=-1;
	public static int sAmbientColor=-1;
	public static int sUniformCoordDivRes=-1;
	
	/**
	 * Ambient components in the range 0..1, written by setup() and by the sweep handler, and sent
	 * as the ambientColor uniform with alpha 1.
	 */
	float ambientRed;
	float ambientGreen;
	float ambientBlue;
	
	int mCurrentWaveLength = 0;

	// ===========================================================
	// Constructors
	// ===========================================================
	
	
	public AmbientShader() {
		// The fragment shader multiplies vertex color, texel and ambientColor component by
		// component; with alpha fixed at 1, a white texel, white vertex color and ambient (0.5,
		// 0.2, 0.8) give (0.5, 0.2, 0.8, 1).
		super(	"attribute vec4 a_position;\n" + 
				"attribute vec4 a_color;\n" +
				"attribute vec2 a_texCoord0;\n" +
				"uniform mat4 u_projTrans;\n" + 
				"varying vec4 vColor;\n" +
				"varying vec2 vTexCoord;\n" +
				"void main() {\n vColor=a_color; vTexCoord=a_texCoord0; gl_Position=u_projTrans * a_position; \n}", 				
				
				"#ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP\n#endif\n" +
						"varying LOWP vec4 vColor;\n" +
						"varying vec2 vTexCoord;\n" +
						"uniform sampler2D u_texture;\n" + 
						"uniform LOWP vec4 ambientColor;\n" +
						"void main() {\n vec4 diffuseColor=texture2D(u_texture,vTexCoord); vec3 ambient=ambientColor.rgb * ambientColor.a; vec3 final=vColor.rgb * diffuseColor.rgb * ambient; gl_FragColor=vColor * diffuseColor * ambientColor; \n}");

	}
	public static AmbientShader getInstance() {
		if (instance == null)
			instance = new AmbientShader();

		return instance;	
	}

	@Override
	public void bind(GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		super.bind(pGLState, pVertexBufferObjectAttributes);
		// The matrix is read from GLState on every bind, so each entity is drawn with the
		// transform current at that moment.
		GLES20.glUniformMatrix4fv(AmbientShader.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(AmbientShader.sUniformTexture0Location,0);     // texture unit 0
		GLES20.glUniform4f(AmbientShader.sAmbientColor,ambientRed, ambientGreen, ambientBlue,1);
	}

	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException {

		// Attribute bindings only take effect when the program is linked, so they must be set
		// before super.link() runs glLinkProgram.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, "a_position");
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION, "a_color");
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, "a_texCoord0");
		
		super.link(pGLState);

		// Uniform locations exist only after a successful link, so they are queried after
		// super.link().
		AmbientShader.sUniformModelViewPositionMatrixLocation = this.getUniformLocation("u_projTrans");
		AmbientShader.sUniformTexture0Location= this.getUniformLocation("u_texture");    // texture sampler from shader
		AmbientShader.sAmbientColor = this.getUniformLocation("ambientColor");
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	public void setup(float width, float height, float r,float g, float b, int m) {
		// Mode 1 sweeps red and green, mode 2 sweeps blue and green, and any other value leaves
		// the color fixed; sweepMode is static, so this sets the mode for every instance.
		scrWidth=width;
		scrHeight=height;
		ambientRed=r;
		ambientGreen=g;
		ambientBlue=b;
		sweepMode=m;
	}
	
	public void setup(LimitedFPSEngine engine, float width, float height) {
		
		scrWidth=width;
		scrHeight=height;
		
		// Each call registers another handler, and each one moves the same channels on every
		// update, so calling this twice doubles the sweep speed.
		engine.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// slowly cycle the ambient color components between 0 and 1
				if(sweepMode==1)
				{


					if(redOrBlueRising)
					{
						
						ambientRed+=.0001;
						
						// The channel is clamped to exactly 1 before turning around, so float
						// drift cannot carry it past the range.
						if(ambientRed>=1)
						{
							redOrBlueRising=false;
							ambientRed=1;
						}
					}
					else
					{
						
						ambientRed-=.0001;
						
						if(ambientRed<=0)
						{
							redOrBlueRising=true;
							ambientRed=0;
						}
					}

					if(greenRising)
					{
						
						ambientGreen+=.0002;
						
						if(ambientGreen>=1)
						{
							greenRising=false;
							ambientGreen=1;
						}
					}
					else
					{
						
						ambientGreen-=.0002;
						
						if(ambientGreen<=0)
						{
							greenRising=true;
							ambientGreen=0;
						}
					}
				}
				else if(sweepMode==2)
				{
					// redOrBlueRising and greenRising are static and shared with the sweepMode==1
					// branch, so the sweep directions carry over if the mode changes.
					if(redOrBlueRising)
					{
						
						ambientBlue+=.0001;
						
						if(ambientBlue>=1)
						{
							redOrBlueRising=false;
							ambientBlue=1;
						}
					}
					else
					{
						
						ambientBlue-=.0001;
						
						if(ambientBlue<=0)
						{
							redOrBlueRising=true;
							ambientBlue=0;
						}
					}

					if(greenRising)
					{
						
						ambientGreen+=.0002;
						
						if(ambientGreen>=1)
						{
							greenRising=false;
							ambientGreen=1;
						}
					}
					else
					{
						
						ambientGreen-=.0002;
						
						if(ambientGreen<=0)
						{
							greenRising=true;
							ambientGreen=0;
						}
					}
				}
			}
		});
	}
	
	@Override
	public void unbind(GLState pGLState) throws ShaderProgramException {
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
		
	}

}
