/*
 * Runs submitted Runnables on one shared cached pool, created eagerly with the single instance;
 * idle threads are reused, new ones started as needed, and tasks run unordered.
 */
package com.obtara.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理  网络请求和下载任务在这里执行
 */
public class ThreadPoolManager {
	private static ThreadPoolManager instance = new ThreadPoolManager();
	private ExecutorService pool = Executors.newCachedThreadPool();

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public void addTask(Runnable task) {
		pool.execute(task);
	}
}
