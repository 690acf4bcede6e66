/*
 * Immutable holder of one country's lyrics. LyricsHelper adds each line and its time at the same
 * index of the two lists. The lists are stored as given, with no copy, so a change made by the
 * caller shows here.
 */
package tv.dalvitor.cammentsdk.helpers;

import java.util.List;

import tv.dalvitor.cammentsdk.data.model.EuroCountry;

public final class Lyrics {

    private final List<String> lines;
    private final List<Integer> times;

    private final EuroCountry euroCountry;

    public Lyrics(final EuroCountry euroCountry, final List<String> lines, final List<Integer> times) {
        this.euroCountry = euroCountry;
        this.lines = lines;
        this.times = times;
    }

    public List<String> getLines() {
        return lines;
    }

    public List<Integer> getTimes() {
        return times;
    }

    public EuroCountry getEuroCountry() {
        return euroCountry;
    }

}
