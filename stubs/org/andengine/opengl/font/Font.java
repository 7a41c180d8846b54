/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A typeface at a size and colour, with the texture its glyphs would go to. */
public class Font {
	private final FontManager mFontManager;
	private final BitmapTextureAtlas mTexture;
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;

	Font(FontManager pFontManager, BitmapTextureAtlas pTexture, Typeface pTypeface, float pSize, int pColor) {
		mFontManager = pFontManager;
		mTexture = pTexture;
		mTypeface = pTypeface;
		mSize = pSize;
		mColor = pColor;
	}

	public void load() {
		mTexture.load();
		mFontManager.loadFont(this);
	}
}
