/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.engine.options.resolutionpolicy;

/** The render view fills its layout here; touches are scaled to the camera by the view. */
public class RatioResolutionPolicy {

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
