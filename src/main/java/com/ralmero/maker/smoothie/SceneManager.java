/*
 * Wraps an Engine so callers switch the displayed scene through setScene, which forwards directly
 * to Engine.setScene.
 */
package com.ralmero.maker.smoothie;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;

public class SceneManager {

	public Engine myEngine;
	
	public SceneManager(Engine engin)
	{
		this.myEngine=engin;
	}
	
	public void setScene(Scene scene)
	{
		myEngine.setScene(scene);
	}
}
