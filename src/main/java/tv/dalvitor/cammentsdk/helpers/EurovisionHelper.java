/*
 * Lazily created singleton that maps five countries to a singer name and a song name, and splits a
 * score into random parts. The two name maps are static but are filled only by the private
 * constructor, so until getInstance has run they are null and the name getters return an empty
 * string.
 */
package tv.dalvitor.cammentsdk.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.dalvitor.cammentsdk.data.model.EuroCountry;

public final class EurovisionHelper {

	private static EurovisionHelper instance;
	private static Map<EuroCountry, String> singerNames;
	private static Map<EuroCountry, String> songNames;

	public static EurovisionHelper getInstance() {
		if (instance == null) {
			instance = new EurovisionHelper();
		}
		return instance;
	}
	private EurovisionHelper() {
		singerNames = new HashMap<>();
		singerNames.put(EuroCountry.FRANCE, "Madame Monsieur");
		singerNames.put(EuroCountry.GERMANY, "Michael Schulte");
		singerNames.put(EuroCountry.GREAT_BRITAIN, "SuRie");
		singerNames.put(EuroCountry.ITALY, "Ermal Meta & Fabrizio Moro");
		singerNames.put(EuroCountry.SPAIN, "Amaia & Alfred");

		songNames = new HashMap<>();
		songNames.put(EuroCountry.FRANCE, "Mercy");
		songNames.put(EuroCountry.GERMANY, "You Let Me Walk Alone");
		songNames.put(EuroCountry.GREAT_BRITAIN, "Storm");
		songNames.put(EuroCountry.ITALY, "Non mi avete fatto niente");
		songNames.put(EuroCountry.SPAIN, "Tu Canci\u00f3n");
	}

	/**
	 * Splits maxScore into chunks from 1 to max-1 when max is above 1, clipping the last chunk to
	 * what remains; for maxScore 10 and max 5 it might give 4, 3, 2, 1. A maxScore of zero or less
	 * gives an empty list.
	 */
	public List<Integer> divideUniformlyRandomly(int maxScore, int max) {
		List<Integer> chunks = new ArrayList<>();
		while (maxScore > 0) {
			int next = (int) Math.floor((Math.random() * (max-1))+1);
			if (next > maxScore) next = maxScore;
			chunks.add(next);
			maxScore -= next;
		}
		return chunks;
	}

	/**
	 * In this method and in getSongName, UNDEFINED falls back to the GREAT_BRITAIN entry, and a
	 * country with no entry gives null.
	 */
	public String getSingerName(EuroCountry euroCountry) {
		if (singerNames == null) {
			return "";
		}
		if (euroCountry == EuroCountry.UNDEFINED) {
			return singerNames.get(EuroCountry.GREAT_BRITAIN);
		}
		return singerNames.get(euroCountry);
	}

	public String getSongName(EuroCountry euroCountry) {
		if (songNames == null) {
			return "";
		}
		if (euroCountry == EuroCountry.UNDEFINED) {
			return songNames.get(EuroCountry.GREAT_BRITAIN);
		}
		return songNames.get(euroCountry);
	}

	public long[] getTimestamps(EuroCountry euroCountry) {
		return new long[0];
	}

	public String[] getLyrics(EuroCountry euroCountry) {
		return new String[0];
	}
}
