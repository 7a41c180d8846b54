/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is heard. */
package org.andengine.audio.sound.exception;

public class SoundReleasedException extends RuntimeException {
}
