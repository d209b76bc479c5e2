/*
 * Checks that reportLuaException keeps the latest report in a file named luaexception under the
 * app's files directory. setLoginArea uploads it once, seen as an ERROR entry under "dragon_app",
 * and deletes the file.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LuaExceptionTest extends LaunchedApp {
	/**
	 * Collects, in order, the throwable of each ERROR-level entry logged under dragon_app.
	 */
	private static List<Throwable> uploaded() {
		List<Throwable> uploaded = new ArrayList<Throwable>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dragon_app")) {
			if (item.type == Log.ERROR) {
				uploaded.add(item.throwable);
			}
		}
		return uploaded;
	}

	@Test
	public void setLoginAreaUploadsTheLatestReportOnce() {
		LuaJavaBridge.reportLuaException("first");
		// This second report replaces "first": the uploaded text below is this one.
		LuaJavaBridge.reportLuaException("main.lua:3: attempt to index nil\nstack traceback:");
		File file = new File(activity.getFilesDir(), "luaexception");
		assertTrue(messages("dragon_app").contains("reportLuaException file path = " + file));

		LuaJavaBridge.setLoginArea("s7", "guanyu", "");
		assertFalse(file.exists());
		assertEquals(1, uploaded().size());
		// The newline is gone in the uploaded frame's file name: "nil\nstack" becomes "nilstack".
		assertEquals("main.lua:3: attempt to index nilstack traceback:",
				uploaded().get(0).getStackTrace()[0].getFileName());

		// The file was deleted by the first upload, so this call uploads nothing more.
		LuaJavaBridge.setLoginArea("s7", "guanyu", "");
		assertEquals(1, uploaded().size());
		// This machine has far more than 1 GB, so Lua hears of no low memory.
		assertEquals(Arrays.asList(), lua());
	}
}
