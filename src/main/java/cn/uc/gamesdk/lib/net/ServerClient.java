/*
 * Builds one JSON request body per call, posts it to the address held in a system property at that
 * moment, and turns the reply into a ServerResponse. Any exception along the way, including
 * building the body or opening the connection, becomes a response with CODE_NETWORK_ERROR and no
 * text. A reply that is not the expected JSON becomes CODE_BAD_RESPONSE inside
 * ServerResponse.parse.
 */
package cn.uc.gamesdk.lib.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.update.increment.IncrementCheckRequest;

/**
 * Posts {"service", "version", "data"} as JSON to the SDK server. Its address is the setting
 * (system property) uc.sdkserver.url.
 */
public class ServerClient {

	public static final String SERVER_URL_SETTING = "uc.sdkserver.url";
	public static final String DEFAULT_SERVER_URL = "http://localhost:8090/";

	/** Codes of answers that never came from the server. */
	public static final int CODE_NETWORK_ERROR = -2;
	public static final int CODE_BAD_RESPONSE = -3;

	private static final String TAG = "ServerClient";

	public static ServerResponse request(String service, IncrementCheckRequest request, String version) {
		HttpURLConnection conn = null;
		try {
			JSONObject body = new JSONObject();
			body.put("service", service);
			body.put("version", version);
			body.put("data", request.toJson());
			// The property is read on every call, so changing it sends the next request elsewhere
			// without a restart.
			URL url = new URL(System.getProperty(SERVER_URL_SETTING, DEFAULT_SERVER_URL));
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Statuses of 400 and above are read from the error stream, so the server's error JSON
			// is still parsed; that stream may be null, which the loop treats as an empty reply
			// and parse then turns into CODE_BAD_RESPONSE.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				text.write(buffer, 0, n);
			}
			return ServerResponse.parse(text.toString("UTF-8"));
		} catch (Exception e) {
			Logger.debug(TAG, "request", service + " failed: " + e);
			return new ServerResponse(null, CODE_NETWORK_ERROR, null);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
