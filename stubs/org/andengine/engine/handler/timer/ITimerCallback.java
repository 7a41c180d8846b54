/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
