/*
 * Requests a toll fee from TollApi.getTollFee for a plate, a vehicle type and a pair of entry and
 * exit stations. It posts the result to the handler as message 805, with arg1 1 for an ok result
 * and 2 otherwise and the result in obj.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.TollApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * used for getting Lu Qiao fee through http api.
 */
public class GetLuQiaoFeeRunnable extends BaseHttpRunnable {
    private Handler handler;
    private String entryStation;
    private String exitStation;
    private String plateNo;
    private String vehicleType;
    private long userId;
    private String token;

    /**
     * The four trip strings share one type, so their order matters: plate, entry, exit, vehicle
     * type, the same order in which fetch passes them on.
     */
    public GetLuQiaoFeeRunnable(Handler handler, long userId, String token, String plateNo, String entryStation, String exitStation, String vehicleType) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        this.plateNo = plateNo;
        this.entryStation = entryStation;
        this.exitStation = exitStation;
        this.vehicleType = vehicleType;
    }

    @Override
    public LPResultBean fetch() {
        return TollApi.getInstance().getTollFee(userId, token, plateNo, entryStation, exitStation, vehicleType);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 805;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
