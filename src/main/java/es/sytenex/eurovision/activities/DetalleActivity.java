/*
 * Shows a detail screen for one news item or one audio or video item. The intent extra that is
 * present picks the item; a launch with no extras uses the item held by the audio service binder.
 * For news, CallsRtve.getRelatedMedia runs on a background thread, and on the main thread the
 * first result sets the header image, the play buttons, the short title and summary, and whether
 * the share button shows. A play tap uses the related media when it has a content id, else the
 * shown item. It then sends the resolved URL to a cast session, plays audio through the service
 * binder, or opens the video activity. mDataSource and mRelatedMedia are shared state, read by the
 * resolver callbacks whenever they arrive.
 */
package es.sytenex.eurovision.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.cast.framework.CastSession;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.CallsRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.IMediaItemBase;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.base.BaseVideoActivity;
import es.sytenex.eurovision.chromecast.CastMediaItem;
import es.sytenex.eurovision.chromecast.ChromecastHelper;
import es.sytenex.eurovision.chromecast.interfaces.ICastSessionListener;
import es.sytenex.eurovision.chromecast.interfaces.ICastVideoClickListener;
import es.sytenex.eurovision.helpers.CurrentMediaSingleton;
import es.sytenex.eurovision.helpers.DateHelper;
import es.sytenex.eurovision.helpers.EstructuraSingleton;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.helpers.ZtnerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.utils.MarkCollectorUtils;
import es.sytenex.eurovision.utils.MovementCheckUtils;
import es.sytenex.eurovision.utils.StatsManagerUtils;
import es.sytenex.eurovision.widgets.AudioPlayer;
import es.sytenex.eurovision.widgets.detalle.DetalleView;

import org.joda.time.DateTime;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own listener for ZtnerHelper URL resolution, cast sessions and video item clicks, so
 * resolved URLs come back to onVideoResolved and onAudioResolved on this instance.
 */
public class DetalleActivity extends BaseVideoActivity implements ZtnerHelper.ZtnrListener, ICastSessionListener, ICastVideoClickListener {

    @BindView(R.id.audio_player) AudioPlayer mAudioPlayer;

    /**
     * The item being shown: a NoticiaRtve from the news extra, a MediaRtve from the video extra,
     * or the binder's item; while it is null, toolbar and texts are not filled.
     */
    private IMediaItemBase mDataSource;

    @BindView(R.id.img_detalle) ImageView mBackgroundImage;
    @BindView(R.id.img_detalle_play_audio) View mAudioPlayButton;
    @BindView(R.id.img_detalle_play_video) View mVideoPlayButton;

    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.multimedia_icon) View mMultimediaIcon;
    @BindView(R.id.toolbar) View mtoolbar;
    @BindView(R.id.tv_detalle_header) TextView mTextoCabecera;
    @BindView(R.id.header_divider) View mHeaderDivider;
    @BindView(R.id.v_divider_detalle) View mDividerDetalle;

    @BindView(R.id.fab_compartir_detalle) FloatingActionButton mFloatingActionButton;

    @BindView(R.id.tv_fecha_detalle) TextView mFecha;
    @BindView(R.id.tv_titulo_detalle) TextView mTitulo;
    @BindView(R.id.tv_short_title_detalle) TextView mTextoTituloCorto;
    @BindView(R.id.tv_resumen_detalle) TextView mTextoResumen;
    @BindView(R.id.tv_autor_detalle) TextView mAutor;

    @BindView(R.id.castMiniController) public ViewStub mCastViewStub;

    private NoticiaRtve mNoticiaRtve;
    /**
     * Media found by getRelatedContent or passed to onVideoItemClick; when it has a content id it
     * takes priority over mDataSource for play taps.
     */
    private MediaRtve mRelatedMedia;

    @BindView(R.id.detalle_view) DetalleView mDetalleView;

    private MenuItem mShareMenuItem;

    /**
     * Holds the subscriber of the most recent related-content request.
     */
    private Subscriber<Root> subscriber;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean retValue = super.onCreateOptionsMenu(menu);
        // The share menu item only exists once the menu is inflated, so its link to the floating
        // button is made here rather than in onCreate.
        if (menu != null) {
            setShareMenuItemVisibilityListener(menu);
        }
        return retValue;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupCastListener(this);

        mHeaderDivider.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        mDividerDetalle.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        mFloatingActionButton.setBackgroundTintList(ColorStateList.valueOf(ColorEditionHelper.getPrimaryEditionColor(this)));
        mFloatingActionButton.setRippleColor(ColorEditionHelper.getSecundaryEditionColor(this));

        // The extras decide what is shown; a launch with no extras falls back to the item stored
        // in the audio service binder.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            handleExtra(bundle);
            if (mNoticiaRtve != null) {
                // registro de visualizacion, cobertura y navegacion a pantalla de detalles de noticia
                StatsManagerUtils.sendScreenView(this, mNoticiaRtve.title, mNoticiaRtve);
                MarkCollectorUtils.initMarkCollector(this, mNoticiaRtve.title, null, false);
            }
        } else {
            initViewFromNotification();
        }

        // Runs on both launch paths, after the content has been chosen.
        mAudioPlayer.refreshState();
        inflateCastMiniController();
    }

    private void handleExtra(final Bundle bundle) {
        if (bundle.containsKey("es.sytenex.eurovision.KEY_DETALLE_NOTICIA")) {
            mNoticiaRtve = (NoticiaRtve) bundle.getSerializable("es.sytenex.eurovision.KEY_DETALLE_NOTICIA");
            mDataSource = mNoticiaRtve;
            // The related-content request is asynchronous, so the news short title and summary set
            // just below appear first; the setters skip a view already visible, so texts from
            // related media arriving later do not replace them.
            if (mDataSource != null) {
                // Obtenemos la información del multimedia relacionado con la noticia
                getRelatedContent(mDataSource.getContentId());
            }
            setShortTitleText(mDataSource);
            setSummaryText(mDataSource);

        } else if (bundle.containsKey("es.sytenex.eurovision.KEY_DETALLE_VIDEO")) {
            mDataSource = (MediaRtve) bundle.getSerializable("es.sytenex.eurovision.KEY_DETALLE_VIDEO");
            initImageHeader(mDataSource.getImageUrl());
            // Any content type other than "video" is treated as audio, which shows the audio
            // button and fills the audio player texts.
            if (mDataSource.getContentType().equals("video")) {
                initVideoHeader(mDataSource);
            } else {
                initAudioHeader(mDataSource);
                initAudioPlayer((MediaRtve) mDataSource);
            }

        } else if (bundle.containsKey("es.sytenex.eurovision.KEY_DETALLE_PARTICIPANTE")) {

        }

        // Toolbar and body are only set up when one of the branches produced an item.
        if (mDataSource != null) {
            configToolbar();
            inicializarVista();
        }
    }

    private void initViewFromNotification() {
        // Reads the item the audio service binder holds, which onAudioResolved stores with setItem
        // when local audio starts.
        mDataSource = AUDIO_SERVICE_BINDER.getItem();
        if (mDataSource != null) {
            configToolbar();
            // Obtenemos la información del multimedia relacionado con la noticia
            getRelatedContent(mDataSource.getContentId());
            setShortTitleText(mDataSource);
            setSummaryText(mDataSource);
            inicializarVista();
        }

    }

    private void inicializarVista() {
        // Cargo toda la información de la interfaz con todos los datos recibidos
        mTitulo.setText(mDataSource.getTitle());
        mTextoCabecera.setText(mDataSource.getLongTitle());
        setFecha();
        // The author falls back to the default string only when a sign exists but has no firma;
        // with no sign the author view keeps its layout text.
        if (mDataSource.getSign() != null) {
            mAutor.setText(mDataSource.getSign().firma != null ? mDataSource.getSign().firma:getResources().getString(R.string.autor_por_defecto));
        }
        mDetalleView.setContenido(mDataSource.getDetailText());
    }

    /**
     * Unlike inicializarVista, this fills only title, date and author, leaving header, long title
     * and body untouched.
     */
    private void initAudioPlayer(final MediaRtve music) {
        // Cargo toda la información de la interfaz con todos los datos recibidos
        mTitulo.setText(mDataSource.getTitle());
        setFecha();
        if (mDataSource.getSign() != null) {
            mAutor.setText(mDataSource.getSign().firma != null ? mDataSource.getSign().firma:getResources().getString(R.string.autor_por_defecto));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detalle;
    }

    private void setFecha() {
        DateTime dateTime = DateHelper.parsearFechaRtve(mDataSource.getPublicationDate());
        // Day and month are not zero-padded, so day 5 of month 3 gives "5.3." followed by the
        // year.
        String fecha = dateTime.getDayOfMonth() + "." + dateTime.getMonthOfYear() + "." + dateTime.getYear();
        mFecha.setTextColor(ColorEditionHelper.getPrimaryEditionColor(this));
        mFecha.setText(fecha);
    }

    private void setShortTitleText(final IMediaItemBase data) {
        // Fills the view only while it is not visible, so the first item with a short title wins;
        // a null short title hides the view, which still lets a later call fill it.
        if (mTextoTituloCorto.getVisibility() != View.VISIBLE) {
            String shortTitle = data.getShortTitle();
            if (shortTitle == null) {
                mTextoTituloCorto.setVisibility(View.GONE);
            } else {
                mTextoTituloCorto.setText(shortTitle);
                mTextoTituloCorto.setTextColor(ColorEditionHelper.getPrimaryEditionColor(this));
                mTextoTituloCorto.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setSummaryText(final IMediaItemBase data) {
        if (mTextoResumen.getVisibility() != View.VISIBLE) {
            String summary = data.getSummary();
            if (summary == null) {
                mTextoResumen.setVisibility(View.GONE);
            } else {
                // An empty summary still makes the view visible, with no text.
                CharSequence sequence = "";
                if (!summary.isEmpty()) {
                    // List items are flattened: "<li>" is dropped and "</li>" becomes two line
                    // breaks, so "<li>A</li><li>B</li>" renders as A, a blank line, then B; tabs
                    // are removed before parsing.
                    sequence = Html.fromHtml(summary
                            .replaceAll("<li>","")
                            .replaceAll("</li>","<br /><br />")
                            .replaceAll("\t", ""));
                }
                mTextoResumen.setText(sequence);
                mTextoResumen.setMovementMethod(new MovementCheckUtils(this));
                // Links in the parsed HTML take the edition's primary color.
                mTextoResumen.setLinkTextColor(ColorEditionHelper.getPrimaryEditionColor(this));
                mTextoResumen.setVisibility(View.VISIBLE);
            }
        }
    }

    private void configToolbar() {
        // The view is looked up and cast to Toolbar so it can become the support action bar.
        mtoolbar = (Toolbar) findViewById(R.id.toolbar);
        mtoolbar.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        setStatusBarColor(ColorEditionHelper.getSecundaryEditionColor(this));
        // The ante-title is preferred; without one the selected section title from
        // EstructuraSingleton is shown.
        mToolbarTitle.setText(mDataSource.getAnteTitle() != null ? mDataSource.getAnteTitle():EstructuraSingleton.getInstance(this).getTituloSeccionSeleccionada());
        setSupportActionBar((Toolbar) mtoolbar);
        if (getSupportActionBar() != null) {
            // The built-in action bar title is hidden because mToolbarTitle carries the title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void setStatusBarColor(final int color) {
        // Status bar coloring needs API 21 or higher, where drawing system bar backgrounds must be
        // on and translucency cleared for setStatusBarColor to take effect; older versions keep
        // the theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    @OnClick(R.id.fab_compartir_detalle)
    public void compartir() {
        // Without a short URL there is nothing to share, so neither stats nor the share intent
        // run.
        if (mDataSource == null || mDataSource.getHtmlShortUrl() == null) return;

        StatsManagerUtils.sendRFStats(this, "compartir", mDataSource);
        // The mark collector receives the item only when it is media; news is passed as null.
        MarkCollectorUtils.initMarkCollector(this, "compartir", mDataSource instanceof MediaRtve ? (MediaRtve) mDataSource : null, false);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType ("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, mDataSource.getHtmlShortUrl());
        // A failure to start the share intent, such as no app handling text/plain, is ignored.
        try {
            startActivity(shareIntent);
        } catch (Exception e) {
        }
    }

    public void getRelatedContent(String contenId) {
        // The request runs on the io scheduler and its callbacks on the main thread, because
        // onNext and onError change views.
        CallsRtve.getRelatedMedia(contenId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber = new Subscriber<Root>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the header falls back to the item's own image; the "imagen"
                        // type skips the audio and video header setup.
                        setRelatedMediaImage("imagen", mDataSource.getImageUrl());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Root response) {
                        // Only the first item of the page is used; a missing or empty page leaves
                        // the header image unloaded.
                        if(response != null && response.page != null &&
                                response.page.items != null && response.page.items.size() > 0) {
                            // The item is read as a generic map, so its content type is checked
                            // before any conversion.
                            LinkedTreeMap<String, Object> item = (LinkedTreeMap<String, Object>) response.page.items.get(0);
                            if (item.containsKey("contentType")) {
                                Gson gson = new Gson();
                                // Share button visibility follows the related item's type,
                                // whatever that type is.
                                handleShareButtonVisibility(item);
                                if ((item.get("contentType").equals("audio") || item.get("contentType").equals("video"))) {
                                    // Serializing the map back to JSON and parsing it as MediaRtve
                                    // turns the generic map into the typed object.
                                    String json = gson.toJson(response.page.items.get(0));
                                    mRelatedMedia = gson.fromJson(json, MediaRtve.class);
                                    if (mRelatedMedia != null) {
                                        setRelatedMediaImage(mRelatedMedia.getContentType(), mRelatedMedia);
                                    }
                                } else if (item.get("contentType").equals("imagen")) {
                                    setRelatedMediaImage("imagen", mDataSource.getImageUrl());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * "audio" and "video" need a MediaRtve and also get their play header; any other type, such as
     * "imagen", only loads an image. The image URL is taken from a MediaRtve, or media itself is
     * used as the URL string.
     */
    private void setRelatedMediaImage(final String contentType, final Object media) {
        switch (contentType) {
            case "audio":
                initAudioHeader((MediaRtve) media);
                break;
            case "video":
                initVideoHeader((MediaRtve) media);
                break;
        }
        initImageHeader(media instanceof MediaRtve ? ((MediaRtve) media).getImageUrl() : (String) media);
    }

    private void initImageHeader(final String imageUrl) {
        // Posting defers the work until after layout, so the resized image is requested with the
        // measured width and height rather than zeros.
        mBackgroundImage.post(() -> {
            int width = mBackgroundImage.getWidth();
            String url = ImageResizerHelper.getUrlResizer(imageUrl, width, mBackgroundImage.getHeight());
            EurovisionGlide.with(DetalleActivity.this).load(url).into(mBackgroundImage);
        });
    }

    private void initAudioHeader(final IMediaItemBase media) {
        mMultimediaIcon.setVisibility(View.VISIBLE);
        // The icon background is cast to GradientDrawable and recolored with the edition's primary
        // color.
        GradientDrawable shape =  (GradientDrawable) mMultimediaIcon.getBackground();
        shape.setColor(ColorEditionHelper.getPrimaryEditionColor(this));
        mMultimediaIcon.setBackground(shape);

        mAudioPlayButton.setVisibility(View.VISIBLE);

        // Header texts come from the media, but only fill views that the shown item has not
        // already made visible.
        setSummaryText(media);
        setShortTitleText(media);
    }

    private void initVideoHeader(final IMediaItemBase media) {
        mMultimediaIcon.setVisibility(View.VISIBLE);
        GradientDrawable shape =  (GradientDrawable) mMultimediaIcon.getBackground();
        shape.setColor(ColorEditionHelper.getPrimaryEditionColor(this));
        mMultimediaIcon.setBackground(shape);

        mVideoPlayButton.setVisibility(View.VISIBLE);

        setSummaryText(media);
        setShortTitleText(media);
    }

    private void handleShareButtonVisibility(final LinkedTreeMap<String, Object> item) {
        // Audio hides the floating share button; the layout listener then shows the share menu
        // item instead.
        if (item.get("contentType").equals("audio")) {
            mFloatingActionButton.setVisibility(View.GONE);
        } else {
            mFloatingActionButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_video_info, R.id.img_detalle_play_audio, R.id.img_detalle_play_video})
    public void onMultimediaButtonClick(View view) {
        // Related media is used only if it has a content id; otherwise the shown item is played.
        // For example, related media of type "video" with a content id goes to loadVideo with that
        // id.
        boolean isRelatedMedia = mRelatedMedia != null && mRelatedMedia.getContentId() != null;
        String contentId = isRelatedMedia ? mRelatedMedia.getContentId():mDataSource.getContentId();
        String contentType = isRelatedMedia ? mRelatedMedia.getContentType():mDataSource.getContentType();

        // Nothing happens without a content id or for types other than "audio" and "video".
        if (contentId != null) {
            switch (contentType) {
                case "audio":
                    resolveAudioUrl(isRelatedMedia ? mRelatedMedia:mDataSource);
                    break;
                case "video":
                    CurrentMediaSingleton.setCurrentMedia(isRelatedMedia ? mRelatedMedia:mDataSource);
                    loadVideo(contentId);
                    break;
            }
        }
    }

    private void loadVideo(final String contentId) {
        // With a connected cast session the URL is resolved and handed on through onVideoResolved;
        // otherwise VideoViewActivity opens, and its result returns to onActivityResult under
        // ChromecastHelper.REQUEST_CODE.
        if (mCastSession != null && mCastSession.isConnected()) {
            ZtnerHelper
                    .getInstance(this, this)
                    .resolveVideoUrl(contentId);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("es.sytenex.eurovision.KEY_ID_VIDEO", contentId);
            intent.putExtras(bundle);
            intent.setClass(this, VideoViewActivity.class);
            startActivityForResult(intent, ChromecastHelper.REQUEST_CODE);
        }
    }

    @Override
    public void onVideoResolved(final String url) {
        CastMediaItem mediaItem = new CastMediaItem();
        mediaItem.mediaUrl = url;
        // Metadata comes from the related media when present, else from the shown item; with
        // neither, only the URL is set and the base item passed on is null.
        IMediaItemBase mediaItemBase = mRelatedMedia != null ? mRelatedMedia:mDataSource;
        if (mRelatedMedia != null) {
            mediaItem.image = mRelatedMedia.thumbnail;
            mediaItem.mediaDuration = mRelatedMedia.duration;
            mediaItem.title = mRelatedMedia.getTitle();
            mediaItem.videoId = mRelatedMedia.getContentId();
        } else if (mDataSource != null){
            mediaItem.image = mDataSource.getImageUrl();
            mediaItem.title = mDataSource.getTitle();
            mediaItem.videoId = mDataSource.getContentId();
        } else {
            mediaItemBase = null;
        }

        // Remote playback starts at position 0 with MIME type video/mp4.
        loadRemoteMedia(this, mediaItem, 0, "video/mp4", mediaItemBase);
    }

    @Override
    public void onResolvingError() {

    }

    @Override
    public void onApplicationConnected(CastSession castSession) {

    }

    private void resolveAudioUrl(final IMediaItemBase media) {
        ZtnerHelper
                .getInstance(this, this)
                .resolveAudioUrl(media.getContentId(), false);
    }

    @Override
    public void onAudioResolved(final String url) {
        // With casting connected the URL goes to the receiver as audio/mp3, starting at position
        // 0, with metadata from mDataSource.
        if (isCastConnected()) {
            CastMediaItem mediaItem = new CastMediaItem();
            mediaItem.image = mDataSource.getImageUrl();
            mediaItem.mediaUrl = url;
            mediaItem.title = mDataSource.getTitle();
            mediaItem.videoId = mDataSource.getContentId();
            loadRemoteMedia(this, mediaItem, 0, "audio/mp3", mDataSource);
        } else {
            // Local playback needs both the player and the service binder. The binder receives
            // title, subtitle, URL, image and the item before playAudio starts, and any directo
            // radio value is cleared.
            if (getAudioPlayer() != null && AUDIO_SERVICE_BINDER != null) {
                AUDIO_SERVICE_BINDER.setAudioTitle(mDataSource.getTitle());
                AUDIO_SERVICE_BINDER.setAudioSubtitle(mDataSource.getShortTitle());
                AUDIO_SERVICE_BINDER.setAudioUri(url);
                AUDIO_SERVICE_BINDER.setAudioImageUri(mDataSource.getImageUrl());
                AUDIO_SERVICE_BINDER.setItem(mDataSource);
                AUDIO_SERVICE_BINDER.setDirectoRadio(null);
                getAudioPlayer().playAudio();
            }
        }
    }

    @OnClick(R.id.img_back_detalle)
    public void clickBack() {
        onBackPressed();
    }

    private void setShareMenuItemVisibilityListener(final Menu menu) {
        mShareMenuItem = menu.findItem(R.id.menu_share);
        mShareMenuItem.setVisible(false);
        mFloatingActionButton.setTag(View.VISIBLE);
        // Runs on every layout pass, so the share menu item is always the opposite of the floating
        // button: a hidden button means a visible menu item.
        mFloatingActionButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int visibility = mFloatingActionButton.getVisibility();
                boolean isButtonHidden = visibility != View.VISIBLE;
                // The tag holds the last observed visibility. It starts at View.VISIBLE.
                mFloatingActionButton.setTag(visibility);
                mShareMenuItem.setVisible(isButtonHidden);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = super.onOptionsItemSelected(item);
        // The menu share item reuses compartir, so it shares the same short URL as the floating
        // button.
        if (item.getItemId() == R.id.menu_share) {
            compartir();
        }
        return retValue;
    }

    private void inflateCastMiniController() {
        try {
            // ViewStub.inflate throws once the stub has already been replaced, so any error here
            // is ignored.
            mCastViewStub.inflate();
        } catch (Exception ingored) {}
    }

    @Override
    public void onBackPressed() {
        // When this screen is the only activity in its task, back opens MainActivity and finishes
        // instead of leaving the app.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the video activity returns, the related video URL is resolved again, and
        // onVideoResolved loads it as remote media.
        if (requestCode == ChromecastHelper.REQUEST_CODE && mRelatedMedia != null) {
            ZtnerHelper
                    .getInstance(this, this)
                    .resolveVideoUrl(mRelatedMedia.getContentId());
        }
    }

    @Override
    public void onVideoItemClick(final MediaRtve media) {
        // The clicked media becomes the related media for later play taps and casting; its URL is
        // resolved now only when casting is connected.
        mRelatedMedia = media;
        if (isCastConnected()) {
            ZtnerHelper
                    .getInstance(this, this)
                    .resolveVideoUrl(media.getContentId());
        }
    }

}
