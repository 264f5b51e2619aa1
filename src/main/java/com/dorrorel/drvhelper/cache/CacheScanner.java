/*
 * Runs on a background thread and loads the sizes, count and modification times of the files
 * already in the directory into the owning CacheDirectory's shared totals and time map.
 */
package com.dorrorel.drvhelper.cache;

import java.io.File;

class CacheScanner implements Runnable
{

	final CacheDirectory owner;

	CacheScanner(CacheDirectory owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		File[] files = owner.directory.listFiles();
		if (files != null)
		{
			int totalSize = 0;
			int totalFiles = 0;
			for (File file : files)
			{
				totalSize += owner.fileSize(file);
				totalFiles++;
				owner.fileTimes.put(file, file.lastModified());
			}
			owner.totalSize.set(totalSize);
			owner.fileCount.set(totalFiles);

		}
	}
}
