/*
 * Replaces the contents of Ada framework ObjectSets with freshly supplied model lists on
 * background threads, one AsyncTask per entity type. Each insert method builds a new anonymous
 * AsyncTask, stores it in a public static field and executes it. The task clears the given set,
 * adds the list, calls save() and returns the result of addAll. The matching cancel method reads
 * that same field and cancels the task if it has not finished, and cancelInserts runs every cancel
 * method in turn. Because each field is static and overwritten per call, only the latest task of
 * each entity type stays reachable for cancelling or status checks.
 */
package com.sytenex.apiclient.database;

import android.os.AsyncTask;
import android.util.Log;

import com.desandroid.framework.ada.ObjectSet;
import com.desandroid.framework.ada.exceptions.AdaFrameworkException;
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

import java.util.List;

public class DataBaseInserts {
    /**
     * Used as the Log tag in every catch block below, so save failures for all entity types can be
     * filtered under one tag.
     */
    public final static String TAG = "DataBaseInserts";

    /**
     * Holds only the most recently started video task; a new call replaces it, so the cancel
     * method can reach only that latest task. It is public, which lets callers read getStatus() or
     * get() the Boolean result, since onPostExecute does nothing with it.
     */
    public static AsyncTask<List<Video>, Void, Boolean> insertVideos;
    /**
     * Must be called from the main thread, as Android requires for AsyncTask.execute. The videos
     * argument is not read directly inside the task; it reaches doInBackground through execute as
     * lists[0].
     */
    public static void insertaVideosDB_background(final List<Video> videos, final ObjectSet<Video> videosCtrl) {
        insertVideos = new AsyncTask<List<Video>, Void, Boolean>() {
            // Runs on a worker thread and mutates the caller's videosCtrl, which is captured from
            // the enclosing method, so the caller should leave that set alone until the task ends.
            protected Boolean doInBackground(List<Video>... lists) {
                // Emptying the set first means it ends up holding only this call's videos rather
                // than accumulating entries across calls.
                videosCtrl.clear();
                // Videos are only added to the set, not saved
                return videosCtrl.addAll(lists[0]);
            }

            // Runs on the main thread with the addAll result but only delegates to super, so no
            // listener is notified of success or failure.
            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        // A fresh task is built on every call because an AsyncTask instance can be executed only
        // once; the single argument becomes a one-element varargs array, so lists[0] is videos.
        insertVideos.execute(videos);
    }
    /**
     * Cancels the video task only while it is PENDING or RUNNING; with no task yet started the
     * null check makes this a no-op.
     */
    public static void cancelaInsertaVideosDB_background() {
        // cancel(true) also asks for the worker thread to be interrupted. doInBackground never
        // polls isCancelled, so steps already underway run until they return or react to the
        // interrupt, and onCancelled is called instead of onPostExecute.
        if (insertVideos != null && insertVideos.getStatus()!= AsyncTask.Status.FINISHED)
            insertVideos.cancel(true);
    }

    /**
     * Latest programme task; overwritten by either overload below.
     */
    public static AsyncTask<List<Programa>, Void, Boolean> insertProgramas;
    /**
     * Convenience overload with no favourites. Trace: execute(programas, null) yields lists =
     * {programas, null}, lists[1] is null, so only programas are added.
     */
    public static void insertaProgramasDB_background(final List<Programa> programas, final ObjectSet<Programa> programasCtrl) {
        insertaProgramasDB_background(programas, null, programasCtrl);
    }

    /**
     * Fills the set with favourites first and then the main list, persisting both with a single
     * save.
     */
    public static void insertaProgramasDB_background(final List<Programa> programas, final List<Programa> programasFav, final ObjectSet<Programa> programasCtrl) {
        insertProgramas = new AsyncTask<List<Programa>, Void, Boolean>() {
            protected Boolean doInBackground(List<Programa>... lists) {
                programasCtrl.clear();
                // Favourites go in before the main list, so they come first in the set's order; a
                // null favourites list is skipped rather than passed to addAll.
                if (lists[1] != null) programasCtrl.addAll(lists[1]);
                // The returned flag comes only from adding the main list, so favourites never
                // change the Boolean the task reports.
                boolean correcto = programasCtrl.addAll(lists[0]);
                // save runs after both addAll calls, so one call writes favourites and main list
                // together.
                try {
                    programasCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG, "Error guardando datos de programas en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        // The varargs order fixes the roles: lists[0] is programas and lists[1] is programasFav.
        // Swapping the arguments would swap which list feeds the return value and which is added
        // first.
        insertProgramas.execute(programas, programasFav);
    }
    /**
     * Same PENDING/RUNNING rule as the video cancel method, applied to the programme task field.
     */
    public static void cancelaInsertaProgramasDB_background() {
        if (insertProgramas != null && insertProgramas.getStatus()!= AsyncTask.Status.FINISHED)
            insertProgramas.cancel(true);
    }

    /**
     * Latest channel task; the list parameter is named canales but feeds the Cadena set.
     */
    public static AsyncTask<List<Cadena>, Void, Boolean> insertCadenas;
    public static void insertaCadenasDB_background(final List<Cadena> canales, final ObjectSet<Cadena> cadenasCtrl) {
        insertCadenas = new AsyncTask<List<Cadena>, Void, Boolean>() {
            protected Boolean doInBackground(List<Cadena>... lists) {
                // Clear, add, save: the set afterwards mirrors exactly the passed list.
                cadenasCtrl.clear();
                boolean correcto = cadenasCtrl.addAll(lists[0]);
                try {
                    // Persists the set; any AdaFrameworkException is caught here, so it never
                    // reaches the caller or the main thread.
                    cadenasCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos de cadenas en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertCadenas.execute(canales);
    }
    /**
     * Cancels the channel task only if one was started and has not finished.
     */
    public static void cancelaInsertaCadenasDB_background() {
        if (insertCadenas != null && insertCadenas.getStatus()!= AsyncTask.Status.FINISHED)
            insertCadenas.cancel(true);
    }

    /**
     * Latest Agrupator task, following the same clear/add/save pattern.
     */
    public static AsyncTask<List<Agrupator>, Void, Boolean> insertAgrupators;
    public static void insertaAgrupatorsDB_background(final List<Agrupator> agrupators, final ObjectSet<Agrupator> agrupatorsCtrl) {
        insertAgrupators = new AsyncTask<List<Agrupator>, Void, Boolean>() {
            protected Boolean doInBackground(List<Agrupator>... lists) {
                agrupatorsCtrl.clear();
                // Under the usual Collection contract, addAll returns false when nothing was
                // added, so an empty list yields false even though clear and save still ran.
                boolean correcto = agrupatorsCtrl.addAll(lists[0]);
                try {
                    agrupatorsCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertAgrupators.execute(agrupators);
    }
    /**
     * Cancels only the most recent Agrupator task; earlier ones are no longer referenced.
     */
    public static void cancelaInsertaAgrupatorsDB_background() {
        if (insertAgrupators != null && insertAgrupators.getStatus()!= AsyncTask.Status.FINISHED)
            insertAgrupators.cancel(true);
    }

    /**
     * Latest news task.
     */
    public static AsyncTask<List<Noticias>, Void, Boolean> insertNoticias;
    public static void insertaNoticiasDB_background(final List<Noticias> noticias, final ObjectSet<Noticias> noticiasCtrl) {
        insertNoticias = new AsyncTask<List<Noticias>, Void, Boolean>() {
            protected Boolean doInBackground(List<Noticias>... lists) {
                noticiasCtrl.clear();
                // Example: with an empty noticias list, the set is cleared, addAll adds nothing
                // and returns false, save runs on the empty set and the task reports false.
                boolean correcto = noticiasCtrl.addAll(lists[0]);
                try {
                    noticiasCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertNoticias.execute(noticias);
    }
    /**
     * Cancels the news task while it is pending or running.
     */
    public static void cancelaInsertaNoticiasDB_background() {
        if (insertNoticias != null && insertNoticias.getStatus()!= AsyncTask.Status.FINISHED)
            insertNoticias.cancel(true);
    }

    /**
     * Latest audio task; its cancel method sits after the comment methods below.
     */
    public static AsyncTask<List<Audio>, Void, Boolean> insertAudios;
    public static void insertaAudiosDB_background(final List<Audio> audios, final ObjectSet<Audio> audiosCtrl) {
        insertAudios = new AsyncTask<List<Audio>, Void, Boolean>() {
            protected Boolean doInBackground(List<Audio>... lists) {
                audiosCtrl.clear();
                boolean correcto = audiosCtrl.addAll(lists[0]);
                try {
                    audiosCtrl.save();
                } catch (AdaFrameworkException e) {
                    // Only the exception message is logged for audios; no stack trace is printed.
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertAudios.execute(audios);
    }

    /**
     * Latest Comment task, distinct from the Comentarios task further down, which uses its own
     * field and set.
     */
    public static AsyncTask<List<Comment>, Void, Boolean> insertComments;
    public static void insertaCommentsDB_background(final List<Comment> comments, final ObjectSet<Comment> commentsCtrl) {
        insertComments = new AsyncTask<List<Comment>, Void, Boolean>() {
            protected Boolean doInBackground(List<Comment>... lists) {
                commentsCtrl.clear();
                // The Boolean describes only whether the set changed, not whether the save below
                // succeeded.
                boolean correcto = commentsCtrl.addAll(lists[0]);
                try {
                    commentsCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertComments.execute(comments);
    }
    /**
     * Cancels the Comment task while it is pending or running.
     */
    public static void cancelaInsertaCommentsDB_background() {
        if (insertComments != null && insertComments.getStatus()!= AsyncTask.Status.FINISHED)
            insertComments.cancel(true);
    }
    /**
     * Audio cancel method; cancelInserts calls it like the others, so its position in the class
     * has no effect.
     */
    public static void cancelaInsertaAudiosDB_background() {
        if (insertAudios != null && insertAudios.getStatus()!= AsyncTask.Status.FINISHED)
            insertAudios.cancel(true);
    }

    /**
     * Latest Directo task.
     */
    public static AsyncTask<List<Directo>, Void, Boolean> insertDirectos;
    public static void insertaDirectosDB_background(final List<Directo> directos, final ObjectSet<Directo> directosCtrl) {
        insertDirectos = new AsyncTask<List<Directo>, Void, Boolean>() {
            protected Boolean doInBackground(List<Directo>... lists) {
                directosCtrl.clear();
                boolean correcto = directosCtrl.addAll(lists[0]);
                try {
                    // Saves the Directo set; on failure the message and stack trace are logged and
                    // the addAll result is still returned.
                    directosCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertDirectos.execute(directos);
    }
    /**
     * Cancels the Directo task while it is pending or running.
     */
    public static void cancelaInsertaDirectosDB_background() {
        if (insertDirectos != null && insertDirectos.getStatus()!= AsyncTask.Status.FINISHED)
            insertDirectos.cancel(true);
    }

    /**
     * Latest Medio task.
     */
    public static AsyncTask<List<Medio>, Void, Boolean> insertMedios;
    public static void insertaMediosDB_background(final List<Medio> medios, final ObjectSet<Medio> mediosCtrl) {
        insertMedios = new AsyncTask<List<Medio>, Void, Boolean>() {
            protected Boolean doInBackground(List<Medio>... lists) {
                mediosCtrl.clear();
                boolean correcto = mediosCtrl.addAll(lists[0]);
                try {
                    // Saves the Medio set after it has been cleared and refilled.
                    mediosCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertMedios.execute(medios);
    }
    /**
     * Cancels the Medio task while it is pending or running.
     */
    public static void cancelaInsertaMediosDB_background() {
        if (insertMedios != null && insertMedios.getStatus()!= AsyncTask.Status.FINISHED)
            insertMedios.cancel(true);
    }

    /**
     * Latest Momento task; it is the last one cancelled by cancelInserts.
     */
    public static AsyncTask<List<Momento>, Void, Boolean> insertMomentos;
    public static void insertaMomentosDB_background(final List<Momento> momentos, final ObjectSet<Momento> momentosCtrl) {
        insertMomentos = new AsyncTask<List<Momento>, Void, Boolean>() {
            protected Boolean doInBackground(List<Momento>... lists) {
                momentosCtrl.clear();
                boolean correcto = momentosCtrl.addAll(lists[0]);
                try {
                    momentosCtrl.save();
                } catch (AdaFrameworkException e) {
                    // As with audios, only the message is logged here, with no stack trace.
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertMomentos.execute(momentos);
    }
    /**
     * Cancels the Momento task while it is pending or running.
     */
    public static void cancelaInsertaMomentosDB_background() {
        if (insertMomentos != null && insertMomentos.getStatus()!= AsyncTask.Status.FINISHED)
            insertMomentos.cancel(true);
    }

    /**
     * Latest MultimediaType task.
     */
    public static AsyncTask<List<MultimediaType>, Void, Boolean> insertMultimediaTypes;
    public static void insertaMultimediaTypesDB_background(final List<MultimediaType> multimediaTypes, final ObjectSet<MultimediaType> multimediaTypesCtrl) {
        insertMultimediaTypes = new AsyncTask<List<MultimediaType>, Void, Boolean>() {
            protected Boolean doInBackground(List<MultimediaType>... lists) {
                multimediaTypesCtrl.clear();
                boolean correcto = multimediaTypesCtrl.addAll(lists[0]);
                try {
                    // Persists the MultimediaType set; errors are logged and swallowed.
                    multimediaTypesCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertMultimediaTypes.execute(multimediaTypes);
    }
    /**
     * Cancels the MultimediaType task while it is pending or running.
     */
    public static void cancelaInsertaMultimediaTypesDB_background() {
        if (insertMultimediaTypes != null && insertMultimediaTypes.getStatus()!= AsyncTask.Status.FINISHED)
            insertMultimediaTypes.cancel(true);
    }

    /**
     * Latest Season task.
     */
    public static AsyncTask<List<Season>, Void, Boolean> insertSeasons;
    public static void insertaSeasonsDB_background(final List<Season> seasons, final ObjectSet<Season> seasonsCtrl) {
        insertSeasons = new AsyncTask<List<Season>, Void, Boolean>() {
            protected Boolean doInBackground(List<Season>... lists) {
                seasonsCtrl.clear();
                boolean correcto = seasonsCtrl.addAll(lists[0]);
                try {
                    // Persists the Season set; the returned value still comes from addAll.
                    seasonsCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertSeasons.execute(seasons);
    }
    /**
     * Cancels the Season task while it is pending or running.
     */
    public static void cancelaInsertaSeasonsDB_background() {
        if (insertSeasons != null && insertSeasons.getStatus()!= AsyncTask.Status.FINISHED)
            insertSeasons.cancel(true);
    }

    /**
     * Latest Section task.
     */
    public static AsyncTask<List<Section>, Void, Boolean> insertSections;
    public static void insertaSectionsDB_background(final List<Section> sections, final ObjectSet<Section> sectionsCtrl) {
        insertSections = new AsyncTask<List<Section>, Void, Boolean>() {
            protected Boolean doInBackground(List<Section>... lists) {
                sectionsCtrl.clear();
                boolean correcto = sectionsCtrl.addAll(lists[0]);
                try {
                    // Persists the Section set after the clear and addAll.
                    sectionsCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertSections.execute(sections);
    }
    /**
     * Cancels the Section task while it is pending or running.
     */
    public static void cancelaInsertaSectionsDB_background() {
        if (insertSections != null && insertSections.getStatus()!= AsyncTask.Status.FINISHED)
            insertSections.cancel(true);
    }

    /**
     * Latest Topic task.
     */
    public static AsyncTask<List<Topic>, Void, Boolean> insertTopics;
    /**
     * sepasCtrl is the Topic set that is cleared, refilled with topics and saved.
     */
    public static void insertaTopicsDB_background(final List<Topic> topics, final ObjectSet<Topic> sepasCtrl) {
        insertTopics = new AsyncTask<List<Topic>, Void, Boolean>() {
            protected Boolean doInBackground(List<Topic>... lists) {
                sepasCtrl.clear();
                boolean correcto =sepasCtrl.addAll(lists[0]);
                try {
                    sepasCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertTopics.execute(topics);
    }
    /**
     * cancelInserts refers to this cancel method by this exact spelling, so renaming it means
     * updating that call too.
     */
    public static void cancelaInsertaTopicssDB_background() {
        if (insertTopics != null && insertTopics.getStatus()!= AsyncTask.Status.FINISHED)
            insertTopics.cancel(true);
    }

    /**
     * Latest Comentarios task, kept apart from the Comment task above.
     */
    public static AsyncTask<List<Comentarios>, Void, Boolean> insertComentarios;
    public static void insertaComentariosDB_background(final List<Comentarios> comentarios, final ObjectSet<Comentarios> comentariosCtrl) {
        insertComentarios = new AsyncTask<List<Comentarios>, Void, Boolean>() {
            protected Boolean doInBackground(List<Comentarios>... lists) {
                comentariosCtrl.clear();
                boolean correcto = comentariosCtrl.addAll(lists[0]);
                try {
                    comentariosCtrl.save();
                } catch (AdaFrameworkException e) {
                    // Only the exception message is logged for Comentarios; no stack trace is
                    // printed.
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertComentarios.execute(comentarios);
    }
    /**
     * Cancels the Comentarios task while it is pending or running.
     */
    public static void cancelaInsertaComentariosDB_background() {
        if (insertComentarios != null && insertComentarios.getStatus()!= AsyncTask.Status.FINISHED)
            insertComentarios.cancel(true);
    }

    /**
     * Latest Encuestas task.
     */
    public static AsyncTask<List<Encuestas>, Void, Boolean> insertEncuestas;
    public static void insertaEncuestasDB_background(final List<Encuestas> encuestas, final ObjectSet<Encuestas> encuestasCtrl) {
        insertEncuestas = new AsyncTask<List<Encuestas>, Void, Boolean>() {
            protected Boolean doInBackground(List<Encuestas>... lists) {
                encuestasCtrl.clear();
                boolean correcto = encuestasCtrl.addAll(lists[0]);
                try {
                    // Persists the Encuestas set; this task and the OpcionesEncuesta task below
                    // run independently, with no ordering between them.
                    encuestasCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertEncuestas.execute(encuestas);
    }
    /**
     * Cancels the Encuestas task while it is pending or running.
     */
    public static void cancelaInsertaEncuestasDB_background() {
        if (insertEncuestas != null && insertEncuestas.getStatus()!= AsyncTask.Status.FINISHED)
            insertEncuestas.cancel(true);
    }

    /**
     * Latest OpcionesEncuesta task.
     */
    public static AsyncTask<List<OpcionesEncuesta>, Void, Boolean> insertOpcionesEncuestas;
    public static void insertaOpcionesEncuestasDB_background(final List<OpcionesEncuesta> opcionesEncuestas, final ObjectSet<OpcionesEncuesta> opcionesEncuestasCtrl) {
        insertOpcionesEncuestas = new AsyncTask<List<OpcionesEncuesta>, Void, Boolean>() {
            protected Boolean doInBackground(List<OpcionesEncuesta>... lists) {
                opcionesEncuestasCtrl.clear();
                boolean correcto = opcionesEncuestasCtrl.addAll(lists[0]);
                try {
                    // Persists the OpcionesEncuesta set after it has been cleared and refilled.
                    opcionesEncuestasCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertOpcionesEncuestas.execute(opcionesEncuestas);
    }
    /**
     * Cancels the OpcionesEncuesta task while it is pending or running.
     */
    public static void cancelaInsertaOpcionesEncuestasDB_background() {
        if (insertOpcionesEncuestas != null && insertOpcionesEncuestas.getStatus()!= AsyncTask.Status.FINISHED)
            insertOpcionesEncuestas.cancel(true);
    }

    /**
     * Latest Fotogalerias task; the field and its methods use the singular name while the model
     * type is plural.
     */
    public static AsyncTask<List<Fotogalerias>, Void, Boolean> insertFotogaleria;
    public static void insertaFotogaleriaDB_background(final List<Fotogalerias> fotogalerias, final ObjectSet<Fotogalerias> fotogaleriasCtrl) {
        insertFotogaleria = new AsyncTask<List<Fotogalerias>, Void, Boolean>() {
            protected Boolean doInBackground(List<Fotogalerias>... lists) {
                fotogaleriasCtrl.clear();
                boolean correcto = fotogaleriasCtrl.addAll(lists[0]);
                try {
                    // Persists the Fotogalerias set; errors are logged with a stack trace and
                    // swallowed.
                    fotogaleriasCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertFotogaleria.execute(fotogalerias);
    }
    /**
     * Cancels the Fotogalerias task while it is pending or running.
     */
    public static void cancelaInsertaFotogaleriaDB_background() {
        if (insertFotogaleria != null && insertFotogaleria.getStatus()!= AsyncTask.Status.FINISHED)
            insertFotogaleria.cancel(true);
    }

    /**
     * Latest Imagen task.
     */
    public static AsyncTask<List<Imagen>, Void, Boolean> insertImagenes;
    public static void insertaImagenesDB_background(final List<Imagen> imagenes, final ObjectSet<Imagen> imagenesCtrl) {
        insertImagenes = new AsyncTask<List<Imagen>, Void, Boolean>() {
            protected Boolean doInBackground(List<Imagen>... lists) {
                imagenesCtrl.clear();
                boolean correcto = imagenesCtrl.addAll(lists[0]);
                try {
                    // Persists the Imagen set; the result still reflects only addAll.
                    imagenesCtrl.save();
                } catch (AdaFrameworkException e) {
                    Log.e(TAG,"Error guardando datos en BD " + e.getMessage());
                    e.printStackTrace();
                }
                return correcto;
            }

            @Override
            protected void onPostExecute(Boolean isInserted){
                super.onPostExecute(isInserted);
            }

        };
        insertImagenes.execute(imagenes);
    }
    /**
     * Cancels the Imagen task while it is pending or running.
     */
    public static void cancelaInsertaImagenesDB_background() {
        if (insertImagenes != null && insertImagenes.getStatus()!= AsyncTask.Status.FINISHED)
            insertImagenes.cancel(true);
    }

    /**
     * Calls all nineteen cancel methods. Order does not matter because each touches only its own
     * field, and the call works even if no insert ever ran, since each method checks its field for
     * null first. It returns at once without waiting for running tasks to stop, and it cancels
     * only the latest task of each type.
     */
    public static void cancelInserts() {
        cancelaInsertaProgramasDB_background();
        cancelaInsertaVideosDB_background();
        cancelaInsertaCadenasDB_background();
        cancelaInsertaAgrupatorsDB_background();
        cancelaInsertaNoticiasDB_background();
        cancelaInsertaAudiosDB_background();
        cancelaInsertaCommentsDB_background();
        cancelaInsertaDirectosDB_background();
        cancelaInsertaMediosDB_background();
        cancelaInsertaMultimediaTypesDB_background();
        cancelaInsertaSeasonsDB_background();
        cancelaInsertaSectionsDB_background();
        cancelaInsertaTopicssDB_background();
        cancelaInsertaComentariosDB_background();
        cancelaInsertaEncuestasDB_background();
        cancelaInsertaOpcionesEncuestasDB_background();
        cancelaInsertaFotogaleriaDB_background();
        cancelaInsertaImagenesDB_background();
        cancelaInsertaMomentosDB_background();
    }
}
