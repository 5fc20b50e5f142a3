/*
 * Holds one reply's raw text, state code and data; parse takes the code from state.code and keeps
 * whatever JSON value sits under "data", or null when there is none.
 */
package cn.uc.gamesdk.lib.net;

import org.json.JSONObject;

/**
 * The SDK server's answer: {"state":{"code":..,"msg":..},"data":{..}}; code 1 is success.
 */
public class ServerResponse {

	public static final int CODE_SUCCESS = 1;

	private final String responseText;
	private final int code;
	private final Object data;

	ServerResponse(String responseText, int code, Object data) {
		this.responseText = responseText;
		this.code = code;
		this.data = data;
	}

	static ServerResponse parse(String text) {
		try {
			JSONObject json = new JSONObject(text);
			return new ServerResponse(text, json.getJSONObject("state").getInt("code"), json.opt("data"));
		} catch (Exception e) {
			// Text that is not JSON or has no state.code keeps its raw text but gets
			// CODE_BAD_RESPONSE, so isSuccess is false.
			return new ServerResponse(text, ServerClient.CODE_BAD_RESPONSE, null);
		}
	}

	public String getResponseText() {
		return responseText;
	}

	public boolean isSuccess() {
		return code == CODE_SUCCESS;
	}

	public Object getData() {
		return data;
	}

	public int getCode() {
		return code;
	}
}
