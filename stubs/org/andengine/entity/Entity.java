// Stand-in for AndEngine's entity (AndEngine is served by no registry): a node of the scene tree
// with position, size, scale, rotation, colour, alpha and z-index, updated frame by frame. Nothing
// is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Entity {
	protected float mX, mY, mWidth, mHeight;
	protected float mScaleX = 1, mScaleY = 1, mRotation;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected int mZIndex;
	protected Entity mParent;
	protected final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getScaleX() { return this.mScaleX; }
	public float getGreen() { return this.mGreen; }
	public float getAlpha() { return this.mAlpha; }
	public int getZIndex() { return this.mZIndex; }
	public Entity getParent() { return this.mParent; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("The entity already has a parent");
		}
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public int getChildCount() { return this.mChildren.size(); }
	public Entity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	/** Stable: children of equal z-index keep their attach order. */
	public void sortChildren() {
		Collections.sort(this.mChildren, new Comparator<Entity>() {
			@Override
			public int compare(final Entity pA, final Entity pB) {
				return Integer.compare(pA.mZIndex, pB.mZIndex);
			}
		});
	}

	/**
	 * Here onUpdate always passes on, and onManagedUpdate updates only the children. AndEngine's
	 * Entity skips the update when told to ignore updates, and first runs its registered update
	 * handlers and entity modifiers each frame.
	 */
	public final void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Children may detach themselves while they are updated, so a copy is walked. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mChildren.isEmpty()) {
			return;
		}
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
