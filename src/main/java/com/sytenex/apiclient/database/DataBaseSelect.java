/*
 * Filters in-memory ObjectSet collections by request URL on a background thread and hands the
 * matches to a listener on the main thread, with one start method and one cancel method per model
 * type. Each start method builds a new AsyncTask, stores it in that type's public static field and
 * executes it. The task's doInBackground keeps the elements whose getUrlPetition() equals the
 * requested URL ignoring case, and its onPostExecute passes the list to onDatabaseFinish. The
 * static fields are the only shared state: through them the matching cancel method, or
 * cancelSelects for every type at once, reaches the most recently started task of each type. Start
 * methods must run on the main thread, as AsyncTask requires for execute().
 */
package com.sytenex.apiclient.database;

import android.os.AsyncTask;
import android.os.AsyncTask.Status;

import com.desandroid.framework.ada.ObjectSet;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members, so every caller in the process shares the same task slots and no
 * instance is ever needed.
 */
public class DataBaseSelect {
	
	public static final String TAG = "DataBaseSelect";
	
	/**
	 * Slot for the latest video filter task. It is null until getListaVideosFromDB first runs and
	 * is overwritten on each call, so an earlier task that is still running can no longer be
	 * reached or cancelled through it.
	 */
	public static AsyncTask<String, Void, List<Video> > getVideos = null;

	/**
	 * Starts an asynchronous case-insensitive filter of videos by urlPetition and returns at once;
	 * the result arrives later through DatabaseListener.onDatabaseFinish. The parameters are final
	 * because the anonymous task captures all three.
	 */
	public static void getListaVideosFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Video> videos){
	
		// A new task is built on every call because an AsyncTask instance can be executed only
		// once; a second execute() on the same instance throws IllegalStateException.
		getVideos = new AsyncTask<String, Void, List<Video>>()
				{
					// Runs on a worker thread. The varargs argument is ignored and the captured
					// urlPetition is used instead.
					@Override 
					protected List<Video>  doInBackground(String... temp) 
					{
						// Matches go into a fresh list in set order, so the listener gets its own
						// list, and an empty one when the set is empty or nothing matches.
						List<Video> list = new ArrayList<Video>();
						// Walks the set by index with size() and get(i). The loop never checks
						// isCancelled(), so after cancel(true) it still runs to the end, but its
						// result is then not delivered.
						for(int i=0; i<videos.size(); i++){
							Video vi = videos.get(i);
							// Example: with elements whose urlPetition is "Home", "home" and
							// "News", a request for "HOME" yields the first two in that order. A
							// null urlPetition argument matches nothing, because
							// equalsIgnoreCase(null) returns false.
							if(vi.getUrlPetition().equalsIgnoreCase(urlPetition))
								list.add(vi);
						}
						return list;
					}
			      
						 // Runs on the main thread after doInBackground returns, so the listener
						 // may update views. AsyncTask calls onCancelled instead of this method
						 // when the task was cancelled, so a cancelled request never reaches the
						 // listener.
						 @Override 
						 protected void onPostExecute(List<Video> list) 
						 {
							 DatabaseListener.onDatabaseFinish(list);
						 }
				};
				// Queues the task on AsyncTask's default executor. urlPetition is passed only as
				// the varargs value that doInBackground ignores.
				getVideos.execute(urlPetition);
	}
	
	/**
	 * Cancels the current video task if one exists and has not finished. Both PENDING and RUNNING
	 * tasks are cancelled, and calling this before any video request is a no-op.
	 */
	public static void cancelaGetVideosDB_background(){
		// The null check covers the case where no video request has been made yet; the FINISHED
		// check skips a task whose listener has already been called.
		if(getVideos != null && getVideos.getStatus() != Status.FINISHED){
			// Passing true lets AsyncTask interrupt the worker thread; the effect relied on here
			// is that onPostExecute is suppressed.
			getVideos.cancel(true);
		}
	}
	
	
	
	/**
	 * Slot for the latest Programa task, with the same lifecycle as the video slot: null before
	 * the first call and replaced on each later one.
	 */
	public static AsyncTask<String, Void, List<Programa> > getProgramas = null;

	/**
	 * Same flow as the video lookup, over Programa elements. The filtered list reaches the
	 * listener unless the task is cancelled first.
	 */
	public static void getListaProgramasFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Programa> programas){
		getProgramas = new AsyncTask<String, Void, List<Programa>>()
        {
            @Override 
            protected List<Programa>  doInBackground(String... temp) 
            {
            	List<Programa> list = new ArrayList<Programa>();
                for(int i=0; i<programas.size(); i++){
                	Programa p = programas.get(i);
                    // getUrlPetition() is called on every element, so each Programa in the set
                    // must return a non-null request URL for the scan to complete.
                    if(p.getUrlPetition().equalsIgnoreCase(urlPetition))
                    	list.add(p);
                }
                return list;
            }

			 @Override 
			 protected void onPostExecute(List<Programa> list) 
			 {
				 DatabaseListener.onDatabaseFinish(list);
			 }
        };
        getProgramas.execute(urlPetition);
	}

	/**
	 * Reaches only the task held in getProgramas; tasks from earlier calls keep running and still
	 * deliver their results.
	 */
	public static void cancelaGetProgramasDB_background(){
		if(getProgramas != null && getProgramas.getStatus() != Status.FINISHED){
			getProgramas.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Cadena task, shared by every caller of getListaCadenasFromDB.
	 */
	public static AsyncTask<String, Void, List<Cadena> > getCadenas = null;

	/**
	 * Delivers the Cadena elements stored under urlPetition, in set order, to the listener on the
	 * main thread.
	 */
	public static void getListaCadenasFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Cadena> cadenas){
		getCadenas = new AsyncTask<String, Void, List<Cadena>>()
        {
            @Override 
            protected List<Cadena>  doInBackground(String... temp) 
            {
            	List<Cadena> list = new ArrayList<Cadena>();
                for(int i=0; i<cadenas.size(); i++){
                	Cadena p = cadenas.get(i);
                    if(p.getUrlPetition().equalsIgnoreCase(urlPetition))
                    	list.add(p);
                }
                return list;
            }

			 @Override 
			 protected void onPostExecute(List<Cadena> list) 
			 {
				 DatabaseListener.onDatabaseFinish(list);
			 }
        };
        // Two back-to-back calls create two tasks that each report to their own listener, but only
        // the second is kept in getCadenas.
        getCadenas.execute(urlPetition);
	}

	/**
	 * Safe to call repeatedly: once the task is cancelled its status is no longer PENDING, and
	 * once it completes it is FINISHED.
	 */
	public static void cancelaGetCadenasDB_background(){
		if(getCadenas != null && getCadenas.getStatus() != Status.FINISHED){
			getCadenas.cancel(true);
		}
	}
	
	/**
	 * Slot for the latest Agrupator task.
	 */
	public static AsyncTask<String, Void, List<Agrupator> > getAgrupators = null;

	/**
	 * Filters agrupators by request URL in the background. The listener receives a plain List, so
	 * it must know it asked for Agrupator elements.
	 */
	public static void getListaAgrupatorsFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Agrupator> agrupators){
	
		getAgrupators = new AsyncTask<String, Void, List<Agrupator>>()
				{
					@Override 
					protected List<Agrupator>  doInBackground(String... temp) 
					{
						List<Agrupator> list = new ArrayList<Agrupator>();
						for(int i=0; i<agrupators.size(); i++){
							Agrupator agrupator = agrupators.get(i);
							// Case-insensitive: "Section/A" and "section/a" count as the same
							// request URL.
							if(agrupator.getUrlPetition().equalsIgnoreCase(urlPetition))
								list.add(agrupator);
						}
						return list;
					}
			      
						 @Override 
						 protected void onPostExecute(List<Agrupator> list) 
						 {
							 DatabaseListener.onDatabaseFinish(list);
						 }
				};
				getAgrupators.execute(urlPetition);
	}
	
	/**
	 * Stops the pending Agrupator lookup so its listener is not called.
	 */
	public static void cancelaGetAgrupatorsDB_background(){
		if(getAgrupators != null && getAgrupators.getStatus() != Status.FINISHED){
			getAgrupators.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Noticias task.
	 */
	public static AsyncTask<String, Void, List<Noticias> > getNoticias = null;

	/**
	 * Filters the Noticias set by request URL and reports the matches through onDatabaseFinish.
	 */
	public static void getListaNoticiasFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Noticias> noticias){
	
		getNoticias = new AsyncTask<String, Void, List<Noticias>>()
				{
					@Override 
					protected List<Noticias>  doInBackground(String... temp) 
					{
						List<Noticias> list = new ArrayList<Noticias>();
						// The set is read on the worker thread while the caller keeps its
						// reference, so it should not be changed until the listener fires.
						for(int i=0; i<noticias.size(); i++){
							Noticias noticia = noticias.get(i);
							if(noticia.getUrlPetition().equalsIgnoreCase(urlPetition))
								list.add(noticia);
						}
						return list;
					}
			      
						 @Override 
						 protected void onPostExecute(List<Noticias> list) 
						 {
							 DatabaseListener.onDatabaseFinish(list);
						 }
				};
				getNoticias.execute(urlPetition);
	}
	
	/**
	 * Cancels the Noticias task held in getNoticias; a finished or never-started task is left
	 * alone.
	 */
	public static void cancelaGetNoticiasDB_background(){
		if(getNoticias != null && getNoticias.getStatus() != Status.FINISHED){
			getNoticias.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Audio task.
	 */
	public static AsyncTask<String, Void, List<Audio> > getAudios = null;

	/**
	 * Background filter of audios by request URL; an empty set yields an empty list, not a missing
	 * callback.
	 */
	public static void getListaAudiosFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Audio> audios){
	
		getAudios = new AsyncTask<String, Void, List<Audio>>()
				{
					@Override 
					protected List<Audio>  doInBackground(String... temp) 
					{
						List<Audio> list = new ArrayList<Audio>();
						for(int i=0; i<audios.size(); i++){
							Audio audio = audios.get(i);
							if(audio.getUrlPetition().equalsIgnoreCase(urlPetition))
								list.add(audio);
						}
						return list;
					}
			      
						 @Override 
						 protected void onPostExecute(List<Audio> list) 
						 {
							 DatabaseListener.onDatabaseFinish(list);
						 }
				};
				getAudios.execute(urlPetition);
	}
	
	/**
	 * Stops the pending Audio lookup so its listener is not called.
	 */
	public static void cancelaGetAudiosDB_background(){
		if(getAudios != null && getAudios.getStatus() != Status.FINISHED){
			getAudios.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Directo task.
	 */
	public static AsyncTask<String, Void, List<Directo> > getDirectos = null;

	/**
	 * Filters Directo elements by request URL with the same case-insensitive rule as the other
	 * types.
	 */
	public static void getListaDirectosFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Directo> directos){
		getDirectos = new AsyncTask<String, Void, List<Directo>>()
        {
            @Override 
            protected List<Directo>  doInBackground(String... temp) 
            {
            	List<Directo> list = new ArrayList<Directo>();
                for(int i=0; i<directos.size(); i++){
                	Directo p = directos.get(i);
                    if(p.getUrlPetition().equalsIgnoreCase(urlPetition))
                    	list.add(p);
                }
                return list;
            }

			 @Override
			 protected void onPostExecute(List<Directo> list) 
			 {
				 DatabaseListener.onDatabaseFinish(list);
			 }
        };
        getDirectos.execute(urlPetition);
	}

	/**
	 * Cancels the Directo task held in getDirectos, if it has not finished.
	 */
	public static void cancelaGetDirectosDB_background(){
		if(getDirectos != null && getDirectos.getStatus() != Status.FINISHED){
			getDirectos.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Medio task.
	 */
	public static AsyncTask<String, Void, List<Medio> > getMedios = null;

	/**
	 * Collects the Medio elements whose request URL matches, and hands them to the listener on the
	 * main thread.
	 */
	public static void getListaMediosFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Medio> medios){
	
		getMedios = new AsyncTask<String, Void, List<Medio>>()
				{
					@Override 
					protected List<Medio>  doInBackground(String... temp) 
					{
						List<Medio> list = new ArrayList<Medio>();
						for(int i=0; i<medios.size(); i++){
							Medio medio = medios.get(i);
							if(medio.getUrlPetition().equalsIgnoreCase(urlPetition))
								list.add(medio);
						}
						return list;
					}
			      
						 @Override 
						 protected void onPostExecute(List<Medio> list) 
						 {
							 DatabaseListener.onDatabaseFinish(list);
						 }
				};
				getMedios.execute(urlPetition);
	}
	
	/**
	 * Stops the pending Medio lookup; cancelSelects also calls this.
	 */
	public static void cancelaGetMediosDB_background(){
		if(getMedios != null && getMedios.getStatus() != Status.FINISHED){
			getMedios.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Momento task.
	 */
	public static AsyncTask<String, Void, List<Momento> > getMomentos = null;

	/**
	 * Filters momentos by request URL in the background.
	 */
	public static void getListaMomentosFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Momento> momentos){
	
		getMomentos = new AsyncTask<String, Void, List<Momento>>()
				{
					@Override 
					protected List<Momento>  doInBackground(String... temp) 
					{
						List<Momento> list = new ArrayList<Momento>();
						for(int i=0; i<momentos.size(); i++){
							// The local variable is named like the Momento type, so within this
							// loop the name refers to the element, not the class.
							Momento Momento = momentos.get(i);
							if(Momento.getUrlPetition().equalsIgnoreCase(urlPetition))
								list.add(Momento);
						}
						return list;
					}
			      
						 @Override 
						 protected void onPostExecute(List<Momento> list) 
						 {
							 DatabaseListener.onDatabaseFinish(list);
						 }
				};
				getMomentos.execute(urlPetition);
	}
	
	/**
	 * Cancels the Momento task held in getMomentos, if it has not finished.
	 */
	public static void cancelaGetMomentosDB_background(){
		if(getMomentos != null && getMomentos.getStatus() != Status.FINISHED){
			getMomentos.cancel(true);
		}
	}
	
	
	
	/**
	 * Slot for the latest MultimediaType task.
	 */
	public static AsyncTask<String, Void, List<MultimediaType> > getMultimediaTypes = null;

	/**
	 * Filters MultimediaType elements by request URL and reports them through onDatabaseFinish.
	 */
	public static void getListaMultimediaTypesFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<MultimediaType> multimediaTypes){
		getMultimediaTypes = new AsyncTask<String, Void, List<MultimediaType>>()
        {
            @Override 
            protected List<MultimediaType>  doInBackground(String... temp) 
            {
            	List<MultimediaType> list = new ArrayList<MultimediaType>();
                for(int i=0; i<multimediaTypes.size(); i++){
                	MultimediaType p = multimediaTypes.get(i);
                    if(p.getUrlPetition().equalsIgnoreCase(urlPetition))
                    	list.add(p);
                }
                return list;
            }

			 @Override 
			 protected void onPostExecute(List<MultimediaType> list) 
			 {
				 DatabaseListener.onDatabaseFinish(list);
			 }
        };
        getMultimediaTypes.execute(urlPetition);
	}

	/**
	 * Stops the pending MultimediaType lookup.
	 */
	public static void cancelaGetMultimediaTypesDB_background(){
		if(getMultimediaTypes != null && getMultimediaTypes.getStatus() != Status.FINISHED){
			getMultimediaTypes.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Season task.
	 */
	public static AsyncTask<String, Void, List<Season> > getSeasons = null;

	/**
	 * Filters seasons by request URL; duplicate elements in the set appear as duplicates in the
	 * list, since nothing is removed.
	 */
	public static void getListaSeasonsFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Season> seasons){
		getSeasons = new AsyncTask<String, Void, List<Season>>()
        {
            @Override 
            protected List<Season>  doInBackground(String... temp) 
            {
            	List<Season> list = new ArrayList<Season>();
                for(int i=0; i<seasons.size(); i++){
                	Season p = seasons.get(i);
                    if(p.getUrlPetition().equalsIgnoreCase(urlPetition))
                    	list.add(p);
                }
                return list;
            }

			 @Override 
			 protected void onPostExecute(List<Season> list) 
			 {
				 DatabaseListener.onDatabaseFinish(list);
			 }
        };
        getSeasons.execute(urlPetition);
	}

	/**
	 * Cancels the Season task held in getSeasons, if it has not finished.
	 */
	public static void cancelaGetSeasonsDB_background(){
		if(getSeasons != null && getSeasons.getStatus() != Status.FINISHED){
			getSeasons.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Section task.
	 */
	public static AsyncTask<String, Void, List<Section> > getSections = null;

	/**
	 * Filters sections by request URL in the background and delivers them on the main thread.
	 */
	public static void getListaSectionsFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Section> sections){
		getSections = new AsyncTask<String, Void, List<Section>>()
        {
            @Override 
            protected List<Section>  doInBackground(String... temp) 
            {
            	List<Section> list = new ArrayList<Section>();
                for(int i=0; i<sections.size(); i++){
                	Section p = sections.get(i);
                    if(p.getUrlPetition().equalsIgnoreCase(urlPetition))
                    	list.add(p);
                }
                return list;
            }

			 @Override 
			 protected void onPostExecute(List<Section> list) 
			 {
				 DatabaseListener.onDatabaseFinish(list);
			 }
        };
        getSections.execute(urlPetition);
	}

	/**
	 * Stops the pending Section lookup.
	 */
	public static void cancelaGetSectionsDB_background(){
		if(getSections != null && getSections.getStatus() != Status.FINISHED){
			getSections.cancel(true);
		}
	}
	
	
	
	/**
	 * Slot for the latest Topic task.
	 */
	public static AsyncTask<String, Void, List<Topic> > getTopics = null;

	/**
	 * Filters topics by request URL, keeping set order.
	 */
	public static void getListaTopicsFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Topic> topics){
		getTopics = new AsyncTask<String, Void, List<Topic>>()
        {
            @Override 
            protected List<Topic>  doInBackground(String... temp) 
            {
            	List<Topic> list = new ArrayList<Topic>();
                for(int i=0; i<topics.size(); i++){
                	Topic p = topics.get(i);
                    if(p.getUrlPetition().equalsIgnoreCase(urlPetition))
                    	list.add(p);
                }
                return list;
            }

			 @Override 
			 protected void onPostExecute(List<Topic> list) 
			 {
				 DatabaseListener.onDatabaseFinish(list);
			 }
        };
        getTopics.execute(urlPetition);
	}

	/**
	 * Cancels the Topic task held in getTopics, if it has not finished.
	 */
	public static void cancelaGetTopicsDB_background(){
		if(getTopics != null && getTopics.getStatus() != Status.FINISHED){
			getTopics.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Comentarios task, kept apart from the Comment slot further down.
	 */
	public static AsyncTask<String, Void, List<Comentarios> > getComentarios = null;

	/**
	 * Filters Comentarios elements by request URL; this and getListaCommentsFromDB use different
	 * model types and separate task slots.
	 */
	public static void getListaComentariosFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Comentarios> comentarios){
		getComentarios = new AsyncTask<String, Void, List<Comentarios>>()
        {
            @Override 
            protected List<Comentarios>  doInBackground(String... temp) 
            {
            	List<Comentarios> list = new ArrayList<Comentarios>();
                for(int i=0; i<comentarios.size(); i++){
                	Comentarios p = comentarios.get(i);
                    if(p.getUrlPetition().equalsIgnoreCase(urlPetition))
                    	list.add(p);
                }
                return list;
            }

			 @Override 
			 protected void onPostExecute(List<Comentarios> list) 
			 {
				 DatabaseListener.onDatabaseFinish(list);
			 }
        };
        getComentarios.execute(urlPetition);
	}

	/**
	 * Stops the pending Comentarios lookup; a running Comment lookup is not affected.
	 */
	public static void cancelaGetComentariosDB_background(){
		if(getComentarios != null && getComentarios.getStatus() != Status.FINISHED){
			getComentarios.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Encuestas task.
	 */
	public static AsyncTask<String, Void, List<Encuestas> > getEncuestas = null;

	/**
	 * Filters encuestas by request URL in the background.
	 */
	public static void getListaEncuestasFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Encuestas> encuestas){
	
		getEncuestas = new AsyncTask<String, Void, List<Encuestas>>()
				{
					@Override 
					protected List<Encuestas>  doInBackground(String... temp) 
					{
						List<Encuestas> list = new ArrayList<Encuestas>();
						for(int i=0; i<encuestas.size(); i++){
							Encuestas encuesta = encuestas.get(i);
							if(encuesta.getUrlPetition().equalsIgnoreCase(urlPetition))
								list.add(encuesta);
						}
						return list;
					}
			      
						 @Override 
						 protected void onPostExecute(List<Encuestas> list) 
						 {
							 DatabaseListener.onDatabaseFinish(list);
						 }
				};
				getEncuestas.execute(urlPetition);
	}
	
	/**
	 * Cancels the Encuestas task only; a pending OpcionesEncuesta lookup has its own slot and
	 * cancel method.
	 */
	public static void cancelaGetEncuestasDB_background(){
		if(getEncuestas != null && getEncuestas.getStatus() != Status.FINISHED){
			getEncuestas.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest OpcionesEncuesta task.
	 */
	public static AsyncTask<String, Void, List<OpcionesEncuesta> > getOpcionesEncuestas = null;

	/**
	 * Filters OpcionesEncuesta elements by request URL and reports them through onDatabaseFinish.
	 */
	public static void getListaOpcionesEncuestasFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<OpcionesEncuesta> opcionesEncuestas){
	
		getOpcionesEncuestas = new AsyncTask<String, Void, List<OpcionesEncuesta>>()
				{
					@Override 
					protected List<OpcionesEncuesta>  doInBackground(String... temp) 
					{
						List<OpcionesEncuesta> list = new ArrayList<OpcionesEncuesta>();
						for(int i=0; i<opcionesEncuestas.size(); i++){
							OpcionesEncuesta encuesta = opcionesEncuestas.get(i);
							if(encuesta.getUrlPetition().equalsIgnoreCase(urlPetition))
								list.add(encuesta);
						}
						return list;
					}
			      
						 @Override 
						 protected void onPostExecute(List<OpcionesEncuesta> list) 
						 {
							 DatabaseListener.onDatabaseFinish(list);
						 }
				};
				getOpcionesEncuestas.execute(urlPetition);
	}
	
	/**
	 * Stops the pending OpcionesEncuesta lookup.
	 */
	public static void cancelaGetOpcionesEncuestasDB_background(){
		if(getOpcionesEncuestas != null && getOpcionesEncuestas.getStatus() != Status.FINISHED){
			getOpcionesEncuestas.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Fotogalerias task; the field and methods use the singular name while the
	 * model type is plural.
	 */
	public static AsyncTask<String, Void, List<Fotogalerias> > getFotogaleria = null;

	/**
	 * Filters Fotogalerias elements by request URL in the background.
	 */
	public static void getListaFotogaleriaFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Fotogalerias> fotogalerias){
		getFotogaleria = new AsyncTask<String, Void, List<Fotogalerias>>()
        {
            @Override 
            protected List<Fotogalerias>  doInBackground(String... temp) 
            {
            	List<Fotogalerias> list = new ArrayList<Fotogalerias>();
                for(int i=0; i<fotogalerias.size(); i++){
                	Fotogalerias p = fotogalerias.get(i);
                    if(p.getUrlPetition().equalsIgnoreCase(urlPetition))
                    	list.add(p);
                }
                return list;
            }

			 @Override 
			 protected void onPostExecute(List<Fotogalerias> list) 
			 {
				 DatabaseListener.onDatabaseFinish(list);
			 }
        };
        getFotogaleria.execute(urlPetition);
	}

	/**
	 * Cancels the Fotogalerias task held in getFotogaleria, if it has not finished.
	 */
	public static void cancelaGetFotogaleriaDB_background(){
		if(getFotogaleria != null && getFotogaleria.getStatus() != Status.FINISHED){
			getFotogaleria.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Imagen task.
	 */
	public static AsyncTask<String, Void, List<Imagen> > getImagenes = null;

	/**
	 * Filters images by request URL and delivers the matches on the main thread.
	 */
	public static void getListaImagenesFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Imagen> imagenes){
		getImagenes = new AsyncTask<String, Void, List<Imagen>>()
        {
            @Override 
            protected List<Imagen>  doInBackground(String... temp) 
            {
            	List<Imagen> list = new ArrayList<Imagen>();
                for(int i=0; i<imagenes.size(); i++){
                	Imagen p = imagenes.get(i);
                    if(p.getUrlPetition().equalsIgnoreCase(urlPetition))
                    	list.add(p);
                }
                return list;
            }

			 @Override 
			 protected void onPostExecute(List<Imagen> list) 
			 {
				 DatabaseListener.onDatabaseFinish(list);
			 }
        };
        getImagenes.execute(urlPetition);
	}

	/**
	 * Stops the pending Imagen lookup.
	 */
	public static void cancelaGetImagenesDB_background(){
		if(getImagenes != null && getImagenes.getStatus() != Status.FINISHED){
			getImagenes.cancel(true);
		}
	}
	
	
	/**
	 * Slot for the latest Comment task.
	 */
	public static AsyncTask<String, Void, List<Comment> > getComments = null;

	/**
	 * Filters Comment elements by request URL; see getListaComentariosFromDB for the separate
	 * Comentarios type.
	 */
	public static void getListaCommentsFromDB(final String urlPetition, 
			final ApplicationDataContext.ConnectionDatabaseManagerListener DatabaseListener,
			final ObjectSet<Comment> comments){
	
		getComments = new AsyncTask<String, Void, List<Comment>>()
				{
					@Override 
					protected List<Comment>  doInBackground(String... temp) 
					{
						List<Comment> list = new ArrayList<Comment>();
						for(int i=0; i<comments.size(); i++){
							Comment comment = comments.get(i);
							if(comment.getUrlPetition().equalsIgnoreCase(urlPetition))
								list.add(comment);
						}
						return list;
					}
			      
						 @Override 
						 protected void onPostExecute(List<Comment> list) 
						 {
							 DatabaseListener.onDatabaseFinish(list);
						 }
				};
				getComments.execute(urlPetition);
	}
	
	/**
	 * Cancels the Comment task held in getComments, if it has not finished.
	 */
	public static void cancelaGetCommentsDB_background(){
		if(getComments != null && getComments.getStatus() != Status.FINISHED){
			getComments.cancel(true);
		}
	}
	
	
	
	
	/**
	 * Cancels the latest task of each of the nineteen types. The order does not matter, because
	 * the tasks share no state, and types with no task or a finished one are skipped by their own
	 * checks. Listeners of cancelled tasks receive no callback.
	 */
	public static void cancelSelects(){
		cancelaGetProgramasDB_background();
		cancelaGetVideosDB_background();
		cancelaGetCadenasDB_background();
		cancelaGetAgrupatorsDB_background();
		cancelaGetNoticiasDB_background();
		cancelaGetAudiosDB_background();
		cancelaGetDirectosDB_background();
		cancelaGetMediosDB_background();
		cancelaGetMultimediaTypesDB_background();
		cancelaGetSeasonsDB_background();
		cancelaGetSectionsDB_background();
		cancelaGetTopicsDB_background();
		cancelaGetComentariosDB_background();
		cancelaGetEncuestasDB_background();
		cancelaGetOpcionesEncuestasDB_background();
		cancelaGetFotogaleriaDB_background();
		cancelaGetImagenesDB_background();
		cancelaGetMomentosDB_background();
		cancelaGetCommentsDB_background();
	}
	
}
