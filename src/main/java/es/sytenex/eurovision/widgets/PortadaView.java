/*
 * Builds the front page as a vertical stack of module views from a list of Portada entries.
 * setData clears the page and chains two background steps. First, each entry that points to an
 * external live feed is replaced by one PROXIMO_DIRECTO entry per stream. Second, the server time
 * is fetched, and only then does setModulosPortada sort the list and add a view for each
 * recognised entry. A load counter drops callbacks from superseded calls, and the finished page is
 * scrolled back to the top of its parent ScrollView.
 */
package es.sytenex.eurovision.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import es.sytenex.eurovision.api.Calls;
import es.sytenex.eurovision.api.objects.directo_externo.DirectoExterno;
import es.sytenex.eurovision.api.objects.directo_externo.DirectosExternos;
import es.sytenex.eurovision.api.objects.estructura.Portada;
import es.sytenex.eurovision.api.objects.modulos.ContenidoDestacado;
import es.sytenex.eurovision.api.objects.modulos.HtmlInApp;
import es.sytenex.eurovision.api.objects.modulos.KaraokeModulo;
import es.sytenex.eurovision.api.objects.modulos.Promociones;
import es.sytenex.eurovision.api.objects.modulos.ProximaVotacion;
import es.sytenex.eurovision.api.objects.modulos.ProximoDirecto;
import es.sytenex.eurovision.api.objects.modulos.Scraper;
import es.sytenex.eurovision.api.objects.modulos.ScraperSecciones;
import es.sytenex.eurovision.api.objects.modulos.UltimasNoticias;
import es.sytenex.eurovision.apiRtve.CallsRtve;
import es.sytenex.eurovision.comparator.PortadaComparator;
import es.sytenex.eurovision.helpers.PortadaHelper;
import es.sytenex.eurovision.helpers.ProximoDirectoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class PortadaView extends LinearLayout {

    /**
     * These are the values compared against Portada.tipo to choose a module view; an entry whose
     * tipo matches none of them adds nothing.
     */
    public static final String ULTIMAS_NOTICIAS = "ultimasNoticias";
    public static final String PROXIMO_DIRECTO = "proximoDirecto";
    public static final String PROXIMA_VOTACION = "proximaVotacion";
    public static final String CONTENIDO_DESTACADO = "contenidoDestacado";
    public static final String PROMOCIONES = "promociones";
    public static final String HTMLINAPP = "htmlInApp";
    public static final String DIRECTOS_EXTERNOS = "otrosdirectos";
    public static final String SCRAPER = "scraper";
    public static final String SCRAPER_SECCIONES = "scraperSecciones";
    public static final String KARAOKE = "karaoke";

    /**
     * Holds the expanded list from the latest load; setModulosPortada sorts it in place.
     */
    List<Portada> mPortadaList;
    /**
     * Kept so each VotacionView built for a voting module receives it.
     */
    private String mTextoVotacionSMS;
    /** Counts the setData calls, so only the latest one adds its modules. */
    private int mCarga;

    public PortadaView(Context context) {
        super(context);
        init();
    }

    public PortadaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PortadaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * The views are cleared and the counter bumped at once, so the page stays empty while new data
     * loads and any earlier load still in flight sees its number go stale. For example, two quick
     * calls take carga 1 and 2; when the first call's callbacks arrive, mCarga is 2, so they
     * return and only the second call builds modules. A null list starts no background work,
     * leaving the page empty.
     */
    public void setData(List<Portada> portadaList, String textoVotacionSMS) {
        removeAllViews();
        mTextoVotacionSMS = textoVotacionSMS;
        final int carga = ++mCarga;

        // Both callbacks are reached from onPostExecute, so reading mCarga and adding views happen
        // on the UI thread.
        setupPortadaDirectosExternos(portadaList, new DirectoPortadaView.IOnSetupPortadaDirectosExternosListener() {
            @Override
            public void onSetup(List<Portada> portadaListOut) {
                // A later setData has replaced this one; its own steps build the modules.
                if (carga != mCarga) {
                    return;
                }
                mPortadaList = portadaListOut;


                PortadaView.this.getDateTime(new DirectoPortadaView.IOnDateReceivedListener() {
                    @Override
                    public void dateReceived(DateTime dateTime) {
                        // The counter is checked again because the date fetch is a second
                        // asynchronous step, and setData may be called in between.
                        if (carga != mCarga) {
                            return;
                        }
                        // The server time, or the local fallback, decides which live modules are
                        // shown.
                        setModulosPortada(mPortadaList, dateTime);
                        //tras un retraso se vuelve el scroll al inicio
                        postDelayed(() -> ((Activity) getContext()).runOnUiThread(new Runnable() {
                            // After 500 ms the parent is scrolled to 0,0 so the rebuilt page
                            // starts at its top; the parent must be a ScrollView and the context
                            // an Activity, otherwise the casts throw.
                            @Override
                            public void run() {
                                ((ScrollView) getParent()).scrollTo(0, 0);
                            }
                        }), 500);
                    }
                });

            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void setupPortadaDirectosExternos(List<Portada> portadaList, DirectoPortadaView.IOnSetupPortadaDirectosExternosListener listener) {

        // With a null list no task starts and the listener is never called.
        if(portadaList != null) {


            AsyncTask<Void, Void, List<Portada>> task = new AsyncTask<Void, Void, List<Portada>>() {


                @Override
                protected List<Portada> doInBackground(Void... params) {
                    // The loop works on a copy, so the caller's list is unchanged while entries
                    // are removed and appended here.
                    List<Portada> portadaListOut = new ArrayList<>(portadaList);

                    for (int i = 0; i < portadaListOut.size(); i++) {
                        int orden = portadaListOut.get(i).orden;
                        Portada portada = portadaListOut.get(i);
                        // A next-live entry counts as external only when it has a feed and no data
                        // of its own; an otrosdirectos entry counts when its directosExternos feed
                        // is set.
                        boolean isDirectoExternoProximoDirecto = PROXIMO_DIRECTO.equals(portada.tipo) && portada.data == null && portada.feed != null;
                        boolean isDirectoExternoOtrosDirectos = DIRECTOS_EXTERNOS.equals(portada.tipo) && portada.directosExternos != null;

                        String feed = null;
                        if (isDirectoExternoProximoDirecto) {
                            feed = portada.feed;
                        } else if (isDirectoExternoOtrosDirectos) {
                            feed = portada.directosExternos;
                        }

                        if (feed != null) {
                            // The feed is fetched on the background thread; a null result, a null
                            // stream list or an empty one leaves the entry as it was.
                            DirectoExterno directos = Calls.getDirectoExterno(feed);

                            if (directos != null && directos.getDirectos() != null && !directos.getDirectos().isEmpty()) {
                                // The entry is removed and i is stepped back so the element that
                                // shifts into slot i is not skipped. For example, [A (feed with 2
                                // streams), B] becomes [B, A1, A2]: i goes from 0 to -1, and the
                                // loop increment brings it back to 0, which is now B.
                                portadaListOut.remove(i);
                                i--;
                                for (int j = 0; j < directos.getDirectos().size(); j++) {
                                    DirectosExternos directosExternos = directos.getDirectos().get(j);
                                    // Appended entries keep the removed entry's orden, so the sort
                                    // by orden in setModulosPortada can put them in its place.
                                    // They carry data and tipo PROXIMO_DIRECTO, so neither test
                                    // matches when the loop reaches them and they are never
                                    // expanded again.
                                    Portada portadaTmp = new Portada();
                                    portadaTmp.orden = orden;
                                    portadaTmp.tipo = PROXIMO_DIRECTO;
                                    ProximoDirecto proximoDirecto = new ProximoDirecto();
                                    proximoDirecto.titulo = directosExternos.titulo;
                                    proximoDirecto.fechaActivacion = directosExternos.fechaHoraActivacion;
                                    proximoDirecto.fechaDirecto = directosExternos.fechaHoraInicio;
                                    proximoDirecto.fechaDesactivacion = directosExternos.fechaHoraFin;
                                    proximoDirecto.urlImagen = directosExternos.imagen;
                                    proximoDirecto.urlImagenTV = directosExternos.imagenTV;
                                    // The external stream's id is stored in the url field, and the
                                    // whole DirectosExternos object is also kept on the module.
                                    proximoDirecto.url = directosExternos.id;
                                    proximoDirecto.tipo = directosExternos.tipo;
                                    proximoDirecto.directoExterno = directosExternos;
                                    portadaTmp.data = proximoDirecto;
                                    portadaListOut.add(portadaTmp);
                                }
                            }
                        }
                    }

                    return portadaListOut;
                }

                @Override
                protected void onPostExecute(List<Portada> portadaListOut) {
                    super.onPostExecute(portadaListOut);
                    // onPostExecute runs on the UI thread and hands on only a non-null result, and
                    // only to a non-null listener.
                    if (portadaListOut != null && listener != null) {
                        listener.onSetup(portadaListOut);
                    }
                }
            };


            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    // Obtiene la fecha del servidor, utilizado para tener la fecha en t.real a la hora de cargar la portada.
    @SuppressLint("StaticFieldLeak")
    final void getDateTime(DirectoPortadaView.IOnDateReceivedListener listener) {
        AsyncTask<Void, Void, DateTime> task = new AsyncTask<Void, Void, DateTime>() {
            @Override
            protected DateTime doInBackground(Void... params) {
                return CallsRtve.getDateTime();
            }

            @Override
            protected void onPostExecute(DateTime dateTime) {
                super.onPostExecute(dateTime);
                if (listener != null) {
                    // If the server time can't be obtained, the device clock in the Europe/Madrid
                    // zone is used, so the listener always receives a date.
                    if (dateTime == null) {
                        dateTime = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Madrid")));
                    }
                    listener.dateReceived(dateTime);
                }
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sorts mPortadaList, which setData has just set to this same list, then walks it in order.
     * The result of getObjetoCorrespondiente is cast to the class that matches tipo, and a null
     * result skips the entry. tipo must not be null, since equals is called on it.
     */
    final void setModulosPortada(List<Portada> portadaList, DateTime dateTime) {
        //ordeno la portada por orden
        Collections.sort(mPortadaList, new PortadaComparator());
        for (Portada portada : portadaList) {
            if (portada.tipo.equals(ULTIMAS_NOTICIAS)) {
                UltimasNoticias modulo = (UltimasNoticias) PortadaHelper.getObjetoCorrespondiente(portada);
                if(modulo != null) {
                    UltimasNoticiasPortadaView ultimasNoticiasView = new UltimasNoticiasPortadaView(getContext());
                    ultimasNoticiasView.inicializar(modulo.url);
                    addView(ultimasNoticiasView);
                }
            }

            // ProximoDirecto
            else if (portada.tipo.equals(PROXIMO_DIRECTO)) {
                ProximoDirecto modulo = (ProximoDirecto) PortadaHelper.getObjetoCorrespondiente(portada);
                // A next-live module is added only when ProximoDirectoHelper.mostrarProximoDirecto
                // accepts it for the given date.
                if (modulo != null && ProximoDirectoHelper.mostrarProximoDirecto(modulo, dateTime))
                    addView(new DirectoPortadaView(getContext(),modulo, dateTime));
            }

            // Proxima votacion
            else if (portada.tipo.equals(PROXIMA_VOTACION)) {
                ProximaVotacion modulo = (ProximaVotacion) PortadaHelper.getObjetoCorrespondiente(portada);
                if(modulo != null) {
                    addView(new VotacionView(getContext(), modulo, mTextoVotacionSMS));
                }

            }

            // Contenido destacado
            else if (portada.tipo.equals(CONTENIDO_DESTACADO)) {
                ContenidoDestacado modulo = (ContenidoDestacado) PortadaHelper.getObjetoCorrespondiente(portada);
                if(modulo != null) {
                    ContenidoDestacadoPortadaView contenidoDestacadoPortadaView = new ContenidoDestacadoPortadaView(getContext());
                    contenidoDestacadoPortadaView.inicializar(modulo);
                    addView(contenidoDestacadoPortadaView);
                }
            }

            // Promociones
            else if (portada.tipo.equals(PROMOCIONES)) {
                Promociones modulo = (Promociones) PortadaHelper.getObjetoCorrespondiente(portada);
                if(modulo != null)
                    addView(new PromocionesView(getContext(), modulo));
            }

            // HTML In App
            else if (portada.tipo.equals(HTMLINAPP)) {
                HtmlInApp modulo = (HtmlInApp) PortadaHelper.getObjetoCorrespondiente(portada);
                if(modulo != null)
                    addView(new HtmlInAppView(getContext(),modulo));
            }

            //Scraper
            else if (portada.tipo.equals(SCRAPER)) {
                Scraper modulo = (Scraper) PortadaHelper.getObjetoCorrespondiente(portada);
                // A scraper also needs a non-null urlScraper, which is what inicializar receives.
                if(modulo != null && modulo.urlScraper != null) {
                    ScraperPortadaView scraperPortadaView = new ScraperPortadaView(getContext());
                    scraperPortadaView.inicializar(modulo.urlScraper, modulo.titulo);
                    addView(scraperPortadaView);
                }
            }
            else if (portada.tipo.equals(SCRAPER_SECCIONES)) {
                ScraperSecciones modulo = (ScraperSecciones) PortadaHelper.getObjetoCorrespondiente(portada);
                if(modulo != null) {
                    ScraperSeccionesPortadaView scraperSeccionesPortadaView = new ScraperSeccionesPortadaView(getContext());
                    scraperSeccionesPortadaView.inicializar(modulo.urlScraperSecciones);
                    addView(scraperSeccionesPortadaView);
                }
            } else if (portada.tipo.equals(KARAOKE)) {
                // inicializar is called before addView because KaraokeView's constructor only
                // inflates its layout.
                KaraokeModulo modulo = (KaraokeModulo) PortadaHelper.getObjetoCorrespondiente(portada);
                if(modulo != null) {
                    KaraokeView karaokeView = new KaraokeView(getContext(), modulo);
                    karaokeView.inicializar();
                    addView(karaokeView);
                }
            }
        }
    }
}
