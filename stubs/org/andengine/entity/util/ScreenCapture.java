/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.entity.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import org.andengine.entity.Entity;

/**
 * capture() is served at the next draw: a w x h PNG is written to the path, blank since there is
 * no renderer, and the callback is told.
 */
public class ScreenCapture extends Entity {
	private int mWidth, mHeight;
	private String mFilePath;
	private IScreenCaptureCallback mCallback;

	public void capture(int pWidth, int pHeight, String pFilePath, IScreenCaptureCallback pCallback) {
		mWidth = pWidth;
		mHeight = pHeight;
		mFilePath = pFilePath;
		mCallback = pCallback;
	}

	@Override
	protected void onManagedDraw() {
		IScreenCaptureCallback callback = mCallback;
		if (callback == null) {
			return;
		}
		mCallback = null;
		try (FileOutputStream out = new FileOutputStream(mFilePath)) {
			Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			callback.onScreenCaptureFailed(mFilePath, e);
			return;
		}
		callback.onScreenCaptured(mFilePath);
	}

	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
