/*
 * Chooses the FileCache folder under the app's storage path. A logged-in user gets a folder named
 * after their mobile number, and everyone else shares the "anonymous" folder.
 */
package com.dorrorel.drvhelper.cache;

import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.UserPrefs;

import java.io.File;

public class FileCacheFactory
{
	private static String guestFolder = "anonymous";

	public static FileCache getDefaultCache()
	{
		String storagePath = AppUtil.getStoragePath();
		FileCache fileCache = null;

		if (UserPrefs.isLoggedIn())
		{
			storagePath += "/drvHelper/fileCache/" + AppSession.user.getMobile();// 登录之后以手机号命名文件夹
			fileCache = FileCache.getInstance(new File(storagePath));
		} else
		{
			storagePath += ("/drvHelper/fileCache/" + guestFolder);
			fileCache = FileCache.getInstance(new File(storagePath));
		}
		return fileCache;
	}

	/**
	 * Opens the parent fileCache folder, so the per-user folders sit inside its directory.
	 */
	public static FileCache getSharedCache()
	{
		String storagePath = AppUtil.getStoragePath();
		storagePath += "/drvHelper/fileCache/";
		return FileCache.getInstance(new File(storagePath));
	}
}
