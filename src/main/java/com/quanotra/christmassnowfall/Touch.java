package com.quanotra.christmassnowfall;

import org.andengine.entity.Entity;

/**
 * The layer of a touch effect: it shows something at each touch point, in scene coordinates.
 */
public abstract class Touch extends Entity {

	public abstract void touch(float x, float y);
}
