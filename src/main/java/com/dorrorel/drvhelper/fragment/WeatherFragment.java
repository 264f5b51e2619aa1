/*
 * Shows today's weather for the current city. On view creation it finds its views, registers a
 * location broadcast receiver and calls requestWeather. With no known city, requestWeather only
 * asks LocationHelper for a location; otherwise it runs WeatherGetRunnable on a worker thread with
 * this fragment's WeatherHandler. That handler stores the returned CityWeatherBean in weather and
 * calls updateWeather, which fills the views from the first day's entry.
 */
package com.dorrorel.drvhelper.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.CityWeatherBean;
import com.dorrorel.drvhelper.bean.CityWeatherOneDayBean;
import com.dorrorel.drvhelper.runnable.WeatherGetRunnable;
import com.dorrorel.drvhelper.util.DateUtil;
import com.dorrorel.drvhelper.util.LocationHelper;
import com.dorrorel.drvhelper.util.ResourceUtil;
import com.dorrorel.drvhelper.util.ThreadUtil;

public class WeatherFragment extends BaseFragment {
	
	CityWeatherBean weather = null;
	private ImageView weatherIcon;
	private LocationReceiver locationReceiver;
	private TextView tempView;
	private TextView infoView;
	private TextView cityView;
	private TextView timeView;
	private TextView weekView;
	
	/**
	 * Created along with the fragment, so results it receives are handled on the thread that built
	 * it; WeatherHandler checks isDestroyed before touching any view.
	 */
	private Handler handler = new WeatherHandler(this);

	private void initViews(View root) {
		weatherIcon = (ImageView)root.findViewById(R.id.img_weather);
		tempView = (TextView)root.findViewById(R.id.text_weather_temp);
		infoView = (TextView)root.findViewById(R.id.text_weather_info);
		cityView = (TextView)root.findViewById(R.id.text_city);
		timeView = (TextView)root.findViewById(R.id.text_time);
		weekView = (TextView)root.findViewById(R.id.text_week);
	}
	
	final void updateWeather() {
		// Does nothing unless there is at least one day's data.
		if(weather != null && weather.getWeathers() != null && weather.getWeathers().size() > 0) {
			CityWeatherOneDayBean weatherDay = weather.getWeathers().get(0);
			tempView.setText(weatherDay.getTemp());
			// The weather text must split on spaces into at least two parts: the first is shown as
			// the time and the second as the description, e.g. "a b" gives time "a" and info "b".
			String[] timeWeekWeatherInfo = weatherDay.getWeather().split(" ");
			infoView.setText(timeWeekWeatherInfo[1]);
			cityView.setText(weather.getCity());
			timeView.setText(timeWeekWeatherInfo[0]);
			weekView.setText(DateUtil.getWeekdayName(getActivity()));
			
			// The icon is found by resource name, e.g. img_day "3" becomes drawable "weather_3".
			String iconName = "weather_" + weatherDay.getImg_day();
			int resID = ResourceUtil.getResourceId(getActivity(), "drawable", iconName);
			weatherIcon.setImageResource(resID);
		}
	}
	
	final void requestWeather() {
		String cityName = LocationHelper.city;
		String realCityName;
		// With no city yet, only a location request is made and no weather is fetched on this
		// call.
		if (TextUtils.isEmpty(cityName)) {
			LocationHelper.requestLocation();
		}else {
			//去掉城市名末尾的"市"或"县"再查询天气
			String lastChar = cityName.substring(cityName.length()-1);
			if (lastChar.equals("县") || lastChar.equals("市")) {
				realCityName  = cityName.substring(0, cityName.length()-1);
			}else {
				realCityName = cityName;
			} 
			ThreadUtil.execute(new WeatherGetRunnable(handler, realCityName));
		}
	}
	
	private void registerLocationReceiver() {
		locationReceiver = new LocationReceiver(this);
		// LocationReceiver is given this fragment and receives broadcasts carrying this action
		// string.
		IntentFilter filter = new IntentFilter("com.dorrorel.drvHelper.action.location");
		getActivity().registerReceiver(locationReceiver, filter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.weather_fragment_layout, null);
		initViews(root);
		// Must be registered here because onDestroyView unregisters it.
		registerLocationReceiver();
		requestWeather();
		
		return root;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, which runs again for each new view.
		this.getActivity().unregisterReceiver(locationReceiver);
		
	}
	
}
