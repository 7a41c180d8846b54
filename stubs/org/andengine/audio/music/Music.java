/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is heard. */
package org.andengine.audio.music;

/** Keeps its playing state; there is no device to play on. */
public class Music {
	private boolean mPlaying, mLooping;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	public void setLooping(boolean pLooping) {
		mLooping = pLooping;
	}

	public boolean isPlaying() {
		return mPlaying;
	}
}
