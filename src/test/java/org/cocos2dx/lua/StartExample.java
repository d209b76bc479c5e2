package org.cocos2dx.lua;

import com.cgamex.usdk.api.CGamexSDK;
import com.cgamex.usdk.api.UserInfo;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric, the Android host here, launches AppActivity, then this makes the start-up
 * calls that the game's Lua makes. The account given as -Daccount=NAME is put into the CGamex
 * sign-in stand-in; with none, login fails. Run: mvn -q test -Dtest=StartExample -Daccount=NAME
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		String account = System.getProperty("account");
		if (account != null) {
			CGamexSDK.account = new UserInfo(account, UUID.randomUUID().toString());
		}
		Robolectric.buildActivity(AppActivity.class).setup();
		LuaJavaBridge.sdkInit(1);
		LuaJavaBridge.sdkLogin(2);
	}
}
