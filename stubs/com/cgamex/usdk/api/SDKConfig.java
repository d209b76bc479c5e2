// Stand-in for the CGamex channel SDK's init settings (the SDK is not served by any registry).
package com.cgamex.usdk.api;

public class SDKConfig {
	long appId;
	String appKey;
	int orientation;

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
