/*
 * Runs fetch then deliver on the same thread, passing fetch's result straight through; subclasses
 * supply both steps.
 */
package com.dorrorel.drvhelper.runnable;

import com.dorrorel.drvhelper.bean.LPResultBean;

public abstract class BaseHttpRunnable implements Runnable {

    public abstract LPResultBean fetch();

    public abstract void deliver(LPResultBean result);

    @Override
    public void run() {
        LPResultBean result = fetch();
        deliver(result);
    }
}
