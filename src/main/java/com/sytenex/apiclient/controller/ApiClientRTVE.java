package com.sytenex.apiclient.controller;

import android.content.Context;

import com.sytenex.apiclient.utils.Utils;

import java.util.List;

/**
 * Thin wrapper: results come back only through the listener, and no method here returns data. Each
 * request also carries this instance's database flag.
 */
public class ApiClientRTVE {

	private final static String TAG = "ApiClientRTVE";
	
	/** Interfaz para recoger los datos de la respuesta */
	public interface ApiClientRTVEListener {
		/**
		 * The element type is not fixed by the interface. It depends on which request produced the
		 * call.
		 */
		public void onFinish(List<?> result);
	}
	
	private ApiClientRTVEDelegate apiRTVEDelegate;
	/**
	 * Defaults to true, so the one-argument constructor keeps database use on. The value is passed
	 * unchanged with every delegate request.
	 */
	private boolean dataBaseEnabled = true;

	/** Constructor */
	public ApiClientRTVE(Context context) {
		// Both constructors obtain the delegate through getSharedInstance, so onStop, onDestroy
		// and clearDatabase act on whatever object that call returns. They do not act on state
		// held only by this wrapper.
		apiRTVEDelegate = ApiClientRTVEDelegate.getSharedInstance(context);
	}
	
	/** Constructor que indica si se usa la base de datos */
	public ApiClientRTVE(Context context, boolean dataBaseEnabled) {
		apiRTVEDelegate = ApiClientRTVEDelegate.getSharedInstance(context);
		// The flag is not handed to the delegate here; it travels with each request instead.
		// Instances built with different flags therefore differ only in what they pass per call.
		this.dataBaseEnabled = dataBaseEnabled;
	}
	
	/** Devuelve el listado de Programas */
	public void getListaProgramasByUrl(String url, ApiClientRTVEListener listener) {
		// Every ByUrl method runs the URL through Utils.testJsonUrl before the delegate sees it.
		// This includes URLs built by the ById helpers that already end in ".json".
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaProgramas(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Programas por id */
	public void getListaProgramasById(String id, ApiClientRTVEListener listener) {
		// The id is concatenated as given, with no encoding. A null id becomes the text "null" in
		// the path instead of failing.
		getListaProgramasByUrl("http://www.sytenex.es/api/programas/" + id + ".json", listener);
	}


	/** Devuelve el listado de Videos */
	public void getListaVideosByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaVideos(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Videos por id */
	public void getListaVideosById(String id, ApiClientRTVEListener listener) {
		getListaVideosByUrl("http://www.sytenex.es/api/videos/" + id + ".json", listener);
	}

	
	/** Devuelve el listado de los Videos más vistos */
	public void getListaVideosMasVistos(ApiClientRTVEListener listener) {
		getListaVideosByUrl("http://www.sytenex.es/api/videos/mas-vistos.json", listener);
	}
	
	
	/** Devuelve el listado de los videos más populares */
	public void getListaVideosMasPopulares(ApiClientRTVEListener listener) {
		getListaVideosByUrl("http://www.sytenex.es/api/videos/mas-populares.json", listener);
	}
	
	
	/** Devuelve el listado de Noticias */
	public void getListaNoticiasByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaNoticias(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Noticias por id */
	public void getListaNoticiasById(String id, ApiClientRTVEListener listener) {
		getListaNoticiasByUrl("http://www.sytenex.es/api/noticias/" + id + ".json", listener);
	}

	
	/** Devuelve el listado de Noticias más vistas */
	public void getListaNoticiasMasVistos(ApiClientRTVEListener listener) {
		// The path uses "mas-vistas" while the method name says Vistos. The URL, not the name,
		// decides what is fetched.
		getListaNoticiasByUrl("http://www.sytenex.es/api/noticias/mas-vistas.json", listener);
	}
	
	
	/** Devuelve el listado de Noticias más populares */
	public void getListaNoticiasMasPopulares(ApiClientRTVEListener listener) {
		getListaNoticiasByUrl("http://www.sytenex.es/api/noticias/mas-populares.json", listener);
	}
	
	
	/** Devuelve el listado de Noticias ticker todas */
	public void getListaNoticiasTickerTodos(ApiClientRTVEListener listener) {
		getListaNoticiasByUrl("http://www.sytenex.es/api/noticias/ticker.json", listener);
	}

	
	/** Devuelve el listado de Noticias ticker */
	public void getListaNoticiasTickerNoticias(ApiClientRTVEListener listener) {
		getListaNoticiasByUrl("http://www.sytenex.es/api/noticias/ticker/noticias.json", listener);
	}

	
	/** Devuelve el listado de Noticias de deportes */
	public void getListaNoticiasTickerDeportes(ApiClientRTVEListener listener) {
		getListaNoticiasByUrl("http://www.sytenex.es/api/noticias/ticker/deportes.json", listener);
	}

	
	/** Devuelve el listado de Agrupadores */
	public void getListaAgrupatorsByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaAgrupators(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Agrupadores por id */
	public void getListaAgrupatorsById(String id, ApiClientRTVEListener listener) {
		getListaAgrupatorsByUrl("http://www.sytenex.es/api/agrupadores/" + id + ".json", listener);
	}

	
	/** Devuelve el listado de Audios */
	public void getListaAudiosByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaAudios(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Audios por id */
	public void getListaAudiosById(String id, ApiClientRTVEListener listener) {
		getListaAudiosByUrl("http://www.sytenex.es/api/audios/" + id + ".json", listener);
	}

	
	/** Devuelve el listado de Audios más vistos */
	public void getListaAudiosMasVistos(ApiClientRTVEListener listener) {
		getListaAudiosByUrl("http://www.sytenex.es/api/audios/mas-vistos.json", listener);
	}
	
	
	/** Devuelve el listado de Audios más populares */
	public void getListaAudiosMasPopulares(ApiClientRTVEListener listener) {
		getListaAudiosByUrl("http://www.sytenex.es/api/audios/mas-populares.json", listener);
	}
	
	
	/** Devuelve el listado de Cadenas */
	public void getListaCadenasByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaCadenas(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Cadenas por id */
	public void getListaCadenasById(String id, ApiClientRTVEListener listener) {
		getListaCadenasByUrl("http://www.sytenex.es/api/cadenas/" + id + ".json", listener);
	}
	

	/** Devuelve el listado de Directos */
	public void getListaDirectosByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaDirectos(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Directos por id */
	public void getListaDirectosById(String id, ApiClientRTVEListener listener) {
		getListaDirectosByUrl("http://www.sytenex.es/api/directos/" + id + ".json", listener);
	}
	
	
	/** Devuelve el listado de Directos proximos */
	public void getListaDirectosProximos(ApiClientRTVEListener listener) {
		getListaDirectosByUrl("http://www.sytenex.es/api/directos/proximos.json", listener);
	}
	
	
	/** Devuelve el listado de Directos en vivo proximos */
	public void getListaDirectosProximosEnVivo(ApiClientRTVEListener listener) {
		getListaDirectosByUrl("http://www.sytenex.es/api/directos/en-vivo/proximos.json", listener);
	}
	
	
	/** Devuelve el listado de Directos todos proximos */
	public void getListaDirectosTodos(ApiClientRTVEListener listener) {
		getListaDirectosByUrl("http://www.sytenex.es/api/directos/todos/proximos.json", listener);
	}
	
	
	/** Devuelve el listado de Directos ahora */
	public void getListaDirectosAhora(ApiClientRTVEListener listener) {
		getListaDirectosByUrl("http://www.sytenex.es/api/directos/ahora.json", listener);
	}
	
	
	/** Devuelve el listado de Directos en vivo ahora */
	public void getListaDirectosAhoraEnVivo(ApiClientRTVEListener listener) {
		getListaDirectosByUrl("http://www.sytenex.es/api/directos/en-vivo/ahora.json", listener);
	}
	
	
	/** Devuelve el listado de Directos todos ahora */
	public void getListaDirectosTodosAhora(ApiClientRTVEListener listener) {
		getListaDirectosByUrl("http://www.sytenex.es/api/directos/todos/ahora.json", listener);
	}
	

	/** Devuelve el listado de Medios */
	public void getListaMediosByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaMedios(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Medios por id */
	public void getListaMediosById(String id, ApiClientRTVEListener listener) {
		getListaMediosByUrl("http://www.sytenex.es/api/medios/" + id + ".json", listener);
	}
	
	
	/** Devuelve el listado de MultimediaTypes */
	public void getListaMultimediaTypesByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaMultimediaTypes(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Temporadas */
	public void getListaSeasonsByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaSeasons(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Secciones */
	public void getListaSectionsByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaSections(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Temas */
	public void getListaTopicsByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaTopics(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Comentarios */
	public void getListaComentariosByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaComentarios(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Comentarios por id (videos) */
	public void getListaComentariosVideoById(String id, ApiClientRTVEListener listener) {
		// String.replace throws NullPointerException for a null id, unlike the concatenating ById
		// methods. ".json" is appended after the replacement so it follows "comentarios", e.g. id
		// 123 gives ".../videos/123/comentarios.json".
		String url = "http://www.sytenex.es/api/videos/XXXX/comentarios".replace("XXXX", id) + ".json";
		getListaComentariosByUrl(url, listener);
	}

	
	/** Devuelve el listado de Comentarios por id (noticias) */
	public void getListaComentariosNoticiasById(String id, ApiClientRTVEListener listener) {
		String url = "http://www.sytenex.es/api/noticias/XXXX/comentarios".replace("XXXX", id) + ".json";
		getListaComentariosByUrl(url, listener);
	}
	
	
	/** Devuelve el listado de Encuestas */
	public void getListaEncuestasByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaEncuestas(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Encuestas por id (videos) */
	public void getListaEncuestasVideoById(String id, ApiClientRTVEListener listener) {
		// Same template rule as the comment URLs: a null id throws, and the suffix is added after
		// substitution.
		String url = "http://www.sytenex.es/api/videos/XXXX/encuestas".replace("XXXX", id) + ".json";
		getListaEncuestasByUrl(url, listener);
	}

	
	/** Devuelve el listado de Encuestas por id (noticias) */
	public void getListaEncuestasNoticiasById(String id, ApiClientRTVEListener listener) {
		String url = "http://www.sytenex.es/api/noticias/XXXX/encuestas".replace("XXXX", id) + ".json";
		getListaEncuestasByUrl(url, listener);
	}
	
	
	/** Devuelve el listado de Opciones de Encuestas */
	public void getListaOpcionesEncuestasByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaOpcionesEncuestas(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Opciones de Encuestas por id de encuesta */
	public void getListaOpcionesEncuestasById(String id, ApiClientRTVEListener listener) {
		// The id here is a poll id, not a video or news id, and it fills the single XXXX
		// placeholder.
		String url = "http://www.sytenex.es/api/encuestas/XXXX/opciones".replace("XXXX", id) + ".json";
		getListaOpcionesEncuestasByUrl(url, listener);
	}
	
	
	/** Devuelve el listado de Fotogalerias */
	public void getListaFotogaleriasByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaFotogaleria(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Fotogalerias por id */
	public void getListaFotogaleriasById(String id, ApiClientRTVEListener listener) {
		// The path segment is the singular "fotogaleria" and the id is concatenated raw.
		String url = "http://www.sytenex.es/api/fotogaleria/" + id + ".json";
		getListaFotogaleriasByUrl(url, listener);
	}
	
	
	/** Devuelve el listado de Imagenes */
	public void getListaImagenesByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaImagenes(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de Imagenes por id */
	public void getListaImagenesById(String id, ApiClientRTVEListener listener) {
		String url = "http://www.sytenex.es/api/imagenes/" + id + ".json";
		getListaImagenesByUrl(url, listener);
	}

	
	/** Devuelve el listado de nodos */
	public void getListaPaginadosByUrl(String url, int maxItemsPage, String sortBy, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		// maxItemsPage and sortBy are forwarded without any range or null check. Zero or negative
		// sizes reach the delegate as given.
		apiRTVEDelegate.getListaPaginados(url, maxItemsPage, sortBy, listener, dataBaseEnabled);
	}
	
	
	/** Devuelve el listado de nodos completo */
	public void getListaPaginadosCompletaByUrl(String url, String sortBy, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		// Takes no page size, unlike getListaPaginadosByUrl. Only sortBy and the database flag
		// accompany the URL.
		apiRTVEDelegate.getListaPaginadosCompleta(url, sortBy, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de momentos */
	public void getListaMomentosByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaMomentos(url, listener, dataBaseEnabled);
	}

	
	/** Devuelve el listado de comments */
	public void getListaCommentsByUrl(String url, ApiClientRTVEListener listener) {
		url = Utils.testJsonUrl(url);
		apiRTVEDelegate.getListaComments(url, listener, dataBaseEnabled);
	}

	
	/**
	 * Forwarded unchanged. This wrapper keeps no other resources of its own to stop.
	 */
	public void onStop(){
		apiRTVEDelegate.onStop();
	}
	
	public void onDestroy(){
		apiRTVEDelegate.onDestroy();
	}
	
	public void clearDatabase(){
		// Clears through the delegate regardless of this instance's dataBaseEnabled value.
		apiRTVEDelegate.clearDatabase();
	}
	
	
}
