/*
 * Gets a city's weather, preferring a same-day cached copy over a network call. fetch first tries
 * loadFromCache, which opens the file cache and parses the stored XML. On a miss it downloads
 * fresh XML, writes it back to the cache and parses that. Parsing walks each string element in
 * document order and maps it by position into a CityWeatherBean. The parsed bean stays in the
 * weatherBean field, and deliver sends that field rather than its argument, so fetch must run
 * first on the same instance.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;

import com.dorrorel.drvhelper.cache.FileCache;
import com.dorrorel.drvhelper.bean.CityWeatherBean;
import com.dorrorel.drvhelper.bean.CityWeatherOneDayBean;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.DateUtil;
import com.dorrorel.drvhelper.util.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeatherGetRunnable extends BaseHttpRunnable {

	/**
	 * Result of the last load; null when parsing failed or no XML was obtained.
	 */
	private CityWeatherBean weatherBean;
	/**
	 * Set only by loadFromCache, so cacheWeatherXml works only after that method has run.
	 */
	private FileCache cache = null;
	private String cityName;
	private Handler handler;
	
	public WeatherGetRunnable(Handler handler,final String cityName) {
		this.handler = handler;
		this.cityName = cityName;
	}

	private void cacheWeatherXml(String weatherXml) {
		// Empty or null responses are not written, so a failed download leaves the previous cache
		// entry in place.
		if (!TextUtils.isEmpty(weatherXml)) {
			cache.writeValue("weather", weatherXml);
		}
	}

	// 当前<string>节点对应的字段序号，8~12 循环对应每日天气
	int step = 1;

	private void fillField(String value, CityWeatherBean bean) {

		switch (step) {
		case 1:
			bean.setProvince_city(value);
			break;
		case 2:
			bean.setCity(value);
			break;
		case 3:
			// A non-numeric id throws NumberFormatException, which parseWeatherXml catches and
			// turns into a null result.
			bean.setCity_id(Integer.parseInt(value));
			break;
		case 4:
			bean.setUpdate_time(value);
			break;
		case 5:
			bean.setRealtime_weather(value);
			break;
		case 6:
			bean.setRealtime_air_quality(value);
			break;
		case 7:
			bean.setRealtime_advice(value);
			break;
		case 8: {
			CityWeatherOneDayBean day = new CityWeatherOneDayBean();
			day.setWeather(value);
			if (bean.getWeathers() == null)
				bean.setWeathers(new ArrayList<CityWeatherOneDayBean>());
			bean.getWeathers().add(day);
		}
			break;
		case 9:
			// Steps 9 to 12 write to the latest day, which step 8 created just before in the fixed
			// sequence.
			List<CityWeatherOneDayBean> beans = bean.getWeathers();
			beans.get(beans.size() - 1).setTemp(value);
			break;
		case 10:
			List<CityWeatherOneDayBean> beans2 = bean.getWeathers();
			beans2.get(beans2.size() - 1).setWind(value);
			break;
		case 11:
			List<CityWeatherOneDayBean> beans3 = bean.getWeathers();
			beans3.get(beans3.size() - 1).setImg_day(value);
			break;
		case 12:
			List<CityWeatherOneDayBean> beans4 = bean.getWeathers();
			beans4.get(beans4.size() - 1).setImg_night(value);
			break;
		default:
			break;
		}
		// Steps 1 to 7 fill the city-level fields once. After 12 the step wraps to 8, so each
		// later group of five strings becomes one more day. Example: the 8th string opens day one,
		// the 13th opens day two, and the 17th is that day's night image.
		step = step == 12 ? 8 : step + 1;
	}

	private CityWeatherBean parseWeatherXml(String weatherXml) {
		if (!TextUtils.isEmpty(weatherXml)) {
			ByteArrayInputStream input = new ByteArrayInputStream(
					weatherXml.getBytes());
			// 1.获取XmlPullParser(解析器)的实例
			XmlPullParser xmlParser = Xml.newPullParser();
			try {
				// 2.设置xmlParser要解析的内容
				xmlParser.setInput(new InputStreamReader(input));
				// 3.获取最初的事件类型
				int eventType = xmlParser.getEventType();
				CityWeatherBean result = null;
				// 处理事件，不遇到文档结尾一直处理
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						// 开始文档的时候
						result = new CityWeatherBean();
						// Reset so each parse starts at the first field, since step is an instance
						// field shared across calls.
						step = 1;
						break;
					case XmlPullParser.START_TAG:
						if (xmlParser.getName().equals("string")) {
							String text = xmlParser.nextText();
							fillField(text, result);
						}
						break;
					case XmlPullParser.END_TAG:
					default:
						break;
					}
					eventType = xmlParser.next();
				}
				return result;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached on empty input or after any caught exception during parsing.
		return null;
	}
	
	private boolean loadFromCache() {
		String rootPath = AppUtil.getRootPath();
		cache = FileCache.getInstance(new File(rootPath + "/drvHelper/"
				+ "fileCache/"));
		String weatherValue = cache.readValue("weather");
		weatherBean = parseWeatherXml(weatherValue);
		// 判断缓存数据是否是所查的城市天气信息
		boolean isRealCity = weatherBean != null
				&& TextUtils.equals(cityName, weatherBean.getCity());
		// 判断缓存数据时间是否今日
		if (isRealCity) {
			// A cache entry counts only if it belongs to the requested city and its update time
			// holds today's date in this pattern. Otherwise fetch goes to the network.
			String pattern = "yyyy/MM/dd";
			return DateUtil
					.containsCurrentDate(weatherBean.getUpdate_time(), pattern);
		}
		return false;
	}

	private String fetchWeatherXml() {
		String weatherXml = null;
		try {
			StringBuilder strb = new StringBuilder();
			String baseUrl = System.getProperty("drvhelper.server", "http://webservice.webxml.com.cn") + "/WebServices/WeatherWS.asmx/getWeather"
					+ "?";
			strb.append(baseUrl)
					.append("theCityCode")
					.append("=")
					.append(URLEncoder.encode(cityName, "UTF-8"))
					.append("&")
					.append("theUserID").append("=");
			// theUserID is sent empty. If encoding fails, weatherXml stays null.
			weatherXml = HttpUtil.fetchUrl(strb.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return weatherXml;
	}

	@Override
	public LPResultBean fetch() {
		if (!loadFromCache()) {
			String weatherXml = fetchWeatherXml();
			cacheWeatherXml(weatherXml);
			weatherBean = parseWeatherXml(weatherXml);
		}
		return null;
	}

	@Override
	public void deliver(LPResultBean resultBean) {
		final int MSG_TYPE = 101;
		
		Message msg = Message.obtain();
		msg.what = MSG_TYPE;
		msg.obj = weatherBean;
		handler.sendMessage(msg);
	}

}
