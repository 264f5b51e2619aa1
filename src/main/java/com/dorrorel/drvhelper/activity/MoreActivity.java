/*
 * Screen showing the current version name, with entries for an update check, about and feedback.
 * initViews starts one version check silently. Tapping the update entry shows the dialog and
 * starts another check, and both checks report to the same handler. downloadUpdate is
 * package-visible for that handler's side. It queues the new package with the system
 * DownloadManager at the fixed path from AppUtil, after deleting any file already there.
 */
package com.dorrorel.drvhelper.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.api.AppInfoApi;
import com.dorrorel.drvhelper.bean.AppInfoVersion;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.AppVersionRunnable;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.ThreadUtil;

import java.io.File;

public class MoreActivity extends BaseActivity {
	
	private TextView titleView,backButton,versionView;
	private LinearLayout updateLayout,aboutLayout,feedbackLayout;
	/**
	 * Built once in initViews with checking, latest-version and new-version messages. It is shown
	 * only for the check the user starts.
	 */
	RemindDialog loadingDialog = null;
    /**
     * Bound to this activity. It receives the results of both the startup check and the manual
     * checks.
     */
    private Handler versionHandler = new UpdateCheckHandler(this);
    
    /** 下载新版本安装包*/
    void downloadUpdate(AppInfoVersion appVerInfo) {
        // A null version info does nothing: no file is deleted and no download is queued.
        if (appVerInfo == null) {return;}
        
        String localApkPath = AppUtil.getApkPath();
        
        File saveFile = new File(localApkPath);
            
        // Any file left at the fixed path is deleted first, so the new download can take that
        // exact location.
        if (saveFile.exists()) {
                // 删除可能存在的旧文件
                saveFile.delete();
        }
            
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The address comes from AppInfoApi.downloadUrl, not from appVerInfo, which only decides
        // whether a download happens.
        Uri apkUrl = Uri.parse(AppInfoApi.downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(apkUrl);
        // Mobile and wifi are both allowed. The notification stays visible after the download
        // completes, so the user can find it there.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(getString(R.string.download_app_title));
        // 固定保存路径（"/drvHelper"不是系统标准目录，API 29起setDestinationInExternalPublicDir会拒绝）
        request.setDestinationUri(Uri.fromFile(saveFile));
        manager.enqueue(request);
        showToast(R.string.download_app_toast);
        
    }


	/** 初始化控件 */
    private void initViews() {
    	titleView = (TextView)findViewById(R.id.header_title);
        backButton = (TextView)findViewById(R.id.btn_back);
        titleView.setText(R.string.more_activity_header_title);
        backButton.setOnClickListener(this);
        
        versionView = (TextView)findViewById(R.id.iv_more_code);
        // The app's version name is placed into the app_cur_version format string.
        String  version = String.format(getResources().getString(R.string.app_cur_version), AppUtil.getVersionName(this));
        versionView.setText(version);
        
        
        updateLayout = (LinearLayout)findViewById(R.id.rl_more_update);
        aboutLayout = (LinearLayout)findViewById(R.id.rl_more_about);
        feedbackLayout = (LinearLayout)findViewById(R.id.rl_more_fankui);
        
        updateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        
        // The dialog must exist before any click reaches onClick, because the update case calls
        // show on it without a null check.
        loadingDialog = new RemindDialog(this);
        loadingDialog.setMessages(R.string.ck_version_now, R.string.Latest_version,R.string.a_new_version);
        // The startup check runs without showing the dialog.
        ThreadUtil.execute(new AppVersionRunnable(versionHandler));
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.more_activity);
	    initViews();
	}


	@Override
	public void onClick(View view) {
	    switch(view.getId()) {
	        case R.id.btn_back:
	        	ActivityStack.getInstance().finishActivity(this);
	            break;
	        case R.id.rl_more_update:
	            // The dialog is shown before the runnable is queued, so it is already on screen
	            // when the handler receives the result.
	            loadingDialog.show();
                ThreadUtil.execute(new AppVersionRunnable(versionHandler));
	        	break;
	        case R.id.rl_more_about:
	        	startActivity(new Intent(this, AboutActivity.class));
	        	break;
	        case R.id.rl_more_fankui:
	        	startActivity(new Intent(this, FeedBackActivity.class));
	        	break;
	    }
	    
	}
	
	
}
