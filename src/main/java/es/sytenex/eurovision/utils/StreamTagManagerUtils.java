/*
 * Builds the stream-tag metadata map for an on-demand or a live playback and passes it to
 * StatsManage.playVideoContentPart with the matching content-type value. Each play method first
 * nulls both static maps, so only the map of the latest playback can be non-null. endOfPlayback
 * forwards to StatsManage only while one of the maps is set. Missing values are written as the
 * NULL marker rather than left null, and the remaining methods forward lifecycle calls to
 * StatsManage unchanged.
 */
package es.sytenex.eurovision.utils;

import android.app.Activity;
import android.content.Context;

import com.sytenex.stats.StatsManage;
import com.sytenex.stats.StreamTagManager;

import es.sytenex.eurovision.R;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class StreamTagManagerUtils {

    /**
     * C2 receives VIDEO when isVideo is true and AUDIO otherwise.
     */
    static final String AUDIO = "YOUR_COMSCORE_AUDIO_CLIENT_ID";
    static final String VIDEO = "YOUR_COMSCORE_CLIENT_ID";

    static final String C2 = "c2";
    static final String C3 = "c3";
    static final String C4 = "c4";
    static final String C6 = "c6";
    static final String NS_AP_AN = "ns_ap_an";
    static final String NS_AP_BI = "ns_ap_bi";
    static final String NS_ST_CI = "ns_st_ci";
    static final String NS_ST_CL = "ns_st_cl";
    static final String NS_ST_ST = "ns_st_st";
    static final String NS_ST_PU = "ns_st_pu";
    static final String NS_ST_PR = "ns_st_pr";
    static final String NS_ST_EP = "ns_st_ep";
    static final String NS_ST_SN = "ns_st_sn";
    static final String NS_ST_EN = "ns_st_en";
    static final String NS_ST_GE = "ns_st_ge";
    static final String NS_ST_TI = "ns_st_ti";
    static final String NS_ST_IA = "ns_st_ia";
    static final String NS_ST_CE = "ns_st_ce";
    static final String NS_ST_DDT = "ns_st_ddt";
    static final String NS_ST_TDT = "ns_st_tdt";
    static final String NS_ST_TM = "ns_st_tm";
    static final String NS_ST_TY = "ns_st_ty";
    static final String NS_ST_STC = "ns_st_stc";
    static final String FP_OFFSET = "fp_offset";
    /**
     * Marker written for every field without a value, including the nulls found by the final loops
     * and failed date conversions.
     */
    static final String NULL = "*null";

    /**
     * Public and static: set by the play methods and read by endOfPlayback. An exception partway
     * through a play method leaves its partly filled map in place and non-null.
     */
    public static HashMap<String, String> VOD_METADATA;
    public static HashMap<String, String> LIVE_METADATA;


    static final String STATION_24H = "5001";
    static final String STATION_lA_1 = "1";
    static final String STATION_LA_2 = "2";
    static final String STATION_TDP = "5144";
    static final String STATION_CLAN = "5065";

    /**
     * Every exception is swallowed, so a failed call sends nothing and logs nothing.
     */
    public static void playVideoOnDemand(Context context, String programTitle, String episodeTitle, String seasonNumber,
                                         long duration, int idClase, boolean isVideo, String idVideo,
                                         String idCanal, int numeroEpisodioCanal, String genre,
                                         String firstDateEmitDate, String emitDate) {


        VOD_METADATA = null;
        LIVE_METADATA = null;

        String nsdt = "";
        String nstdt = "";
        String nstm = "";

        try {
            VOD_METADATA = new HashMap<>();
            // Identificación App.
            VOD_METADATA.put(NS_AP_AN, context.getString(R.string.app_name));
            VOD_METADATA.put(NS_AP_BI, context.getPackageName());

            // Identificación Medio.
            VOD_METADATA.put(C2, isVideo ? VIDEO : AUDIO);
            VOD_METADATA.put(C3, "RTVE");
            VOD_METADATA.put(C4, "eurovision");
            VOD_METADATA.put(C6, NULL);

            // Base.
            VOD_METADATA.put(NS_ST_CI, idVideo);
            // The long duration is narrowed to int before it is formatted.
            VOD_METADATA.put(NS_ST_CL, String.valueOf((int) duration));
            VOD_METADATA.put(NS_ST_ST, idCanal);
            VOD_METADATA.put(NS_ST_PU, "RTVE");
            VOD_METADATA.put(NS_ST_PR, programTitle);
            VOD_METADATA.put(NS_ST_EP, episodeTitle);
            VOD_METADATA.put(NS_ST_SN, seasonNumber);
            VOD_METADATA.put(NS_ST_EN, String.valueOf(numeroEpisodioCanal));
            VOD_METADATA.put(NS_ST_GE, genre);
            VOD_METADATA.put(NS_ST_TI, NULL);
            VOD_METADATA.put(NS_ST_IA, String.valueOf(0));             //Constante 0

            // Only idClase 39816 sets ns_st_ce to "1". The switch below maps 39816 to "0001",
            // 39978 to "0002" and anything else to "0003".
            int ns_st_ce = idClase == 39816 ? 1 : 0;
            VOD_METADATA.put(NS_ST_CE, String.valueOf(ns_st_ce));
            // Dates are parsed as dd-MM-yyyy HH:mm:ss. The first and emit dates become yyyy-MM-dd,
            // and the emit time becomes HH:mm.
            nsdt = getFormattedDate(firstDateEmitDate, "dd-MM-yyyy HH:mm:ss", "yyyy-MM-dd");
            VOD_METADATA.put(NS_ST_DDT, nsdt);

            nstdt = getFormattedDate(emitDate, "dd-MM-yyyy HH:mm:ss", "yyyy-MM-dd");
            VOD_METADATA.put(NS_ST_TDT, nstdt);

            nstm = getFormattedDate(emitDate, "dd-MM-yyyy HH:mm:ss", "HH:mm");
            VOD_METADATA.put(NS_ST_TM, nstm);

            String ntTy = "0003";
            switch (idClase) {
                case 39816:
                    ntTy = "0001";
                    break;
                case 39978:
                    ntTy = "0002";
                    break;
            }

            VOD_METADATA.put(NS_ST_TY, ntTy);

            String st_stc = NULL;

            // A null idCanal is compared as the empty string and ends as NULL. Spaces are removed
            // and case is ignored, so "La 1" and "la1" match alike, but the long names
            // "Teledeporte" and "24 Horas" are compared with their spaces kept.
            if ((idCanal != null ? idCanal : "").replace(" ", "").equalsIgnoreCase("La1"))
                st_stc = STATION_lA_1; // La 1
            else if ((idCanal != null ? idCanal : "").replace(" ", "").equalsIgnoreCase("La2"))
                st_stc = STATION_LA_2; // La 2
            else if ((idCanal != null ? idCanal : "").replace(" ", "").equalsIgnoreCase("clan"))
                st_stc = STATION_CLAN; // Clan
            else if ((idCanal != null ? idCanal : "").replace(" ", "").equalsIgnoreCase("TDP") || (idCanal != null ? idCanal : "").equalsIgnoreCase("Teledeporte"))
                st_stc = STATION_TDP; // TDP
            else if ((idCanal != null ? idCanal : "").replace(" ", "").equalsIgnoreCase("24H") || (idCanal != null ? idCanal : "").equalsIgnoreCase("24 Horas"))
                st_stc = STATION_24H; // 24h

            VOD_METADATA.put(NS_ST_STC, st_stc);

            VOD_METADATA.put(FP_OFFSET, NULL);

            // A put on a key already present is not a structural change, so swapping null values
            // for NULL while iterating is allowed. This catches null arguments such as
            // programTitle or genre.
            for (Map.Entry<String, String> entry : VOD_METADATA.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    VOD_METADATA.put(key, NULL);
                }
            }

            StatsManage.playVideoContentPart(VOD_METADATA, StreamTagManager.getComScoreLongFormOnDemandValue());
        } catch (Exception ignored) {
        }
    }


    /**
     * Live playback uses a fixed ns_st_ci and a length of "0", the channel as both station and
     * program, and the program title as episode. All date and type fields are set to NULL.
     */
    public static void playLiveVideo(Context context, String programTitle, boolean isVideo, String idCanal) {

        VOD_METADATA = null;
        LIVE_METADATA = null;

        try {
            LIVE_METADATA = new HashMap<>();
            // Identificación App.
            LIVE_METADATA.put(NS_AP_AN, context.getString(R.string.app_name));
            LIVE_METADATA.put(NS_AP_BI, context.getPackageName());

            // Identificación Medio.
            LIVE_METADATA.put(C2, isVideo ? VIDEO : AUDIO);
            LIVE_METADATA.put(C3, "RTVE");
            LIVE_METADATA.put(C4, NULL);
            LIVE_METADATA.put(C6, NULL);

            LIVE_METADATA.put(NS_ST_CI, "28781");
            LIVE_METADATA.put(NS_ST_CL, "0");

            LIVE_METADATA.put(NS_ST_ST, idCanal);
            LIVE_METADATA.put(NS_ST_PU, "RTVE");
            LIVE_METADATA.put(NS_ST_PR, idCanal);
            LIVE_METADATA.put(NS_ST_EP, programTitle);

            LIVE_METADATA.put(NS_ST_EN, NULL);
            LIVE_METADATA.put(NS_ST_TI, NULL);
            LIVE_METADATA.put(NS_ST_IA, String.valueOf(0));             //Constante 0

            LIVE_METADATA.put(NS_ST_DDT, NULL);     //Directos Vacíos
            LIVE_METADATA.put(NS_ST_TDT, NULL);     //Directos Vacíos

            LIVE_METADATA.put(NS_ST_TM, NULL);      //Directos Vacíos
            LIVE_METADATA.put(NS_ST_CE, NULL);      //Directos Vacíos
            LIVE_METADATA.put(NS_ST_TY, NULL);     //Directos Vacíos

            String st_stc = NULL;

            // Here "24Horas" is matched with spaces removed and "24H" as given, and Clan is
            // checked last. Unmatched or null channels stay NULL.
            if (idCanal != null) {

                if (idCanal.replace(" ", "").equalsIgnoreCase("la1"))
                    st_stc = STATION_lA_1; // La 1
                else if (idCanal.replace(" ", "").equalsIgnoreCase("la2"))
                    st_stc = STATION_LA_2; // La 2
                else if (idCanal.replace(" ", "").equalsIgnoreCase("tdp") || idCanal.equalsIgnoreCase("teledeporte"))
                    st_stc = STATION_TDP; // TDP
                else if (idCanal.replace(" ", "").equalsIgnoreCase("24Horas") || idCanal.equalsIgnoreCase("24H"))
                    st_stc = STATION_24H; // 24h
                else if (idCanal.replace(" ", "").equalsIgnoreCase("Clan"))
                    st_stc = STATION_CLAN; // Clan
            }
            LIVE_METADATA.put(NS_ST_STC, st_stc);

            LIVE_METADATA.put(FP_OFFSET, NULL);

            for (Map.Entry<String, String> entry : LIVE_METADATA.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    LIVE_METADATA.put(key, NULL);
                }
            }

            StatsManage.playVideoContentPart(LIVE_METADATA, StreamTagManager.getComScoreLiveValue());


        } catch (Exception ignored) {

        }
    }


    /**
     * Neither map is cleared here, so repeated calls after one playback each reach
     * StatsManage.endOfPlayback.
     */
    public static void endOfPlayback() {

        if (VOD_METADATA != null || LIVE_METADATA != null)
            StatsManage.endOfPlayback();
    }

    public static void createNewReducedRequirementsStreamingAnalyticsObj() {
        StatsManage.createNewReducedRequirementsStreamingAnalyticsObj();
    }

    public static void pauseActivity() {
        StatsManage.pauseActivity();
    }

    public static void appClose() {
        StatsManage.appClose();
    }

    public static void resumeActivity(Activity activity) {
        StatsManage.resumeActivity(activity);
    }

    /**
     * Parses with formatSource and prints with formatTarget using Joda-Time. Any null argument or
     * parse failure returns NULL.
     */
    private static String getFormattedDate(String date, String formatSource, String formatTarget) {
        String response = NULL;
        try {
            if (date != null && formatSource != null && formatTarget != null)
                response = DateTime.parse(date, DateTimeFormat.forPattern(formatSource)).toString(formatTarget);

        } catch (Exception ignored) {
        }
        return response;
    }
}
