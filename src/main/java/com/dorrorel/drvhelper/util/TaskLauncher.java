/*
 * Runs a ForwardTask for featureId on the shared ThreadUtil pool.
 */
package com.dorrorel.drvhelper.util;

/**
 * 在线程池中异步执行转发任务
 * 
 */
public class TaskLauncher {
	
    public static void launchTask(int featureId){

        ThreadUtil.execute(new ForwardTask(featureId));
    }



}
