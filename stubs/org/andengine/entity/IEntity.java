/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setVisible(boolean pVisible);

	void setScale(float pScale);

	void setRotation(float pRotation);

	boolean hasParent();

	IEntity getParent();

	void setParent(IEntity pParent);

	boolean detachChild(IEntity pEntity);

	void onAttached();

	void onDetached();

	void onUpdate(float pSecondsElapsed);

	void onDraw();
}
