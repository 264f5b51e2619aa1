/*
 * A started, unbound service that keeps location updates running in the foreground. onCreate shows
 * an ongoing notification under id 1 that opens MainActivity, initialises LocationHelper and
 * registers LocationUpdater's receiver. Each onStartCommand calls startUpdates(300), and onDestroy
 * removes the notification and stops updates.
 */
package com.dorrorel.drvhelper.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.activity.MainActivity;
import com.dorrorel.drvhelper.util.LocationHelper;
import com.dorrorel.drvhelper.util.LocationUpdater;

/**
 * 长时间定位的服务
 */
public class DHLocationService extends Service {
	
	private Notification notification;
	private NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service runs through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//通知
		notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.ic_launcher, "定位服务正在运行中", System.currentTimeMillis());
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notification.setLatestEventInfo(this, "司机助手", "定位服务正在运行中", pendingIntent);
		// The same id 1 is passed to stopForegroundNotification, so cancel removes this
		// notification.
		showForegroundNotification(1, notification);
		//初始化
		LocationHelper.init(this);
		//定位组件
		LocationUpdater.registerReceiver(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopForegroundNotification(1);
		LocationUpdater.stopUpdates();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LocationUpdater.startUpdates(300);
		// START_STICKY makes the system restart a killed service. The redelivered intent may then
		// be null, and updates restart here.
		return START_STICKY;
	}
	
	private void showForegroundNotification(int id, Notification notification) {
		// startForeground ties the notification to the service's foreground state, and notify also
		// posts it under the same id.
		startForeground(id, notification);
		notificationManager.notify(id, notification);
	}

	private void stopForegroundNotification(int id) {
	    // Passing true removes the notification along with the foreground state.
	    stopForeground(true);
	    notificationManager.cancel(id);
	}


}
