/*
 * Gathers app, screen, content-level and time fields into a map and hands it to the StatsManage
 * library as a screen view or as a named event. initStatsLib registers the app and the flag array
 * with StatsManage before any sending. sendScreenView stores the last screen name in a static
 * field. Every sendRFStats overload returns without sending until that field is set, and then
 * reuses it as the screen of its event. sendScreenView and each sendRFStats overload start from
 * setBaseStatsParameters and then add their own keys. Failures are logged instead of thrown.
 */
package es.sytenex.eurovision.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sytenex.stats.StatsLib;
import com.sytenex.stats.StatsManage;
import com.sytenex.stats.doraemon.DoraemonStatsService;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.objects.directo_externo.DirectosExternos;
import es.sytenex.eurovision.apiRtve.rtveObjects.IMediaItemBase;
import es.sytenex.eurovision.helpers.EstructuraSingleton;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import tv.dalvitor.cammentsdk.utils.LogUtils;

public class StatsManagerUtils {

    /**
     * Screen name, suffix included, of the last screen view sent without an exception. It stays
     * null until then, and while it is null every sendRFStats overload returns without sending.
     */
    private static String mLastPageNameSend;

    private static boolean IsAdobeEnabled = true;
    private static boolean IsComScoreEnabled = true;
    private static boolean IsGoogleEnabled = false;

    private static boolean AreViewsEnabled = true;
    private static boolean AreEventsEnabled = true;
    private static boolean AreStreamTagsEnabled = true;

    public static boolean IsUserTracker = true;

    public static boolean IsMuxData = true;

    /**
     * The array copies the flag values when the class loads, so later changes to the flags above
     * do not reach it. Its order puts the events flag before the views flag, unlike the field
     * order, and StatsManage receives it in this order.
     */
    private static boolean[] Configuration = {
            IsAdobeEnabled,
            IsComScoreEnabled,
            IsGoogleEnabled,
            AreEventsEnabled,
            AreViewsEnabled,
            AreStreamTagsEnabled
    };

    /**
     * Passes the app name as both name arguments, together with the flag array and the
     * configuration file name, then creates the DoraemonStatsService instance. It has to run
     * before any send.
     */
    public static void initStatsLib(StatsLib statsLib, Context context) {

        String appName = context.getResources().getString(R.string.app_name);

        StatsManage.inicApplication(statsLib, appName, appName, Configuration, "YOUR_COMSCORE_CLIENT_ID", "YOUR_COMSCORE_PUBLISHER_SECRET", "ADBMobileConfig.json");

        DoraemonStatsService.newInstance(context);
    }

    /**
     * A null pageName stays null and makes setBaseStatsParameters throw on replace. The catch logs
     * it, nothing is sent and mLastPageNameSend keeps its old value.
     */
    public static void sendScreenView(Context context, String pageName, IMediaItemBase mediaItemBase) {
        try {

            HashMap<String, Object> screenTraceMap = new HashMap<>();

            // The suffix goes into the name sent to sendCustomScreen and into the stored last
            // name. setBaseStatsParameters strips it again for screenName.
            if (pageName != null) {
                pageName = pageName + "_EuroAPP";
            }

            setBaseStatsParameters(context, screenTraceMap, pageName, mediaItemBase==null?null:mediaItemBase.getMainTopic());

            normalizeFields(screenTraceMap);

            sendCustomScreen(context, pageName, screenTraceMap);

            // Set only after sendCustomScreen returns, so a failed send leaves the previous name
            // for later events.
            mLastPageNameSend = pageName;

        } catch (Exception e) {
            LogUtils.debug("Error al enviar la estadistica", e.getMessage());
        }
    }

    /**
     * The page name is normalized here with its suffix, while the map values are normalized by the
     * callers.
     */
    public static void sendCustomScreen(Context context, String pageName, HashMap<String, Object> map) {
        StatsManage.sendCustomScreen(context, StringUtils.normalize(pageName), map);
    }

    public static void sendEvent(String eventName, int idEvent, String channel) {
        StatsManage.sendEvent(eventName, idEvent, channel);
    }

    public static void sendEvent(String eventName, HashMap<String, Object> map) {
        StatsManage.sendEvent(eventName, map);
    }

    /**
     * Fills the fields shared by every sender: app name and version, fixed channel and owner keys,
     * content levels split from the topic, Madrid-time weekday and hour, and device kind. pageName
     * must not be null.
     */
    private static void setBaseStatsParameters(Context context, HashMap<String, Object> parameters, String pageName, String topic) {
        PackageInfo packageInfo = null;

        try {
            // A missing package leaves packageInfo null, and appVersion becomes the empty string.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        String appVersion;

        DateTime dateTimeSpain = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Madrid")));

        appVersion = packageInfo != null ? packageInfo.versionName : "";
        String app = "Eurovision " + appVersion;

        parameters.put("appName", app);

        parameters.put("appVersion", appVersion);

        parameters.put("screenName", pageName.replace("_EuroAPP", ""));

        parameters.put("canal", "Television");

        parameters.put("activoNombre", "RTVE");

        parameters.put("activoTipo", "APP");

        parameters.put("contenidoNivel1", "Television");

        // Si el topic es null se envia contenido por defecto
        String theTopic = topic == null ? "Programas de TVE/Musica/Eurovision 2018" : topic;
        String[] levels = theTopic.split("/");
        int index;
        // Si el topic contiene "Television" los niveles empiezan en 1, si no en 2
        if (levels.length > 0) {
            // Worked example: "Television/Musica/X" contains "Television", so nLevel is 1 and the
            // keys are contenidoNivel1 to 3. "A/B" does not, so A goes to contenidoNivel2 and B to
            // contenidoNivel3, while contenidoNivel1 keeps the value put above.
            int nLevel = 2;
            if (ArrayUtils.containsValue(levels, "Television")) {
                nLevel = 1;
            }
            for (index = 0; index < levels.length; index++) {
                String theValue = levels[index];
                String theName = "contenidoNivel" + (index + nLevel);
                parameters.put(theName, theValue);
            }
        }
        // The weekday is written in Spanish. At 21:05 Madrid time, hora is "21" and horaCompleta
        // is "21:05".
        parameters.put("diaSemana", dateTimeSpain.dayOfWeek().getAsText(new Locale("es", "ES")));
        parameters.put("hora", dateTimeSpain.toString("HH"));
        parameters.put("horaCompleta", dateTimeSpain.toString("HH:mm"));
        parameters.put("plataformaDispositivo", DeviceUtils.isTablet(context) ? "Android Tablet" : "Android Movil");

        normalizeFields(parameters);
    }

    /**
     * Replacing the value of a key already present is not a structural change to a HashMap, so the
     * put inside the entry loop does not break the iteration. Non-String values such as numbers
     * pass through unchanged.
     */
    private static void normalizeFields(HashMap<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null && (entry.getValue() instanceof String)) {
                map.put(entry.getKey(), StringUtils.normalize((String) entry.getValue()));
            }
        }
    }

    /**
     * Live-video event with a live series name, the given URL and the play time in seconds as a
     * double, so 2500 ms gives 2.5. A null mediaItemBase throws at getMainTopic and is only
     * logged.
     */
    public static void sendRFStats(Context context, IMediaItemBase mediaItemBase, int fragmentOpenTime, String urlVideo, String eventName) {
        try {
            if (mLastPageNameSend == null)
                return;
            HashMap<String, Object> map = new HashMap<>();

            setBaseStatsParameters(context, map, mLastPageNameSend, mediaItemBase.getMainTopic());

            // The pageName value comes from the doraimon_pantalla format resource filled with the
            // last screen name, suffix included.
            map.put("pageName", String.format(context.getString(R.string.doraimon_pantalla), mLastPageNameSend));

            map.put("tipoContenido", "video");

            // The long title wins. The program title is used only when there is no long title, and
            // only then is it also sent as cadenaTVERNE.
            if (mediaItemBase.getLongTitle() != null) {
                map.put("videoNombre", "Retransmisión en directo - " + mediaItemBase.getLongTitle());
            } else if (mediaItemBase.getProgramInfo() != null && mediaItemBase.getProgramInfo().title != null) {

                if (mediaItemBase.getProgramInfo().title != null) {

                    map.put("cadenaTVERNE", mediaItemBase.getProgramInfo().title);
                    map.put("videoNombre", "Retransmisión en directo - " + mediaItemBase.getProgramInfo().title);
                }
            }

            map.put("embebido", "no");

            map.put("serieNombre", "Retransmision en directo");

            map.put("videoUrl", urlVideo);

            map.put("videoTipo", "video directo");

            double duration = (double) fragmentOpenTime / 1000d;
            map.put("duracionReproduccion", duration);

            normalizeFields(map);

            sendEvent(eventName, map);

        } catch (Exception e) {
            LogUtils.debug("Error al enviar la estadistica cuyo evento es " + eventName, e.getMessage());

        }
    }

    /**
     * On-demand event with title, content type, program title and channel, the selected edition as
     * season, URI, duration and play time. Integer division turns 2500 ms of play time into 2.
     */
    public static void sendRFStats(Context context, IMediaItemBase mediaItemBase, int fragmentOpenTime, String eventName) {
        try {
            if (mLastPageNameSend == null)
                return;

            HashMap<String, Object> map = new HashMap<>();

            setBaseStatsParameters(context, map, mLastPageNameSend, mediaItemBase==null?null:mediaItemBase.getMainTopic());

            map.put("pageName", String.format(context.getString(R.string.doraimon_pantalla), mLastPageNameSend));

            map.put("videoNombre", mediaItemBase.getLongTitle());

            map.put("tipoContenido", mediaItemBase.getContentType());

            map.put("serieGenero", "musica");

            if (mediaItemBase.getProgramInfo() != null) {
                map.put("serieNombre", mediaItemBase.getProgramInfo().title);

                map.put("cadenaTVERNE", mediaItemBase.getProgramInfo().channelPermalink);
            }

            // The selected order is used as an index into getEdiciones. An index out of range
            // throws, and the catch drops the whole event.
            int pos = EstructuraSingleton.getInstance(context).getOrdenEdicionSeleccionada();
            map.put("serieTemporada", EstructuraSingleton.getInstance(context).getEdiciones().get(pos).idEdicion);

            map.put("embebido", "noembed\n");

            map.put("videoUrl", mediaItemBase.getUri());

            map.put("videoDuracion", mediaItemBase.getDuration() / 1000);

            // Any content type other than "video" is reported as audio. A null content type
            // throws, and the event is dropped.
            map.put("videoTipo", mediaItemBase.getContentType().equals("video") ? "video vod" : "audio vod");

            if (mediaItemBase.getType() != null && mediaItemBase.getType().name != null) {
                map.put("tipoVideo", mediaItemBase.getType().name);
            }

            map.put("duracionReproduccion", fragmentOpenTime / 1000);

            normalizeFields(map);

            sendEvent(eventName, map);

        } catch (Exception e) {
            LogUtils.debug("Error al enviar la estadistica cuyo evento es " + eventName, e.getMessage());
        }
    }

    /**
     * Live-video event with the URL passed in and no duration or edition fields.
     */
    public static void sendRFStats(Context context, IMediaItemBase mediaItemBase, String eventName, String url) {
        try {
            if (mLastPageNameSend == null)
                return;

            HashMap<String, Object> map = new HashMap<>();

            setBaseStatsParameters(context, map, mLastPageNameSend, mediaItemBase==null?null:mediaItemBase.getMainTopic());

            map.put("pageName", String.format(context.getString(R.string.doraimon_pantalla), mLastPageNameSend));

            map.put("tipoContenido", "video");

            map.put("videoNombre", mediaItemBase.getLongTitle());

            if (mediaItemBase.getProgramInfo() != null) {
                map.put("cadenaTVERNE", mediaItemBase.getProgramInfo().channelPermalink);
            }

            map.put("embebido", "no");

            map.put("serieNombre", "Retransmision en directo");

            map.put("videoUrl", url);

            map.put("videoTipo", "video directo");

            normalizeFields(map);

            sendEvent(eventName, map);

        } catch (Exception e) {
            LogUtils.debug("Error al enviar la estadistica cuyo evento es " + eventName, e.getMessage());

        }
    }

    /**
     * Same fields as the on-demand overload that takes a play time, except duracionReproduccion.
     */
    public static void sendRFStats(Context context, IMediaItemBase mediaItemBase, String eventName) {
        try {
            if (mLastPageNameSend == null)
                return;

            HashMap<String, Object> map = new HashMap<>();

            setBaseStatsParameters(context, map, mLastPageNameSend, mediaItemBase==null?null:mediaItemBase.getMainTopic());

            map.put("pageName", String.format(context.getString(R.string.doraimon_pantalla), mLastPageNameSend));

            map.put("videoNombre", mediaItemBase.getLongTitle());

            map.put("tipoContenido", mediaItemBase.getContentType());

            map.put("serieGenero", "musica");

            if (mediaItemBase.getProgramInfo() != null) {

                map.put("serieNombre", mediaItemBase.getProgramInfo().title);

                map.put("cadenaTVERNE", mediaItemBase.getProgramInfo().channelPermalink);
            }

            int pos = EstructuraSingleton.getInstance(context).getOrdenEdicionSeleccionada();
            map.put("serieTemporada", EstructuraSingleton.getInstance(context).getEdiciones().get(pos).idEdicion);

            map.put("embebido", "noembed\n");

            map.put("videoUrl", mediaItemBase.getUri());

            map.put("videoDuracion", mediaItemBase.getDuration() / 1000);

            map.put("videoTipo", mediaItemBase.getContentType().equals("video") ? "video vod" : "audio vod");

            if (mediaItemBase.getType() != null && mediaItemBase.getType().name != null) {
                map.put("tipoVideo", mediaItemBase.getType().name);

            }
            normalizeFields(map);

            sendEvent(eventName, map);

        } catch (Exception e) {
            LogUtils.debug("Error al enviar la estadistica cuyo evento es " + eventName, e.getMessage());

        }
    }

    /**
     * Sends only the base fields, pageName and the content levels. The levels are rebuilt here
     * after setBaseStatsParameters and are not normalized again.
     */
    public static void sendRFStats(Context context, String eventName, IMediaItemBase mediaItemBase) {

        try {

            if (mLastPageNameSend == null)
                return;

            HashMap<String, Object> map = new HashMap<>();

            setBaseStatsParameters(context, map, mLastPageNameSend, mediaItemBase.getMainTopic());

            map.put("pageName", String.format(context.getString(R.string.doraimon_pantalla), mLastPageNameSend));

            // Niveles de contenido a partir del topic principal
            String topic = mediaItemBase.getMainTopic();
            if (topic != null) {
                String[] levels = topic.split("/");
                if (levels.length > 0) {
                    int index,nivel;
                    // With "Television" present, index 0 is skipped and names use index+1, so
                    // "Television/A/B" gives contenidoNivel2=A and contenidoNivel3=B, replacing
                    // the normalized values with the raw strings. Without it, names use index+2,
                    // matching the base method.
                    if (ArrayUtils.containsValue(levels, "Television")) {
                        nivel=1;
                        for (index = nivel; index < levels.length; index++) {
                            String theValue = levels[index];
                            String theName = "contenidoNivel" + (index + 1);
                            map.put(theName, theValue);

                        }
                    }else {
                        nivel=0;
                        for (index = nivel; index < levels.length; index++) {
                            String theValue = levels[index];
                            String theName = "contenidoNivel" + (index + 2);
                            map.put(theName, theValue);

                        }
                    }

                }
            }




            sendEvent(eventName, map);

        } catch (Exception e) {
            LogUtils.debug("Error al enviar la estadistica cuyo evento es " + eventName, e.getMessage());

        }
    }

    /**
     * External live audio event. The topic is passed as null, so the default topic fills the
     * content levels, and no pageName key is added.
     */
    public static void sendRFStats(Context context, DirectosExternos directosExternos, String eventName, String url) {
        try {

            if (mLastPageNameSend == null)
                return;

            HashMap<String, Object> map = new HashMap<>();

            setBaseStatsParameters(context, map, mLastPageNameSend, null);

            map.put("videoNombre", "Retransmisión en directo - " + directosExternos.titulo);

            map.put("tipoContenido", "audio");

            map.put("cadenaTVERNE", directosExternos.titulo);

            map.put("embebido", "no");

            map.put("videoUrl", url);

            map.put("videoTipo", "audio directo");

            normalizeFields(map);

            sendEvent(eventName, map);

        } catch (Exception e) {
            LogUtils.debug("Error al enviar la estadistica cuyo evento es " + eventName, e.getMessage());

        }
    }
}
