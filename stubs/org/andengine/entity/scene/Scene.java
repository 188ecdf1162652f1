// Stand-in for AndEngine's scene (AndEngine is served by no registry): the root entity, its
// background, and the touch areas that a scene touch is handed to.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Background mBackground;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	public Background getBackground() { return this.mBackground; }
	public void setBackground(final Background pBackground) { this.mBackground = pBackground; }

	public void registerTouchArea(final ITouchArea pTouchArea) { this.mTouchAreas.add(pTouchArea); }
	public void clearTouchAreas() { this.mTouchAreas.clear(); }

	/**
	 * The areas registered last are asked first; the first that contains the point and answers
	 * true takes the touch.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final ITouchArea area = this.mTouchAreas.get(i);
			if (area.contains(x, y)) {
				final Entity entity = (Entity) area;
				if (area.onAreaTouched(pSceneTouchEvent, x - entity.getX(), y - entity.getY())) {
					return true;
				}
			}
		}
		return false;
	}
}
