/*
 * Loads a country's lyrics off the calling thread through submitTask, and hands the resulting
 * Lyrics to the caller's callback. The text is read from an app asset named after the country's
 * string value plus ".json". It is parsed from a "lyrics" array of objects, each mapping line text
 * to an int time. Read or parse errors are logged and never reach the callback as failures; the
 * callback then gets empty or partly filled lists.
 */
package tv.dalvitor.cammentsdk.helpers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.dalvitor.cammentsdk.DalvitorSDK;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorAsyncClient;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorCallback;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.utils.LogUtils;

public final class LyricsHelper extends DalvitorAsyncClient {

    public LyricsHelper(ExecutorService executorService) {
        super(executorService);
    }

    public void parseLyrics(final EuroCountry country, DalvitorCallback<Lyrics> callback) {
        submitTask(new Callable<Lyrics>() {
            @Override
            public Lyrics call() throws Exception {
                return fetchLyrics(country);
            }
        }, callback);
    }

    /**
     * If readLyricsJson returned null, or the JSON is malformed, the exception lands in the catch
     * below, and the lines collected so far are still returned.
     */
    private Lyrics fetchLyrics(EuroCountry country) {
        List<String> lyricsLines = new ArrayList<>();
        List<Integer> lyricsTimes = new ArrayList<>();

        try {
            JSONObject jsonRoot = new JSONObject(readLyricsJson(country));

            JSONArray jsonArray = jsonRoot.getJSONArray("lyrics");

            if (jsonArray != null) {
                // Every key of each object becomes one line, with its int value as the time. For
                // example, {"lyrics":[{"Hello":1200},{"World":3400}]} yields lines [Hello, World]
                // and times [1200, 3400].
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);

                    Iterator<String> iterator = json.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        lyricsLines.add(key);
                        lyricsTimes.add(json.getInt(key));
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.debug("parse", "error parsing json objects", e);
        }

        return new Lyrics(country, lyricsLines, lyricsTimes);
    }

    /**
     * Returns the asset's bytes decoded as UTF-8, or null with the error logged if opening or
     * reading fails.
     */
    private String readLyricsJson(EuroCountry country) {
        String json = null;
        try {
            InputStream inputStream = DalvitorSDK.getInstance().getApplicationContext()
                    .getAssets().open(country.getStringValue() + ".json");
            int size = inputStream.available();

            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            json = new String(buffer, "UTF-8");
        } catch (Exception e) {
            LogUtils.debug("parse", "error parsing json", e);
        }

        return json;
    }

}
