package com.dorrorel.drvhelper.util;

import com.dorrorel.drvhelper.api.TrackingApi;

class ForwardTask implements Runnable {

    private final int value;

    ForwardTask(int value) {
        this.value = value;
    }

    @Override
    public void run() {
        // Passes the id given to TaskLauncher.launchTask straight to the tracking API.
        TrackingApi.getInstance().track(value);
    }
}
