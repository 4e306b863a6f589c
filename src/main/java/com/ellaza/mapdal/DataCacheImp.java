/*
 * Stores byte payloads as files in a cache directory, one file per key, named from the key's
 * hashCode and prefixed by an 8-byte little-endian limit value. Two in-memory key sets remember
 * recent hits and misses so that contains can skip the disk; saveFile and deleteFile update them,
 * and each set is emptied once it grows past 200 entries. A version file in the root holds the
 * last data update time in hex, and updateDataVersion advances it and deletes files that are not
 * newer, or purges week-old files once that time is a week stale. Exceptions are swallowed, so
 * failures show up as false, 0, null or a missing file.
 */
package com.ellaza.mapdal;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;

public class DataCacheImp {
	private static final String TAG = "[DataCache]";
	/**
	 * 7 days is 604,800,000 ms, which still fits in an int (max about 2.1 billion).
	 */
	private final static int ONE_WEEK_IN_MILLISECOND = 7 * 24 * 3600 * 1000;
	private static final String UPDATE_FILE_NAME = "mbversion";
	private static final String UPDATE_FIKE_NAME = "version";
	/**
	 * Once either key set grows past its limit inside contains, it is emptied completely rather
	 * than trimmed.
	 */
	private static int mMaxExistsNumber = 200;
	private static int mMaxMissingNumber = 200;
	private File mCacheRootDirectory = null;
	/**
	 * Keys known to have a cache file (mHasExists) or to lack one (mHasMissing); values are always
	 * null, only key presence is used.
	 */
	private StringHashMap mHasExists = new StringHashMap();
	private StringHashMap mHasMissing = new StringHashMap();
	/**
	 * Epoch milliseconds of the last data update, persisted in hex in the version file.
	 */
	private long mLastUpdated = 0;

	public DataCacheImp(File cachePath, String cacheName) {
		// Set before loading, so a root with no version file is stamped with the construction
		// time.
		mLastUpdated = System.currentTimeMillis();

		mCacheRootDirectory = getCacheRoot(cachePath, cacheName);

		loadLastUpdated();
	}

	private void loadLastUpdated() {
		BufferedReader ir = null;
		BufferedWriter ow = null;
		try {
			File file = new File(mCacheRootDirectory, UPDATE_FILE_NAME);
			if (file.exists()) {
				ir = new BufferedReader(new FileReader(file));
				String versionStr = null;
				// Every non-blank line is parsed as hex and overwrites the previous value, so the
				// last one wins; e.g. "18f" gives 399.
				while ((versionStr = ir.readLine()) != null) {
					if (!TextUtils.isEmpty(versionStr.trim())) {
						mLastUpdated = Long.parseLong(versionStr, 16);
					}
				}

			} else {
				ow = new BufferedWriter(new FileWriter(file));
				ow.write(Long.toHexString(mLastUpdated));
			}
		} catch (Exception e) {
		} finally {
			try {
				if (ir != null) {
					ir.close();
				}

				if (ow != null) {
					ow.close();
				}
			} catch (Exception ne) {
			}
		}
	}

	/**
	 * Uses DataCacheEnvironment's root when external storage reports "mounted", otherwise the
	 * given path, and creates the directory if absent; it can return null if an exception occurs
	 * first.
	 */
	private static File getCacheRoot(File path, String name) {
		File dir = null;
		try {
			if (DataCacheEnvironment.getExternalStorageState().equals(
					"mounted")) {
				String dirpath = DataCacheEnvironment.getCacheRoot() + "/"
						+ name;
				dir = new File(dirpath);
			} else {
				dir = new File(path, name);
			}

			if (!dir.exists()) {
				dir.mkdirs();
			}

		} catch (Exception e) {
		}

		return dir;
	}

	/**
	 * Negative hashes get a prefix, e.g. hashCode 42 gives "42" and -5 gives "MB-5"; keys with
	 * equal hashCode map to the same file.
	 */
	private static String toHashString(String key) {
		int hashCode = key.hashCode();
		String fString = Long.toString(hashCode);
		if (hashCode < 0) {
			fString = "MB" + fString;
		}
		return fString;
	}

	public boolean contains(String url) {
		return contains(url, 0);
	}

	/**
	 * Checks the hit set, then the miss set, and only then the disk; the file must be strictly
	 * longer than fileMinLength, a length that includes the 8-byte header, so with 0 an empty file
	 * counts as missing.
	 */
	public boolean contains(String url, int fileMinLength) {
		boolean result = false;
		try {
			result = mHasExists.containsKey(url);
			if (result == false) {
				if (mHasMissing.containsKey(url) == false) {
					File file = new File(mCacheRootDirectory, toHashString(url));
					result = file.exists() && (file.length() > fileMinLength);
					if (result) {
						mHasExists.put(url, null);
					} else {
						mHasMissing.put(url, null);
					}
				}
			}

			// With a limit of 200, the 201st entry triggers the clear.
			if (mHasExists.size() > mMaxExistsNumber) {
				mHasExists.clear();
			}

			if (mHasMissing.size() > mMaxMissingNumber) {
				mHasMissing.clear();
			}
		} catch (Exception e) {
		}

		return result;
	}

	public long getLastModified(String url) {
		long result = 0;
		try {
			File file = new File(mCacheRootDirectory, toHashString(url));
			if (file.exists()) {
				result = file.lastModified();
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Inverse of toBytes: byte 0 is least significant, e.g. {0x02, 0x01, 0, ...} gives 0x0102 =
	 * 258.
	 */
	private long getCacheLimit(byte[] temp) {
		return (((long) temp[7] & 0xff) << 56)
				| (((long) temp[6] & 0xff) << 48)
				| (((long) temp[5] & 0xff) << 40)
				| (((long) temp[4] & 0xff) << 32)
				| (((long) temp[3] & 0xff) << 24)
				| (((long) temp[2] & 0xff) << 16)
				| (((long) temp[1] & 0xff) << 8)
				| ((long) temp[0] & 0xff) << 0;
	}

	public CacheData getContent(String url) {
		CacheData cacheData = null;
		BufferedInputStream bis = null;
		try {
			File file = new File(mCacheRootDirectory, toHashString(url));
			if (file.exists() && file.length() > 0) {
				bis = new BufferedInputStream(new FileInputStream(file), 8192);

				// Payload length excludes the 8-byte limit header; a 108-byte file yields 100 data
				// bytes.
				int len = (int) (file.length() - 8);

				byte[] data = new byte[len];

				byte[] temp = new byte[8];
				bis.read(temp, 0, 8);
				bis.read(data);

				// lastModify is in seconds, converted from the file's millisecond timestamp.
				cacheData = new CacheData(getCacheLimit(temp), data,
						file.lastModified() / 1000);
			}
		} catch (Exception e) {
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
				}
			}
		}
		return cacheData;
	}

	public void saveFile(String url, byte[] info, long cacheLimit) {
		if ((info == null) || (info.length <= 0))
			return;

		BufferedOutputStream bos = null;
		try {

			// Dropped from the miss set so the next contains re-checks the disk instead of
			// reporting a stale miss.
			mHasMissing.remove(url);

			File file = new File(mCacheRootDirectory, toHashString(url));

			bos = new BufferedOutputStream(new FileOutputStream(file));
			// File layout: 8 header bytes from toBytes, then the payload as given.
			bos.write(toBytes(cacheLimit));
			bos.write(info);
			bos.close();
			bos = null;
		} catch (Exception ex) {
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	private byte[] toBytes(long cacheLimit) {
		byte[] temp = new byte[8];
		temp[0] = (byte) ((cacheLimit >> 0) & 0xffL);
		temp[1] = (byte) ((cacheLimit >> 8) & 0xffL);
		temp[2] = (byte) ((cacheLimit >> 16) & 0xffL);
		temp[3] = (byte) ((cacheLimit >> 24) & 0xffL);
		temp[4] = (byte) ((cacheLimit >> 32) & 0xffL);
		temp[5] = (byte) ((cacheLimit >> 40) & 0xffL);
		temp[6] = (byte) ((cacheLimit >> 48) & 0xffL);
		temp[7] = (byte) ((cacheLimit >> 56) & 0xffL);
		return temp;
	}

	public void deleteFile(String url) {
		try {
			// Marked missing so contains answers false without touching the disk.
			mHasMissing.put(url, null);
			mHasExists.remove(url);
			File file = new File(mCacheRootDirectory, toHashString(url));
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
		}
	}

	public synchronized void deleteAllFiles() {
		try {
			mHasExists.clear();
			mHasMissing.clear();

			del(mCacheRootDirectory);
		} catch (Exception e) {
		}
	}

	/**
	 * limit is in seconds and compared with file age in whole seconds; only the hit set is cleared
	 * here.
	 */
	public synchronized void deleteOldFiles(long limit) {
		mHasExists.clear();
		File[] files = mCacheRootDirectory.listFiles();
		long deleteSecond;
		deleteSecond = System.currentTimeMillis() / 1000;
		for (int i = 0; i < files.length; i++) {
			if (files[i] != null
					&& files[i].exists()
					&& (((deleteSecond - files[i].lastModified() / 1000) >= limit))) {
				files[i].delete();
			} else if (files[i] != null && files[i].length() == 0L) {
				files[i].delete();
			}
		}
	}

	/**
	 * Empties subdirectories recursively before deleting them; the directory passed in is itself
	 * deleted only if it was already empty.
	 */
	private void del(File file) throws Exception {
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files.length == 0) {
					file.delete();
				} else {
					for (int i = 0; i < files.length; i++) {
						if (files[i].isDirectory()) {
							del(files[i]);
						}
						files[i].delete();
					}
				}
			} else {
				file.delete();
			}
		}
	}

	public class CacheData {
		public long cacheLimit;
		public byte[] data;
		public long lastModify;

		public CacheData(long cacheLimit, byte[] data, long lastModify) {
			this.cacheLimit = cacheLimit;
			this.data = data;
			this.lastModify = lastModify;
		}
	}

	/**
	 * Only the in-memory key sets are reset; cached files stay on disk.
	 */
	public void clear() {
		mHasExists.clear();
		mHasMissing.clear();
	}

	/**
	 * A newer lastModify (epoch ms) replaces the stored time and deletes every root file modified
	 * at or before it; otherwise, once the stored time is at least a week old, files older than a
	 * week are deleted.
	 */
	public void updateDataVersion(int version, long lastModify) {
		if (mLastUpdated < lastModify) {
			mLastUpdated = lastModify;
			writeLastUpdated();

			try {
				int iCurrPriority = Thread.currentThread().getPriority();
				// Priority 1 is the lowest thread priority, so the deletion scan yields to other
				// work; the old priority is restored afterwards unless an exception occurs.
				Thread.currentThread().setPriority(1);

				File[] files = mCacheRootDirectory.listFiles();

				for (int i = 0; i < files.length; i++) {
					if (files[i] != null
							&& files[i].exists()
							&& (((mLastUpdated - files[i].lastModified()) >= 0))) {
						files[i].delete();
					} else if (files[i] != null && files[i].length() == 0L) {
						files[i].delete();
					}
				}
				Thread.currentThread().setPriority(iCurrPriority);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The stored time is not advanced here, so each later call in this branch repeats the
			// week-old scan.
			if ((System.currentTimeMillis() - mLastUpdated) >= ONE_WEEK_IN_MILLISECOND) {
				try {
					int iCurrPriority = Thread.currentThread().getPriority();
					Thread.currentThread().setPriority(1);

					File[] files = mCacheRootDirectory.listFiles();

					for (int i = 0; i < files.length; i++) {
						if (files[i] != null
								&& files[i].exists()
								&& (((System.currentTimeMillis() - files[i]
										.lastModified()) >= ONE_WEEK_IN_MILLISECOND))) {
							files[i].delete();
						} else if (files[i] != null && files[i].length() == 0L) {
							files[i].delete();
						}
					}

					Thread.currentThread().setPriority(iCurrPriority);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Overwrites the version file with mLastUpdated in hex, the format loadLastUpdated parses.
	 */
	private void writeLastUpdated() {
		BufferedWriter ow = null;
		try {
			File file = new File(mCacheRootDirectory, UPDATE_FILE_NAME);
			ow = new BufferedWriter(new FileWriter(file));
			ow.write(Long.toHexString(mLastUpdated));
			ow.close();
			ow = null;
		} catch (Exception e) {
		} finally {
			try {
				if (ow != null) {
					ow.close();
				}

			} catch (Exception ne) {
			}
		}
	}
}
