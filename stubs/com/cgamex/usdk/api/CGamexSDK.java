// Stand-in for the CGamex channel SDK, a sign-in and billing service that is not rebuilt here:
// it signs in only the account a caller put into it, and answers every order unpaid unless a
// test has set it paid. Events go to the handler given to init, as the game's handler reads them.
package com.cgamex.usdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class CGamexSDK {
	private static final String TAG = "CGamexSDK";

	/** The account that login signs in; null means login fails. Set by the start example or a test. */
	public static UserInfo account;
	/** Only a test's own call sets this; orders are unpaid otherwise. */
	public static boolean paid;
	/** False stands for a device with no network, where init fails. Only a test sets it. */
	public static boolean online = true;

	private static IEventHandler handler;

	public static boolean init(SDKConfig config, IEventHandler eventHandler) {
		handler = eventHandler;
		return online;
	}

	public static void login(Activity activity) {
		Bundle extras = new Bundle();
		if (account == null) {
			handler.handleEvent(18, extras);
			return;
		}
		extras.putSerializable("key_user", account);
		handler.handleEvent(17, extras);
	}

	public static void logout(Activity activity) {
		handler.handleEvent(23, new Bundle());
	}

	public static void pay(Activity activity, PayParams params) {
		Log.i(TAG, "pay price=" + params.price + " orderId=" + params.orderId + " roleId=" + params.roleId
				+ " roleName=" + params.roleName + " serverId=" + params.serverId + " ext1=" + params.ext1
				+ " ext2=" + params.ext2);
		Bundle extras = new Bundle();
		if (!paid) {
			extras.putString("key_msg", "not paid");
			handler.handleEvent(21, extras);
			return;
		}
		extras.putString("key_out_order_id", params.orderId);
		handler.handleEvent(20, extras);
	}

	public static void submitGameInfo(GameInfo info) {
		Log.i(TAG, "submitGameInfo roleId=" + info.roleId + " roleName=" + info.roleName + " level="
				+ info.roleLevel + " serverId=" + info.serverId + " serverName=" + info.serverName);
	}
}
