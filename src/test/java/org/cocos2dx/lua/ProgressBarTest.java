/*
 * Checks that showProgressBar puts a dialog up over the game and hideProgressBar takes that same
 * dialog down.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProgressBarTest extends LaunchedApp {
	@Test
	public void showAndHideTheHudOverTheGame() {
		LuaJavaBridge.showProgressBar();
		Dialog hud = ShadowDialog.getLatestDialog();
		assertTrue(hud.isShowing());
		LuaJavaBridge.hideProgressBar();
		assertFalse(hud.isShowing());
	}
}
