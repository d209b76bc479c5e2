package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cgamex.usdk.api.CGamexSDK;
import com.cgamex.usdk.api.UserInfo;

import java.util.Arrays;

import org.junit.Test;

public class LoginAndPayTest extends LaunchedApp {
	@Test
	public void sdkInitAnswersByTheSdkInitResult() {
		LuaJavaBridge.sdkInit(1);
		// online false makes CGamexSDK.init return false, which Lua sees as -1 with the network
		// message.
		CGamexSDK.online = false;
		LuaJavaBridge.sdkInit(2);
		assertEquals(Arrays.asList("function 1: 0,初设化成功", "release 1",
				"function 2: -1,游戏初始化失败，请检查网络是否正常!", "release 2"), lua());
	}

	@Test
	public void sdkLoginHandsLuaTheSignedInAccount() {
		LuaJavaBridge.sdkInit(1);
		CGamexSDK.account = new UserInfo("liubei", "t0k3n");
		LuaJavaBridge.sdkLogin(2);
		assertEquals(Arrays.asList("function 2: 0,登录成功,liubei,t0k3n", "release 2"), lua().subList(2, 4));
	}

	@Test
	public void sdkLoginFailsWithNoAccount() {
		LuaJavaBridge.sdkInit(1);
		LuaJavaBridge.sdkLogin(2);
		assertEquals(Arrays.asList("function 2: -1,登录失败", "release 2"), lua().subList(2, 4));
	}

	@Test
	public void loginOutTellsLua() {
		LuaJavaBridge.sdkInit(1);
		LuaJavaBridge.loginOut(3);
		assertEquals(Arrays.asList("function 3: 0,注销成功", "release 3"), lua().subList(2, 4));
	}

	@Test
	public void payHandsTheSdkTheRoleAndIsUnpaid() {
		LuaJavaBridge.sdkInit(1);
		// The role is kept in AppActivity.gameInfo and pay uses it, so this must come before pay.
		LuaJavaBridge.setRoleInfo("s7", "Chengdu", "r42", "guanyu", "30", "");
		assertEquals("r42", AppActivity.gameInfo.getRoleId());
		LuaJavaBridge.pay("game-order", "s7", "gold60", "extra", "6", 4);

		// The bridge generates the order id itself, so the test reads it back from the
		// SANGUO_CGamexSDK log; 36 hex digits and dashes is the UUID string form.
		String generated = messages("SANGUO_CGamexSDK").stream().filter(m -> m.startsWith("生成订单号"))
				.findFirst().get().replace("生成订单号，orderid=", "");
		assertTrue(generated.matches("[0-9a-f-]{36}"));
		// Lua's own order number "game-order" lands in ext2 and the generated id in orderId; price
		// "6" becomes the int 6.
		assertEquals(Arrays.asList(
				"submitGameInfo roleId=r42 roleName=guanyu level=30 serverId=s7 serverName=Chengdu",
				"pay price=6 orderId=" + generated + " roleId=r42 roleName=guanyu serverId=s7 ext1=extra ext2=game-order"),
				messages("CGamexSDK"));
		assertEquals(Arrays.asList("function 4: -1,支付失败", "release 4"), lua().subList(2, 4));
	}

	@Test
	public void paidIdIsReleasedOnTheNextPayEvent() {
		LuaJavaBridge.sdkInit(1);
		LuaJavaBridge.setRoleInfo("s7", "Chengdu", "r42", "guanyu", "30", "");
		CGamexSDK.paid = true;
		LuaJavaBridge.pay("o1", "s7", "gold60", "", "6", 5);
		// After a paid order only the function line is logged; id 5 is not released yet.
		assertEquals(Arrays.asList("function 5: 0,支付成功"), lua().subList(2, 3));
		CGamexSDK.paid = false;
		LuaJavaBridge.pay("o2", "s7", "gold60", "", "6", 6);
		// Id 5 is released on the next pay event, before id 6 is answered.
		assertEquals(Arrays.asList("release 5", "function 6: -1,支付失败", "release 6"), lua().subList(3, 6));
	}
}
