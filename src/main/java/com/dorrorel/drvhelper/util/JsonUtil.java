/*
 * Wraps fastjson parsing so that any RuntimeException thrown while parsing becomes a null result,
 * which callers must check for. parseObject and fromJsonList are only aliases of fromJson and
 * parseList.
 */
package com.dorrorel.drvhelper.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON解析，无法解析时返回null
 */
public class JsonUtil {

	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return JSON.parseObject(json, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static <T> T parseObject(String json, Class<T> cls) {
		return fromJson(json, cls);
	}

	public static <T> List<T> parseList(String json, Class<T> cls) {
		try {
			return JSON.parseArray(json, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static <T> List<T> fromJsonList(String json, Class<T> cls) {
		return parseList(json, cls);
	}
}
