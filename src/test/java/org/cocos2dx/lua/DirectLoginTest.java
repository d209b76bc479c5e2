package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DirectLoginTest extends LaunchedApp {
	/**
	 * The map carries the keys userid and ticket; Lua is handed the ticket first, so account("u1",
	 * "t1") is expected as "t1,u1".
	 */
	private static Map<String, String> account(String userid, String ticket) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("userid", userid);
		data.put("ticket", ticket);
		return data;
	}

	/** directLoginSuccess answers from a timer a second later: wait, within bounds, for Lua to hear it. */
	private static void awaitLua(int count) throws InterruptedException {
		// Polls at most 100 times at 50 ms, about five seconds, and stops early once count
		// messages are logged.
		for (int i = 0; i < 100 && lua().size() < count; i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void luaCheckDirectLoginAnswersOnlyWithLoginData() {
		// isDirectLoginSuccess is still false here, so the expected log shows only "release 6" and
		// no function call.
		LuaJavaBridge.luaCheckDirectLogin(6);

		LuaJavaBridge.isDirectLoginSuccess = true;
		LuaJavaBridge.loginData = account("u1", "t1");
		LuaJavaBridge.luaCheckDirectLogin(7);
		assertFalse(LuaJavaBridge.isDirectLoginSuccess);

		LuaJavaBridge.isDirectLoginSuccess = true;
		LuaJavaBridge.loginData = null;
		// With loginData null, Lua gets only the release, yet the flag is still cleared.
		LuaJavaBridge.luaCheckDirectLogin(8);
		assertFalse(LuaJavaBridge.isDirectLoginSuccess);
		assertEquals(Arrays.asList("release 6", "function 7: t1,u1", "release 7", "release 8"), lua());
	}

	@Test
	public void directLoginSuccessAndDirectLogoutReachLuaGlobals() throws InterruptedException {
		LuaJavaBridge.directLogout();

		LuaJavaBridge.directLoginData = account("u1", "t1");
		// directLoginData is set, so Lua hears t1,u1 and not the "unused" map passed in; the field
		// is then cleared.
		LuaJavaBridge.directLoginSuccess(0, "", account("unused", "unused"));
		awaitLua(2);
		assertNull(LuaJavaBridge.directLoginData);

		LuaJavaBridge.isDirectLogout = true;
		// With isDirectLogout set and null data, the third expected message is sdkLogout again,
		// and the flag clears.
		LuaJavaBridge.directLoginSuccess(0, "", null);
		awaitLua(3);
		assertFalse(LuaJavaBridge.isDirectLogout);

		LuaJavaBridge.isAccountChange = true;
		// The expected list has no entry for this -2 call; only u2's later login reaches Lua.
		LuaJavaBridge.directLoginSuccess(-2, "", account("u3", "t3"));
		LuaJavaBridge.directLoginSuccess(0, "", account("u2", "t2"));
		awaitLua(4);
		assertEquals(Arrays.asList("global sdkLogout: directLogout", "global sdkLoginSucess: t1,u1",
				"global sdkLogout: directLogout", "global sdkLoginSucess: t2,u2"), lua());
	}
}
