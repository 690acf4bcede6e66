package com.sytenex.apiclient.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sytenex.apiclient.database.ApplicationDataContext;
import com.sytenex.apiclient.model.Agrupator;
import com.sytenex.apiclient.model.Audio;
import com.sytenex.apiclient.model.Cadena;
import com.sytenex.apiclient.model.Comentarios;
import com.sytenex.apiclient.model.Comment;
import com.sytenex.apiclient.model.Directo;
import com.sytenex.apiclient.model.Encuestas;
import com.sytenex.apiclient.model.Fotogalerias;
import com.sytenex.apiclient.model.Imagen;
import com.sytenex.apiclient.model.Medio;
import com.sytenex.apiclient.model.Momento;
import com.sytenex.apiclient.model.MultimediaType;
import com.sytenex.apiclient.model.Noticias;
import com.sytenex.apiclient.model.OpcionesEncuesta;
import com.sytenex.apiclient.model.Programa;
import com.sytenex.apiclient.model.Season;
import com.sytenex.apiclient.model.Section;
import com.sytenex.apiclient.model.Topic;
import com.sytenex.apiclient.model.Video;
import com.sytenex.apiclient.parser.ParseoObjetosApi;
import com.sytenex.apiclient.thread.TaskQueue;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Clase para la gestión y abstracción de la conexión con el WS API REST de RTVE
 */
public class ConnectionManager {

	public static final String	  TAG	= "ConnectionManager";

	/**
	 * Interfaz para devolver la lista de objetoss programas cuando se abre una
	 * seccion.
	 */
	public interface ConnectionManagerListener {
		/**
		 * Devuelve la lista de objetos cuando se obtiene el json de la api,
		 * puesto que el hilo secundario ya ha terminado de parsear a objetos.
		 * 
		 * @param objetosSeccion
		 */
		public void onSectionListParsed(List<?> objetosSeccion);
	}

	public ConnectionManager() {

	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaProgramas(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		// The URL is passed as the task's only parameter and arrives in doInBackground as
		// params[0]. Parsing, stamping and the database insert run on the worker thread; only the
		// listener call runs on the main thread.
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {

			@Override
			protected List<?> doInBackground(String[] params) {
				// The type name given to the parser must match the element class of the cast. The
				// cast is unchecked, so a mismatch fails only later, with ClassCastException, when
				// an element is first used as Programa.
				List<Programa> programas = (List<Programa>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Programa");
				// A null or empty result skips stamping and the insert and is handed to the
				// listener unchanged, so the listener must accept null.
				if (programas != null && programas.size() > 0) {

					// Each item records the request URL and the request time in milliseconds since
					// the epoch. A new Date is taken for every item, so the times within one list
					// can differ slightly.
					for (int i = 0; i < programas.size(); i++) {
						programas.get(i).setUrlPetition(params[0]);
						programas.get(i).setLastPetition(new Date().getTime());
					}

					// Items are stored only after stamping, so stored rows carry the URL and the
					// time. With the database disabled or no data context, the list is still
					// returned to the listener.
					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaProgramasDB_background(programas);
				}

				return programas;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				// This is called even when the parse gave null or an empty list.
				listener.onSectionListParsed(result);

				super.onPostExecute(result);
			}

		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaVideos(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Video" must match the element class of the
				// cast.
				List<Video> videos = (List<Video>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Video");
				if (videos != null && videos.size() > 0) {

					for (int i = 0; i < videos.size(); i++) {
						videos.get(i).setUrlPetition(params[0]);
						videos.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaVideosDB_background(videos);

				}

				return videos;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaAgrupators(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Agrupator" must match the element class of the
				// cast.
				List<Agrupator> agrupators = (List<Agrupator>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Agrupator");
				if (agrupators != null && agrupators.size() > 0) {

					for (int i = 0; i < agrupators.size(); i++) {
						agrupators.get(i).setUrlPetition(params[0]);
						agrupators.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaAgrupatorsDB_background(agrupators);

				}
				return agrupators;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaNoticias(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Noticias" must match the element class of the
				// cast.
				List<Noticias> noticias = (List<Noticias>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Noticias");
				if (noticias != null && noticias.size() > 0) {
					for (int i = 0; i < noticias.size(); i++) {
						noticias.get(i).setUrlPetition(params[0]);
						noticias.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaNoticiasDB_background(noticias);
				}

				return noticias;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaAudios(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas, plus picking one quality per item. "Audio" must
				// match the element class of the cast.
				List<Audio> audios = (List<Audio>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Audio");
				if (audios != null && audios.size() > 0) {
					for (int i = 0; i < audios.size(); i++) {
						audios.get(i).setUrlPetition(params[0]);
						audios.get(i).setLastPetition(new Date().getTime());

						// Only a non-null, non-empty list of qualities sets the quality, and
						// always from index 0. Otherwise the quality is left as the parser set it.
						if (audios.get(i).getQualities() != null && audios.get(i).getQualities().size() > 0) {
							// Se toma la primera calidad de la lista
							audios.get(i).setQuality(audios.get(i).getQualities().get(0));
						}
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaAudiosDB_background(audios);
				}

				return audios;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaComments(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Comment" must match the element class of the
				// cast.
				List<Comment> comments = (List<Comment>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Comment");
				if (comments != null && comments.size() > 0) {
					for (int i = 0; i < comments.size(); i++) {
						comments.get(i).setUrlPetition(params[0]);
						comments.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaCommentsDB_background(comments);
				}

				return comments;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaCadenas(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Cadena" must match the element class of the
				// cast.
				List<Cadena> cadenas = (List<Cadena>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Cadena");
				if (cadenas != null && cadenas.size() > 0) {
					for (int i = 0; i < cadenas.size(); i++) {
						cadenas.get(i).setUrlPetition(params[0]);
						cadenas.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaCadenasDB_background(cadenas);
				}

				return cadenas;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaDirectos(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Directo" must match the element class of the
				// cast.
				List<Directo> directos = (List<Directo>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Directo");
				if (directos != null && directos.size() > 0) {
					for (int i = 0; i < directos.size(); i++) {
						directos.get(i).setUrlPetition(params[0]);
						directos.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaDirectosDB_background(directos);
				}

				return directos;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaMedios(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Medio" must match the element class of the
				// cast.
				List<Medio> medios = (List<Medio>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Medio");
				if (medios != null && medios.size() > 0) {
					for (int i = 0; i < medios.size(); i++) {
						medios.get(i).setUrlPetition(params[0]);
						medios.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaMediosDB_background(medios);
				}

				return medios;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaMomentos(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas, plus picking one avatar per item. "Momento" must
				// match the element class of the cast.
				List<Momento> momentos = (List<Momento>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Momento");
				if (momentos != null && momentos.size() > 0) {
					for (int i = 0; i < momentos.size(); i++) {
						momentos.get(i).setUrlPetition(params[0]);
						momentos.get(i).setLastPetition(new Date().getTime());

						// Only a non-null, non-empty list of avatars sets the avatar, and always
						// from index 0. Otherwise the avatar is left as the parser set it.
						if (momentos.get(i).getAvatars() != null && momentos.get(i).getAvatars().size() > 0) {
							momentos.get(i).setAvatar(momentos.get(i).getAvatars().get(0));
						}
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaMomentosDB_background(momentos);
				}

				return momentos;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaMultimediaTypes(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "MultimediaType" must match the element class of
				// the cast.
				List<MultimediaType> types = (List<MultimediaType>) ParseoObjetosApi.getObjetosUrl(params[0], context, "MultimediaType");
				if (types != null && types.size() > 0) {
					for (int i = 0; i < types.size(); i++) {
						types.get(i).setUrlPetition(params[0]);
						types.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaMultimediaTypesDB_background(types);
				}

				return types;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaSeasons(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Season" must match the element class of the
				// cast.
				List<Season> seasons = (List<Season>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Season");
				if (seasons != null && seasons.size() > 0) {
					for (int i = 0; i < seasons.size(); i++) {
						seasons.get(i).setUrlPetition(params[0]);
						seasons.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaSeasonsDB_background(seasons);
				}

				return seasons;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaSections(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Section" must match the element class of the
				// cast.
				List<Section> sections = (List<Section>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Section");
				if (sections != null && sections.size() > 0) {
					for (int i = 0; i < sections.size(); i++) {
						sections.get(i).setUrlPetition(params[0]);
						sections.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaSectionsDB_background(sections);
				}

				return sections;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaTopics(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Topic" must match the element class of the
				// cast.
				List<Topic> topics = (List<Topic>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Topic");
				if (topics != null && topics.size() > 0) {
					for (int i = 0; i < topics.size(); i++) {
						topics.get(i).setUrlPetition(params[0]);
						topics.get(i).setLastPetition(new Date().getTime());
					}
					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaTopicsDB_background(topics);
				}
				return topics;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaComentarios(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Comentarios" must match the element class of
				// the cast.
				List<Comentarios> comentarios = (List<Comentarios>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Comentarios");
				if (comentarios != null && comentarios.size() > 0) {
					for (int i = 0; i < comentarios.size(); i++) {
						comentarios.get(i).setUrlPetition(params[0]);
						comentarios.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaComentariosDB_background(comentarios);

				}
				return comentarios;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaEncuestas(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Encuestas" must match the element class of the
				// cast.
				List<Encuestas> encuestas = (List<Encuestas>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Encuestas");
				if (encuestas != null && encuestas.size() > 0) {
					for (int i = 0; i < encuestas.size(); i++) {
						encuestas.get(i).setUrlPetition(params[0]);
						encuestas.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaEncuestasDB_background(encuestas);
				}

				return encuestas;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaOpcionesEncuestas(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "OpcionesEncuesta" must match the element class
				// of the cast.
				List<OpcionesEncuesta> opcionesEncuestas = (List<OpcionesEncuesta>) ParseoObjetosApi.getObjetosUrl(params[0], context, "OpcionesEncuesta");
				if (opcionesEncuestas != null && opcionesEncuestas.size() > 0) {
					for (int i = 0; i < opcionesEncuestas.size(); i++) {
						opcionesEncuestas.get(i).setUrlPetition(params[0]);
						opcionesEncuestas.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaOpcionesEncuestasDB_background(opcionesEncuestas);
				}

				return opcionesEncuestas;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaFotogaleria(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Fotogalerias" must match the element class of
				// the cast.
				List<Fotogalerias> fotogalerias = (List<Fotogalerias>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Fotogalerias");
				if (fotogalerias != null && fotogalerias.size() > 0) {
					for (int i = 0; i < fotogalerias.size(); i++) {
						fotogalerias.get(i).setUrlPetition(params[0]);
						fotogalerias.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaFotogaleriaDB_background(fotogalerias);
				}
				return fotogalerias;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaImagenes(final Context context, TaskQueue taskQueue, final String urlPeticion, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Same flow as getListaProgramas. "Imagen" must match the element class of the
				// cast.
				List<Imagen> imagenes = (List<Imagen>) ParseoObjetosApi.getObjetosUrl(params[0], context, "Imagen");
				if (imagenes != null && imagenes.size() > 0) {
					for (int i = 0; i < imagenes.size(); i++) {
						imagenes.get(i).setUrlPetition(params[0]);
						imagenes.get(i).setLastPetition(new Date().getTime());
					}

					if (databaseEnabled && applicationDataContext != null)
						applicationDataContext.insertaImagenesDB_background(imagenes);
				}
				return imagenes;
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, urlPeticion);
		taskQueue.start();
	}

	/**
	 * Describe las acciones a llevar a cabo al principio de del hilo
	 * secundario.Llama al listener y la clase
	 * 
	 * @param urlPeticion
	 *            {@link java.lang.String}
	 * @param listener
	 *            {@link com.sytenex.apiclient.manager.ConnectionManager.ConnectionManagerListener}
	 */
	public static void getListaPaginados(final Context context, TaskQueue taskQueue, final String url, final int pagina, final String nombreClase, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// Only the URL travels as the task parameter; pagina and nombreClase are captured
				// from the enclosing call. The list reaches the listener exactly as the parser
				// returned it, with no URL or time stamp and no database insert in this method.
				return ParseoObjetosApi.getObjetosPaginadosUrl(context, params[0], pagina, nombreClase);
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, url);
		taskQueue.start();
	}

	/**
	 * Descarga todos los objetos paginados hasta que se acaba la lista de
	 * objetos de api REST de rtve CONSUME BATERIA Y MUCHOS DATOS
	 * 
	 * @param context
	 * @param taskQueue
	 * @param url
	 * @param nombreClase
	 * @param applicationDataContext
	 * @param databaseEnabled
	 * @param listener
	 */
	public static void getListaPaginadosCompleta(final Context context, TaskQueue taskQueue, final String url, final String nombreClase, final ApplicationDataContext applicationDataContext, final boolean databaseEnabled, final ConnectionManagerListener listener) {
		taskQueue.addTask(new AsyncTask<String, Void, List<?>>() {
			@Override
			protected List<?> doInBackground(String[] params) {
				// The listener gets a single call with whatever getTodosObjetosPaginadosUrl
				// returns, and only after that call has finished. This method does no stamping and
				// no insert.
				return ParseoObjetosApi.getTodosObjetosPaginadosUrl(params[0], context, nombreClase);
			}

			@Override
			protected void onPostExecute(List<?> result) {
				listener.onSectionListParsed(result);
				super.onPostExecute(result);
			}
		}, url);
		taskQueue.start();
	}
	
	/**
	 * Descarga de la url el fichero al directorio elegido
	 * 
	 * @param url Url del fichero remoto
	 * @param initialPathLocal Directorio local inicial donde se guarda
	 * @param force Si se descarga aunque ya exista localmente
	 */
	public static File downloadFileIfUpdated(String url, String initialPathLocal, Boolean force) {

		File localFile = null;
		File dirs = null;
		URL remoteUrl;
		URLConnection remoteFile = null;

		try {
			remoteUrl = new URL(url);
			
			// The name is everything after the last "/" of the whole URL string, including any
			// query text. A URL ending in "/" gives an empty name and returns null here.
			String fileName =  url.substring(url.lastIndexOf("/") + 1, url.length());
			if(fileName.equalsIgnoreCase("") || fileName.equalsIgnoreCase(" ")){				
				Log.e(TAG, "Error descargando de url, el nombre de fichero no es valido " + url);
				return null;
			}
			
			// Guardamos localmente el path en el orden correcto (igual que el remoto y desde el inicio igual)
			String pathWsRemoto = remoteUrl.getPath().substring(0, remoteUrl.getPath().lastIndexOf("/"));
			
			
			dirs = new File(initialPathLocal+ pathWsRemoto);			
			localFile = new File(dirs.getAbsolutePath() + "/" + fileName);
			// The local path is built from the remote URL path, so it is checked against
			// initialPathLocal before any connection is opened or any file is written. A URL whose
			// path climbs out with ".." ends here with null. An IOException from making either
			// path canonical goes to the IOException handler below, which also returns null.
			if (!isInsideDirectory(new File(initialPathLocal + "/"), localFile)) {
				Log.e(TAG, "Error descargando de url, la ruta local no es valida " + url);
				return null;
			}
			// force is unboxed here, so a null Boolean throws NullPointerException, which none of
			// the handlers below catch. Without force, an existing local file is returned with no
			// network access at all.
			if (!force && localFile.exists()) {
				return localFile;
			}
			// openConnection only prepares the connection. For HTTP URLs the request goes out when
			// the headers or the stream are first read below.
			remoteFile = remoteUrl.openConnection();

			// The local copy is kept only when both its modification time and its length equal the
			// remote headers. getLastModified() gives 0 and getContentLength() gives -1 when the
			// server leaves them out, so a missing Content-Length always leads to a new download.
			if (localFile.exists() && remoteFile == null) {
				Log.d(TAG, "El archivo ya existia localmente pero no existe remotamente " + url);
				return localFile;
			} else if (!localFile.exists() && remoteFile == null) {
				Log.d(TAG, "El archivo no existe ni localmente y ni remotamente " + url);
				return null;
			} else if (localFile.exists() && localFile.lastModified() == remoteFile.getLastModified()
					&& localFile.length() == remoteFile.getContentLength()) {
				Log.d(TAG, "El archivo ya existe localmente y remotamente pero son iguales luego NO lo descargamos " + url);
				return localFile;
			}

			// The parent directories must exist before downloadFile calls createNewFile. The
			// result of mkdirs is not checked; if it fails, that shows up as an IOException inside
			// downloadFile, which then returns null.
			dirs.mkdirs();
			return downloadFile(remoteFile, localFile);

		} catch (MalformedURLException e) {
			Log.e(TAG, "La URL es incorrecta:" + url);
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			Log.e(TAG, "El archivo remoto no existe:" + url);
			e.printStackTrace();
			return null;
		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, "Error descargando de url, el nombre de fichero no es valido " + url);			
			return null;
		}

	}

	/**
	 * Comprueba si el fichero queda dentro del directorio indicado
	 * 
	 * @param base
	 * @param file
	 * @return
	 * @throws IOException
	 */
	private static boolean isInsideDirectory(File base, File file) throws IOException {
		// Both paths are made canonical first, so "." and ".." segments and symbolic links are
		// resolved before comparing. A plain prefix test on the strings would not see that
		// "/base/a/../../etc" is really "/etc".
		File canonicalBase = base.getCanonicalFile();
		File parent = file.getCanonicalFile().getParentFile();
		// The walk starts at the file's parent, so a file directly inside base matches on the
		// first step. Example: with base "/sdcard/app", the file "/sdcard/app/a/feed.xml" checks
		// "/sdcard/app/a" and then "/sdcard/app", and returns true. The file
		// "/sdcard/other/feed.xml" climbs to the root, parent becomes null, and the result is
		// false.
		while (parent != null) {
			if (parent.equals(canonicalBase)) {
				return true;
			}
			parent = parent.getParentFile();
		}
		return false;
	}

	/**
	 * Descarga el fichero de la url y lo guarda localmente
	 * 
	 * @param remoteFile
	 * @param localFile
	 * @return
	 */
	@SuppressWarnings("resource")
	private static File downloadFile(URLConnection remoteFile, File localFile) {
		long start = System.currentTimeMillis();
		Log.d(TAG, "Comenzamos a descargar del opml");
		try {
			/* Define InputStreams to read from the URLConnection. */
			InputStream inputStream = remoteFile.getInputStream();
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					inputStream);
			// 50 is only the starting capacity; the buffer grows as bytes are appended.
			ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(50);
			int current = 0;
			// Each single-byte read goes through the BufferedInputStream, so the underlying stream
			// is still read in blocks. Closing it closes the remote stream too, also after a failed
			// read.
			try {
				while ((current = bufferedInputStream.read()) != -1) {
					// Le vamos añadiendo byte a byte
					byteArrayBuffer.append((byte) current);
				}
			} finally {
				bufferedInputStream.close();
			}

			// The whole body is read into memory before the old copy is deleted, so a read failure
			// above leaves the previous local file in place. Memory use grows with the size of the
			// file.
			if (localFile.exists()) {
				localFile.delete();
			}

			localFile.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(localFile,
					false);

			// Escribo el fichero

			try {
				fileOutputStream.write(byteArrayBuffer.toByteArray());
			} finally {
				fileOutputStream.close();
			}

			// Copying the remote modification time onto the local file is what lets the time
			// comparison in downloadFileIfUpdated match on a later call. Without it, the local
			// time would be the time of writing and the copy would never count as current.
			localFile.setLastModified(remoteFile.getLastModified());

			Log.d(TAG,
					"Fichero descargado en "
							+ ((System.currentTimeMillis() - start) / 1000d)
							+ " segundos");
		} catch (IOException e) {
			// Any IOException from opening, reading or writing ends here, and the caller gets
			// null.
			Log.e(TAG, "Error descargando " + remoteFile.getURL().toString()
					+ " a " + localFile.getAbsolutePath());
			e.printStackTrace();
			return null;
		}

		return localFile;

	}
}
