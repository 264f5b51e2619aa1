/*
 * Runs tasks on one shared pool; with an unbounded queue the pool stays at three threads and
 * further tasks wait in the queue.
 */
package com.dorrorel.drvhelper.util;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
	private static ExecutorService executor = new ThreadPoolExecutor(3, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	public static void execute(Runnable runnable) {
		Log.d("ThreadUtil", "add runnable:" + runnable.getClass().getName());
		executor.submit(runnable);
	}
}
