/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.opengl.texture;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A texture asked for is on the hardware after the next draw. */
public class TextureManager {
	private final ArrayList<BitmapTextureAtlas> mTexturesToLoad = new ArrayList<BitmapTextureAtlas>();

	public boolean loadTexture(BitmapTextureAtlas pTexture) {
		if (pTexture.isLoadedToHardware() || mTexturesToLoad.contains(pTexture)) {
			return false;
		}
		mTexturesToLoad.add(pTexture);
		return true;
	}

	public boolean unloadTexture(BitmapTextureAtlas pTexture) {
		mTexturesToLoad.remove(pTexture);
		boolean wasLoaded = pTexture.isLoadedToHardware();
		pTexture.setLoadedToHardware(false);
		return wasLoaded;
	}

	/** Called by the engine's draw. */
	public void onDraw() {
		for (BitmapTextureAtlas texture : mTexturesToLoad) {
			texture.setLoadedToHardware(true);
		}
		mTexturesToLoad.clear();
	}
}
