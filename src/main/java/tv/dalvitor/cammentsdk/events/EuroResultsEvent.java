package tv.dalvitor.cammentsdk.events;

import tv.dalvitor.cammentsdk.data.model.EuroCountry;

/**
 * Carries one result: euroScore out of euroMaxScore for a country, with the related dalvitor uuid
 * and the URL to share it.
 */
public final class EuroResultsEvent {

	private final String dalvitorUuid;
	private final EuroCountry euroCountry;
	private final int euroScore;
	private final int euroMaxScore;
	private final String shareUrl;

	public EuroResultsEvent(String dalvitorUuid, EuroCountry euroCountry, int euroScore, int euroMaxScore, String shareUrl) {
		this.dalvitorUuid = dalvitorUuid;
		this.euroCountry = euroCountry;
		this.euroScore = euroScore;
		this.euroMaxScore = euroMaxScore;
		this.shareUrl = shareUrl;
	}

	public String getDalvitorUuid() {
		return dalvitorUuid;
	}

	public EuroCountry getEuroCountry() {
		return euroCountry;
	}

	public int getEuroScore() {
		return euroScore;
	}

	public int getEuroMaxScore() {
		return euroMaxScore;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
