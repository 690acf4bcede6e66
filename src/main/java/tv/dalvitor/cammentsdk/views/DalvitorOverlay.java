/*
 * Provides the concrete overlay view on top of OverlayBase, which holds the behaviour. Its setters
 * hand OverlayBase the collaborators it reads: the parent ViewGroup, a listener for recording and
 * playback start and end, and a listener for player position. These are plain field assignments
 * with no checks, so a null clears the collaborator. Presumably they must run before OverlayBase
 * needs them, though that code is not shown here.
 */
package tv.dalvitor.cammentsdk.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import tv.dalvitor.cammentsdk.data.model.EuroCountry;

/**
 * Overlay view for Dalvitor. All complex logic is implemented in Base class.
 */
public final class DalvitorOverlay extends OverlayBase {

    public DalvitorOverlay(Context context) {
        super(context);
    }

    public DalvitorOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DalvitorOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards defStyleRes to OverlayBase and is marked for API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DalvitorOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setParentViewGroup(ViewGroup viewGroup) {
        parentViewGroup = viewGroup;
    }

    public void setDalvitorAudioListener(DalvitorAudioListener dalvitorAudioListener) {
        audioListener = dalvitorAudioListener;
    }

    public void setPlayerPositionListener(PlayerPositionListener playerPositionListener) {
        this.playerPositionListener = playerPositionListener;
    }

    /**
     * Calls the OverlayBase implementation unchanged, with the same country and playback position.
     */
    @Override
    public void showLyricsIfNeeded(EuroCountry euroCountry, long position) {
        super.showLyricsIfNeeded(euroCountry, position);
    }
}
