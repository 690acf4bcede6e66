/*
 * Builds nested maps that describe a screen or a media item for analytics and hands them to the
 * MarkCollector library, which reports active tags back through a listener. Every public entry
 * point except getMarkCollectorScreenStats does nothing unless StatsManagerUtils.IsUserTracker is
 * true. initMarkCollectorPlayer builds the map and calls init on a new thread, then on success
 * registers the MediaPlayer and restarts the "View Heartbeat" tag; initMarkCollector builds the
 * map on the calling thread, restarts the same tag and also records the "View" event.
 */
package es.sytenex.eurovision.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.konodrac.markcollector.exception.NotImplementedException;
import com.konodrac.markcollector.facade.MarkCollector;
import com.konodrac.markcollector.model.ActiveTag;
import com.konodrac.markcollector.service.MediaPlayerService;
import com.konodrac.markcollector.task.ActiveTagAsyncTask;
import com.konodrac.markcollector.task.MarkAsyncTask;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.VideoViewActivity;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.List;

public class MarkCollectorUtils {

    /**
     * Player name registered with the library's player controller, together with the HLS playlist
     * MIME type, each time initializePlayerService runs with tracking on.
     */
    public final static String PLAYER_NAME="RTVE_EUROVISION_PLAYER";

    /**
     * Wraps the given MediaPlayer in the library's MediaPlayerService and registers it; a
     * NotImplementedException is swallowed, so the player simply stays unregistered and the caller
     * is not told.
     */
    public static void initializePlayerService(MediaPlayer mediaPlayer){
        if (StatsManagerUtils.IsUserTracker){
            try {
                MediaPlayerService mediaPlayerService = new MediaPlayerService(mediaPlayer);
                MarkCollector.playerController.initializePlayerService(mediaPlayerService,PLAYER_NAME,"application/x-mpegURL");
            } catch (NotImplementedException e) {
            }
        }
    }

    /**
     * Returns as soon as the thread starts, so the caller cannot tell when or whether tracking
     * began. The map comes from the four-argument overload with the flag set to true, so it
     * carries an asset block whenever mediaRtve is non-null.
     */
    public static void initMarkCollectorPlayer(final Activity activity, String screenName, MediaRtve mediaRtve,
                                               final Class mainClass, MediaPlayer mediaPlayerMarkCollector){
        if (StatsManagerUtils.IsUserTracker){
            final MediaPlayer mediaPlayerFinal =mediaPlayerMarkCollector;
            Thread threadScreen = new Thread(() -> {
                HashMap<String, Object> screenStats = getMarkCollectorScreenStats(activity, screenName, mediaRtve, true);
                // Unlike initMarkCollector, init receives mainClass's canonical name rather than
                // screenName; here screenName only feeds the map.
                if (screenStats != null)
                    MarkCollector.init("YOUR_MARKCOLLECTOR_APP_ID", activity.getPackageName(),
                            mainClass.getCanonicalName(), screenStats, true, true, activity, new ActiveTagAsyncTask.OnEventListener() {
                                // Registers the player service first, then looks for the heartbeat
                                // tag, so a null tag list still leaves the player registered.
                                @Override
                                public void onSuccess(List<ActiveTag> eventsActiveTag) {
                                    initializePlayerService(mediaPlayerFinal);
                                    if (eventsActiveTag != null) {
                                        int i = 0;
                                        ActiveTag activeTagToStart = null;
                                        // Stops at the first tag whose event name equals "View
                                        // Heartbeat" exactly, so later duplicates are ignored;
                                        // e.g. names [View, View Heartbeat, View Heartbeat] select
                                        // index 1 and leave the loop with i = 2.
                                        while (i < eventsActiveTag.size() && activeTagToStart == null) {
                                            if (eventsActiveTag.get(i).getEvent().getEventName().equals("View Heartbeat"))
                                                activeTagToStart = eventsActiveTag.get(i);
                                            i++;
                                        }
                                        if (activeTagToStart != null) {
                                            // The tag is stopped before its periodicity is set to
                                            // 30000 and then started again, so it restarts with
                                            // the new period.
                                            MarkCollector.eventController.stopTimedActiveTag(activeTagToStart);
                                            activeTagToStart.getEvent().setPeriodicity(30000);
                                            MarkCollector.eventController.startTimedActiveTag(activeTagToStart);
                                        }
                                    }
                                }

                                // Init failure is ignored; the player service is then never
                                // registered, because that happens only in onSuccess.
                                @Override
                                public void onFailure(Exception e) {
                                }
                            });
            });
            threadScreen.start();
        }

    }

    /**
     * Builds a digitalData tree of page, category, pageInfo and sysInfo maps. With no media item
     * it holds fixed screen values and a pageInstanceID made from screenName; with one it copies
     * the item's fields, adds pageUrl and pageTitle at the top level, and adds rtveAsset only when
     * context is a VideoViewActivity. The result is never null.
     */
    public static HashMap<String, Object> getMarkCollectorScreenStats(Context context, String screenName, MediaRtve mediaRtve) {
        HashMap<String, Object> markCollectorScreenHashMap = new HashMap<>();
        if(mediaRtve==null){
            HashMap<String, Object> digitalDataHashMap = new HashMap<>();
            HashMap<String, Object> pageHashMap = new HashMap<>();

            HashMap<String, Object> categoryHashMap = new HashMap<>();
            categoryHashMap.put("pageType", "pantalla");
            categoryHashMap.put("primaryCategory", "Television");

            pageHashMap.put("category", categoryHashMap);

            HashMap<String, Object> pageInfoHashMap = new HashMap<>();
            pageInfoHashMap.put("language", "es-ES");

            pageHashMap.put("pageInfo", pageInfoHashMap);

            HashMap<String, Object> sysInfoHashMap = new HashMap<>();
            // sysEnv follows DeviceUtils.isTablet; appID is the app_name string resource and
            // version is a fixed literal, not read from the package.
            sysInfoHashMap.put("sysEnv", DeviceUtils.isTablet(context) ? "tablet" : "mobile");
            sysInfoHashMap.put("appID", context.getString(R.string.app_name));
            sysInfoHashMap.put("version", "1.21");

            pageHashMap.put("sysInfo", sysInfoHashMap);

            digitalDataHashMap.put("page", pageHashMap);
            // E.g. a screenName of "Mi Canción" ends the id with "mi_cancion": the space becomes
            // an underscore, letters are lowercased and the accent is removed.
            digitalDataHashMap.put("pageInstanceID", normalize("RTVE:APP:EurovisionApp:" + screenName));

            markCollectorScreenHashMap.put("digitalData", digitalDataHashMap);
        } else {
            HashMap<String, Object> digitalDataHashMap = new HashMap<>();
            HashMap<String, Object> pageHashMap = new HashMap<>();

            HashMap<String, Object> categoryHashMap = new HashMap<>();
            // Missing strings are stored as the text "null" rather than a Java null, so every key
            // gets a string value.
            categoryHashMap.put("pageType", mediaRtve.getContentType()!=null?mediaRtve.getContentType():"null");
            // primaryCategory prefers mainCategoryRef, then mainTopic, each passed through
            // StringUtils.normalize rather than this class's private normalize; with neither it is
            // "null".
            categoryHashMap.put("primaryCategory", mediaRtve.getMainCategoryRef()!=null?StringUtils.normalize(mediaRtve.getMainCategoryRef()):
                    mediaRtve.getMainTopic()!=null?StringUtils.normalize(mediaRtve.getMainTopic()):"null");

            // Only the first topic name is used; e.g. "Tags Libres/Musica/Festival" loses its
            // prefix, giving "Musica/Festival", and each remaining slash becomes a pipe, giving
            // "Musica|Festival". A null or empty list, or a name left empty, adds no topics key.
            String topics = null;
            if(mediaRtve.getTopicsName()!=null && !mediaRtve.getTopicsName().isEmpty()) {
                topics = mediaRtve.getTopicsName().get(0);
            }

            if (topics != null && !topics.isEmpty())
                topics = topics.replace("Tags Libres/", "");
            if (topics != null && topics.contains("/"))
                topics = topics.replace("/", "|");
            if (topics != null && !topics.isEmpty()){
                categoryHashMap.put("topics", topics);
            }

            // channel starts empty, so the fallback literal is always the value stored; the same
            // value is reused in the rtveAsset map below.
            String channel="";
            if(channel==null || channel.isEmpty()){
                channel="eurovision";
            }
            categoryHashMap.put("channel",channel);

            pageHashMap.put("category", categoryHashMap);

            HashMap<String, Object> pageInfoHashMap = new HashMap<>();
            pageInfoHashMap.put("language", "es-ES");
            pageInfoHashMap.put("title", mediaRtve.getLongTitle()!=null?mediaRtve.getLongTitle():"null");
            pageInfoHashMap.put("pageID",mediaRtve.getContentId()!=null?mediaRtve.getContentId():"null");
            pageHashMap.put("pageInfo", pageInfoHashMap);

            HashMap<String, Object> sysInfoHashMap = new HashMap<>();
            sysInfoHashMap.put("sysEnv", DeviceUtils.isTablet(context) ? "tablet" : "mobile");
            sysInfoHashMap.put("appID", context.getString(R.string.app_name));
            sysInfoHashMap.put("version", "1.21");
            pageHashMap.put("sysInfo", sysInfoHashMap);

            digitalDataHashMap.put("page", pageHashMap);
            // pageInstanceID is the normalized short URL, while pageUrl below stores the same URL
            // unchanged.
            digitalDataHashMap.put("pageInstanceID", mediaRtve.getHtmlShortUrl()!=null?normalize(mediaRtve.getHtmlShortUrl()):"null");

            markCollectorScreenHashMap.put("digitalData", digitalDataHashMap);

            markCollectorScreenHashMap.put("pageUrl", mediaRtve.getHtmlShortUrl()!=null?mediaRtve.getHtmlShortUrl():"null");

            markCollectorScreenHashMap.put("pageTitle", mediaRtve.getLongTitle()!=null?mediaRtve.getLongTitle():"null");

            // The asset block depends on the concrete activity type; other screens with a media
            // item get page data only.
            if(context instanceof VideoViewActivity) {
                HashMap<String, Object> rnePlayHashMap = new HashMap<>();
                rnePlayHashMap.put("categoryName", "null");
                rnePlayHashMap.put("categoryUid", "null");
                rnePlayHashMap.put("channel", channel);
                rnePlayHashMap.put("dateOfEmission", mediaRtve.getDateOfEmission()!=null?mediaRtve.getDateOfEmission():"null");
                // A non-zero duration is divided by 1000, e.g. 125000 gives 125; zero is stored as
                // 0.
                rnePlayHashMap.put("duration", mediaRtve.getDuration()!=0?mediaRtve.getDuration()/1000:0);
                rnePlayHashMap.put("episode", mediaRtve.getEpisode());
                // contentId must be numeric here, because Integer.parseInt throws
                // NumberFormatException otherwise and nothing in this method catches it; a null id
                // stores the text "null", so id holds an Integer or a String.
                rnePlayHashMap.put("id", mediaRtve.getContentId()!=null?Integer.parseInt(mediaRtve.getContentId()):"null");
                rnePlayHashMap.put("programRef", mediaRtve.getProgramRef()!=null?mediaRtve.getProgramRef():"null");
                rnePlayHashMap.put("programTitle", mediaRtve.getProgramInfo()!=null && mediaRtve.getProgramInfo().getTitle()!=null?mediaRtve.getProgramInfo().getTitle():"null");
                rnePlayHashMap.put("sgce", mediaRtve.getSgce()!=null?mediaRtve.getSgce():"null");
                rnePlayHashMap.put("state", mediaRtve.getPubState()!=null && mediaRtve.getPubState().getCode()!=null?mediaRtve.getPubState().getCode():"null");
                rnePlayHashMap.put("title", mediaRtve.getLongTitle()!=null?mediaRtve.getLongTitle():"null");
                rnePlayHashMap.put("assetInstanceId", mediaRtve.getHtmlShortUrl()!=null?mediaRtve.getHtmlShortUrl():"null");
                rnePlayHashMap.put("assetType", mediaRtve.getContentType()!=null?mediaRtve.getContentType():"null");
                rnePlayHashMap.put("assetCategory", mediaRtve.getMainTopic()!=null?mediaRtve.getMainTopic():"");
                rnePlayHashMap.put("consumption", mediaRtve.getConsumption()!=null?mediaRtve.getConsumption():"");
                rnePlayHashMap.put("programId", mediaRtve.getHtmlShortUrl()!=null?mediaRtve.getHtmlShortUrl():"");
                rnePlayHashMap.put("contentType", mediaRtve.getType()!=null && mediaRtve.getType().getName()!=null?mediaRtve.getType().getName():"");

                markCollectorScreenHashMap.put("rtveAsset", rnePlayHashMap);
            }


        }
        // The JSON is built only to pass to LogUtils.i, which discards it; any serialization
        // exception is swallowed, so the map is still returned.
        try {
            Gson gson = new Gson();
            LogUtils.i("PRINT_MARKCOLLECTOR_JSON", gson.toJson(markCollectorScreenHashMap));
        } catch (Exception exception) {
        }
        return markCollectorScreenHashMap;
    }

    /**
     * Builds the same tree as the three-argument overload, except that appID is a fixed literal,
     * the screen-only pageInstanceID has its own prefix, channel falls back to a different
     * literal, pageInstanceID, assetInstanceId and programId use getUserTrackerHtmlShortUrl, and
     * the asset block follows masterchefModel instead of the context type.
     */
    public static HashMap<String, Object> getMarkCollectorScreenStats(Context context, String screenName, MediaRtve mediaRtve,boolean masterchefModel) {
        HashMap<String, Object> markCollectorScreenHashMap = new HashMap<>();
        if(mediaRtve==null){
            HashMap<String, Object> digitalDataHashMap = new HashMap<>();
            HashMap<String, Object> pageHashMap = new HashMap<>();

            HashMap<String, Object> categoryHashMap = new HashMap<>();
            categoryHashMap.put("pageType", "pantalla");
            categoryHashMap.put("primaryCategory", "Television");

            pageHashMap.put("category", categoryHashMap);

            HashMap<String, Object> pageInfoHashMap = new HashMap<>();
            pageInfoHashMap.put("language", "es-ES");

            pageHashMap.put("pageInfo", pageInfoHashMap);

            HashMap<String, Object> sysInfoHashMap = new HashMap<>();
            sysInfoHashMap.put("sysEnv", DeviceUtils.isTablet(context) ? "tablet" : "mobile");
            sysInfoHashMap.put("appID", "Rne");
            sysInfoHashMap.put("version", "1.21");

            pageHashMap.put("sysInfo", sysInfoHashMap);

            digitalDataHashMap.put("page", pageHashMap);
            digitalDataHashMap.put("pageInstanceID", normalize("RTVE:APP:MasterchefAPP:" + screenName));

            markCollectorScreenHashMap.put("digitalData", digitalDataHashMap);
        } else {
            HashMap<String, Object> digitalDataHashMap = new HashMap<>();
            HashMap<String, Object> pageHashMap = new HashMap<>();

            HashMap<String, Object> categoryHashMap = new HashMap<>();
            categoryHashMap.put("pageType", mediaRtve.getContentType()!=null?mediaRtve.getContentType():"null");
            categoryHashMap.put("primaryCategory", mediaRtve.getMainCategoryRef()!=null?StringUtils.normalize(mediaRtve.getMainCategoryRef()):
                    mediaRtve.getMainTopic()!=null?StringUtils.normalize(mediaRtve.getMainTopic()):"null");

            String topics = null;
            if(mediaRtve.getTopicsName()!=null && !mediaRtve.getTopicsName().isEmpty()) {
                topics = mediaRtve.getTopicsName().get(0);
            }

            if (topics != null && !topics.isEmpty())
                topics = topics.replace("Tags Libres/", "");
            if (topics != null && topics.contains("/"))
                topics = topics.replace("/", "|");
            if (topics != null && !topics.isEmpty()){
                categoryHashMap.put("topics", topics);
            }

            String channel="";
            if(channel==null || channel.isEmpty()){
                channel="rne";
            }
            categoryHashMap.put("channel",channel);

            pageHashMap.put("category", categoryHashMap);

            HashMap<String, Object> pageInfoHashMap = new HashMap<>();
            pageInfoHashMap.put("language", "es-ES");
            pageInfoHashMap.put("title", mediaRtve.getLongTitle()!=null?mediaRtve.getLongTitle():"null");
            pageInfoHashMap.put("pageID",mediaRtve.getContentId()!=null?mediaRtve.getContentId():"null");
            pageHashMap.put("pageInfo", pageInfoHashMap);

            HashMap<String, Object> sysInfoHashMap = new HashMap<>();
            sysInfoHashMap.put("sysEnv", DeviceUtils.isTablet(context) ? "tablet" : "mobile");
            sysInfoHashMap.put("appID", "Rne");
            sysInfoHashMap.put("version", "1.21");
            pageHashMap.put("sysInfo", sysInfoHashMap);

            digitalDataHashMap.put("page", pageHashMap);
            digitalDataHashMap.put("pageInstanceID", mediaRtve.getUserTrackerHtmlShortUrl()!=null?normalize(mediaRtve.getUserTrackerHtmlShortUrl()):"null");

            markCollectorScreenHashMap.put("digitalData", digitalDataHashMap);

            markCollectorScreenHashMap.put("pageUrl", mediaRtve.getHtmlShortUrl()!=null?mediaRtve.getHtmlShortUrl():"null");

            markCollectorScreenHashMap.put("pageTitle", mediaRtve.getLongTitle()!=null?mediaRtve.getLongTitle():"null");

            // initMarkCollectorPlayer always passes true here, and initMarkCollector passes its
            // callToStart value.
            if(masterchefModel) {
                HashMap<String, Object> rnePlayHashMap = new HashMap<>();
                rnePlayHashMap.put("categoryName", "null");
                rnePlayHashMap.put("categoryUid", "null");
                rnePlayHashMap.put("channel", channel);
                rnePlayHashMap.put("dateOfEmission", mediaRtve.getDateOfEmission()!=null?mediaRtve.getDateOfEmission():"null");
                rnePlayHashMap.put("duration", mediaRtve.getDuration()!=0?mediaRtve.getDuration()/1000:0);
                rnePlayHashMap.put("episode", mediaRtve.getEpisode());
                rnePlayHashMap.put("id", mediaRtve.getContentId()!=null?Integer.parseInt(mediaRtve.getContentId()):"null");
                rnePlayHashMap.put("programRef", mediaRtve.getProgramRef()!=null?mediaRtve.getProgramRef():"null");
                rnePlayHashMap.put("programTitle",  mediaRtve.getProgramInfo()!=null && mediaRtve.getProgramInfo().getTitle()!=null?mediaRtve.getProgramInfo().getTitle():"null");
                rnePlayHashMap.put("sgce", mediaRtve.getSgce()!=null?mediaRtve.getSgce():"null");
                rnePlayHashMap.put("state",  mediaRtve.getPubState()!=null && mediaRtve.getPubState().getCode()!=null?mediaRtve.getPubState().getCode():"null");
                rnePlayHashMap.put("title", mediaRtve.getLongTitle()!=null?mediaRtve.getLongTitle():"null");
                rnePlayHashMap.put("assetInstanceId", mediaRtve.getUserTrackerHtmlShortUrl()!=null?mediaRtve.getUserTrackerHtmlShortUrl():"null");
                rnePlayHashMap.put("assetType", mediaRtve.getContentType()!=null?mediaRtve.getContentType():"null");
                rnePlayHashMap.put("assetCategory", mediaRtve.getMainTopic()!=null?mediaRtve.getMainTopic():"");
                rnePlayHashMap.put("consumption", mediaRtve.getConsumption()!=null?mediaRtve.getConsumption():"");
                rnePlayHashMap.put("programId", mediaRtve.getUserTrackerHtmlShortUrl()!=null?mediaRtve.getUserTrackerHtmlShortUrl():"");
                rnePlayHashMap.put("contentType", mediaRtve.getType()!=null && mediaRtve.getType().getName()!=null?mediaRtve.getType().getName():"");

                markCollectorScreenHashMap.put("rtveAsset", rnePlayHashMap);
            }


        }
        try {
            Gson gson = new Gson();
            LogUtils.i("PRINT_MARKCOLLECTOR_JSON", gson.toJson(markCollectorScreenHashMap));
        } catch (Exception exception) {
        }
        return markCollectorScreenHashMap;
    }

    /**
     * Builds the map on the calling thread and passes screenName to init as the screen identifier,
     * forwarding callToStart as the flag that decides the asset block. Unlike
     * initMarkCollectorPlayer, it registers no player service, and on success it also records the
     * View event.
     */
    public static void initMarkCollector(Activity activity, String screenName, MediaRtve mediaRtve, boolean callToStart) {
        if (StatsManagerUtils.IsUserTracker) {
            HashMap<String, Object> screenStats = getMarkCollectorScreenStats(activity, screenName, mediaRtve,callToStart);
            if (screenStats != null)
                MarkCollector.init("YOUR_MARKCOLLECTOR_APP_ID", activity.getPackageName(), screenName, screenStats, true, true, activity, new ActiveTagAsyncTask.OnEventListener() {
                    // Runs two separate scans of the same list: the first restarts "View
                    // Heartbeat" with period 30000, the second records the first "View" tag, and
                    // either tag may be missing without affecting the other.
                    @Override
                    public void onSuccess(List<ActiveTag> activeTags) {
                        if (activeTags != null) {
                            int i = 0;
                            ActiveTag activeTagToStart = null;
                            while (i < activeTags.size() && activeTagToStart == null) {
                                if (activeTags.get(i).getEvent().getEventName().equals("View Heartbeat"))
                                    activeTagToStart = activeTags.get(i);
                                i++;
                            }
                            if (activeTagToStart != null) {
                                MarkCollector.eventController.stopTimedActiveTag(activeTagToStart);
                                activeTagToStart.getEvent().setPeriodicity(30000);
                                MarkCollector.eventController.startTimedActiveTag(activeTagToStart);
                            }
                            // The index is reset so the second scan starts at the beginning; e.g.
                            // for [View, View Heartbeat] the first scan ends with i = 2, and
                            // without the reset the View tag at index 0 would never be found.
                            i = 0;
                            ActiveTag activeTag = null;
                            while (i < activeTags.size() && activeTag == null) {
                                if (activeTags.get(i).getEvent().getEventName().equals("View"))
                                    activeTag = activeTags.get(i);
                                i++;
                            }
                            // Records the event with the same screenStats map passed to init; both
                            // outcomes of the mark listener are ignored.
                            if (activeTag != null)
                                MarkCollector.eventController.recordActiveTagEvent(activeTag, screenStats, new MarkAsyncTask.OnMarkListener() {
                                    @Override
                                    public void onSuccess(String s) {
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                    }
                                });
                        }
                    }

                    // Init failure is dropped, so no tag is restarted and nothing is recorded.
                    @Override
                    public void onFailure(Exception e) {

                    }
                });
        }
    }

    /**
     * Spaces become underscores and the text is lowercased; NFD then splits accented letters into
     * base letter plus mark, and every non-ASCII character is removed. E.g. "Gala Final Ñ" becomes
     * "gala_final_ñ" and then "gala_final_n". A null input is returned as null.
     */
    private static final String normalize(String original) {
        String nuevoTexto = original;
        if (original != null) {
            nuevoTexto = original.replace(" ", "_");
            nuevoTexto = nuevoTexto.toLowerCase();
            nuevoTexto = Normalizer.normalize(nuevoTexto, Normalizer.Form.NFD);
            nuevoTexto = nuevoTexto.replaceAll("[^\\p{ASCII}]", "");
        }
        return nuevoTexto;
    }
}
