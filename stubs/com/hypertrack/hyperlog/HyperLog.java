/*
 * Stand-in for HyperLog (com.hypertrack:hyperlog), which no registry here serves: a small working
 * replacement written from this project's callers, with only the members they use. It keeps the
 * entries at or above the set level in memory, drops those older than the retention given to
 * initialize, and hands them back for the send-log job.
 */
package com.hypertrack.hyperlog;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HyperLog {
	private static final List<Long> times = new ArrayList<>();
	private static final List<String> entries = new ArrayList<>();
	private static long retentionMillis = 7 * 24 * 3600 * 1000L;
	private static int logLevel = Log.WARN;

	public static synchronized void initialize(Context context, int expiryTimeInSeconds) {
		retentionMillis = expiryTimeInSeconds * 1000L;
		dropExpired();
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static void i(String tag, String message) {
		write(Log.INFO, "INFO", tag, message);
	}

	public static void e(String tag, String message) {
		write(Log.ERROR, "ERROR", tag, message);
	}

	/** The entries kept, oldest first, one line each; expired ones are dropped first. */
	public static synchronized List<String> getDeviceLogsAsStringList() {
		dropExpired();
		// Unlike the library, which by default deletes the logs it returns, this hands out a copy
		// and keeps them.
		return new ArrayList<>(entries);
	}

	private static synchronized void write(int level, String levelName, String tag, String message) {
		Log.println(level, tag, message);
		if (level < logLevel) {
			return;
		}
		long now = System.currentTimeMillis();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now));
		times.add(now);
		entries.add(time + " [" + levelName + "] " + tag + " - " + message);
		dropExpired();
	}

	private static void dropExpired() {
		long oldest = System.currentTimeMillis() - retentionMillis;
		while (!times.isEmpty() && times.get(0) < oldest) {
			times.remove(0);
			entries.remove(0);
		}
	}
}
