package com.sytenex.apiclient.parser;

import android.content.Context;
import android.util.Log;

import com.sytenex.apiclient.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;

/**
 * Clase para parsear objetos JSON y crear listas de objetos de un mismo tipo.
 *
 */
public class ParseoObjetosApi {

	private static final String TAG = "ParseoObjetosApi";
	/**
	 * Class names given to the public methods are appended to this package prefix. Each must name
	 * a class with a public no-argument constructor.
	 */
	private static final String PATH="com.sytenex.apiclient.model.";
	
	/**
	 * Shared by every call. creaObjetosDTO overwrites them for each page it parses, and
	 * creaObjetoDTOByItem copies them into item fields named after paging keys, so they always
	 * hold the most recently parsed page.
	 */
	private static int page_number;
	private static int page_size;
	private static int page_offset;
	private static int page_total;
	private static int page_total_pages;
	private static int page_numero_elementos;

	
	/**
	 * Método que devuelve una lista de objetos del mismo tipo a partir de una URL de la API.
	 * El parámetro className será el nombre de la clase del objeto a crear sin el paquete.
	 * @param url
	 * @param context
	 * @param className
	 * @return
	 */
	public static List<?> getObjetosUrl(String url, Context context, String className) {
		JSONObject jsonADevolver;
		List<?> listadoDatos = null;
		jsonADevolver = getJSONfromURL(context, url);
		if(jsonADevolver==null)return null;
		try {
			// This instance is only a template. creaObjetoDTOByItem reads its class and creates a
			// new instance per item.
			Object o = Class.forName(PATH+className).newInstance(); //crea un objeto de la Clase classdto
			listadoDatos = creaObjetosDTO(jsonADevolver, o);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listadoDatos;
	}
	
	public static List<?> getObjetosUrlBySrc(InputSource reader, Context context, String className) {
		JSONObject jsonADevolver;
		List<?> listadoDatos = null;
		jsonADevolver = getJSONfromSrc(reader.getByteStream());
		if(jsonADevolver==null)return null;
		try {
			Object o = Class.forName(PATH+className).newInstance(); //crea un objeto de la Clase classdto
			listadoDatos = creaObjetosDTO(jsonADevolver, o);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listadoDatos;
	}

	
	/**
	 * Método que devuelve una lista con todos los objetos,teniendo en cuenta su paginación en la web.
	 * Es decir, busca todas las páginas de datos asociadas a la URL dada,obtiene todos los objetos
	 * y los devuelve en una lista.
	 * @param url
	 * @param context
	 * @param className
	 * @return
	 */
	public static List<Object> getTodosObjetosPaginadosUrl(String url, Context context, String className) {
		List<Object> listadoDatos = new ArrayList<Object>();
		JSONObject jsonADevolver;
		// This first request only reads totalPages. Page 1 is fetched again inside the loop, so 3
		// pages cost 4 requests.
		jsonADevolver = getJSONfromURL(context, url);
		int totalPages=1;
		List<Object> listadoFinal = new ArrayList<Object>();

		if(jsonADevolver==null){
			return null;
		}

		try {
			JSONObject jsonPage = jsonADevolver.getJSONObject("page");
			// If "page" or "totalPages" is missing, totalPages stays 1 and only page 1 is fetched.
			totalPages = jsonPage.getInt("totalPages");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		for (int i=1; i<=totalPages; i++){
			// Pages are 1-based. A URL that already has a query gets "&page=2"; otherwise
			// "?&page=2" is appended.
			if (url.contains("?")){
				jsonADevolver = getJSONfromURL(context, url+"&page="+i);
			}else{
				jsonADevolver = getJSONfromURL(context, url+"?&page="+i);
			}

			try {
				Class<?> classdto = Class.forName(PATH+className);
				Object o = classdto.newInstance(); //crea un objeto de la Clase classdto
				// A page that fails to parse yields a null list, and iterating it throws. The
				// catch then drops every page gathered so far.
				listadoDatos = creaObjetosDTO(jsonADevolver, o);

				for (Object elem: listadoDatos){
					listadoFinal.add(elem);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}


		return listadoFinal;
	}
	
	/**
	 * Método que devuelve los objetos paginados de una url determinada.
	 * @param context
	 * @param urlApi
	 * @param page
	 * @param className
	 * @return
	 */
	public static List<Object> getObjetosPaginadosUrl(Context context, String urlApi, int page, String className){
		List<Object> listado = null;
		// Stays 0 when the paging node is missing. The page request is then skipped and the
		// initial unpaged response is parsed instead.
		int totalPages=0;
		JSONObject jsonADevolver; 
		jsonADevolver = getJSONfromURL(context, urlApi);
		if(jsonADevolver==null)return null;
		
		try {
			JSONObject jsonPage = jsonADevolver.getJSONObject("page");
			totalPages = jsonPage.getInt("totalPages");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// When page exceeds totalPages, the objects returned come from the initial unpaged
		// response, not from the requested page.
		if (totalPages>=page){
			if (urlApi.contains("?")){
				jsonADevolver = getJSONfromURL(context, urlApi+"&page="+page);
			}else{
				jsonADevolver = getJSONfromURL(context, urlApi+"?&page="+page);
			}

		}		
		
		try {
			Class<?> classdto = Class.forName(PATH+className);
			Object o = classdto.newInstance(); //crea un objeto de la Clase classdto
			listado = creaObjetosDTO(jsonADevolver, o);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listado;
	}

	/**
	 * Método que devuelve una lista con un listado de objetos paginados de una url, siendo estos objetos todos los
	 * del paginado elegido, desde la página inicial hasta la final.
	 * @param context
	 * @param urlApi
	 * @param inicio
	 * @param fin
	 * @param className
	 * @return
	 */
	public static List<Object> getObjetosPaginadosUrl(Context context, String urlApi, int inicio, int fin, String className){
		List<Object> listado = null;
		int totalPages=0;
		JSONObject jsonADevolver;
		jsonADevolver = getJSONfromURL(context, urlApi);
		List<Object> listadoFinal = new ArrayList<Object>();

		if(jsonADevolver==null)return null;

		try {
			JSONObject jsonPage = jsonADevolver.getJSONObject("page");
			totalPages = jsonPage.getInt("totalPages");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Pages are fetched only when fin does not exceed totalPages. Otherwise, or when inicio is
		// greater than fin, an empty list is returned rather than null.
		if (totalPages>=fin){

			for (int i=inicio; i<=fin; i++){
				if (urlApi.contains("?")){
					jsonADevolver = getJSONfromURL(context, urlApi+"&page="+i);
				}else{
					jsonADevolver = getJSONfromURL(context, urlApi+"?&page="+i);
				}

				try {
					Class<?> classdto = Class.forName(PATH+className);
					Object o = classdto.newInstance(); //crea un objeto de la Clase classdto
					listado = creaObjetosDTO(jsonADevolver, o);

					for (Object elem: listado){
						listadoFinal.add(elem);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}

		return listadoFinal;
		
	}
	
	
//############## DESCARGA DE JSON ########################//
	

	/**
	 * Devuelve el objeto json leído desde el objeto de entrada
	 * @param input
	 * @return
	 */
	public static JSONObject getJSONfromSrc(InputStream input){
		// Returns null when the stream yields no text or the text is not a JSON object.
		JSONObject jObject = null;
		String strJson = null;
		
		strJson = Utils.streamToString(input);
		if (strJson!=null){
			try{
				jObject = new JSONObject(strJson);
				
			} catch(JSONException e){
				Log.e(TAG, "Error parsing data " + e.toString());	
				Log.d(TAG, "ERROR DESCARGANDO JSON");
			}
			Log.d(TAG, "JSON DESCARGADO CORRECTAMENTE");		
		}
		
		return jObject;
	}
	
	/**
	 * Devuelve el objeto json leído desde la url de una API
	 * @param context
	 * @param url
	 * @return
	 */
	public static JSONObject getJSONfromURL(Context context, String url){
		JSONObject jObject=null;
		String strJson = null;
		
		strJson = getStringFromUrl(context, url);
		if (strJson!=null){
			try{
				jObject = new JSONObject(strJson);
			} catch(JSONException e){
				Log.e(TAG, "Error parsing data " + e.toString());	
				Log.d(TAG, "ERROR DESCARGANDO JSON");
			}
			Log.d(TAG, "JSON DESCARGADO CORRECTAMENTE");			
		}
		
		return jObject;
		
	}
	
	/**
	 * Devuelve un objeto JSONArray a partir de una url dada.
	 * @param context
	 * @param url
	 * @return
	 */
	public static JSONArray getJSONArrayfromURL(Context context, String url){
		JSONArray jArray=null;
		String strJson = null;
		
		strJson = getStringFromUrl(context, url);
		if (strJson!=null){
			try{
				jArray = new JSONArray(strJson);			
	         } catch(JSONException e){
	            Log.e(TAG, "Error parsing data " + e.toString());	
	    		Log.d(TAG, "ERROR DESCARGANDO JSON");
	         }
			Log.d(TAG, "JSON DESCARGADO CORRECTAMENTE");			
		}
		
		return jArray;
		
	}
	
	/**
	 * Método que devuelve el String leído a partir de una url dada.
	 * @param context
	 * @param url
	 * @return
	 */
	public static String getStringFromUrl(Context context, String url){
		String strJson = null;
		InputStream is = null;
		
		try {
            HttpURLConnection httpConnection = (HttpURLConnection) new URL(url).openConnection();
            // Only connection setup is bounded to 3 s. Reading the body uses the connection's
            // default timeout.
            httpConnection.setConnectTimeout(3000);
            
            is = httpConnection.getInputStream();
        } catch (Exception e) {
        	Log.e(TAG, "Error in http connection " + e.toString());
        	// HTTP error statuses make getInputStream throw, so they also end here with null.
        	return null;
        }  

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            
            //Leemos la respuesta en un String
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators. Each line is re-terminated with "\n", so CRLF
                // becomes LF and the text always ends with "\n".
                sb.append(line + "\n");
            }
            is.close();
            // strJson is assigned only after the whole body is read, so a read failure returns
            // null, never a partial body.
            strJson = sb.toString();
        } catch (Exception e) {
            Log.d(TAG, "ERROR Al parsear respuesta HTTP: " + e.toString());

        }
		
		return strJson;
	}
	
	/**
	 * Método que comprueba si una url ha expirado desde la última modificación o uso, con un
	 * tiempo de conexión límite de 3000 milisegundos.
	 * @param context
	 * @param url
	 * @return boolean_expirado
	 */
	public static boolean isUrlExpirated(Context context, String url){
		try {
            HttpURLConnection httpConnection = (HttpURLConnection) new URL(url).openConnection();
            httpConnection.setConnectTimeout(3000);            
            // The stored time is sent as If-Modified-Since. 304 means unchanged (false), and 200
            // stores the new Expires value and returns true. Any other status or exception returns
            // false.
            httpConnection.setIfModifiedSince(Utils.getExpirationTimeInPreferences(context, url));
            
            httpConnection.getExpiration();
            httpConnection.getDefaultUseCaches();
            int responseCode = httpConnection.getResponseCode();
            if(responseCode == 304){return false;}
            if(responseCode == 200){
            	// getExpiration returns 0 when the response has no Expires header.
            	Utils.saveExpirationTimeInPreferences(context, httpConnection.getExpiration(), url);
            	return true;
            }
            
        } catch (Exception e) {
        	Log.d(TAG, "ERROR Al parsear respuesta HTTP: " + e.getMessage());
        	return false;
        }
		return false;
	}

	
//##################### PARSEO DE OBJETOS ##################//
	
	/**
	 * Método para crear una lista de objetos.
	 * @param jsonADevolver
	 * @param OBJETO
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static List<Object> creaObjetosDTO(JSONObject jsonADevolver, Object OBJETO) throws IllegalArgumentException, IllegalAccessException{
		List<Object> lista = null;
		JSONObject jsonPage;
		JSONArray jArray;
		
		try {
			jsonPage = jsonADevolver.getJSONObject("page");

			jArray = jsonPage.getJSONArray("items"); //Items es el array que contiene los elementos de la página
			// The paging values are stored before the items are walked, so paging-named fields in
			// each item receive this page's values.
			page_number=jsonPage.getInt("number");
			page_size=jsonPage.getInt("size");
			page_offset=jsonPage.getInt("offset");
			page_total=jsonPage.getInt("total");
			page_total_pages=jsonPage.getInt("totalPages");
			page_numero_elementos=jsonPage.getInt("numElements");

			lista = new ArrayList<Object>(jArray.length());

			//Si viene el nodo page, se recorre esa estructura
			lista = recorreItemsJSon(lista, jsonPage,"items", OBJETO);
		}catch (Exception e) {
			Log.e(TAG, "Error parsing data principal " + e.toString());
			lista = null;
		}
		
		return lista;
	}
	
	/**
	 * Método para recorrer el nodo del JSON que contiene el listado de datos, construyendo cada objeto 
	 * a través de la función: creaObjetoDTOByItem()
	 * @param listado
	 * @param jsonItem
	 * @param atributo
	 * @param OBJETO
	 * @return
	 * @throws JSONException
	 */
	private static List<Object> recorreItemsJSon(List<Object> listado, JSONObject jsonItem,String atributo, Object OBJETO) throws JSONException{
		JSONArray jArray2;
		JSONObject jObject2;
		jArray2 = jsonItem.getJSONArray(atributo);
		for (int i=0; i<jArray2.length();i++){
			// Every array element must be a JSON object. Any other element throws to the caller.
			jObject2 = jArray2.getJSONObject(i);
			listado.add(creaObjetoDTOByItem(jObject2, OBJETO));
		}
		return listado;
	}
	

	public static Object creaObjetoDTOByItem(JSONObject jObject, Object OBJETO){
		Object objetoADevolver = null;
		Field[] camposClase = null;
		Field campo;

		try {
			// getDeclaredFields lists only fields declared by the class itself, not inherited
			// ones.
			camposClase = OBJETO.getClass().getDeclaredFields();
			objetoADevolver =  OBJETO.getClass().newInstance(); //se crea un objeto de la clase dto recibida
		//Recorremos cada campo de la clase dto	

			Object valor;
			Object valorObj;
			JSONArray jArray2;

			for(int n=0;n<camposClase.length;n++) {

				campo = camposClase[n];
				campo.setAccessible(true);
				try {
					//Si tiene un valor cualquiera
					if(jObject.getString(campo.getName())!=null && !jObject.getString(campo.getName()).equals("null")){	
						//Si es un array,cogemos ese valor JSONArray y lo recorremos
						if (jObject.optJSONArray(campo.getName())!=null){//Si hay un array	
							jArray2 = jObject.getJSONArray(campo.getName());
							List<Object> listado = new ArrayList<Object>(jArray2.length());
							
							// The element class is cut from the generic type text. For example,
							// "java.util.List<com.sytenex.apiclient.model.X>" gives
							// "com.sytenex.apiclient.model.X", so the field needs exactly one
							// concrete type argument.
							int ini=campo.getGenericType().toString().indexOf("<");
							String className=campo.getGenericType().toString().substring(ini+1, campo.getGenericType().toString().length()-1);		
							recorreItemsJSon(listado, jObject, campo.getName(),Class.forName(className).newInstance());
							campo.set(objetoADevolver, listado);
						}
							
						else if (jObject.optJSONObject(campo.getName())!=null){//Si hay objeto
								JSONObject objeto=jObject.getJSONObject(campo.getName());
								// Nested objects are built from the field's declared type, which
								// needs a public no-argument constructor.
								valorObj = creaObjetoDTOByItem(objeto, Class.forName(campo.getType().getName()).newInstance());		
								campo.set(objetoADevolver,valorObj);	
						}else //Cualquier otro caso es el campo ID, un campo de paginación o un valor simple
						{
							if (campo.getName().equals("id")) {
								// The id is always stored as text, whether the JSON holds a number
								// or a string, so the field must accept a String.
								valor = String.valueOf(jObject.get(campo.getName()));
								campo.set(objetoADevolver,valor);
							}
							else if(campo.getName().equals("number")){
								// The paging fields take the page values, not the item's own
								// value. They are reached only when the item has a non-null value
								// under that name.
								campo.set(objetoADevolver, page_number);
							}
							else if(campo.getName().equals("size")){
								campo.set(objetoADevolver, page_size);
							}
							else if(campo.getName().equals("offset")){
								campo.set(objetoADevolver, page_offset);
							}
							else if(campo.getName().equals("total")){
								campo.set(objetoADevolver, page_total);
							}
							else if(campo.getName().equals("totalPages")){
								campo.set(objetoADevolver, page_total_pages);
							}
							else if(campo.getName().equals("numElements")){
								campo.set(objetoADevolver, page_numero_elementos);
							}
							else
							{
								// The raw org.json value is assigned. A field type that cannot
								// accept it throws and is skipped.
								valor = jObject.get(campo.getName());
								campo.set(objetoADevolver,valor);	
							}
						}
					}
				}
				catch (Exception ex) 
				{
					// One bad field does not abort the object, and the remaining fields are still
					// read.
					Log.w(TAG, "Error en los campos del JSON " + ex.toString());
					//En caso de error se sigue leyendo el resto de campos
				}

			}

		}catch (Exception e) {
					Log.e(TAG, "Error parsing data secundario " + e.toString());
					// A null object here is added to the list by recorreItemsJSon.
					objetoADevolver= null;
		}

		return objetoADevolver;	
	}

}
