package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import com.cgamex.usdk.api.GameInfo;

/**
 * The game's launcher activity. It hands itself to LuaJavaBridge before any Lua call can arrive.
 */
public class AppActivity extends Activity {
	// The role that LuaJavaBridge.setRoleInfo last stored; LuaJavaBridge.pay reads it.
	public static GameInfo gameInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuaJavaBridge.setActivity(this);
	}
}
