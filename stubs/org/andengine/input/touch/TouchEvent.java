// Stand-in for AndEngine's touch event (AndEngine is served by no registry): a touch in scene
// coordinates, with its MotionEvent action.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final float mX, mY;
	private final int mAction;

	public TouchEvent(final float pX, final float pY, final int pAction) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
	}

	public boolean isActionDown() { return this.mAction == MotionEvent.ACTION_DOWN; }

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
}
