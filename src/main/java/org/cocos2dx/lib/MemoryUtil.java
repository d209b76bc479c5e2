package org.cocos2dx.lib;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtil {
	private static final String TAG = "MemoryUtil";

	/**
	 * The device's total memory in MB, read from MemTotal in /proc/meminfo; 0 when it can't be read.
	 */
	public static long getTotalMemoryNum() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// e.g. "MemTotal:       16314512 kB"
					if (line.startsWith("MemTotal:")) {
						return Long.parseLong(line.replaceAll("\\D", "")) / 1024;
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot read /proc/meminfo", e);
		}
		return 0;
	}
}
