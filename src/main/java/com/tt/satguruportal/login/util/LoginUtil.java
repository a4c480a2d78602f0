/*
 * Two JSON helpers: Jackson serialisation of any object, and extraction of the "resultObject"
 * member of a JSON response as a string.
 */
package com.tt.satguruportal.login.util;

import com.tt.satguruportal.util.common.TTPortalLog;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {

	public String convertIntoJson(Object modal) {
		ObjectMapper mapper = new ObjectMapper();
		String outputJson = "";
		try {
			outputJson = mapper.writeValueAsString(modal);
		} catch (Exception e) {
			TTPortalLog.printStackTrace(0, e);
		}

		return outputJson;
	}

	public static String fetchUserString(String outputJson) {

		JSONObject userObject = null;
		String userObj = null;

		try {

			JSONObject jObject = new JSONObject(outputJson);
			userObject = jObject.getJSONObject("resultObject");

			if (userObject != null) {
				userObj = userObject.toString();
			}

		} catch (JSONException e) {
			TTPortalLog.printStackTrace(0, e);
		}

		return userObj;

	}

}
