package com.dorrorel.drvhelper.cache;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tracks size, count and last-use time of the files in one cache directory, and evicts the least
 * recently used file when a limit is exceeded.
 */
public class CacheDirectory
{

	final FileCache owner;
	final Map<File, Long> fileTimes;
	protected File directory;

	private final long maxSize;
	private final int maxCount;

	final AtomicLong totalSize;
	final AtomicInteger fileCount;

	CacheDirectory(FileCache owner, File directory, long maxSize, int maxCount)
	{
		this.owner = owner;
		this.fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

		this.directory = directory;
		this.maxSize = maxSize;
		this.maxCount = maxCount;

		this.totalSize = new AtomicLong();
		this.fileCount = new AtomicInteger();
		// Counters start at zero and are filled in by a background scan, so early additions may
		// see partial totals.
		startScan();
	}

	private void startScan()
	{
		new Thread(new CacheScanner(this)).start();
	}

	/**
	 * Adds a file to the cache and evicts the oldest entries as needed
	 */
	void addFile(File file)
	{
		// Increase file count, evicting if needed
		while (this.fileCount.get() + 1 > this.maxCount)
		{
			long evictionSize = evictOldest();
			this.totalSize.addAndGet(-evictionSize);
			this.fileCount.addAndGet(-1);
		}

		this.fileCount.addAndGet(1);

		// Evict oldest files until addition of the new one doesn't go over the
		// size
		long additionalSize = fileSize(file);
		// The new file's size is read after it was written, and its bytes are not yet in
		// totalSize.
		while (this.totalSize.get() + additionalSize > this.maxSize)
		{
			long evictionSize = evictOldest();
			this.totalSize.addAndGet(-evictionSize);
		}
		this.totalSize.addAndGet(additionalSize);

		Long now = System.currentTimeMillis();
		file.setLastModified(now);
		this.fileTimes.put(file, now);
	}

	/**
	 * Marks the key's file as just used, even when it does not exist, so reads protect entries
	 * from eviction.
	 */
	File touchFile(String key)
	{
		File file = fileFor(key);
		Long now = System.currentTimeMillis();
		file.setLastModified(now);
		this.fileTimes.put(file, now);
		return file;
	}

	/**
	 * Evict the oldest file
	 *
	 * @return the size of the evicted file
	 */
	private long evictOldest()
	{
		if (fileTimes.isEmpty())
		{
			return 0;
		}
		Set<Map.Entry<File, Long>> set = this.fileTimes.entrySet();
		File oldestFile = null;
		Long oldestTime = null;
		// Iterating a synchronizedMap view requires holding the map's lock.
		synchronized (this.fileTimes)
		{
			for (Map.Entry<File, Long> entry : set)
			{
				if (oldestFile == null)
				{
					oldestFile = entry.getKey();
					oldestTime = entry.getValue();
				} else
				{
					Long currentTime = entry.getValue();
					if (currentTime < oldestTime)
					{
						oldestFile = entry.getKey();
						oldestTime = currentTime;
					}
				}
			}

		}

		// Size is read before deletion because length() returns 0 once the file is gone. The entry
		// leaves the map even when there was no file to delete, so the next call finds another one.
		long size = fileSize(oldestFile);

		oldestFile.delete();
		this.fileTimes.remove(oldestFile);

		return size;
	}

	/**
	 * @return the size of the file
	 */
	long fileSize(File file)
	{
		return file.length();
	}

	/**
	 * The file name is the key's hashCode, so "abc" maps to "96354". Keys with equal hash codes
	 * share one file.
	 */
	File fileFor(String key)
	{
		return new File(directory, "" + key.hashCode());
	}

	/**
	 * Deletes the key's file and takes its size and count off the totals, so the key's room is free
	 * again.
	 */
	final boolean removeFile(String key)
	{
		File file = fileFor(key);
		long size = fileSize(file);
		this.fileTimes.remove(file);
		if (file.delete())
		{
			this.totalSize.addAndGet(-size);
			this.fileCount.addAndGet(-1);
			return true;
		}
		return false;
	}

}
