package com.beldetec.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.beldetec.SysApplication;
import com.beldetec.entity.DownLoadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fetches one file at a time into SysApplication.initPath, named after the last segment of its
 * URL, on a worker thread. The handler gets what 0 with the total length in "fileLen", then what
 * 1 with the bytes held so far in "done" after every block. An unfinished file has a tb_download
 * row with the bytes written; the row is deleted when the file is complete, so a file with no row
 * is a finished one.
 */
public class Download {
	private Context mContext;
	private Handler mHandler;
	private Task task;

	public Download(Context ctx, Handler handler) {
		this.mContext = ctx;
		this.mHandler = handler;
	}

	/**
	 * Starts the given file, going on from the byte count its tb_download row holds. A download
	 * still running is stopped first and the new one waits for it to end.
	 */
	public void download(String url) throws AppException {
		URL u;
		try {
			u = new URL(url);
		} catch (MalformedURLException e) {
			throw AppException.network(e);
		}
		start(u);
	}

	/**
	 * Stops after the block being written; the bytes written so far are kept in tb_download.
	 */
	public void pause() {
		if (task != null) {
			task.stop = true;
		}
	}

	/**
	 * Starts the current file again where it stopped, if it was paused or broke off. A download
	 * that is running or finished is left alone.
	 */
	public void resume() {
		if (task != null && task.stop && !task.complete) {
			start(task.url);
		}
	}

	private void start(URL url) {
		Thread before = null;
		if (task != null) {
			task.stop = true;
			before = task.thread;
		}
		task = new Task(url, before);
		task.thread = new Thread(task);
		task.thread.start();
	}

	private void post(int what, String key, int value) {
		Message msg = mHandler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putInt(key, value);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	private class Task implements Runnable {
		final URL url;
		final Thread before;
		Thread thread;
		volatile boolean stop = false;
		volatile boolean complete = false;

		Task(URL url, Thread before) {
			this.url = url;
			this.before = before;
		}

		public void run() {
			String path = url.getPath();
			String fileName = path.substring(path.lastIndexOf('/') + 1);
			File file = new File(SysApplication.initPath, fileName);
			DatabaseUtil dbUtil = new DatabaseUtil(mContext);
			DownLoadInfo info = null;
			int done = 0;
			HttpURLConnection conn = null;
			RandomAccessFile out = null;
			try {
				if (before != null) {
					before.join();
				}
				info = dbUtil.queryDownLoad(fileName);
				conn = (HttpURLConnection) url.openConnection();
				// A row whose file has gone is started again from the beginning.
				if (info != null && file.exists()) {
					done = info.getComplete();
					conn.setRequestProperty("Range", "bytes=" + done + "-");
				}
				int fileLen;
				if (done > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
					fileLen = info.getFileSize();
				} else {
					done = 0;
					fileLen = conn.getContentLength();
					if (info == null) {
						info = new DownLoadInfo();
						info.setFileName(fileName);
						info.setFileSize(fileLen);
						info.setComplete(0);
						dbUtil.inertDownload(info);
					}
				}
				post(0, "fileLen", fileLen);

				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				out = new RandomAccessFile(file, "rw");
				if (done == 0) {
					out.setLength(0);
				}
				out.seek(done);
				InputStream in = conn.getInputStream();
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					post(1, "done", done);
					if (stop) {
						break;
					}
				}
				in.close();
				// Judged by the bytes, not by stop: the handler may start the next file (which
				// stops this one) as soon as it sees the last block.
				if (len == -1 || done == fileLen) {
					complete = true;
					dbUtil.deleteDownload(fileName);
				} else {
					stop = true;
					info.setComplete(done);
					dbUtil.updateDownload(info);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Kept as paused, so resume tries again from the bytes written.
				stop = true;
				if (info != null) {
					info.setComplete(done);
					dbUtil.updateDownload(info);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				stop = true;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
