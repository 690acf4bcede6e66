/*
 * Shows one news or media item on a tablet detail screen and plays its audio or video, locally or
 * on a cast device. The item comes from the launch extras, or from the audio service binder when
 * there are none, and handleExtra fills the toolbar, texts and header for it. A related-content
 * request then picks the header for a news item and may set mRelatedMedia, which play taps and
 * cast callbacks prefer over mDataSource. Play taps either open VideoViewActivity or ask
 * ZtnerHelper to resolve a URL, which comes back through onVideoResolved or onAudioResolved. In
 * landscape a side list built from the static ALL_ITEMS is shown, and tapping an entry reloads
 * this same screen through handleExtra instead of starting a new one.
 */
package es.sytenex.eurovision.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.cast.framework.CastSession;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.adapter.ListNoticiasDetalleTabletAdapter;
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
 * Acts as the ZtnerHelper callback for resolved URLs, as a cast listener and as the click listener
 * for the side list.
 */
public class DetalleActivityTablet extends BaseVideoActivity implements ZtnerHelper.ZtnrListener, ICastSessionListener, ICastVideoClickListener, AdapterView.OnItemClickListener {
    /**
     * Inflated once, at the end of onCreate, to add the cast mini controller.
     */
    @BindView(R.id.castMiniController) public ViewStub mCastViewStub;

    /**
     * Static list data handed untyped to ListNoticiasDetalleTabletAdapter; when null, onCreate
     * sets up no side list.
     */
    public static Object ALL_ITEMS;
    /**
     * List position selected when the side list is first built.
     */
    public static int INITIAL_ITEM_SELECTED;

    @BindView(R.id.detalle_view) DetalleView mDetalleView;
    @BindView(R.id.fab_compartir_detalle) FloatingActionButton mFloatingActionButton;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.v_divider_detalle) View mDividerDetalle;
    @BindView(R.id.tv_titulo_detalle) TextView mTitulo;
    @BindView(R.id.tv_autor_detalle) TextView mAutor;
    @BindView(R.id.nestedScroll) ScrollView mScrollView;
    @BindView(R.id.tv_fecha_detalle) TextView mFecha;
    @BindView(R.id.toolbar) View mtoolbar;
    @BindView(R.id.tv_detalle_header) TextView mTextoCabecera;
    @BindView(R.id.tv_resumen_detalle) TextView mTextoResumen;
    @BindView(R.id.tv_short_title_detalle) TextView mTextoTituloCorto;
    @BindView(R.id.noticiasList) ListView mNoticiasList;
    @BindView(R.id.img_detalle) ImageView mBackgroundImage;
    @BindView(R.id.multimedia_icon) View mMultimediaIcon;
    @BindView(R.id.img_detalle_play_video) View mVideoPlayButton;
    @BindView(R.id.img_detalle_play_audio) View mAudioPlayButton;
    @BindView(R.id.header_divider) View mHeaderDivider;
    @BindView(R.id.audio_player) AudioPlayer mAudioPlayer;

    /**
     * Related audio or video that takes priority over mDataSource for play taps and casting; set
     * by the related-content response or by onVideoItemClick, and cleared for each new item in
     * handleExtra.
     */
    private MediaRtve mRelatedMedia;
    /**
     * Toolbar share entry, made visible only while the floating share button is not visible.
     */
    private MenuItem mShareMenuItem;
    /**
     * Set only when the shown item arrived under the news key.
     */
    private NoticiaRtve mNoticiaRtve;
    /**
     * Holds the subscriber of the latest related-content request; each request replaces it.
     */
    private Subscriber<Root> subscriber;
    /**
     * Item currently on screen; stays null until handleExtra or initViewFromNotification finds
     * one, and every text and header method reads it.
     */
    private IMediaItemBase mDataSource;

    /**
     * Links the toolbar share entry to the floating button's visibility once the menu exists.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        boolean retValue  = super.onCreateOptionsMenu(menu);
        if (menu != null) {
            this.setShareMenuItemVisibilityListener(menu);
        }
        return retValue;
    }

    /**
     * The bound views are used straight after super.onCreate, so they must already be bound at
     * that point.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mNoticiaRtve != null && mNoticiaRtve.title != null) {
            StatsManagerUtils.sendScreenView(this, mNoticiaRtve.title, mNoticiaRtve);
            MarkCollectorUtils.initMarkCollector(this, mNoticiaRtve.title, (MediaRtve) (Object) mNoticiaRtve, false);
        }
        setupCastListener(this);
        mHeaderDivider.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        mDividerDetalle.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        mFloatingActionButton.setBackgroundTintList(ColorStateList.valueOf(ColorEditionHelper.getPrimaryEditionColor(this)));
        mFloatingActionButton.setRippleColor(ColorEditionHelper.getSecundaryEditionColor(this));
        // Without extras the screen is rebuilt from the item the audio service binder holds.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.handleExtra(extras);
        } else {
            this.initViewFromNotification();
        }
        // The divider colour and height must be set before the adapter, and setSelection needs the
        // adapter to be present.
        if (ALL_ITEMS != null) {
            mNoticiasList.setDivider(new ColorDrawable(ColorEditionHelper.getPrimaryEditionColor(this)));
            mNoticiasList.setDividerHeight(this.getResources().getDimensionPixelSize(R.dimen.diviver_min_height));
            mNoticiasList.setAdapter(new ListNoticiasDetalleTabletAdapter(DetalleActivityTablet.this, ALL_ITEMS));
            mNoticiasList.setOnItemClickListener(DetalleActivityTablet.this);
            mNoticiasList.setSelection(INITIAL_ITEM_SELECTED);
        }
        mAudioPlayer.refreshState();
        // The system only calls onConfigurationChanged on later changes, so it is called here once
        // to apply the starting orientation to the side list.
        onConfigurationChanged(getResources().getConfiguration());
        inflateCastMiniController();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_detalle;
    }
    
    /**
     * Called from onCreate and from onItemClick, so it must reset what the previous item left
     * behind before loading the new one.
     */
    private void handleExtra(Bundle extras) {
        //Escondemos el texto de resumen para que setSummaryText lo vuelva a rellenar.
        mTextoResumen.setVisibility(View.GONE);
        // The related media of the item shown before must not play for this one.
        mRelatedMedia = null;
        // A news item gets its header later, from the related-content response; its short title
        // and summary are set now so they win over the related media's.
        if (extras.containsKey("es.sytenex.eurovision.KEY_DETALLE_NOTICIA")) {
            this.mNoticiaRtve = (NoticiaRtve) extras.getSerializable("es.sytenex.eurovision.KEY_DETALLE_NOTICIA");
            mDataSource = mNoticiaRtve;
            if (mDataSource != null) {
                this.getRelatedContent(mDataSource.getContentId());
            }
            this.setShortTitleText(mDataSource);
            this.setSummaryText(mDataSource);
        } else if (extras.containsKey("es.sytenex.eurovision.KEY_DETALLE_VIDEO")) {
            // A media item under the video key has no related-content request, so mRelatedMedia
            // stays null and play taps use this item itself; any content type other than "video"
            // gets the audio header.
            mDataSource = (MediaRtve) extras.getSerializable("es.sytenex.eurovision.KEY_DETALLE_VIDEO");

            this.initImageHeader(mDataSource.getImageUrl());
            if (mDataSource.getContentType().equals("video")) {
                this.initVideoHeader(mDataSource);
            } else {
                this.initAudioHeader(mDataSource);
            }
        } else if (extras.containsKey("es.sytenex.eurovision.KEY_DETALLE_PARTICIPANTE")) {
        }

        // Toolbar and body are filled only when one of the keys produced an item.
        if (mDataSource != null) {
            this.configToolbar();
            inicializarVista();
        }
    }
    
    /**
     * If the binder has no item, the screen stays empty and mDataSource stays null.
     */
    private void initViewFromNotification() {
        mDataSource = AUDIO_SERVICE_BINDER.getItem();
        if (mDataSource != null) {
            this.configToolbar();
            this.getRelatedContent(mDataSource.getContentId());
            this.setShortTitleText(mDataSource);
            this.setSummaryText(mDataSource);
            inicializarVista();
        }
    }
    
    /**
     * Author falls back to the default string only when a sign exists but its firma is null; with
     * no sign the author text is left as it was.
     */
    private void inicializarVista() {
        mTitulo.setText(mDataSource.getTitle());
        mTextoCabecera.setText(mDataSource.getLongTitle());
        this.setFecha();
       
        if (mDataSource.getSign() != null) {
            mAutor.setText(mDataSource.getSign().firma != null ? mDataSource.getSign().firma : getResources().getString(R.string.autor_por_defecto));
        }
        mDetalleView.setContenido(mDataSource.getDetailText());
    }
    
    private void initAudioPlayer(MediaRtve media) {
        mTitulo.setText(mDataSource.getTitle());
        this.setFecha();
        if (mDataSource.getSign() != null) {
            mAutor.setText(mDataSource.getSign().firma != null ? mDataSource.getSign().firma : getResources().getString(R.string.autor_por_defecto));
        }
    }
    
    /**
     * Builds the date from the parsed publication date with no zero padding: day 5 of month 3
     * gives "5.3." followed by the year.
     */
    private void setFecha() {
        DateTime dateTime = DateHelper.parsearFechaRtve(mDataSource.getPublicationDate());
        String fecha = dateTime.getDayOfMonth() + "." + dateTime.getMonthOfYear() + "." + dateTime.getYear();
        mFecha.setText(fecha);
        mFecha.setTextColor(ColorEditionHelper.getPrimaryEditionColor(this));
    }
    
    /**
     * A null short title hides the view; an empty one still leaves it visible.
     */
    private void setShortTitleText(IMediaItemBase item) {
        String shortTitle = item.getShortTitle();
        if (shortTitle == null) {
            mTextoTituloCorto.setVisibility(View.GONE);
        } else {
            mTextoTituloCorto.setText(shortTitle);
            mTextoTituloCorto.setTextColor(ColorEditionHelper.getPrimaryEditionColor(this));
            mTextoTituloCorto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the summary only while the view is not visible, so the first caller after handleExtra
     * wins: a news summary set in handleExtra is kept when the related video's header later calls
     * this, while a null news summary leaves the view hidden and lets the related media's summary
     * fill it.
     */
    private void setSummaryText(IMediaItemBase item) {
        if (mTextoResumen.getVisibility() != View.VISIBLE) {
            String summary = item.getSummary();
            if (summary == null) {
                mTextoResumen.setVisibility(View.GONE);
            } else {
                // List markup is flattened before parsing: "<li>A</li><li>B</li>" becomes "A<br
                // /><br />B<br /><br />", and tabs are removed; an empty summary shows an empty
                // but visible view.
                mTextoResumen.setText(!summary.isEmpty() ? Html.fromHtml(summary.replaceAll("<li>", "").replaceAll("</li>", "<br /><br />").replaceAll("\t", "")) : "");
                mTextoResumen.setMovementMethod(new MovementCheckUtils(DetalleActivityTablet.this));
                mTextoResumen.setLinkTextColor(ColorEditionHelper.getPrimaryEditionColor(this));
                mTextoResumen.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * The toolbar title uses the ante-title, else the selected section title from
     * EstructuraSingleton; the action bar's own title is turned off so only mToolbarTitle shows.
     */
    private void configToolbar() {
        mtoolbar = findViewById(R.id.toolbar);
        mtoolbar.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        this.setStatusBarColor(ColorEditionHelper.getSecundaryEditionColor(this));
        mToolbarTitle.setText(mDataSource.getAnteTitle() != null ? mDataSource.getAnteTitle() : EstructuraSingleton.getInstance(this).getTituloSeccionSeleccionada());
        setSupportActionBar((Toolbar) mtoolbar);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }
    
    /**
     * The status bar colour exists only from Lollipop on; the window must draw system bar
     * backgrounds and not be translucent for setStatusBarColor to show.
     */
    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Shares only when the item has a short URL; the mark collector gets the item only when it is
     * a MediaRtve, otherwise null.
     */
    @OnClick(R.id.fab_compartir_detalle) public void compartir() {
        if (mDataSource != null && mDataSource.getHtmlShortUrl() != null) {
            StatsManagerUtils.sendRFStats(this, "compartir", mDataSource);
            MarkCollectorUtils.initMarkCollector(this, "compartir", mDataSource instanceof MediaRtve ? (MediaRtve) mDataSource : null, false);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, mDataSource.getHtmlShortUrl());
            try {
                // Any failure to start the chooser, such as no app handling the intent, is
                // swallowed so the screen stays open.
                this.startActivity(shareIntent);
            } catch (Exception e) {
            }
        }
    }



    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, because
     * every callback touches views.
     */
    public void getRelatedContent(String contentId) {
        CallsRtve.getRelatedMedia(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber = new Subscriber<Root>() {
                    @Override public void onStart() {
                        super.onStart();
                    }

                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the header falls back to the item's own image.
                        setRelatedMediaImage("imagen", mDataSource.getImageUrl());
                    }

                    @Override public void onNext(Root root) {
                        // Only the first related item is looked at.
                        if (root != null && root.page != null && root.page.items != null && root.page.items.size() > 0) {
                            //Solo se deserializa a MediaRtve si el contenido relacionado es audio o video.
                            LinkedTreeMap<String, Object> itemStringMap = (LinkedTreeMap) root.page.items.get(0);
                            if (itemStringMap.containsKey("contentType")) {
                                Gson gson = new Gson();
                                // Share button visibility is set for any first item that has a
                                // contentType.
                                handleShareButtonVisibility(itemStringMap);
                                if (itemStringMap.get("contentType").equals("audio") || itemStringMap.get("contentType").equals("video")) {
                                    String json = gson.toJson(root.page.items.get(0));
                                    mRelatedMedia = gson.fromJson(json, MediaRtve.class);
                                    if (mRelatedMedia != null) {
                                        setRelatedMediaImage(mRelatedMedia.getContentType(), mRelatedMedia);
                                    }
                                } else {
                                    // Any other content type leaves the header image unset.
                                    if(itemStringMap.get("contentType").equals("imagen")) {
                                        setRelatedMediaImage("imagen", mDataSource.getImageUrl());
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * media is either a MediaRtve or an image URL String; only "video" and "audio" add play
     * controls, and every call sets the background image.
     */
    private void setRelatedMediaImage(String contentType, Object media) {
        switch (contentType) {
            case "video":
                this.initVideoHeader((MediaRtve) media);
                break;
            case "audio":
                this.initAudioHeader((MediaRtve) media);
                break;
        }
        this.initImageHeader(media instanceof MediaRtve ? ((MediaRtve) media).getImageUrl() : (String) media);
    }
    
    private void initImageHeader(final String imageUrl) {
        // Posting waits for layout so the resizer gets the measured width and height instead of
        // zero.
        mBackgroundImage.post(new Runnable() {
            @Override public void run() {
                String urlResizer = ImageResizerHelper.getUrlResizer(imageUrl, mBackgroundImage.getWidth(), mBackgroundImage.getHeight());
                EurovisionGlide.with(DetalleActivityTablet.this).load(urlResizer).into(mBackgroundImage);
            }
        });
    }
    
    /**
     * The multimedia icon background must be a GradientDrawable for the cast to succeed; it is
     * tinted with the edition colour before the audio play button is shown.
     */
    private void initAudioHeader(IMediaItemBase media) {
        mMultimediaIcon.setVisibility(View.VISIBLE);
        GradientDrawable bg = (GradientDrawable) mMultimediaIcon.getBackground();
        bg.setColor(ColorEditionHelper.getPrimaryEditionColor(this));
        mMultimediaIcon.setBackground(bg);
        mAudioPlayButton.setVisibility(View.VISIBLE);
        this.setSummaryText(media);
        this.setShortTitleText(media);
    }
    
    /**
     * Same as the audio header but reveals the video play button; the summary and short title only
     * fill if still empty.
     */
    private void initVideoHeader(IMediaItemBase media) {
        mMultimediaIcon.setVisibility(View.VISIBLE);
        GradientDrawable bg = (GradientDrawable) mMultimediaIcon.getBackground();
        bg.setColor(ColorEditionHelper.getPrimaryEditionColor(this));
        mMultimediaIcon.setBackground(bg);
        mVideoPlayButton.setVisibility(View.VISIBLE);
        this.setSummaryText(media);
        this.setShortTitleText(media);
    }
    
    /**
     * Related audio hides the floating share button; the layout listener from
     * setShareMenuItemVisibilityListener then shows the toolbar share entry instead.
     */
    private void handleShareButtonVisibility(LinkedTreeMap<String, Object> itemStringMap) {
        if (itemStringMap.get("contentType").equals("audio")) {
            mFloatingActionButton.setVisibility(View.GONE);
        } else {
            mFloatingActionButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.img_detalle_play_audio, R.id.img_detalle_play_video, R.id.multimedia_icon}) public void onMultimediaButtonClick(View view) {
        //Si hay un mediaRtve relacionado, su id y su tipo tienen prioridad sobre los del item del source.
        String contentId;
        String contentType;
        // Related media counts only when it has a content id; otherwise the shown item's id and
        // type are used.
        boolean isRelatedMedia = mRelatedMedia != null && mRelatedMedia.getContentId() != null;
        if (isRelatedMedia) {
            contentId = mRelatedMedia.getContentId();
            contentType = mRelatedMedia.getContentType();
        } else {
            contentId = mDataSource.getContentId();
            contentType = mDataSource.getContentType();
        }

        // Only "video" and "audio" do anything.
        if (contentId != null) {
            switch (contentType) {
                case "video":
                    // For video the current media is whichever item supplied the id.
                    CurrentMediaSingleton.setCurrentMedia(isRelatedMedia ? mRelatedMedia : mDataSource);
                    this.loadVideo(contentId);
                    break;
                case "audio":
                    // For audio the current media is always mDataSource, while the URL is resolved
                    // for the chosen item.
                    CurrentMediaSingleton.setCurrentMedia(mDataSource);
                    this.resolveAudioUrl(isRelatedMedia ? mRelatedMedia : mDataSource);
                    break;
            }
        }
    }

    /**
     * With a connected cast session the URL is resolved and then cast from onVideoResolved;
     * otherwise VideoViewActivity plays the id locally and reports back to onActivityResult under
     * ChromecastHelper.REQUEST_CODE.
     */
    private void loadVideo(String contentId) {
        if (mCastSession != null && mCastSession.isConnected()) {
            ZtnerHelper.getInstance(this, this).resolveVideoUrl(contentId);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("es.sytenex.eurovision.KEY_ID_VIDEO", contentId);
            intent.putExtras(bundle);
            intent.setClass(this, VideoViewActivity.class);
            this.startActivityForResult(intent, ChromecastHelper.REQUEST_CODE);
        }
    }

    /**
     * The resolved URL arrives through onAudioResolved.
     */
    private void resolveAudioUrl(IMediaItemBase mediaItem) {
        ZtnerHelper.getInstance(DetalleActivityTablet.this, this).resolveAudioUrl(mediaItem.getContentId(), false);
    }

    /**
     * The share entry starts hidden; after every layout pass it is shown whenever the floating
     * button is GONE or INVISIBLE, and the button's tag records the last visibility seen.
     */
    private void setShareMenuItemVisibilityListener(Menu menu) {
        mShareMenuItem = menu.findItem(R.id.menu_share);
        mShareMenuItem.setVisible(false);

        mFloatingActionButton.setTag(View.VISIBLE);
        mFloatingActionButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                int currentVisibility = mFloatingActionButton.getVisibility();
                boolean shouldShow = currentVisibility != View.VISIBLE;
                mFloatingActionButton.setTag(currentVisibility);
                mShareMenuItem.setVisible(shouldShow);
            }
        });
    }

    /**
     * The toolbar share entry runs the same path as the floating button; the parent's return value
     * is passed on unchanged.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean parentCall = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_share: {
                this.compartir();
            }
        }
        return parentCall;
    }


    /**
     * Casts mRelatedMedia, the item set by onVideoItemClick or the related-content request, or
     * else the screen's own item, as when a video item is opened from the extras. Playback starts
     * at position 0.
     */
    @Override public void onVideoResolved(String videoResolvedUrl) {
        IMediaItemBase media = mRelatedMedia != null ? mRelatedMedia : mDataSource;
        CastMediaItem castMediaItem = new CastMediaItem();
        castMediaItem.mediaUrl = videoResolvedUrl;
        // With related media the cast image is its thumbnail field, not its image URL.
        castMediaItem.image = mRelatedMedia != null ? mRelatedMedia.thumbnail : media.getImageUrl();
        castMediaItem.mediaDuration = media.getDuration();
        castMediaItem.title = media.getTitle();
        castMediaItem.videoId = media.getContentId();
        this.loadRemoteMedia(this, castMediaItem, 0, "video/mp4", media);
    }

    /**
     * Audio always uses mDataSource's metadata: a connected cast device receives it as audio/mp3
     * from position 0, otherwise the binder plays it locally.
     */
    @Override public void onAudioResolved(String audioResolverURL) {
        if (this.isCastConnected()) {
            CastMediaItem castMediaItem = new CastMediaItem();
            castMediaItem.image = mDataSource.getImageUrl();
            castMediaItem.mediaUrl = audioResolverURL;
            castMediaItem.title = mDataSource.getTitle();
            castMediaItem.videoId = mDataSource.getContentId();
            this.loadRemoteMedia(this, castMediaItem, 0, "audio/mp3", mDataSource);
        } else if (this.getAudioPlayer() != null) {
            if (AUDIO_SERVICE_BINDER != null) {
                // The binder's title, subtitle, URI, image and item are all set before playAudio
                // so the service starts with this item's data; setDirectoRadio is given null.
                AUDIO_SERVICE_BINDER.setAudioTitle(mDataSource.getTitle());
                AUDIO_SERVICE_BINDER.setAudioSubtitle(mDataSource.getShortTitle());
                AUDIO_SERVICE_BINDER.setAudioUri(audioResolverURL);
                AUDIO_SERVICE_BINDER.setAudioImageUri(mDataSource.getImageUrl());
                AUDIO_SERVICE_BINDER.setItem(mDataSource);
                AUDIO_SERVICE_BINDER.setDirectoRadio(null);
                DetalleActivityTablet.this.getAudioPlayer().playAudio();
            }
        }
    }

    @Override public void onApplicationConnected(CastSession castSession) {

    }

    /**
     * The result code is ignored; returning from VideoViewActivity resolves the related media
     * again, whose URL then reaches onVideoResolved.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChromecastHelper.REQUEST_CODE) {
            if (mRelatedMedia != null) {
                ZtnerHelper.getInstance(this, this).resolveVideoUrl(mRelatedMedia.getContentId());
            }
        }
    }

    /**
     * The item is stored so a later play tap or return from VideoViewActivity uses it; it is
     * resolved at once only while a cast device is connected.
     */
    @Override public void onVideoItemClick(MediaRtve item) {
        mRelatedMedia = item;
        if (this.isCastConnected()) {
            ZtnerHelper.getInstance(this, this).resolveVideoUrl(item.getContentId());
        }
    }

    @Override public void onResolvingError() {

    }

    /**
     * Goes through onBackPressed so the task-root case is handled.
     */
    @OnClick(R.id.ib_back_detalle) public void clickBack() {
        onBackPressed();
    }

    /**
     * Landscape shows the side list and portrait hides it; any other orientation leaves it as it
     * is.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mNoticiasList.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mNoticiasList.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads this screen with the tapped entry instead of opening a new one.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder image and scroll reset stop the previous item's header and position from
        // showing while the new one loads.
        mBackgroundImage.setImageResource(R.drawable.noimagen);
        mScrollView.scrollTo(0, 0);
        //Si el tag es un LinkedTreeMap procedemos a hacer el parseo relacionado con JSON, sino el Tag es directamente el objeto serializable.
        if (view.getTag() != null && view.getTag() instanceof LinkedTreeMap) {
            LinkedTreeMap<String, Object> itemStringMap = (LinkedTreeMap) view.getTag();
            Gson gson = new Gson();
            String json = gson.toJson(view.getTag());
            Bundle bundle = new Bundle();
            //Si el contentType es noticia se deserializa a NoticiaRtve, si no a MediaRtve.
            if (itemStringMap.containsKey("contentType") && itemStringMap.get("contentType").equals("noticia")) {
                bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_NOTICIA", gson.fromJson(json, NoticiaRtve.class));
            } else {
                bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_VIDEO", gson.fromJson(json, MediaRtve.class));
            }
            this.handleExtra(bundle);
        } else if (view.getTag() instanceof MediaRtve) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_VIDEO", (MediaRtve) view.getTag());
            this.handleExtra(bundle);
        } else if (view.getTag() instanceof NoticiaRtve) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_NOTICIA", (NoticiaRtve) view.getTag());
            this.handleExtra(bundle);
        }

        // A tag of any other type reloads nothing, but the list still scrolls and the fade still
        // runs.
        mNoticiasList.smoothScrollToPosition(position);
        mScrollView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
    }

    /**
     * ViewStub.inflate throws once the stub has been replaced, and any such exception is swallowed
     * so the screen opens without the controller.
     */
    private void inflateCastMiniController() {
        try {
            mCastViewStub.inflate();
        } catch (Exception e) {
        }
    }

    /**
     * When this screen is the only one in its task, back opens MainActivity instead of leaving the
     * app.
     */
    @Override public void onBackPressed() {
        if (isTaskRoot()){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
