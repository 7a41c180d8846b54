/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public void loadFont(Font pFont) {
		if (!mFonts.contains(pFont)) {
			mFonts.add(pFont);
		}
	}
}
