package com.dorrorel.drvhelper.util;

import com.dorrorel.drvhelper.api.TrackingApi;

class ForwardTask implements Runnable {

    private final int featureId;

    ForwardTask(int featureId) {
        this.featureId = featureId;
    }

    @Override
    public void run() {
        // Passes the id given to TaskLauncher.launchTask straight to the tracking API.
        TrackingApi.getInstance().track(featureId);
    }
}
