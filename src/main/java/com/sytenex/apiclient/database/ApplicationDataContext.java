/*
 * Opens the app's local database through the ADA framework's ObjectContext and exposes one
 * ObjectSet per model type, each built in the constructor. No query or insert logic runs here.
 * Each getLista...FromDB method hands a URL, a ConnectionDatabaseManagerListener and the matching
 * set to a static DataBaseSelect method, and each insert method hands a list and the matching set
 * to a static DataBaseInserts method. This class only decides which set each call works on. Read
 * results come back through the listener rather than as return values. cancelTasks cancels pending
 * selects and then inserts, and clearDatabase deletes the whole database.
 */
package com.sytenex.apiclient.database;

import android.content.Context;

import com.desandroid.framework.ada.ObjectContext;
import com.desandroid.framework.ada.ObjectSet;
import com.desandroid.framework.ada.exceptions.AdaFrameworkException;
import com.sytenex.apiclient.model.Agrupator;
import com.sytenex.apiclient.model.Audio;
import com.sytenex.apiclient.model.Avatar;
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
import com.sytenex.apiclient.model.QualityAudio;
import com.sytenex.apiclient.model.QualityImagen;
import com.sytenex.apiclient.model.QualityVideo;
import com.sytenex.apiclient.model.Season;
import com.sytenex.apiclient.model.Section;
import com.sytenex.apiclient.model.Topic;
import com.sytenex.apiclient.model.Video;

import java.util.List;

/**
 * Each ObjectSet below is created with this context as its owner, so the sets work against the
 * database that the superclass opens.
 */
public class ApplicationDataContext extends ObjectContext {
	
	/**
	 * Derived from the class object, so the tag follows the class name if the class is renamed.
	 */
	public static final String TAG = ApplicationDataContext.class.getSimpleName();
	
	// Cache lifetimes in milliseconds (12 h and 2 h)
	private final long TIEMPO_CACHE_PROGRAMAS = 43200000L;
	/**
	 * 7,200,000 is 2 × 60 × 60 × 1000; the value above is the same product with 12 hours, giving
	 * 43,200,000.
	 */
	private final long TIEMPO_CACHE_VIDEOS = 7200000L;
	
	/**
	 * The set fields are public and not final, so any holder of the context can read or replace
	 * them; the constructor only fills those that are still null.
	 */
	public ObjectSet<Programa> programas;
    public ObjectSet<Video> videos;
    public ObjectSet<Cadena> cadenas;
    public ObjectSet<Agrupator> agrupators;
    public ObjectSet<Noticias> noticias;
    public ObjectSet<Audio> audios;
    public ObjectSet<Directo> directos;
    public ObjectSet<Medio> medios;
    public ObjectSet<MultimediaType> multimediaTypes;
    public ObjectSet<Season> seasons;
    public ObjectSet<Section> sections;
    public ObjectSet<Topic> topics;
    public ObjectSet<QualityVideo> qualityVideos;
    public ObjectSet<QualityAudio> qualityAudios;
    public ObjectSet<Avatar> avatars;
    /**
     * Bound to the Comment model; this is separate from the comentarios set, which is bound to
     * Comentarios.
     */
    public ObjectSet<Comment> comments;
    public ObjectSet<QualityImagen> qualityImagenes;
    public ObjectSet<Comentarios> comentarios;
    public ObjectSet<Encuestas> encuestas;
    public ObjectSet<OpcionesEncuesta> opcionesEncuestas;
    /**
     * Singular field name for the Fotogalerias model; the select and insert wrappers below refer
     * to it by this name.
     */
    public ObjectSet<Fotogalerias> fotogaleria;
    public ObjectSet<Imagen> imagenes;
    public ObjectSet<Momento> momentos;
    
    /**
     * Passed with DATABASE_VERSION to the superclass constructor, so it names the database file
     * this context opens.
     */
    private static final String DATABASE_NAME = "databasertveapi.db";

    /**
     * Handed to ObjectContext together with the name; how a change of this value is handled is up
     * to that framework.
     */
    private static final int DATABASE_VERSION = 1;
    
    /**
     * If the superclass throws AdaFrameworkException, the exception propagates, no set is created
     * and the caller gets no context.
     */
    public ApplicationDataContext(Context context)
            throws AdaFrameworkException {

        // Java requires this call to come first, so every set below is created only after the
        // superclass constructor has returned.
        super(context, DATABASE_NAME, DATABASE_VERSION);
        
        // The null checks keep any set that is already non-null when super(...) returns instead of
        // replacing it. A set created here is bound to its model class and to this context.
        if (programas == null) programas = new ObjectSet<Programa>(Programa.class, this);
        if (videos == null) videos = new ObjectSet<Video>(Video.class, this);
        if (cadenas == null) cadenas = new ObjectSet<Cadena>(Cadena.class, this);
        if (agrupators == null) agrupators = new ObjectSet<Agrupator>(Agrupator.class, this);
        if (noticias == null) noticias = new ObjectSet<Noticias>(Noticias.class, this);
        if (audios == null) audios = new ObjectSet<Audio>(Audio.class, this);
        if (directos == null) directos = new ObjectSet<Directo>(Directo.class, this);
        if (medios == null) medios = new ObjectSet<Medio>(Medio.class, this);
        if (multimediaTypes == null) multimediaTypes = new ObjectSet<MultimediaType>(MultimediaType.class, this);
        if (seasons == null) seasons = new ObjectSet<Season>(Season.class, this);
        if (sections == null) sections = new ObjectSet<Section>(Section.class, this);
        if (topics == null) topics = new ObjectSet<Topic>(Topic.class, this);
        if (qualityVideos == null) qualityVideos = new ObjectSet<QualityVideo>(QualityVideo.class, this);
        if (qualityAudios == null) qualityAudios = new ObjectSet<QualityAudio>(QualityAudio.class, this);
        if (avatars == null) avatars = new ObjectSet<Avatar>(Avatar.class, this);
        if (comments == null) comments = new ObjectSet<Comment>(Comment.class, this);
        if (qualityImagenes == null) qualityImagenes = new ObjectSet<QualityImagen>(QualityImagen.class, this);
        if (comentarios == null) comentarios = new ObjectSet<Comentarios>(Comentarios.class, this);
        if (encuestas == null) encuestas = new ObjectSet<Encuestas>(Encuestas.class, this);
        if (opcionesEncuestas == null) opcionesEncuestas = new ObjectSet<OpcionesEncuesta>(OpcionesEncuesta.class, this);
        if (fotogaleria == null) fotogaleria = new ObjectSet<Fotogalerias>(Fotogalerias.class, this);
        if (imagenes == null) imagenes = new ObjectSet<Imagen>(Imagen.class, this);
        // All 23 set fields declared above have a matching line here, so a new model type needs
        // both a field and a line in this block.
        if (momentos == null) momentos = new ObjectSet<Momento>(Momento.class, this);
    }
    
	/**
	 * Callback used by the select wrappers below. The result has a wildcard element type, so the
	 * receiver must know which model class the query returned.
	 */
	public interface ConnectionDatabaseManagerListener {
        public void onDatabaseFinish(List<?> result);
    }
	
	//---------------------------------- Conexiones para Select --------------------------------------/
	
	public void getListaVideosFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		// Delegates to the static DataBaseSelect with this context's videos set. The url is passed
		// as is, and whatever DataBaseSelect finds arrives through onDatabaseFinish.
		DataBaseSelect.getListaVideosFromDB(url, connectionDatabaseManagerListener, videos);	
	}
	
	public void getListaProgramasFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		// Same delegation with the programas set.
		DataBaseSelect.getListaProgramasFromDB(url, connectionDatabaseManagerListener, programas);	
	}
	
	public void getListaCadenasFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		// Same delegation with the cadenas set.
		DataBaseSelect.getListaCadenasFromDB(url, connectionDatabaseManagerListener, cadenas);
	}
	
	public void getListaAgrupatorsFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		// Same delegation with the agrupators set.
		DataBaseSelect.getListaAgrupatorsFromDB(url, connectionDatabaseManagerListener, agrupators);
	}
	
	public void getListaNoticiasFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		// Same delegation with the noticias set; the listener is not checked for null here.
		DataBaseSelect.getListaNoticiasFromDB(url, connectionDatabaseManagerListener, noticias);
	}
	
	public void getListaAudiosFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		DataBaseSelect.getListaAudiosFromDB(url, connectionDatabaseManagerListener, audios);
	}
	
	public void getListaDirectosFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		DataBaseSelect.getListaDirectosFromDB(url, connectionDatabaseManagerListener, directos);
	}
	
	public void getListaMediosFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		DataBaseSelect.getListaMediosFromDB(url, connectionDatabaseManagerListener, medios);
	}
	
	public void getListaMultimediaTypesFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		// Uses the multimediaTypes set, the field declared for MultimediaType.
		DataBaseSelect.getListaMultimediaTypesFromDB(url, connectionDatabaseManagerListener, multimediaTypes);
	}
	
	public void getListaSeasonsFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		DataBaseSelect.getListaSeasonsFromDB(url, connectionDatabaseManagerListener, seasons);
	}
	
	public void getListaSectionsFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		DataBaseSelect.getListaSectionsFromDB(url, connectionDatabaseManagerListener, sections);
	}
	
	public void getListaTopicsFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		DataBaseSelect.getListaTopicsFromDB(url, connectionDatabaseManagerListener, topics);
	}
	
	public void getListaComentariosFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		// Reads the comentarios set; the separate comments set has no select wrapper in this
		// class.
		DataBaseSelect.getListaComentariosFromDB(url, connectionDatabaseManagerListener, comentarios);
	}
	
	public void getListaEncuestasFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		DataBaseSelect.getListaEncuestasFromDB(url, connectionDatabaseManagerListener, encuestas);
	}
	
	public void getListaOpcionesEncuestasFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		// Uses opcionesEncuestas, whose model class is OpcionesEncuesta in the singular.
		DataBaseSelect.getListaOpcionesEncuestasFromDB(url, connectionDatabaseManagerListener, opcionesEncuestas);
	}
	
	public void getListaFotogaleriaFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		// Uses the fotogaleria field for Fotogalerias rows.
		DataBaseSelect.getListaFotogaleriaFromDB(url, connectionDatabaseManagerListener, fotogaleria);
	}
	
	public void getListaImagenesFromDB(String url,
			ConnectionDatabaseManagerListener connectionDatabaseManagerListener) {
		DataBaseSelect.getListaImagenesFromDB(url, connectionDatabaseManagerListener, imagenes);
	}
	
	//---------------------------------- Conexiones para Insertar --------------------------------------/
	
	public void insertaVideosDB_background(List<Video> videosList) {
		// Delegates to the static DataBaseInserts with the given list and this context's videos
		// set. Nothing is returned, so callers get no count or success flag from this method.
		DataBaseInserts.insertaVideosDB_background(videosList, videos);
	}
	
	public void insertaProgramasDB_background(List<Programa> programasList) {
		// One-list overload; it passes only the new programs.
		DataBaseInserts.insertaProgramasDB_background(programasList, programas);
	}
	
	public void insertaProgramasDB_background(List<Programa> programasList,
			List<Programa> programasAnterioresList) {
		// This overload also passes a list of earlier programs; how the two lists are combined is
		// decided by DataBaseInserts.
		DataBaseInserts.insertaProgramasDB_background(programasList, programasAnterioresList, programas);
	}
	
	public void insertaCadenasDB_background(List<Cadena> cadenasList) {
		DataBaseInserts.insertaCadenasDB_background(cadenasList, cadenas);
	}
	
	public void insertaAgrupatorsDB_background(List<Agrupator> agrupatorsList) {
		DataBaseInserts.insertaAgrupatorsDB_background(agrupatorsList, agrupators);
	}
	
	public void insertaNoticiasDB_background(List<Noticias> noticiasList) {
		DataBaseInserts.insertaNoticiasDB_background(noticiasList, noticias);
	}
	
	public void insertaAudiosDB_background(List<Audio> audiosList) {
		DataBaseInserts.insertaAudiosDB_background(audiosList, audios);
	}
	
	public void insertaCommentsDB_background(List<Comment> commentsList) {
		// Writes to the comments set, which is separate from the comentarios set written further
		// down.
		DataBaseInserts.insertaCommentsDB_background(commentsList, comments);
	}
	
	public void insertaDirectosDB_background(List<Directo> directosList) {
		DataBaseInserts.insertaDirectosDB_background(directosList, directos);
	}
	
	public void insertaMediosDB_background(List<Medio> mediosList) {
		DataBaseInserts.insertaMediosDB_background(mediosList, medios);
	}
	
	public void insertaMomentosDB_background(List<Momento> momentosList) {
		// Writes to the momentos set; this class has no select wrapper for momentos.
		DataBaseInserts.insertaMomentosDB_background(momentosList, momentos);
	}
	
	public void insertaMultimediaTypesDB_background(List<MultimediaType> multimediaTypesList) {
		DataBaseInserts.insertaMultimediaTypesDB_background(multimediaTypesList, multimediaTypes);
	}
	
	public void insertaSeasonsDB_background(List<Season> seasonsList) {
		DataBaseInserts.insertaSeasonsDB_background(seasonsList, seasons);
	}
	
	public void insertaSectionsDB_background(List<Section> sectionsList) {
		DataBaseInserts.insertaSectionsDB_background(sectionsList, sections);
	}
	
	public void insertaTopicsDB_background(List<Topic> topicsList) {
		DataBaseInserts.insertaTopicsDB_background(topicsList, topics);
	}
	
	public void insertaComentariosDB_background(List<Comentarios> comentariosList) {
		// Writes Comentarios rows; compare with the Comment rows written through
		// insertaCommentsDB_background.
		DataBaseInserts.insertaComentariosDB_background(comentariosList, comentarios);
	}
	
	public void insertaEncuestasDB_background(List<Encuestas> encuestasList) {
		DataBaseInserts.insertaEncuestasDB_background(encuestasList, encuestas);
	}
	
	public void insertaOpcionesEncuestasDB_background(List<OpcionesEncuesta> opcionesEncuestasList) {
		DataBaseInserts.insertaOpcionesEncuestasDB_background(opcionesEncuestasList, opcionesEncuestas);
	}
	
	public void insertaFotogaleriaDB_background(List<Fotogalerias> fotogaleriasList) {
		// Takes a list of Fotogalerias and writes it into the singular fotogaleria field.
		DataBaseInserts.insertaFotogaleriaDB_background(fotogaleriasList, fotogaleria);
	}
	
	public void insertaImagenesDB_background(List<Imagen> imagenesList) {
		DataBaseInserts.insertaImagenesDB_background(imagenesList, imagenes);
	}
	
	// Cancelar tareas ************************************************************************************
    public void cancelTasks() {
    	// Both cancel calls are static and take no arguments, so they act on state held by those
    	// classes rather than by this instance. Selects are cancelled before inserts.
    	DataBaseSelect.cancelSelects();
    	DataBaseInserts.cancelInserts();
    }
    
    
    //***** BORRAR TABLAS BASE DE DATOS *********************************************************************
    public void clearDatabase() {
    	// deleteDatabase is inherited from ObjectContext and removes the database as a whole, not
    	// single tables; the ObjectSet fields keep their references.
    	this.deleteDatabase();
    }
}
