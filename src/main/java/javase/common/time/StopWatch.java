/*
 * Measures elapsed wall-clock milliseconds for nested code sections, separately per thread. start
 * pushes the current time onto the calling thread's stack in a shared concurrent map. stop pops
 * the latest start, prints the label with the elapsed time and returns it, so each stop must match
 * the most recent open start on the same thread. A thread's map entry is removed once its stack
 * empties.
 */
package javase.common.time;

import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public final class StopWatch {

	private static Map<String, Stack<Long>> startTimes = new ConcurrentHashMap<String, Stack<Long>>();
	
	private static String threadKey() {
		Thread thread = Thread.currentThread();
		// The key combines the thread's hash code and its id, so each thread has its own stack in
		// the shared map.
		return thread.hashCode() + "-" + thread.getId();
	}
	
	public static void start() {
		String key = threadKey();
		Stack<Long> startTimeStack = startTimes.get(key);
		if (startTimeStack == null) {
			startTimeStack = new Stack<Long>();
			startTimes.put(key, startTimeStack);
		}
		startTimeStack.push(System.currentTimeMillis());
	}
	
	public static long stop(String text) {
		String key = threadKey();
		long stop = System.currentTimeMillis();
		Stack<Long> startTimeStack = startTimes.get(key);
		// A stop without an open start prints a warning and returns 0 instead of throwing.
		if (startTimeStack == null || startTimeStack.isEmpty()) {
			System.out.println("WTF - measurement was not started.");
			return 0;
		}
		long elapsedTime = stop - startTimeStack.pop();
		System.out.println(text + " - " + elapsedTime + "ms");
		if (startTimeStack.isEmpty()) {
			startTimes.remove(key);
		}
		return elapsedTime;
	}
}
