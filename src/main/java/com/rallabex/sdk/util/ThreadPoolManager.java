/*
 * Keeps one fixed pool of four threads, made on the first getInstance call; that method is
 * synchronized so only one pool exists. execute queues any task beyond four and runs it when a
 * thread is free; the pool is never shut down.
 */
package com.rallabex.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that HttpHelper's requests run on.
 */
public class ThreadPoolManager {
	private static ThreadPoolManager instance;
	private final ExecutorService pool = Executors.newFixedThreadPool(4);

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		pool.execute(runnable);
	}
}
