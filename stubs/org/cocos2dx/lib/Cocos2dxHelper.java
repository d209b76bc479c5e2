// Stand-in for cocos2d-x's Cocos2dxHelper (the engine is not rebuilt here): only the members
// that LuaJavaBridge calls. There is no GL thread, so runOnGLThread runs the task at once.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	public static void runOnGLThread(Runnable runnable) {
		runnable.run();
	}

	public static void pauseBackgroundMusic() {
		Log.d(TAG, "pauseBackgroundMusic");
	}

	public static void resumeBackgroundMusic() {
		Log.d(TAG, "resumeBackgroundMusic");
	}
}
