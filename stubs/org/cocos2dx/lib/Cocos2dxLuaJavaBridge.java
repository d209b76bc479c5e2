// Stand-in for cocos2d-x's Cocos2dxLuaJavaBridge, the Lua side of the bridge (the engine is not
// rebuilt here): each call logs what Lua would be handed, under the tag "Lua".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Lua";

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "function " + luaFunctionId + ": " + value);
	}

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, "global " + luaFunctionName + ": " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "release " + luaFunctionId);
	}
}
