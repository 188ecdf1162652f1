// Stand-in for AndEngine's screen orientation (AndEngine is served by no registry).
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
