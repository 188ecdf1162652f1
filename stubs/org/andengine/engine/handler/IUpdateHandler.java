// Stand-in for AndEngine's update handler (AndEngine is served by no registry).
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
