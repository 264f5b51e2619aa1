/*
 * Queries track points for one device and time range from the TrackClient SDK and reports the raw
 * response string to the handler. Unlike the BaseHttpRunnable tasks, the message carries no what
 * code. arg1 is 1 with the string in obj, or 2 when the response is null or empty.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.trace.sdk.client.api.TrackClient;

/**
 * get track points.
 */
public class GetTrackPointRunnable implements Runnable {

    private String deviceId;
    private long startTime;
    private long endTime;
    private Handler handler;
    private int gatherInterval;
    private int pageSize;
    private String secretId;
    private String secretKey;

    public GetTrackPointRunnable(Handler handler, String deviceId, long startTime, long endTime, int gatherInterval,
                                 int pageSize, String secretId, String secretKey) {
        this.handler = handler;
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.gatherInterval = gatherInterval;
        this.pageSize = pageSize;
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    @Override
    public void run() {
        // Credentials are handed to TrackClient on every run, right before the query that uses
        // them.
        TrackClient.setCredentials(secretId, secretKey);
        String result = TrackClient.queryTrackPoints(deviceId, startTime, endTime, gatherInterval, pageSize, TrackClient.defaultConfig);
        Message msg = Message.obtain();
        // msg.what stays 0 from Message.obtain, so the handler must recognise this message by
        // other means.
        if (result == null || result.isEmpty()) {
            msg.arg1 = 2;
        } else {
            msg.obj = result;
            msg.arg1 = 1;
        }
        handler.sendMessage(msg);
    }
}
