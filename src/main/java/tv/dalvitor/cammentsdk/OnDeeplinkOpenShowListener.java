package tv.dalvitor.cammentsdk;

/**
 * Receives the uuid of a Show that should be opened.
 */
public interface OnDeeplinkOpenShowListener {
    /**
     * Open the corresponding Show for the given uuid
     */
    void onOpenShowWithUuid(String uuid);
}
