/*
 * Routes list requests for many kinds of content either to a local-database delegate or to a
 * server delegate. One shared instance, built lazily from the first Context it is given, owns one
 * database delegate, one server delegate and one ApplicationDataContext, and it passes that data
 * context into every routed call. For most kinds, the entry method starts an AsyncTask that checks
 * off the main thread whether the URL is expired, then picks a path on the main thread: the
 * database path when caching is enabled and the URL is not expired, otherwise the server path.
 * Paginated, full-paginated, momentos and comments requests skip the check and go straight to the
 * server delegate. onStop, onDestroy and clearDatabase pass lifecycle and cleanup calls on to the
 * delegates.
 */
package com.sytenex.apiclient.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sytenex.apiclient.database.ApplicationDataContext;
import com.sytenex.apiclient.parser.ParseoObjetosApi;
import com.sytenex.apiclient.utils.Utils;

/**
 * Holds no request state of its own; every per-request value travels as a parameter or as a
 * variable captured by an anonymous AsyncTask, so concurrent requests of different kinds do not
 * share mutable fields here.
 */
public class ApiClientRTVEDelegate {
    /**
     * Log tag used when building the ApplicationDataContext fails in the constructor.
     */
    private static final String TAG = "ApiClientRTVEDelegate";
    // Singleton instance
    protected static ApiClientRTVEDelegate sharedInstance;
    /**
     * Kept for the lifetime of the singleton and read by every expiry check on a worker thread, so
     * it is whatever Context was passed to the first getSharedInstance call.
     */
    private Context context;
    /**
     * Receives only the non-expired, database-enabled requests, and is always handed the server
     * delegate along with them.
     */
    private ApiClientRTVEDelegateDataBase delegateDataBase;
    /**
     * Receives every request that is not routed to the database, plus the onStop and onDestroy
     * lifecycle calls.
     */
    private ApiClientRTVEDelegateServer delegateServer;
    /**
     * Passed into every delegate call and used directly by onDestroy and clearDatabase; it stays
     * null if its constructor threw.
     */
    private ApplicationDataContext appDataContext;

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances. Only
     * the first caller's context is used: a first call with context A and a later call with
     * context B both return the instance holding A.
     */
    protected static synchronized ApiClientRTVEDelegate getSharedInstance(Context context) {
        if (null == sharedInstance) {
            sharedInstance = new ApiClientRTVEDelegate(context);
        }
        return sharedInstance;
    }

    // Constructor
    private ApiClientRTVEDelegate(Context context) {
        this.context = context;
        // Both delegates are created before the data context, so they exist even if
        // ApplicationDataContext construction fails below.
        delegateDataBase = new ApiClientRTVEDelegateDataBase(context);
        delegateServer = new ApiClientRTVEDelegateServer(context);
        // The exception is caught and only logged, so the constructor still returns and the
        // instance is stored as the singleton with appDataContext left null.
        try {
            appDataContext = new ApplicationDataContext(context);
        } catch (Exception excep) {
            Log.e(TAG, "Exception was caught creating ApplicationDataContext " + excep.getMessage());
        }
    }

    // OnStop method
    void onStop() {
        // Only the server delegate is notified on stop; neither the database delegate nor the data
        // context gets a stop call here.
        delegateServer.onStop();
    }

    // OnDestroy method
    void onDestroy() {
        // The server delegate is told first, then the data context cancels its tasks; the
        // singleton itself is kept and can be used again afterwards.
        delegateServer.onDestroy();
        appDataContext.cancelTasks();
    }

    void clearDatabase() {
        // Clears data through the shared data context, independent of any request still routing
        // through the AsyncTasks below.
        appDataContext.clearDatabase();
    }

    /**
     * Programa Table
     */
    protected void getListaProgramas(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // The argument to execute, Utils.testJsonUrl(url), is evaluated on the calling thread
        // before the task starts, and only that normalized string is checked for expiry. The later
        // routing still passes the caller's original url to the delegates.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                // Runs on the AsyncTask worker thread, so the expiry check does not block the main
                // thread; params[0] is the single normalized URL given to execute.
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            // Runs on the main thread with the expiry result. With dataBaseEnabled true and an
            // unexpired URL the request goes to the database. With dataBaseEnabled false it goes
            // to the server whatever the result. With an expired URL it also goes to the server,
            // carrying dataBaseEnabled through unchanged.
            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaProgramasDatabase(url, apiListener);
                } else {
                    getListaProgramasUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    /**
     * Gives the database delegate the shared data context and the server delegate as well as the
     * listener.
     */
    private void getListaProgramasDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        delegateDataBase.getListaProgramasDatabase(url, apiListener, appDataContext, delegateServer);
    }

    /**
     * dataBaseEnabled reaches the server delegate unchanged, so on the expired branch it can still
     * be true.
     */
    private void getListaProgramasUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        delegateServer.getListaProgramasUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Video Table
     */
    protected void getListaVideos(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Same expiry-based routing as getListaProgramas, applied to videos; the normalized URL is
        // checked while the original url is routed.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            // For example, with caching on and an unexpired URL, getListaVideosDatabase runs; with
            // caching on and an expired URL, getListaVideosUrl runs with dataBaseEnabled still
            // true.
            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaVideosDatabase(url, apiListener);
                } else {
                    getListaVideosUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaVideosDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for videos, given the server delegate and the shared data context like
        // the other table routes.
        delegateDataBase.getListaVideosDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaVideosUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for videos; reached whenever caching is off or the URL check returned true.
        delegateServer.getListaVideosUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Agrupador Table
     */
    protected void getListaAgrupators(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Agrupador lists follow the same two-step flow: an expiry check in the background, then a
        // main-thread choice between the database and the server.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    // Reached only when dataBaseEnabled is true and isUrlExpirated returned false.
                    getListaAgrupatorsDatabase(url, apiListener);
                } else {
                    getListaAgrupatorsUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaAgrupatorsDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        delegateDataBase.getListaAgrupatorsDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaAgrupatorsUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for agrupators; the listener is handed over, and no result comes back to
        // this class.
        delegateServer.getListaAgrupatorsUrl(url, apiListener, appDataContext, dataBaseEnabled);

    }

    /**
     * Noticia Table
     */
    protected void getListaNoticias(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Noticia lists use the same expiry check and routing; a separate AsyncTask instance is
        // created for each call, so overlapping calls each route on their own.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    // Database branch for noticias, taken only for an enabled cache and an
                    // unexpired URL.
                    getListaNoticiasDatabase(url, apiListener);
                } else {
                    getListaNoticiasUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaNoticiasDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        delegateDataBase.getListaNoticiasDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaNoticiasUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server branch for noticias, passing dataBaseEnabled through unchanged.
        delegateServer.getListaNoticiasUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Audio Table
     */
    protected void getListaAudios(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Audio lists repeat the same routing; the Boolean result is unboxed in the condition of
        // onPostExecute.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaAudiosDatabase(url, apiListener);
                } else {
                    getListaAudiosUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaAudiosDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for audios with the shared data context and the server delegate.
        delegateDataBase.getListaAudiosDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaAudiosUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        delegateServer.getListaAudiosUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Cadena Table
     */
    protected void getListaCadenas(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Cadena lists follow the same flow; execute is called on the thread that invokes this
        // method.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaCadenasDatabase(url, apiListener);
                } else {
                    getListaCadenasUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaCadenasDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for cadenas.
        delegateDataBase.getListaCadenasDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaCadenasUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for cadenas, also taken whenever caching is disabled.
        delegateServer.getListaCadenasUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Directo Table
     */
    protected void getListaDirectos(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Directo lists use the same expiry check, with the context stored in the singleton rather
        // than one passed per call.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaDirectosDatabase(url, apiListener);
                } else {
                    getListaDirectosUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaDirectosDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for directos.
        delegateDataBase.getListaDirectosDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaDirectosUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for directos.
        delegateServer.getListaDirectosUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Medio Table
     */
    protected void getListaMedios(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Medio lists follow the same routing; only the delegate methods called differ from the
        // other tables.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaMediosDatabase(url, apiListener);
                } else {
                    getListaMediosUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaMediosDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for medios.
        delegateDataBase.getListaMediosDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaMediosUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for medios.
        delegateServer.getListaMediosUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * MultimediaType Table
     */
    protected void getListaMultimediaTypes(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // MultimediaType lists follow the same routing, with the original url captured by the
        // anonymous task for the later delegate call.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaMultimediaTypesDatabase(url, apiListener);
                } else {
                    getListaMultimediaTypesUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaMultimediaTypesDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for multimedia types.
        delegateDataBase.getListaMultimediaTypesDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaMultimediaTypesUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for multimedia types.
        delegateServer.getListaMultimediaTypesUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }


    /**
     * Season Table
     */
    protected void getListaSeasons(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Season lists use the same expiry check and two-way choice.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaSeasonsDatabase(url, apiListener);
                } else {
                    getListaSeasonsUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaSeasonsDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for seasons.
        delegateDataBase.getListaSeasonsDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaSeasonsUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for seasons.
        delegateServer.getListaSeasonsUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Section Table
     */
    protected void getListaSections(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Section lists use the same expiry check and two-way choice.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaSectionsDatabase(url, apiListener);
                } else {
                    getListaSectionsUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaSectionsDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for sections.
        delegateDataBase.getListaSectionsDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaSectionsUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for sections.
        delegateServer.getListaSectionsUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Topic Table
     */
    protected void getListaTopics(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Topic lists use the same expiry check and two-way choice.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaTopicsDatabase(url, apiListener);
                } else {
                    getListaTopicsUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaTopicsDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for topics.
        delegateDataBase.getListaTopicsDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaTopicsUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for topics.
        delegateServer.getListaTopicsUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Comentario Table
     */
    protected void getListaComentarios(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Comentario lists use the same routing, which is distinct from getListaComments below:
        // that method never checks expiry and never uses the database delegate.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaComentariosDatabase(url, apiListener);
                } else {
                    getListaComentariosUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaComentariosDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for comentarios.
        delegateDataBase.getListaComentariosDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaComentariosUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for comentarios.
        delegateServer.getListaComentariosUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Encuesta Table
     */
    protected void getListaEncuestas(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Encuesta lists use the same expiry check and two-way choice.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaEncuestasDatabase(url, apiListener);
                } else {
                    getListaEncuestasUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaEncuestasDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for encuestas.
        delegateDataBase.getListaEncuestasDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaEncuestasUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for encuestas.
        delegateServer.getListaEncuestasUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * OpcionElegida Table
     */
    protected void getListaOpcionesEncuestas(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Lists of survey options use the same expiry check and two-way choice.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaOpcionesEncuestasDatabase(url, apiListener);
                } else {
                    getListaOpcionesEncuestasUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaOpcionesEncuestasDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for survey options.
        delegateDataBase.getListaOpcionesEncuestasDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaOpcionesEncuestasUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for survey options.
        delegateServer.getListaOpcionesEncuestasUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Fotogaleria Table
     */
    protected void getListaFotogaleria(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Fotogaleria lists use the same expiry check and two-way choice.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaFotogaleriaDatabase(url, apiListener);
                } else {
                    getListaFotogaleriaUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaFotogaleriaDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for fotogalerias.
        delegateDataBase.getListaFotogaleriaDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaFotogaleriaUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for fotogalerias.
        delegateServer.getListaFotogaleriaUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Imagen Table
     */
    protected void getListaImagenes(final String url, final ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Imagen lists use the same expiry check and two-way choice.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                return ParseoObjetosApi.isUrlExpirated(context, params[0]);
            }

            @Override
            protected void onPostExecute(Boolean statusUrl) {
                // Database Query
                if (dataBaseEnabled && !statusUrl) {
                    getListaImagenesDatabase(url, apiListener);
                } else {
                    getListaImagenesUrl(url, apiListener, dataBaseEnabled);
                }
            }
        }.execute(Utils.testJsonUrl(url));
    }

    private void getListaImagenesDatabase(String url, ApiClientRTVE.ApiClientRTVEListener apiListener) {
        // Database route for images.
        delegateDataBase.getListaImagenesDatabase(url, apiListener, appDataContext, delegateServer);
    }

    private void getListaImagenesUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for images.
        delegateServer.getListaImagenesUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    // Paginados

    protected void getListaPaginados(String url, int page, String filter, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // No expiry check and no database branch: the call runs synchronously on the caller's
        // thread. Unlike the checked methods, the server receives the normalized URL, along with
        // the page number and the filter string; dataBaseEnabled is only passed along.
        getListaPaginadosUrl(Utils.testJsonUrl(url), page, filter, apiListener, dataBaseEnabled);
    }

    private void getListaPaginadosUrl(String url, int page, String filter, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // page and filter reach the server delegate unchanged; nothing here checks their range or
        // nullness.
        delegateServer.getListaPaginadosUrl(url, page, filter, apiListener, appDataContext, dataBaseEnabled);
    }

    // Paginado Completo

    protected void getListaPaginadosCompleta(String url, String filter, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Like getListaPaginados but with no page argument; the normalized URL and the filter go
        // straight to the server delegate.
        getListaPaginadosCompletaUrl(Utils.testJsonUrl(url), filter, apiListener, dataBaseEnabled);
    }


    private void getListaPaginadosCompletaUrl(String url, String filter, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for the full paginated list, with the shared data context and the
        // dataBaseEnabled flag.
        delegateServer.getListaPaginadosCompletaUrl(url, filter, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Momentos Table
     */

    protected void getListaMomentos(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, final boolean dataBaseEnabled) {
        // Skips the expiry check and the database delegate; the normalized URL goes straight to
        // the server route on the caller's thread. The final modifier on dataBaseEnabled has no
        // effect here because no inner class captures it.
        getListaMomentosUrl(Utils.testJsonUrl(url), apiListener, dataBaseEnabled);
    }

    private void getListaMomentosUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for momentos.
        delegateServer.getListaMomentosUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }

    /**
     * Comments Table
     */
    protected void getListaComments(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Goes directly to the server with the normalized URL, in the same way as getListaMomentos
        // and unlike getListaComentarios.
        getListaCommentsUrl(Utils.testJsonUrl(url), apiListener, dataBaseEnabled);
    }

    private void getListaCommentsUrl(String url, ApiClientRTVE.ApiClientRTVEListener apiListener, boolean dataBaseEnabled) {
        // Server route for comments; this is also the last server call this class makes.
        delegateServer.getListaCommentsUrl(url, apiListener, appDataContext, dataBaseEnabled);
    }


}
