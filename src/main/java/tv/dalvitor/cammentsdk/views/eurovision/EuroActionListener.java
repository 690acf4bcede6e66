package tv.dalvitor.cammentsdk.views.eurovision;

/**
 * Lets the host show or hide its recording button.
 */
public interface EuroActionListener {
    /**
     * Show the recording button
     */
    void showRecordingButton(boolean animate);

    /**
     * Hide the recording button
     */
    void hideRecordingButton();
}
