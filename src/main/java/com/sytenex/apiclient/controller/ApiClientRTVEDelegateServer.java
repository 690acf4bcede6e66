/*
 * Passes each list request for one kind of content to the matching ConnectionManager method, along
 * with the Android context kept at construction, the TaskQueue fetched in the constructor, the
 * caller's URL, the database context and the cache flag. Each method wraps the caller's
 * ApiClientRTVEListener in an anonymous ConnectionManagerListener. That listener writes one debug
 * log line under TAG and hands the parsed list to onFinish unchanged, so results reach the caller
 * only through that callback and nothing is returned. The lifecycle methods act on the same queue
 * object that every request is given: onStop calls stop and onDestroy calls cancelTasks, and no
 * method here fetches a new queue or restarts it.
 */
package com.sytenex.apiclient.controller;

import android.content.Context;
import android.util.Log;

import com.sytenex.apiclient.database.ApplicationDataContext;
import com.sytenex.apiclient.manager.ConnectionManager;
import com.sytenex.apiclient.thread.TaskQueue;

import java.util.List;

/**
 * The constructor and every method are protected, so only code in this package or a subclass can
 * create an instance or issue requests.
 */
public class ApiClientRTVEDelegateServer {
	
	/**
	 * Log tag used by every success callback in this class.
	 */
	private static final String TAG = "ApiClientRTVEDelegateServer";

    /**
     * Stored as given and passed unchanged to every ConnectionManager call; it is never reassigned
     * after construction.
     */
    private Context context;
    /**
     * Fetched once from TaskQueue.getSharedInstance and used by all requests and both lifecycle
     * methods; if that accessor returns one instance to every caller, stopping or cancelling it
     * here also reaches work queued by other holders.
     */
    private TaskQueue taskQueue;

    protected ApiClientRTVEDelegateServer(Context context) {
        super();
        this.context = context;
        taskQueue = TaskQueue.getSharedInstance();
    }

    /**
     * Only forwards to TaskQueue.stop; what happens to queued or running tasks is decided inside
     * TaskQueue.
     */
    protected void onStop() {
        taskQueue.stop();
    }

    /**
     * Forwards to TaskQueue.cancelTasks and leaves both fields as they are, so the object still
     * holds the same context and queue afterwards.
     */
    protected void onDestroy() {
        taskQueue.cancelTasks();
    }

    /**
     * apiListener must be final because the anonymous listener below captures it. fromcache is
     * passed through untouched, so whether cached data is used is decided inside
     * ConnectionManager, not here.
     */
    protected void getListaProgramasUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	// Nothing is returned; the result arrives only when ConnectionManager invokes
    	// onSectionListParsed on the listener created here.
    	ConnectionManager.getListaProgramas(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	// Logged once per callback, before the caller is notified.
            	Log.d(TAG,"Datos obtenidos del servidor");
                // The list is passed on as received, with a wildcard element type, so the caller
                // must know which model class this request yields.
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Same wrapping as the program list, routed to ConnectionManager.getListaVideos.
     */
    protected void getListaVideosUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaVideos(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Only the ConnectionManager target differs from the other list methods; the callback body is
     * the same.
     */
    protected void getListaAgrupatorsUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaAgrupators(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * The callback body is duplicated in every method of this class, so a change to logging or
     * delivery has to be repeated in each one.
     */
    protected void getListaNoticiasUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaNoticias(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * db_context is handed over as given; this method does not check it for null.
     */
    protected void getListaAudiosUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaAudios(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaCadenas with the shared queue and context.
     */
    protected void getListaCadenasUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaCadenas(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaDirectos; the listener is notified with whatever list
     * that call produces.
     */
    protected void getListaDirectosUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaDirectos(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaMedios, with the same argument order as the other list
     * methods.
     */
    protected void getListaMediosUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaMedios(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Four-argument overload; the overload below that takes an extra String also reaches
     * ConnectionManager.getListaMomentos.
     */
    protected void getListaMomentosUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaMomentos(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Calls getListaComments, which is a different ConnectionManager method from the
     * getListaComentarios used by getListaComentariosUrl further down.
     */
    protected void getListaCommentsUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaComments(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaMultimediaTypes.
     */
    protected void getListaMultimediaTypesUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaMultimediaTypes(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaSeasons.
     */
    protected void getListaSeasonsUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaSeasons(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaSections; the listener method is named
     * onSectionListParsed for every kind of list, not only sections.
     */
    protected void getListaSectionsUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaSections(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaTopics.
     */
    protected void getListaTopicsUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaTopics(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Calls getListaComentarios, which is separate from the getListaComments used by
     * getListaCommentsUrl above.
     */
    protected void getListaComentariosUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaComentarios(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaEncuestas.
     */
    protected void getListaEncuestasUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaEncuestas(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaOpcionesEncuestas.
     */
    protected void getListaOpcionesEncuestasUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaOpcionesEncuestas(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaFotogaleria.
     */
    protected void getListaFotogaleriaUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaFotogaleria(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
    /**
     * Routes to ConnectionManager.getListaImagenes.
     */
    protected void getListaImagenesUrl(String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
    	ConnectionManager.getListaImagenes(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
            public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
    }
    
	/**
	 * This is the only method that takes a page number. pagina and params go to getListaPaginados
	 * between url and db_context, and their values are not checked here.
	 */
	protected void getListaPaginadosUrl(String url, int pagina, String params,
			final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
		ConnectionManager.getListaPaginados(context, taskQueue, url, pagina, params, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
			public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
	}
    
	/**
	 * Takes params but no page number and calls getListaPaginadosCompleta; its argument list is
	 * that of getListaPaginadosUrl without pagina.
	 */
	protected void getListaPaginadosCompletaUrl(String url, String params,
			final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
		ConnectionManager.getListaPaginadosCompleta(context, taskQueue, url, params, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
			public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
	}
	
    /**
     * The compiler picks this overload over the four-argument one by the extra String argument.
     * Both reach ConnectionManager.getListaMomentos with the same queue and context.
     */
    protected void getListaMomentosUrl(String url, String param,
			final ApiClientRTVE.ApiClientRTVEListener apiListener, ApplicationDataContext db_context, final boolean fromcache) {
		ConnectionManager.getListaMomentos(context, taskQueue, url, db_context, fromcache, new ConnectionManager.ConnectionManagerListener() {
            @Override
			public void onSectionListParsed(List<?> sectionList) {
            	Log.d(TAG,"Datos obtenidos del servidor");
                apiListener.onFinish(sectionList);
            }
        });
	}
}
