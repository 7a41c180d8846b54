/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** A width x height texture holding the asset images placed in it. */
public class BitmapTextureAtlas {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;
	private final ArrayList<String> mTextureAtlasSources = new ArrayList<String>();
	private boolean mLoadedToHardware;

	/**
	 * The texture options are dropped here, unlike AndEngine, which keeps them for filtering and
	 * wrapping.
	 */
	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	void addTextureAtlasSource(String pAssetPath, int pX, int pY, int pWidth, int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > mWidth || pY + pHeight > mHeight) {
			throw new IllegalArgumentException(pAssetPath + " (" + pWidth + "x" + pHeight + ") exceeds the bounds of its "
					+ mWidth + "x" + mHeight + " texture");
		}
		mTextureAtlasSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		mTextureAtlasSources.clear();
	}

	public void load() {
		mTextureManager.loadTexture(this);
	}

	public boolean isLoadedToHardware() {
		return mLoadedToHardware;
	}

	public void setLoadedToHardware(boolean pLoadedToHardware) {
		mLoadedToHardware = pLoadedToHardware;
	}
}
