package tv.dalvitor.cammentsdk.events;

/**
 * Tells subscribers which step to retry and which dalvitor transfer it concerns.
 */
public final class EuroDisplayRetryEvent {
	public enum Retry { CREATE_GROUP, CREATE_DALVITOR, TOO_LONG }

	private final Retry retry;
	private final int dalvitorTransferId;

	public EuroDisplayRetryEvent(Retry retry, int dalvitorTransferId) {
		this.retry = retry;
		this.dalvitorTransferId = dalvitorTransferId;
	}

	public Retry getRetry() {
		return retry;
	}

	public int getDalvitorTransferId() {
		return dalvitorTransferId;
	}
}
