/*
 * Downloads one URL into a local file using several threads. run works on the thread that calls
 * it. It reads the length with a HEAD request, pre-sizes the file, then starts threadCount threads
 * that each fetch one byte range and write it at its own offset, and it waits for all of them.
 * Progress, errors and the final success count are posted to the listener on the main thread, so
 * setListener must be called before run.
 */
package com.obtara.engine;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 多线程分段下载  每个线程用Range请求下载一段  写入同一个文件
 */
public class DownLoadTask implements Runnable {
	private String path;
	private String filePath;
	private int threadCount;
	private DownloadListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public DownLoadTask(String path, String filePath, int threadCount) {
		this.path = path;
		this.filePath = filePath;
		this.threadCount = threadCount;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		final int total;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setRequestMethod("HEAD");
			total = conn.getContentLength();
			conn.disconnect();
			// getContentLength gives -1 when the length is unknown. That case, like any exception
			// here, reports error type 0 and then finishes with 0 successes.
			if (total <= 0) {
				throw new Exception("文件长度未知");
			}
			RandomAccessFile file = new RandomAccessFile(filePath, "rw");
			file.setLength(total);
			file.close();
		} catch (Exception e) {
			error(0);
			finish(0);
			return;
		}
		// This is ceiling division. With total 10 and threadCount 3 the block is 4, giving the
		// ranges 0-3, 4-7 and 8-9; only the last range may be shorter.
		final int block = (total + threadCount - 1) / threadCount;
		final AtomicInteger success = new AtomicInteger();
		final CountDownLatch latch = new CountDownLatch(threadCount);
		for (int i = 0; i < threadCount; i++) {
			final int threadid = i;
			new Thread() {
				@Override
				public void run() {
					int start = threadid * block;
					int end = Math.min(start + block, total) - 1;
					if (download(total, start, end, threadid)) {
						success.incrementAndGet();
					} else {
						// The error type is the failing thread's id; type 0 is also used when the
						// length lookup fails.
						error(threadid);
					}
					latch.countDown();
				}
			}.start();
		}
		try {
			latch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// The count equals threadCount only when every range arrived complete.
		finish(success.get());
	}

	private boolean download(final int total, int start, int end, final int threadid) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
			// Only 206 Partial Content is accepted. A server that ignores Range and answers 200
			// counts as a failed range.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				return false;
			}
			InputStream in = conn.getInputStream();
			RandomAccessFile file = new RandomAccessFile(filePath, "rw");
			// Each thread opens its own file handle and seeks to its own start, so the writes land
			// in separate regions.
			file.seek(start);
			byte[] buffer = new byte[1024];
			int len;
			int done = 0;
			while ((len = in.read(buffer)) != -1) {
				file.write(buffer, 0, len);
				done += len;
				final int chunk = len;
				handler.post(new Runnable() {
					public void run() {
						// len is the size of this one chunk, not a running total; the listener has
						// to add the chunks up itself.
						listener.update(total, chunk, threadid);
					}
				});
			}
			file.close();
			in.close();
			// A range counts as successful only if exactly end - start + 1 bytes arrived.
			return done == end - start + 1;
		} catch (Exception e) {
			return false;
		}
	}

	private void error(final int type) {
		handler.post(new Runnable() {
			public void run() {
				listener.downLoadError(type);
			}
		});
	}

	private void finish(final int totalSuccess) {
		handler.post(new Runnable() {
			public void run() {
				listener.downLoadFinish(totalSuccess);
			}
		});
	}

	public interface DownloadListener {
		void update(int total, int len, int threadid);

		void downLoadFinish(int totalSuccess);

		void downLoadError(int type);
	}
}
