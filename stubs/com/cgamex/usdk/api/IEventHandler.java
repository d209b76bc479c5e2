// Stand-in for the CGamex channel SDK's event callback (the SDK is not served by any registry).
package com.cgamex.usdk.api;

import android.os.Bundle;

public interface IEventHandler {
	void handleEvent(int eventCode, Bundle extras);
}
