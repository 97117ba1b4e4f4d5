/*
 * Performs blocking HTTP GETs with CCHomeAds.ConnectTime as both connect and read timeout.
 * doRequest returns the body decoded as UTF-8; doRequest2Object parses that body as a flat JSON
 * object into a map of strings. A non-200 status, an I/O error or a body that is no JSON object
 * each end in null, so callers check only for null.
 */
package com.LandeTo.API;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpClient {
	/** GET请求 参数：URL 返回：应答的内容，失败时为null */
	public static final String doRequest(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout((int) CCHomeAds.ConnectTime);
			conn.setReadTimeout((int) CCHomeAds.ConnectTime);
			// Any status but 200 returns before the body is read; the finally block still
			// disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte buff[] = new byte[1024];
			int length;
			// Copies the body 1 KB at a time until read reports the end with -1.
			while ((length = in.read(buff)) != -1)
				out.write(buff, 0, length);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/** GET请求 返回：应答的JSON对象，每个值作为字符串；请求或应答失败时为null */
	public static final Map<String, String> doRequest2Object(String url) {
		String answer = doRequest(url);
		if (answer == null)
			return null;
		try {
			JSONObject json = new JSONObject(answer);
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// getString also turns numbers into text, so a JSON value 1 is stored as "1".
				map.put(key, json.getString(key));
			}
			return map;
		} catch (Exception e) {
			return null;
		}
	}
}
