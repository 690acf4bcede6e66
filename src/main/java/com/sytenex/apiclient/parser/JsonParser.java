/*
 * Downloads JSON over HTTP, with gzip accepted, parses it with org.json and turns it into DTO
 * objects, either through Gson or by reflection over the declared fields of a template instance.
 * The synchronous getJSONfromURL relaxes StrictMode so it can run on the calling thread. The
 * listener variant downloads on a new thread and posts its result to the main looper. Most list
 * methods read the array at page.items and pass each element to creaObjetoDTOByItem, which fills a
 * fresh instance of the template's class. Failures are logged and usually become a null return
 * rather than an exception.
 */
package com.sytenex.apiclient.parser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytenex.apiclient.interfaces.JsonListener;
import com.sytenex.apiclient.interfaces.JsonParserListener;
import com.sytenex.apiclient.model.EpisodeDto;
import com.sytenex.apiclient.model.SearchItemDto;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	
	Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
           // This will run on the UiThread
        }
    };
	
	private static final String TAG = "JsonParser";

	/**
	 * Procesa las url orientadas al buscador
	 *
	 * @param url
	 * @return
	 */
	public static List<SearchItemDto> getSearchObjects(String url) {
		// A failed download or unparseable body gives null here; a missing "infoBuscador" key
		// throws JSONException below, which also ends in null.
		JSONObject json = getJSONfromURL(url);
		if (json == null)
			return null;
		try {

			JSONArray programasJSONArray = json.getJSONArray("infoBuscador");

			List<SearchItemDto> listaItems;
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic element type, which erasure would
			// otherwise lose, so Gson builds SearchItemDto elements.
			Type collectionType = new TypeToken<List<SearchItemDto>>() {
			}.getType();
			listaItems = gson.fromJson(programasJSONArray.toString(),
					collectionType);
			return listaItems;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<?> getObjetosUrl(String url, Context context,
			String nombreClase) {
		JSONObject json = getJSONfromURL(url);
		if (json == null)
			return null;

		try {
			// nombreClase must be a fully qualified name whose class has an accessible no-arg
			// constructor; the instance only serves as a template. Any reflection failure is
			// caught below and yields null.
			return creaObjetosDTO(json, Class.forName(nombreClase)
					.newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static void getObjetosUrl(String url, Context context,
			final String nombreClase,final JsonParserListener listener) {
		// onSuccess is posted to the main looper, so creaObjetosDTO and both listener callbacks
		// run on the UI thread.
		getJSONfromURL(url, context, new JsonListener() {
		

			@Override
			public void onSuccess(JSONObject object) {
			
				if (object == null) {
					listener.onError("null");
					return;
				}
				try {
					// creaObjetosDTO returns null when page.items is missing, so
					// listener.onSuccess can receive null.
					List<Object> listaItems = creaObjetosDTO(object,  Class.forName(nombreClase)
							.newInstance());
				
					listener.onSuccess(listaItems);
				} catch (Exception e) {
					listener.onError(e.toString());
				}
				
			}


			@Override
			public void onError(String errorString) {
				listener.onError(errorString);
				
			}
		});
	}

	/**
	 * Procesa una url que esta paginada
	 * 
	 * @param url
	 * @return
	 */
	public static List<?> getObjetosPaginadosUrl(String url, Context context,
			String nombreClase) {
		List<?> listaAux = new ArrayList<Object>();
		// Only page one is fetched, by appending "?page=1", so the list holds that page's items
		// alone.
		JSONObject json = getJSONfromURL(url + "?page=1");
		if (json == null)
			return null;

		try {
			// A missing page object or totalPages key is only logged; the items are still parsed
			// below.
			JSONObject pageObject = json.getJSONObject("page");
			int numeroItems = pageObject.getInt("totalPages");

		} catch (JSONException e) {
			Log.e(TAG, "Error al parsear JSON " + e.toString());
			e.printStackTrace();
		}

		try {
			return creaObjetosDTO(json, Class.forName(nombreClase).newInstance());
		} catch (Exception e) {
			Log.e(TAG, "Error al creaObjetosDTO " + e.toString());
			e.printStackTrace();
		}

		return null;
	}
	public static List<EpisodeDto> getVideosUrl(String url, Context context,
			 String nombreClase) {
		List<EpisodeDto> listaVideos = new ArrayList<EpisodeDto>();
		JSONObject json = getJSONfromURL(url);
		return listaVideos;
		 
	}
	/**
	 * Procesa una url paginada
	 * 
	 * @param url
	 * @param context
	 * @param nombreClase
	 * @param url2
	 * @return
	 */
	public static List<?> getObjetosPaginadosUrl(String url, Context context,
			String nombreClase, String url2) {
		List<?> listaAux = new ArrayList<Object>();
		// Unlike the other overload, url is requested unchanged, with no page parameter added.
		JSONObject json = getJSONfromURL(url);
		if (json == null)
			return null;

		try {
			JSONObject pageObject = json.getJSONObject("page");
			int numeroItems = pageObject.getInt("totalPages");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			return creaObjetosDTO(json, Class.forName(nombreClase).newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Convierte de stream a String. Lee los bytes del inputstream hasta el
	 * final y los convierte a String; null si la lectura falla.
	 * 
	 * @param stream
	 * @return
	 */
	public static String streamToString(InputStream stream) {
		// The buffer starts at 50 bytes and grows as 4096-byte chunks are appended. The stream is
		// left open; closing it is up to the caller.
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		try {
			byte[] bytes = new byte[4096];
			int leidos;
			while ((leidos = stream.read(bytes)) != -1) {
				baf.append(bytes, 0, leidos);
			}
		} catch (IOException e) {
			Log.e(TAG, "streamToString" + e.getMessage());

			e.printStackTrace();
			return null;
		}

		// new String(byte[]) decodes with the platform default charset.
		return new String(baf.toByteArray());
	}

	/**
	 * Gets json object from an input stream
	 * 
	 * @param inputStream
	 * @return json object
	 */
	public static JSONObject getJSONfromSrc(InputStream inputStream) {
		// Returns null on a read error or malformed JSON; no JSONException escapes.
		String jsonStr = streamToString(inputStream);
		JSONObject json = null;
		if (jsonStr != null) {
			try {
				json = new JSONObject(jsonStr);
				Log.d(TAG, "JSON DESCARGADO CORRECTAMENTE");
			} catch (JSONException e) {
				Log.e(TAG, "Error parsing data " + e.toString());
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Gets json object from url
	 * 
	 * @param url
	 * @return json object
	 */
	@TargetApi(9)
	public static JSONObject getJSONfromURL(String url) {
		String jsonStr = null;
		StringBuffer buffer = new StringBuffer("");
		JSONObject json = null;
		// Permite temporalmente la descarga en el hilo actual
		StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
		// Copies the caller's policy and adds permission for disk reads and network, so a call on
		// the main thread is not stopped by NetworkOnMainThreadException. The saved policy is
		// restored right after the download. getStringFromUrl catches every exception, so the
		// restore is always reached.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(
				policy).permitDiskReads().permitNetwork().build());
		// StringBuffer.append with a null String appends the text "null". A failed download
		// therefore reaches the parser as "null", fails, and returns null after logging.
		buffer.append(getStringFromUrl(url));
		StrictMode.setThreadPolicy(policy);
		jsonStr = buffer.toString();
		// An empty body skips parsing and returns null.
		if (jsonStr != null && !jsonStr.toString().equals("")) {

			try {
				// Create json
				json = new JSONObject(jsonStr);

			} catch (JSONException e) {
				Log.e(TAG, "Error parsing data " + e.toString());
				e.printStackTrace();
			}
		}
		return json;
	}
	/**
	 * The result is handed over through this call's own jsonObject and error, and both callbacks
	 * are posted to the main looper. An empty response posts neither callback. A failed download
	 * becomes the text "null", which fails to parse and posts onError.
	 */
	public static void getJSONfromURL(final String url,final Context context,final  JsonListener jsonListener) {
		
		 // Callbacks are posted to the main looper taken from context, which must be non-null.
		 final Handler mainHandler = new Handler(context.getMainLooper());
		 // One-element arrays give the anonymous Runnables mutable slots shared with the worker
		 // thread, since captured locals must be final.
		 final JSONObject[] jsonObject = new JSONObject[1];
		 final String[] error = new String[1];

		 // Los callbacks se ejecutan en el hilo principal
		 Runnable myRunnable = new Runnable() {
		   @Override
		   public void run() {
		     jsonListener.onSuccess(jsonObject[0]);
		   } 
		 };
		 Runnable myRunnableError = new Runnable() {
			   @Override
			   public void run() {
			     jsonListener.onError(error[0]);
			   } 
			 };
		final StringBuffer res = new StringBuffer("");
		
		// Each call starts its own thread. A body that is not a JSON object reaches onError with
		// the exception text.
		Thread mythread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				
				res.append(getStringFromUrl(url));
				

				if (res != null && res.toString() != null && !res.toString().equals("")) {

					try {
						// Create json
						jsonObject[0]=new JSONObject(res.toString());
						
						mainHandler.post(myRunnable);
					} catch (JSONException e) {
						Log.e(TAG, "Error parsing data " + e.toString());
						error[0]=e.toString();
						mainHandler.post(myRunnableError);
					}
				}

				
				
			}
		});
		mythread.start();

	}
	
	/**
	 * Gets json array from url
	 * 
	 * @param url
	 * @return json array
	 */
	public static JSONArray getJSONArrayfromURL(String url) {
		String jsonStr = null;
		JSONArray json = null;

		// There is no StrictMode relaxation here, so on the main thread the network call can fail;
		// getStringFromUrl then returns null and the result stays null.
		jsonStr = getStringFromUrl(url);

		if (jsonStr != null) {
			try {
				// Create json
				json = new JSONArray(jsonStr);

			} catch (JSONException e) {
				Log.e(TAG, "Error parsing data " + e.toString());
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Make a get connection using the url provided
	 * 
	 * @param url
	 * @return string with the downloaded content
	 */
	public static String getStringFromUrl(String url) {
		URLConnection urlConnection = null;
		try {
			urlConnection = new URL(url).openConnection();
			// Asks the server to compress; downloadFile checks Content-Encoding to decide whether
			// to gunzip.
			urlConnection.addRequestProperty("Accept-Encoding", "gzip");
			// Timeout
			urlConnection.setConnectTimeout(3000);
			return downloadFile(urlConnection);
		} catch (Exception e) {
			Log.e(TAG, "Error in http connection " + e.toString());
			e.printStackTrace();
			return null;
		}
	}

	private static String downloadFile(URLConnection connection) {

		InputStream io;
		byte[] buffer = null;

		try {

			// getInputStream makes the connection, so the response headers are available for the
			// encoding check that follows.
			io = connection.getInputStream();
			if (connection.getContentEncoding() != null
					&& "gzip".equalsIgnoreCase(connection.getContentEncoding()
							.toString())) {
				buffer = uncompressInputStream(io);
			} else {
				BufferedInputStream in = new BufferedInputStream(io);
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				// Reads a byte at a time, but through BufferedInputStream, so most reads are
				// served from its buffer rather than the socket.
				while ((current = in.read()) != -1) {
					baf.append((byte) current);
				}
				buffer = baf.toByteArray();

			}
		} catch (IOException e) {
			Log.e(TAG, "Error descargando " + connection.getURL().toString());
			e.printStackTrace();
			return null;
		}

		return new String(buffer);
	}

	/**
	 * Decompresses, decodes as UTF-8 and rebuilds the text line by line, appending "\n" after each
	 * line. "a\r\nb" therefore becomes "a\nb\n". The bytes are re-encoded with the default charset
	 * and decoded again by downloadFile. Closing zipStream also closes the wrapped connection
	 * stream.
	 */
	private static byte[] uncompressInputStream(InputStream inputStream)
			throws IOException {
		GZIPInputStream zipStream = null;
		InputStreamReader reader = null;
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		try {
			zipStream = new GZIPInputStream(inputStream);

			reader = new InputStreamReader(zipStream, "UTF-8");
			br = new BufferedReader(reader);
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n");
			}

		} finally {
			try {
				if (zipStream != null)
					zipStream.close();
				if (reader != null)
					reader.close();
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return sb.toString().getBytes();
	}

	/**
	 * Returns null if the download fails, and 0 if page or total is missing or total is not an
	 * integer. {"page":{"total":"42"}} gives 42, and so does a numeric 42, because getString turns
	 * numbers into text.
	 */
	public static Integer getTotalItems(String url) {

		JSONObject json = getJSONfromURL(url);
		if (json == null)
			return null;
		Integer numeroItems = 0;

		try {
			JSONObject pageObject = json.getJSONObject("page");
			if (pageObject.has("total"))
				numeroItems = Integer.valueOf(pageObject.getString("total"));
		} catch (NumberFormatException excepcion) {
			numeroItems = 0;
		} catch (Exception e) {
			Log.e(TAG, "Error parsing data principal " + e.toString());
			e.printStackTrace();
		}

		return numeroItems;
	}

	/**
	 * o is only a template; each item gets a new instance. An item that fails to map adds a null
	 * entry, and a missing page.items returns null.
	 */
	public static List<Object> creaObjetosDTO(JSONObject json, Object o)
			throws IllegalArgumentException, IllegalAccessException {

		try {
			JSONObject pageObject = json.getJSONObject("page");
			JSONArray itemsJSONArray = pageObject.getJSONArray("items");

			List<Object> lista = new ArrayList<Object>(
					itemsJSONArray.length());
			for (int i = 0; i < itemsJSONArray.length(); i++) {
				JSONObject itemJSONObject = itemsJSONArray.getJSONObject(i);
				lista.add(creaObjetoDTOByItem(itemJSONObject, o));
			}
			return lista;
		} catch (Exception e) {
			Log.e(TAG, "Error parsing data principal " + e.toString());
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Sets every declared field named "duration" on the object's own class, not its superclasses.
	 * A field type that cannot hold a String only logs the error. Returns the same object it was
	 * given.
	 */
	public static Object addDuration(Object objeto, String duracion) {
		Field[] atributos = objeto.getClass().getDeclaredFields();
		for (int i = 0; i < atributos.length; i++) {
			final Field atributo = atributos[i];
			atributo.setAccessible(true);
			if (atributo.getName().equals("duration")) {
				try {
					atributo.set(objeto, duracion);
				} catch (IllegalArgumentException e) {
					Log.d(TAG, e.toString());
				} catch (IllegalAccessException e) {
					Log.d(TAG, e.toString());
				}
			}
		}
		return objeto;
	}

	public static Object creaObjetoDTOByItem(JSONObject itemJSONObject,
			Object o) {

		try {
			Field[] atributos = o.getClass().getDeclaredFields();
			// Needs an accessible no-arg constructor; otherwise the outer catch returns null.
			Object nuevoObjeto = o.getClass().newInstance();
			// Cojemos el languageItem antes de coger el related
			String languageItem = null;
			// lang is read from the outer item before it may be replaced by "related", where the
			// key would no longer be looked up.
			if (itemJSONObject.has("lang"))
				languageItem = itemJSONObject.getString("lang");

			// When present, every remaining field is read from the nested "related" object.
			if (itemJSONObject.has("related"))
				itemJSONObject = itemJSONObject.getJSONObject("related");

			for (int i = 0; i < atributos.length; i++) {
				final Field atributo = atributos[i];
				atributo.setAccessible(true);
				// Each field has its own try, so a missing key only logs and leaves that field at
				// its default.
				try {
					// Para que coja sino cojemos el idioma del API
					if (atributo.getName().equals("languageItem")) {

						if (languageItem != null) {
							atributo.set(nuevoObjeto, languageItem);
						}

					} else if (atributo.getName().equals("duration")) {
						// Duration comes from the first qualities entry; an empty or missing array
						// throws and leaves the field unset.
						JSONArray qualitiesList = itemJSONObject
								.getJSONArray("qualities");
						atributo.set(nuevoObjeto, qualitiesList.getJSONObject(0)
								.getString("duration"));

					} else if (atributo.getName().equals("imagenTvHigh")) {

						JSONArray qualitiesList = itemJSONObject
								.getJSONArray("qualities");
						// Every entry is checked, so if several have preset "HIGH" the last one
						// wins. An entry without preset throws and ends the search for this field.
						for (int j = 0; j < qualitiesList.length(); j++) {
							JSONObject jsonItem = qualitiesList
									.getJSONObject(j);
							String preset = jsonItem.getString("preset");
							if (preset != null && preset.equals("HIGH"))
								atributo.set(nuevoObjeto,
										jsonItem.getString("previewPath"));

						}

					}
					// This is a separate if, not part of the else-if chain above, so it is tested
					// for every field.
					if (atributo.getName().equals("imagenTvMedium")) {

						JSONArray qualitiesList = itemJSONObject
								.getJSONArray("qualities");
						for (int j = 0; j < qualitiesList.length(); j++) {
							JSONObject jsonItem = qualitiesList
									.getJSONObject(j);
							String preset = jsonItem.getString("preset");
							if (preset != null && preset.equals("MED"))
								atributo.set(nuevoObjeto,
										jsonItem.getString("previewPath"));

						}

					}

					// getString throws for an absent key, which skips the field. A JSON null reads
					// as the text "null" and is skipped too. The three names set from qualities
					// are excluded so their values are not overwritten. A "languageItem" key in
					// the JSON replaces the value taken from lang.
					if (itemJSONObject.getString(atributo.getName()) != null
							&& !itemJSONObject.getString(atributo.getName())
									.equals("null")
							&& !atributo.getName().equals("imagenTvMedium")
							&& !atributo.getName().equals("imagenTvHigh")
							&& !atributo.getName().equals("duration")) {
						// El id se guarda siempre como String
						if (atributo.getName().equals("id")) {
							// A JSON id of 123 is stored as "123".
							atributo.set(nuevoObjeto,
									String.valueOf(itemJSONObject.get(atributo
											.getName())));
						} else
							atributo.set(nuevoObjeto,
									itemJSONObject.get(atributo.getName()));
					}

				}

				catch (Exception e) {
					Log.d(TAG,
							"Campo del JSON no parseado " + e.toString());

				}
			}
			return nuevoObjeto;
		} catch (Exception e) {
			Log.d(TAG, "Error parsing data secundario " + e.toString());
		}
		return null;
	}
	
}
