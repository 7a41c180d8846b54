/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shows one tile of its region. An animation steps through tiles over engine time; its loop count
 * is the number of passes (0 plays once), and it stops on its last tile.
 */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning, mAnimationStarted;
	private long[] mFrameDurations;
	private int mFirstTileIndex, mFrame, mInitialLoopCount, mRemainingLoopCount;
	private float mFrameMillis;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	public void animate(long pFrameDurationEach, boolean pLoop) {
		animate(pFrameDurationEach, pLoop, null);
	}

	/** Every tile once, or over and over while pLoop is set. */
	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
		long[] frameDurations = new long[mTileCount];
		Arrays.fill(frameDurations, pFrameDurationEach);
		animate(frameDurations, 0, mTileCount - 1, pLoop ? -1 : 0, pAnimationListener);
	}

	/** Tiles pFirstTileIndex to pLastTileIndex, one duration each, pLoopCount passes (-1: endless). */
	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, int pLoopCount,
			IAnimationListener pAnimationListener) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("One frame duration is needed per tile");
		}
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mInitialLoopCount = pLoopCount == 0 ? 1 : pLoopCount;
		mRemainingLoopCount = mInitialLoopCount;
		mAnimationListener = pAnimationListener;
		mFrame = 0;
		mFrameMillis = 0;
		mAnimationStarted = false;
		mAnimationRunning = true;
		mCurrentTileIndex = pFirstTileIndex;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mAnimationRunning) {
			updateAnimation(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void updateAnimation(float pSecondsElapsed) {
		IAnimationListener listener = mAnimationListener;
		if (!mAnimationStarted) {
			mAnimationStarted = true;
			if (listener != null) {
				listener.onAnimationStarted(this, mInitialLoopCount);
			}
		}
		mFrameMillis += pSecondsElapsed * 1000;
		while (mFrameMillis >= mFrameDurations[mFrame]) {
			mFrameMillis -= mFrameDurations[mFrame];
			int oldTileIndex = mCurrentTileIndex;
			if (mFrame == mFrameDurations.length - 1) {
				if (mRemainingLoopCount > 0) {
					mRemainingLoopCount--;
				}
				if (listener != null) {
					listener.onAnimationLoopFinished(this, mRemainingLoopCount, mInitialLoopCount);
				}
				if (mRemainingLoopCount == 0) {
					mAnimationRunning = false;
					if (listener != null) {
						listener.onAnimationFinished(this);
					}
					return;
				}
				mFrame = 0;
			} else {
				mFrame++;
			}
			mCurrentTileIndex = mFirstTileIndex + mFrame;
			if (listener != null) {
				listener.onAnimationFrameChanged(this, oldTileIndex, mCurrentTileIndex);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
