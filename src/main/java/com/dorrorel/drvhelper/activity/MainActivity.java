/*
 * Home screen with a grid of feature tiles, a user-centre avatar and a more button, plus weather
 * and wifi fragments placed into two containers at start. Most tiles and the avatar open their
 * screen only when UserPrefs reports a login, and open LoginActivity otherwise. The free-wifi tile
 * and the more button skip that check. onCreate registers a download-complete receiver that
 * onDestroy unregisters, and it starts the location service. The avatar reloads on every resume,
 * and the app exits only when back is pressed twice within the interval.
 */
package com.dorrorel.drvhelper.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.fragment.WeatherFragment;
import com.dorrorel.drvhelper.fragment.WifiFragment;
import com.dorrorel.drvhelper.receiver.DownloadCompleteReceiver;
import com.dorrorel.drvhelper.service.DHLocationService;
import com.dorrorel.drvhelper.util.UserPrefs;
import com.dorrorel.drvhelper.widget.CircularImage;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created and registered in onCreate, and unregistered in onDestroy. The field must hold the
     * same instance for that call to succeed.
     */
    private DownloadCompleteReceiver downloadReceiver;

    private CircularImage userCenterAvatar;

    private TextView titleView;

    private ImageView moreButton;

    private LinearLayout vehicleViolationLayout, trackPlaybackLayout,
            roadBridgeLayout, oilPricesLayout, informationCenterLayout,
            accountBookLayout, freeWifiLayout;

    private android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * is always far past the interval, so it shows the hint.
     */
    private long lastBackPressTime = 0;

    /**
     * Two back presses must fall within this many milliseconds (2000) for the second to exit.
     */
    private long exitIntervalMillis = 2000;
    
    /**
     * 初始化控件
     */
    private void initViews() {
        userCenterAvatar = (CircularImage) findViewById(R.id.btn_user_center);
        // The selector background is set before any image loads, so it is what shows when there is
        // no login or no picture URL.
        userCenterAvatar.setBackgroundResource(R.drawable.btn_user_center_selector);
        userCenterAvatar.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText(R.string.main_activity_title);

        moreButton = (ImageView) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);

        vehicleViolationLayout = (LinearLayout) findViewById(R.id.layout_vehicle_violation);
        vehicleViolationLayout.setOnClickListener(this);

        trackPlaybackLayout = (LinearLayout) findViewById(R.id.layout_track_playback);
        trackPlaybackLayout.setOnClickListener(this);

        roadBridgeLayout = (LinearLayout) findViewById(R.id.layout_road_bridge);
        roadBridgeLayout.setOnClickListener(this);

        oilPricesLayout = (LinearLayout) findViewById(R.id.layout_oil_prices);
        oilPricesLayout.setOnClickListener(this);

        informationCenterLayout = (LinearLayout) findViewById(R.id.layout_information_center);
        informationCenterLayout.setOnClickListener(this);

        accountBookLayout = (LinearLayout) findViewById(R.id.layout_account_book);
        accountBookLayout.setOnClickListener(this);

        freeWifiLayout = (LinearLayout) findViewById(R.id.layout_free_wifi);
        freeWifiLayout.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // Both fragments are added in one transaction that is committed once.
        fragmentManager.beginTransaction()
                       .add(R.id.weather_forecast_layout, new WeatherFragment())
                       .add(R.id.wifi_layout, new WifiFragment()).commit();
    }

    /**
     * 加载用户头像 *
     */
    private void loadUserAvatar() {

        // The picture loads only when the user is logged in and the session user has a non-empty
        // picture URL. Otherwise the view keeps what it already shows.
        if (UserPrefs.isLoggedIn() && !TextUtils.isEmpty(AppSession.user.getS_pic())) {
            
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(AppSession.user.getS_pic(), userCenterAvatar);
        }
        
    }

    /**
     * 注册下载广播接收器 *
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new DownloadCompleteReceiver();
        // The filter admits only DownloadManager completion broadcasts, which cover downloads the
        // app enqueues, such as the update package from the more screen.
        registerReceiver(downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onClick(View view) {
        // A single intent is reused: each case sets its target class, then starts it.
        Intent intent = new Intent();
        switch (view.getId()) {
        case R.id.layout_vehicle_violation:
            
            // Same gate as in the other protected tiles: logged-in users reach the feature, others
            // are sent to the login screen. Afterwards they must tap again.
            if (UserPrefs.isLoggedIn()) {
                intent.setClass(this, TruckIllegalActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);
            break;
        case R.id.layout_track_playback:

            if (UserPrefs.isLoggedIn()) {
                intent.setClass(this, TrackPlaybackActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);
            break;
        case R.id.layout_road_bridge:

            if (UserPrefs.isLoggedIn()) {
                intent.setClass(this, TollCounterActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);

            break;
        case R.id.layout_oil_prices:
            
            if (UserPrefs.isLoggedIn()) {
                intent.setClass(this, OilPricesTodayActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);
            
            break;
        case R.id.layout_information_center:
            
            if (UserPrefs.isLoggedIn()) {
                intent.setClass(this, InfoCenterActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);
        	
            break;
        case R.id.layout_account_book:
            
            if (UserPrefs.isLoggedIn()) {
                intent.setClass(this, AccountBookActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);
            break;
        // No login check here; the wifi screen always opens.
        case R.id.layout_free_wifi:
        	intent.setClass(this, WifiManagerActivity.class);
			startActivity(intent);
			break;
        case R.id.btn_user_center:
            
            if (UserPrefs.isLoggedIn()) {
                intent.setClass(this, UserCenterActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);
            break;
        // Like the wifi tile, the more screen opens without a login check.
        case R.id.btn_more:
        	intent.setClass(this, MoreActivity.class);
            startActivity(intent);
            break;
        default:
        	break;
        }

    } // onClick end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_layout);
        // The receiver is registered before the views are built, and the location service starts
        // only after the first avatar load.
        registerDownloadReceiver();
        initViews();
        loadUserAvatar();
        startService(new Intent(this, DHLocationService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate. Dropping it leaves the receiver registered
        // after the activity is gone.
        unregisterReceiver(downloadReceiver);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            
            // Example: a hint shown at 10000 ms and a press at 11500 ms gives 1500 ≤ 2000, so the
            // app exits. A press at 13000 ms gives 3000, so the hint shows again and becomes the
            // new reference time.
            if (now - lastBackPressTime > exitIntervalMillis) {
                Toast.makeText(this, getString(R.string.exit_app_hint),
                        Toast.LENGTH_LONG).show();
                lastBackPressTime = now;
                // Returns false without calling super, so the first press shows the hint but does
                // not finish the screen.
                return false;
            } else {
                // A second press inside the interval asks the activity stack to close the app.
                ActivityStack.getInstance().exitApp(this);
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // JPush is told about the pause before the platform's own onPause runs.
        JPushInterface.onPause(this);
        super.onPause();
    }

	@Override
	protected void onResume() {
	    // Reloading on each resume lets a login made on another screen show its avatar when the
	    // user returns here.
	    loadUserAvatar();
	    JPushInterface.onResume(this);
		super.onResume();
	}

}
