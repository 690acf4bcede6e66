package tv.dalvitor.cammentsdk.views;

/**
 * Gives the show's playback position.
 */
public interface PlayerPositionListener {
    /**
     * Position in whole seconds.
     */
    long getPlayerPosition();
}
