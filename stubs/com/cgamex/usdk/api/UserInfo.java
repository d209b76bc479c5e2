// Stand-in for the CGamex channel SDK's signed-in account (the SDK is not served by any registry).
package com.cgamex.usdk.api;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private final String userId;
	private final String token;

	public UserInfo(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
