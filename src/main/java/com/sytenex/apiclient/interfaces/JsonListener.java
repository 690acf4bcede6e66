package com.sytenex.apiclient.interfaces;

import org.json.JSONObject;

/**
 * Result of an asynchronous JSON download (JsonParser.getJSONfromURL), called on the main thread.
 */
public interface JsonListener {

	public void onSuccess(JSONObject object);

	public void onError(String errorString);
}
