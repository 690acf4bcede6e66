package com.sytenex.apiclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * URL and preference helpers of the library.
 */
public final class Utils {

	/** Preferences file holding, per URL, the expiration time of its last download */
	private static final String PREFERENCIAS_EXPIRACION = "apiclient_expiraciones";

	private Utils() {
	}

	/**
	 * Makes the URL ask the API for JSON: ".json" goes at the end of the path, before any query.
	 * A URL whose path already ends in ".json" comes back unchanged, so applying it twice gives the
	 * same URL. Null stays null.
	 */
	public static String testJsonUrl(String url) {
		if (url == null) return null;
		int query = url.indexOf('?');
		String path = query < 0 ? url : url.substring(0, query);
		if (path.endsWith(".json")) return url;
		return path + ".json" + (query < 0 ? "" : url.substring(query));
	}

	/**
	 * Expiration time (ms) saved for the URL, or 0 when none was saved.
	 */
	public static long getExpirationTimeInPreferences(Context context, String url) {
		return getPreferencias(context).getLong(url, 0);
	}

	public static void saveExpirationTimeInPreferences(Context context, long expiration, String url) {
		getPreferencias(context).edit().putLong(url, expiration).apply();
	}

	/**
	 * Reads the whole stream as UTF-8 text; null if it can't be read.
	 */
	public static String streamToString(InputStream input) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int leidos;
			while ((leidos = input.read(buffer)) != -1) {
				out.write(buffer, 0, leidos);
			}
			input.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	private static SharedPreferences getPreferencias(Context context) {
		return context.getSharedPreferences(PREFERENCIAS_EXPIRACION, Context.MODE_PRIVATE);
	}
}
