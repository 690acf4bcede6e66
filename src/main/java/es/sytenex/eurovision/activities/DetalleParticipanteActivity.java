/*
 * Shows one participant passed in the intent. It colours the toolbar with the edition colour,
 * titles it with the name, and mounts a BiografiaFragment for the biography URL. A click on a
 * video sets the current media and, only while a cast session is connected, asks ZtnerHelper for
 * the URL. The URL comes back through onVideoResolved or onAudioResolved, which read
 * CurrentMediaSingleton rather than the click's arguments. A resolved video is only sent to the
 * cast device.
 */
package es.sytenex.eurovision.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.cast.framework.CastSession;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.objects.estructura.Participante;
import es.sytenex.eurovision.apiRtve.rtveObjects.IMediaItemBase;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.base.BaseVideoActivity;
import es.sytenex.eurovision.chromecast.CastMediaItem;
import es.sytenex.eurovision.chromecast.interfaces.ICastSessionListener;
import es.sytenex.eurovision.chromecast.interfaces.ICastVideoClickListener;
import es.sytenex.eurovision.fragments.BiografiaFragment;
import es.sytenex.eurovision.helpers.CurrentMediaSingleton;
import es.sytenex.eurovision.helpers.ZtnerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;

/**
 * Detail of a participant: the participant's name in the toolbar, the biography below it and the
 * mini player. The biography's video and audio are resolved here; the media being played is the
 * current media that the biography or its video rows set.
 */
public class DetalleParticipanteActivity extends BaseVideoActivity implements ZtnerHelper.ZtnrListener, ICastSessionListener, ICastVideoClickListener {

    /**
     * Filled by the binding during BaseActivity.onCreate, so they can be used once super.onCreate
     * returns.
     */
    @BindView(R.id.toolbar) Toolbar mtoolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;

    private Menu mMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupCastListener(this);
        // The extra must be present: a null participant makes the setText below throw.
        Participante participante = (Participante) getIntent().getSerializableExtra("es.sytenex.eurovision.KEY_DETALLE_PARTICIPANTE");

        mtoolbar.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        mToolbarTitle.setText(participante.nombre);
        setSupportActionBar(mtoolbar);
        if (getSupportActionBar() != null) {
            // The built-in title is hidden so only toolbar_title shows. The up arrow is routed to
            // onSupportNavigateUp.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The fragment gets its data through setters, so a restored copy is replaced at once.
        BiografiaFragment biografiaFragment = new BiografiaFragment();
        biografiaFragment.setContext(this);
        biografiaFragment.setData(participante.urlBiografia);
        // commitNow attaches the fragment before refreshState runs, instead of on a later pass of
        // the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor_biografia, biografiaFragment).commitNow();

        // Throws if the layout has no audio_player view, since getAudioPlayer then returns null.
        getAudioPlayer().refreshState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detalle_participante;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean retValue = super.onCreateOptionsMenu(menu);
        // Kept for getMenu; the superclass creates the menu.
        mMenu = menu;
        return retValue;
    }

    /**
     * The options menu with the share item, or null before it is created.
     */
    public Menu getMenu() {
        return mMenu;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as back; returning true marks the event handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onVideoItemClick(MediaRtve media) {
        // Set first, because the resolved callbacks get only a URL and find the item here.
        CurrentMediaSingleton.setCurrentMedia(media);
        if (isCastConnected()) {
            // Without a cast session nothing is resolved here, so nothing plays from this click.
            ZtnerHelper.getInstance(this, this).resolveVideoUrl(media.getContentId());
        }
    }

    @Override
    public void onVideoResolved(String url) {
        // Starts at position 0, with the item built from the current media.
        loadRemoteMedia(this, getCastMediaItem(url), 0, "video/mp4", CurrentMediaSingleton.getCurrentMedia());
    }

    /**
     * Casts when a session is connected; otherwise the audio plays in the mini player.
     */
    @Override
    public void onAudioResolved(String url) {
        IMediaItemBase media = CurrentMediaSingleton.getCurrentMedia();
        if (isCastConnected()) {
            loadRemoteMedia(this, getCastMediaItem(url), 0, "audio/mp3", media);
        } else if (AUDIO_SERVICE_BINDER != null && media != null) {
            AUDIO_SERVICE_BINDER.setAudioTitle(media.getTitle());
            AUDIO_SERVICE_BINDER.setAudioSubtitle(media.getShortTitle());
            AUDIO_SERVICE_BINDER.setAudioUri(url);
            AUDIO_SERVICE_BINDER.setAudioImageUri(media.getImageUrl());
            AUDIO_SERVICE_BINDER.setItem(media);
            // Cleared so that no radio live from an earlier playback stays with this item.
            AUDIO_SERVICE_BINDER.setDirectoRadio(null);
            getAudioPlayer().playAudio();
        }
    }

    /**
     * Builds the cast item from the URL plus the current media's image, title and id; with no
     * current media only the URL is set. Only a MediaRtve supplies a duration, so any other
     * IMediaItemBase gives 0.
     */
    private CastMediaItem getCastMediaItem(String url) {
        IMediaItemBase media = CurrentMediaSingleton.getCurrentMedia();
        CastMediaItem mediaItem = new CastMediaItem();
        mediaItem.mediaUrl = url;
        if (media != null) {
            mediaItem.image = media.getImageUrl();
            mediaItem.title = media.getTitle();
            mediaItem.videoId = media.getContentId();
            mediaItem.mediaDuration = media instanceof MediaRtve ? ((MediaRtve) media).duration : 0;
        }
        return mediaItem;
    }

    /**
     * Errors are ignored, so a failed resolve leaves nothing playing and shows nothing.
     */
    @Override
    public void onResolvingError() {

    }

    @Override
    public void onApplicationConnected(CastSession castSession) {

    }
}
