/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene tree. Positions are top-left, in the parent's coordinates. Lists are copied
 * before they are walked, since handlers and listeners register and unregister as they run.
 */
public class Entity implements IEntity {
	protected float mX, mY;
	protected float mScaleX = 1, mScaleY = 1;
	/**
	 * Rotation and its centre are stored, but nothing in this stub reads them, while AndEngine
	 * applies them when it transforms and draws the entity.
	 */
	private float mRotation, mRotationCenterX, mRotationCenterY;
	private boolean mVisible = true;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	public void setX(float pX) {
		mX = pX;
	}

	public void setY(float pY) {
		mY = pY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	@Override
	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	@Override
	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	@Override
	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	public boolean hasParent() {
		return mParent != null;
	}

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(IEntity pParent) {
		mParent = pParent;
	}

	public void attachChild(IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("The entity already has a parent");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	public void detachChildren() {
		for (IEntity child : new ArrayList<IEntity>(mChildren)) {
			detachChild(child);
		}
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public int getChildCount() {
		return mChildren.size();
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
		return mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** Entity modifiers (a finished one is dropped), update handlers, then the children. */
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** The draw pass visits the visible entities; nothing is rendered. */
	@Override
	public final void onDraw() {
		if (mVisible) {
			onManagedDraw();
			for (IEntity child : new ArrayList<IEntity>(mChildren)) {
				child.onDraw();
			}
		}
	}

	protected void onManagedDraw() {
	}

	/** Scene coordinates to this entity's own, through the positions of its parents. */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		// Only the positions are subtracted, so the scale and rotation of this entity and its
		// parents are ignored, unlike AndEngine, which inverts each entity's full transformation.
		float x = pX - mX, y = pY - mY;
		for (IEntity parent = mParent; parent != null; parent = parent.getParent()) {
			x -= parent.getX();
			y -= parent.getY();
		}
		return new float[] { x, y };
	}
}
