/*
 * Groups screen-name string constants in a source-retention annotation, so callers use them as
 * DoraemonViews.X. The annotation itself leaves no trace in compiled classes, but the interface
 * fields are compile-time constants that can be used anywhere.
 */
package es.sytenex.eurovision.widgets;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the annotation is available only to the compiler and tools, not by
 * reflection at run time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DoraemonViews {
    String DORAEMON_PORTADA = "Portada";
    String DORAEMON_LISTADO_VIDEOS = "ListadoVideos";
    String DORAEMON_DETALLE_VIDEO = "DetalleVideo";
    String DORAEMON_LISTADO_AUDIOS = "ListadoAudios";
    String DORAEMON_DETALLE_AUDIO = "DetalleAudio";
    String DORAEMON_LISTADO_NOTICIAS = "ListadoNoticias";
    String DORAEMON_DETALLE_NOTICIA = "DetalleNoticia";
    String DORAEMON_LISTADO_PARTICIPANTES = "ListadoParticipantes";
    String DORAEMON_HTML_PAGE = "HtmlPage";
    String DORAEMON_BIOGRAFIA = "Biografia";
    String DORAEMON_VOTACION = "Votacion";
    String DORAEMON_EDICIONES_ANTERIORES = "EdicionesAnteriores";
    String DORAEMON_DETALLE_PARTICIPANTE = "DetalleParticipante";
    String DORAEMON_MINI_BROWSER = "Minibrowser";
}
