/*
 * Asks the SDK server whether an incremental resource update exists and returns the answer as a
 * Bundle. checkUpdate reads three strings from its arguments, sends them as an
 * "update.increment.check" request, and wraps the outcome with buildResult into an int "status"
 * plus a nested "data" bundle.
 */
package cn.uc.gamesdk.update.increment;

import android.os.Bundle;

import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.net.ServerClient;
import cn.uc.gamesdk.lib.net.ServerResponse;
import cn.uc.gamesdk.lib.util.text.StringUtil;

import org.json.JSONObject;

public class IncrementUpdateCheck {

	private static final String TAG = "IncrementUpdateCheck";

	/**
	 * Gives every outcome of checkUpdate the same shape; callers should check "status" before
	 * reading "data", which is null on failure.
	 */
	private static final Bundle buildResult(int status, Bundle dataBundle) {
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putBundle("data", dataBundle);
		return bundle;
	}

	public static Bundle checkUpdate(Bundle args) {
		String currResource = args.getString("currResource");
		String currResourceVer = args.getString("currResourceVer");
		String upResource = args.getString("upResource");
		Bundle result;
		// All three values must be non-empty; otherwise no request is sent and status is -1.
		if (!StringUtil.isEmpty(currResourceVer) && !StringUtil.isEmpty(currResource)
				&& !StringUtil.isEmpty(upResource)) {
			IncrementCheckRequest request = new IncrementCheckRequest();
			request.setCurrResource(currResource);
			request.setCurrResourceVer(currResourceVer);
			request.setUpResource(upResource);

			String service = "update.increment.check";
			Logger.debug(TAG, "checkUpdate",
					"检查下载－请求sdkserver,service=update.increment.check的data数据"
							+ request.toJson().toString());
			ServerResponse response = ServerClient.request(service, request, "update_4.3.0");
			Logger.debug(TAG, "checkUpdate",
					"检查下载－请求sdkserver,service=update.increment.check的响应="
							+ response.getResponseText());
			if (response.isSuccess()) {
				JSONObject data = (JSONObject) response.getData();
				// Missing fields fall back to type 1 and empty strings, so a successful result
				// always carries all three keys.
				int resourceType = data.optInt("resourceType", 1);
				String resourceUrl = data.optString("resourceUrl", "");
				String resourceVer = data.optString("resourceVer", "");
				Bundle bundleData = new Bundle();
				bundleData.putInt("resourceType", resourceType);
				bundleData.putString("resourceUrl", resourceUrl);
				bundleData.putString("resourceVer", resourceVer);
				result = buildResult(ServerResponse.CODE_SUCCESS, bundleData);
			} else {
				// The server's own error code becomes the status, with no data bundle.
				result = buildResult(response.getCode(), null);
			}
		} else {
			// a required argument is missing
			result = buildResult(-1, null);
		}
		return result;
	}
}
