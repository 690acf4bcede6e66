package tv.dalvitor.cammentsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The class in which information related to the show are placed.
 * This class is used by DalvitorSDK.
 */
public final class ShowMetadata {
    /**
     * Immutable. The player activity builds a new instance whenever the show changes.
     */
    private final String uuid;
    /**
     * Null when none was given; the player activity always passes null.
     */
    private final String invitationText;

    /**
     * ShowMetadata Constructor.
     * @param uuid uuid of the Show
     * @param invitationText invitation text, may be null
     */
    public ShowMetadata(@NonNull String uuid, @Nullable String invitationText) {
        this.uuid = uuid;
        this.invitationText = invitationText;
    }

    public String getUuid() {
        return uuid;
    }

    public String getInvitationText() {
        return invitationText;
    }
}
