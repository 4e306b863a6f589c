/*
 * Holds one download record. Download resumes from complete when the server answers the Range
 * request, and then uses fileSize as the total length.
 */
package com.beldetec.entity;

/**
 * 下载记录（tb_download 的一行）：文件名、文件大小、已下载的字节数
 */
public class DownLoadInfo {
	private String fileName;
	private int fileSize;
	/**
	 * Bytes already written to the file; a new row starts at 0.
	 */
	private int complete;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getComplete() {
		return complete;
	}

	public void setComplete(int complete) {
		this.complete = complete;
	}
}
