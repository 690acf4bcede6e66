/*
 * Reads cached lists through ApplicationDataContext and falls back to the server delegate when the
 * cache has nothing. Each protected method passes the URL string to a database lookup with an
 * anonymous callback. When that callback gets a list with at least one element, the method logs it
 * and hands it to the caller's ApiClientRTVEListener; otherwise it calls the matching
 * ApiClientRTVEDelegateServer method with the same URL, listener and data context plus a true
 * flag. Beyond the Context kept by the constructor the class holds no state, so calls for
 * different URLs or list kinds do not affect each other.
 */
package com.sytenex.apiclient.controller;

import android.content.Context;
import android.util.Log;

import com.sytenex.apiclient.database.ApplicationDataContext;

import java.util.List;

/**
 * Clase de métodos auxiliares para obtener los datos desde la base de datos
 */
@SuppressWarnings("unused")
public class ApiClientRTVEDelegateDataBase {
    /**
     * Tag shared by every Log.d call here, so all cache hits from this class can be filtered
     * together in logcat.
     */
    private static final String LOG_TAG = "ApiClientRTVEDelegateDataBase";

    /**
     * Assigned once in the constructor and not reassigned by any method of this class.
     */
    private Context context;

    /**
     * Protected, so only this package or subclasses can create the delegate; the Context is stored
     * as given, without a null check.
     */
    protected ApiClientRTVEDelegateDataBase(Context context){
        this.context = context;
    }

    //region LISTA PROGRAMAS
    protected void getListaProgramasDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Programs: the URL string is both the cache lookup key and, on a miss, the request passed
        // on, and the anonymous class captures it, so it must stay effectively final. The result
        // reaches apiListener only inside the callback, never as a return value, so whether it
        // arrives on the calling thread depends on how ApplicationDataContext invokes
        // onDatabaseFinish.
        appDataContext.getListaProgramasFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                // A null list and an empty list are handled the same way: both count as a cache
                // miss, so a lookup returning zero rows goes to the server instead of reporting an
                // empty result.
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    // Only on a hit is the cached list handed to the caller, as a List of wildcard
                    // type; the caller must know which element type the programs lookup produces.
                    apiListener.onFinish(listData);
                }else{
                    // On a miss the same listener goes to the server delegate, so the caller gets
                    // one onFinish from this branch or the other, never both from this method. The
                    // trailing true flag is passed unchanged to the delegate.
                    delegateServer.getListaProgramasUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA VIDEOS
    protected void getListaVideosDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Videos: same check-then-fallback sequence as the programs lookup, using the videos
        // lookup and the videos server method with the same URL.
        appDataContext.getListaVideosFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                // Worked case: if the database returns a list of three videos, size is 3, so the
                // log line runs and those three reach apiListener; with size 0 control goes to
                // getListaVideosUrl instead.
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaVideosUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA AGRUPATORS
    protected void getListaAgrupatorsDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Agrupators: the lookup and the server fallback both use the agrupators methods, so the
        // key and the request stay paired for this list kind.
        appDataContext.getListaAgrupatorsFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    // Passing appDataContext along lets the server delegate use the same data
                    // context that just missed.
                    delegateServer.getListaAgrupatorsUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA NOTICIAS
    protected void getListaNoticiasDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // News: a non-empty list from getListaNoticiasFromDB is returned as is; only an empty or
        // null result triggers getListaNoticiasUrl.
        appDataContext.getListaNoticiasFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaNoticiasUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA AUDIOS
    protected void getListaAudiosDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Audios: if the listener were never invoked by the lookup, neither apiListener.onFinish
        // nor the server fallback would run, because both happen only inside onDatabaseFinish.
        appDataContext.getListaAudiosFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    // The fallback reuses the original urlString, so the server request matches
                    // the cache key that just missed.
                    delegateServer.getListaAudiosUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA CADENAS
    protected void getListaCadenasDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Channels: same hit-or-fallback rule; one stored row is enough to skip the server call.
        appDataContext.getListaCadenasFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaCadenasUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA DIRECTOS
    protected void getListaDirectosDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Live streams: the callback decides between cached data and getListaDirectosUrl, which
        // receives true like every other fallback here.
        appDataContext.getListaDirectosFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaDirectosUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA MEDIOS
    protected void getListaMediosDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Media: a list of size 1 counts as a hit and is delivered; only size 0 or null leads to
        // getListaMediosUrl.
        appDataContext.getListaMediosFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaMediosUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA MULTIMEDIA TYPES
    protected void getListaMultimediaTypesDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Multimedia types follow the same pattern, pairing getListaMultimediaTypesFromDB with
        // getListaMultimediaTypesUrl.
        appDataContext.getListaMultimediaTypesFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaMultimediaTypesUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA SEASONS
    protected void getListaSeasonsDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Seasons: the log message is identical for every list kind, so the tag and message alone
        // do not show which lookup produced a hit.
        appDataContext.getListaSeasonsFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaSeasonsUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA SECTIONS
    protected void getListaSectionsDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Sections: once onDatabaseFinish fires, a non-empty result goes to the listener and any
        // other result to getListaSectionsUrl.
        appDataContext.getListaSectionsFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaSectionsUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA TOPICS
    protected void getListaTopicsDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Topics: the lookup result is not filtered or copied; the exact list the data context
        // supplies goes to apiListener.
        appDataContext.getListaTopicsFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaTopicsUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA COMENTARIOS
    protected void getListaComentariosDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Comments: a miss calls getListaComentariosUrl with the same listener, which then gets
        // its result from the server side.
        appDataContext.getListaComentariosFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaComentariosUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA ENCUESTAS
    protected void getListaEncuestasDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Polls: getListaEncuestasFromDB and getListaEncuestasUrl are paired, so a change to one
        // lookup's key must be matched in the other.
        appDataContext.getListaEncuestasFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaEncuestasUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA OPCIONES ENCUESTAS
    protected void getListaOpcionesEncuestasDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Poll options use their own lookup and server method, separate from the polls list above,
        // though the URL handling is the same.
        appDataContext.getListaOpcionesEncuestasFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaOpcionesEncuestasUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA FOTOGALERIA
    protected void getListaFotogaleriaDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Photo galleries: same null-or-empty test before falling back to getListaFotogaleriaUrl.
        appDataContext.getListaFotogaleriaFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    delegateServer.getListaFotogaleriaUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion

    //region LISTA IMAGENES
    protected void getListaImagenesDatabase(String urlString, final ApiClientRTVE.ApiClientRTVEListener apiListener, final ApplicationDataContext appDataContext, final ApiClientRTVEDelegateServer delegateServer){
        // Images: the last list kind follows the same rule; a hit is logged and delivered, a miss
        // goes to getListaImagenesUrl with the true flag.
        appDataContext.getListaImagenesFromDB(urlString, new ApplicationDataContext.ConnectionDatabaseManagerListener() {
            @Override
            public void onDatabaseFinish(List<?> listData) {
                if (listData != null && listData.size() > 0){
                    Log.d(LOG_TAG, "Datos obtenidos de la BBDD");
                    apiListener.onFinish(listData);
                }else{
                    // As in every method above, the fallback is the last step, and this method
                    // returns before either branch runs unless the lookup calls back
                    // synchronously.
                    delegateServer.getListaImagenesUrl(urlString, apiListener, appDataContext, true);
                }
            }
        });
    }
    //endregion
}
