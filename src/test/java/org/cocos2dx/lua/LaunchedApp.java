package org.cocos2dx.lua;

import com.cgamex.usdk.api.CGamexSDK;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the program does (Robolectric launches AppActivity) with the bridge's and the
 * SDK stand-in's statics back at their first values; tests then call LuaJavaBridge as Lua would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
	protected AppActivity activity;

	@Before
	public void launch() {
		LuaJavaBridge.isDirectLoginSuccess = false;
		LuaJavaBridge.loginData = null;
		LuaJavaBridge.directLoginData = null;
		LuaJavaBridge.isDirectLogout = false;
		LuaJavaBridge.isAccountChange = false;
		LuaJavaBridge.loginCallbackFuncPayBak = -1;
		AppActivity.gameInfo = null;
		CGamexSDK.account = null;
		CGamexSDK.paid = false;
		CGamexSDK.online = true;
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** What Lua has been handed so far, in order. */
	protected static List<String> lua() {
		return messages(Cocos2dxLuaJavaBridge.TAG);
	}

	protected static List<String> messages(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
