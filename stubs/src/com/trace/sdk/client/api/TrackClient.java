// Stand-in for the track-query service client: asks the stand-in server (system property
// drvhelper.server) for the points a device uploaded between two times, and returns the reply text.
package com.trace.sdk.client.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TrackClient {

	/** Connection settings of a query. */
	public static final class Config {
		final int connectTimeoutMillis;
		final int readTimeoutMillis;

		public Config(int connectTimeoutMillis, int readTimeoutMillis) {
			this.connectTimeoutMillis = connectTimeoutMillis;
			this.readTimeoutMillis = readTimeoutMillis;
		}
	}

	public static final Config defaultConfig = new Config(10000, 10000);

	private static volatile String secretId;
	private static volatile String secretKey;

	private TrackClient() {
	}

	public static void setCredentials(String secretId, String secretKey) {
		TrackClient.secretId = secretId;
		TrackClient.secretKey = secretKey;
	}

	/**
	 * Blocks until the server answers. Returns the body of an HTTP 200 reply, or null on any
	 * failure or when drvhelper.server is not set.
	 */
	public static String queryTrackPoints(String deviceId, long startSec, long endSec,
			int gatherInterval, int pageSize, Config config) {
		String server = System.getProperty("drvhelper.server");
		if (server == null || server.isEmpty()) {
			return null;
		}
		if (config == null) {
			config = defaultConfig;
		}
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			appendField(form, "secret_id", secretId);
			appendField(form, "secret_key", secretKey);
			appendField(form, "device_id", deviceId);
			appendField(form, "start_time", String.valueOf(startSec));
			appendField(form, "end_time", String.valueOf(endSec));
			appendField(form, "gather_interval", String.valueOf(gatherInterval));
			appendField(form, "page_size", String.valueOf(pageSize));
			byte[] body = form.toString().getBytes("UTF-8");

			connection = (HttpURLConnection) new URL(server + "/track/points").openConnection();
			connection.setConnectTimeout(config.connectTimeoutMillis);
			connection.setReadTimeout(config.readTimeoutMillis);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					reply.write(buffer, 0, n);
				}
				return reply.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void appendField(StringBuilder form, String name, String value)
			throws IOException {
		if (form.length() > 0) {
			form.append('&');
		}
		form.append(URLEncoder.encode(name, "UTF-8")).append('=')
				.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
	}
}
