/*
 * Collects three resource strings through setters and writes them into a JSON object under the
 * same key names, for the request's data field.
 */
package cn.uc.gamesdk.update.increment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data of the update.increment.check request.
 */
public class IncrementCheckRequest {

	private String currResource;
	private String currResourceVer;
	private String upResource;

	public void setCurrResource(String currResource) {
		this.currResource = currResource;
	}

	public void setCurrResourceVer(String currResourceVer) {
		this.currResourceVer = currResourceVer;
	}

	public void setUpResource(String upResource) {
		this.upResource = upResource;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// A field still null is left out of the JSON, because JSONObject.put with a null value
			// removes the key.
			json.put("currResource", currResource);
			json.put("currResourceVer", currResourceVer);
			json.put("upResource", upResource);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}
}
