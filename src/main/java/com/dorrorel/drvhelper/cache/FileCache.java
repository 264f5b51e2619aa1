/*
 * Stores string values as one file per key in a size- and count-limited CacheDirectory.
 * openInstance keeps one FileCache per absolute directory path and process id. Writes first drop
 * any old file from the totals, then write it and register it so older files can be evicted. Reads
 * refresh the file's time, return the decoded text while it is unexpired, and delete it once its
 * header says it has expired.
 */
package com.dorrorel.drvhelper.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileCache
{

	// 存储了所有FileCache对象
	private static Map<String, FileCache> instances = new HashMap<String, FileCache>();

	public static FileCache getInstance(File cacheDir)
	{
		return openInstance(cacheDir, 50000000L, Integer.MAX_VALUE);
	}

	public static FileCache openInstance(File cacheDir, long maxSize, int maxCount)
	{
		// getAbsoluteFile() concatenated with a string gives the same text as getAbsolutePath(),
		// so the lookup key matches the key stored below.
		FileCache fileCache = instances.get(cacheDir.getAbsoluteFile() + processSuffix());
		if (fileCache == null)
		{
			fileCache = new FileCache(cacheDir, maxSize, maxCount);
			instances.put(cacheDir.getAbsolutePath() + processSuffix(), fileCache);
		}

		return fileCache;
	}

	private CacheDirectory store;

	private FileCache(File cacheDir, long maxSize, int maxCount)
	{
		if (!cacheDir.exists())
		{
			if (!cacheDir.mkdirs())
			{
				throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
			}
		}

		this.store = new CacheDirectory(this, cacheDir, maxSize, maxCount);
	}

	private static String processSuffix()
	{
		return "_" + android.os.Process.myPid();
	}

	public String readValue(String key)
	{
		File file = this.store.touchFile(key);
		BufferedReader br = null;
		String value = null;
		if (file.exists())
		{
			try
			{
				char[] buffer = new char[1024];
				StringBuilder text = new StringBuilder();
				br = new BufferedReader(new FileReader(file));
				// 读取内容, line breaks included
				for (int count; (count = br.read(buffer)) != -1; )
				{
					text.append(buffer, 0, count);
				}
				String response = text.toString();

				// Text written without an expiry header is never treated as expired and comes back
				// unchanged.
				if (!CacheEntryCodec.isExpiredText(response))
				{
					value = CacheEntryCodec.decodeValue(response);
					// Returning from inside try still runs the finally block, so the reader is
					// closed.
					return value;
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return value;
			}
			finally
			{
				if (br != null)
				{
					try
					{
						br.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			// Reached only for an expired entry, which is deleted; the method then returns null.
			remove(key);
		}
		return value;
	}

	public void writeValue(String key, String value)
	{
		BufferedWriter bw = null;
		File file = this.store.fileFor(key);
		// An earlier value of the key leaves the totals first, as addFile below counts the file anew.
		this.store.removeFile(key);
		try
		{
			bw = new BufferedWriter(new FileWriter(file), 1024);
			bw.write(value);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (bw != null)
			{
				try
				{
					bw.flush();
					bw.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			// Sits in finally, so the file is counted and may trigger eviction of older files even
			// when the write failed.
			this.store.addFile(file);
		}
	}

	public void writeWithExpiry(String key, String value, int expiresInSecs)
	{
		writeValue(key, CacheEntryCodec.withExpiry(expiresInSecs, value));
	}

	public boolean remove(String key)
	{
		return this.store.removeFile(key);
	}

}
