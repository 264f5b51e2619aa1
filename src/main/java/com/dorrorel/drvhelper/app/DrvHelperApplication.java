/*
 * Sets up process-wide services when the app starts. onCreate records the single instance for
 * getInstance, creates the drvHelper folders and configures the global ImageLoader, then
 * initialises the Baidu map SDK, the location and WiFi helpers, the current user and the push SDK.
 * Folder creation and ImageLoader setup depend on AppUtil reporting an SD card.
 */
package com.dorrorel.drvhelper.app;

import android.app.Application;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.LocationHelper;
import com.dorrorel.drvhelper.util.UserPrefs;
import com.dorrorel.drvhelper.util.WifiHelper;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * 开车助手应用程序类
 */
public class DrvHelperApplication extends Application {

	/**
	 * Assigned in onCreate; getInstance returns null until then.
	 */
	private static DrvHelperApplication instance = null;

	public static DrvHelperApplication getInstance() {
		return instance;
	}

	private void createAppDirs() {
		if (AppUtil.hasSdCard()) {
			String sdRootPath = AppUtil.getSdRootPath();
			// 创建保存图片的目录
			File picDir = new File(sdRootPath + "/drvHelper/pic/");
			// mkdirs also creates the missing drvHelper parent folder on the first run.
			if (!picDir.exists()) {
				picDir.mkdirs();
			}
			// 创建保存日志的目录
			File logDir = new File(sdRootPath + "/drvHelper/log/");
			if (!logDir.exists()) {
				logDir.mkdirs();
			}
			// 创建文件缓存目录
			File fileCacheDir = new File(sdRootPath + "/drvHelper/fileCache/");
			if (!fileCacheDir.exists()) {
				fileCacheDir.mkdirs();
			}
		}
	}

	/** 初始化图片工具 */
	private void initImageLoader() {
		// Without an SD card this is skipped and ImageLoader.getInstance() is left uninitialised.
		if (AppUtil.hasSdCard()) {
			String sdRootPath = AppUtil.getSdRootPath();
			// 保存图片的目录
			File picDir = new File(sdRootPath + "/drvHelper/pic/");
			// 配置图片的显示参数
			DisplayImageOptions picOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
			ImageLoaderConfiguration.Builder picBuilder = new ImageLoaderConfiguration.Builder(
					this);
			// Five loader threads at priority 3; LIFO makes the most recently queued image load
			// first.
			picBuilder.threadPoolSize(5);
			picBuilder.threadPriority(3);
			picBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
			// Keeps only one decoded size of each image in memory.
			picBuilder.denyCacheImageMultipleSizesInMemory();
			// 1024 * 1024 = 1,048,576 bytes of LRU memory cache.
			picBuilder.memoryCache(new LruMemoryCache(1024 * 1024));
			// Disk cache in the pic folder holds at most 2000 files, named by the MD5 of the image
			// URI.
			picBuilder
					.discCache(new com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache(
							picDir, 2000));
			picBuilder
					.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
			// 50 * 1024 * 1024 = 52,428,800 bytes.
			picBuilder.discCacheSize(50 * 1024 * 1024);
			picBuilder
					.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(
							this));
			picBuilder.defaultDisplayImageOptions(picOptions);
			ImageLoaderConfiguration config = picBuilder
					.build();
			ImageLoader.getInstance().init(config);
		}
	}

	/** 初始化当前登录用户 */
	public void initCurrentUser() {
		// Loads from preferences only when the session has no user yet, so an existing session
		// user is never overwritten; a null result from UserPrefs leaves the session empty.
		if (AppSession.user == null) {
			UserBean user = UserPrefs.loadUser(this);
			if (user != null) {
				AppSession.user = user;
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance is non-null for everything that runs after this line.
		instance = this;
		// 创建程序目录
		createAppDirs();
		// 初始化图片工具
		initImageLoader();
		// 初始化百度地图sdk
		SDKInitializer.initialize(this);
		// 初始化位置获取助手类
		LocationHelper.init(this);
		// 初始化WIFI助手类
		WifiHelper.init(this);
		// 初始化当前用户
		initCurrentUser();
		// 初始化极光推送sdk
		JPushInterface.init(this);
	}
}
