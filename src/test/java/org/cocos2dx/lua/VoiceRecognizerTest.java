package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VoiceRecognizerTest extends LaunchedApp {
	private static Dialog say(String words) {
		LuaJavaBridge.showVoiceRecognizer();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(android.R.id.edit)).setText(words);
		dialog.findViewById(android.R.id.button1).performClick();
		// Runs work posted to the main looper so its effects are logged before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void whatWasSaidReachesLua() {
		Dialog dialog = say("words");
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("global getVoiceChanceText: words"), lua());
		// With words said, resume is logged twice; with nothing said, once.
		assertEquals(Arrays.asList("pauseBackgroundMusic", "resumeBackgroundMusic", "resumeBackgroundMusic"),
				messages("Cocos2dxHelper"));
	}

	@Test
	public void nothingSaidCallsNoLuaAndResumesTheMusic() {
		say("");
		// Empty text gives an empty result list, so no Lua global is called.
		assertEquals(Arrays.asList(), lua());
		assertEquals(Arrays.asList("pauseBackgroundMusic", "resumeBackgroundMusic"), messages("Cocos2dxHelper"));
	}
}
