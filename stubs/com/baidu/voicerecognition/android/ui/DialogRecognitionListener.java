// Stand-in for Baidu's speech-recognition dialog listener (the SDK is not served by any registry).
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {
	void onResults(Bundle results);
}
