/*
 * Runs the app's home screen. It colors the toolbar and status bar from the selected edition,
 * builds the side drawer from that edition's menu blocks, and switches the main area between a
 * front page and a tabbed ViewPager for a chosen section. onCreate sets up the toolbar and then
 * calls initialize(0). initialize stores the chosen edition in EstructuraSingleton, rebuilds the
 * drawer and shows the front page. Drawer taps go through onClick, which tracks the highlighted
 * entry in mLastMenuSelected. On restart, once the next sync time has passed, the structure is
 * fetched again, and a newer version is saved and triggers initialize(0). Cast state changes show
 * or hide the cast button and its introductory overlay, and some activity results start casting
 * the live stream.
 */
package es.sytenex.eurovision.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.adapter.MediaPageAdapter;
import es.sytenex.eurovision.api.Calls;
import es.sytenex.eurovision.api.objects.estructura.Bloque;
import es.sytenex.eurovision.api.objects.estructura.Edicion;
import es.sytenex.eurovision.api.objects.estructura.Estructura;
import es.sytenex.eurovision.api.objects.estructura.Menu;
import es.sytenex.eurovision.api.objects.estructura.Opcion;
import es.sytenex.eurovision.api.objects.estructura.Portada;
import es.sytenex.eurovision.api.objects.modulos.ProximoDirecto;
import es.sytenex.eurovision.base.BaseVideoActivity;
import es.sytenex.eurovision.chromecast.CastMediaItem;
import es.sytenex.eurovision.chromecast.ChromecastHelper;
import es.sytenex.eurovision.chromecast.interfaces.ICastSessionListener;
import es.sytenex.eurovision.dialog.CustomModalDialogCancelButton;
import es.sytenex.eurovision.dialog.InformationViewModalDialog;
import es.sytenex.eurovision.helpers.CurrentMediaSingleton;
import es.sytenex.eurovision.helpers.CustomTabsIntentEurovisionHelper;
import es.sytenex.eurovision.helpers.EstructuraSingleton;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.helpers.PortadaHelper;
import es.sytenex.eurovision.helpers.SerializerHelper;
import es.sytenex.eurovision.helpers.SharedPreferencesHelper;
import es.sytenex.eurovision.helpers.SnackBarHelper;
import es.sytenex.eurovision.player.AudioHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.utils.MarkCollectorUtils;
import es.sytenex.eurovision.utils.StatsManagerUtils;
import es.sytenex.eurovision.utils.StreamTagManagerUtils;
import es.sytenex.eurovision.widgets.InformacionView;
import es.sytenex.eurovision.widgets.PortadaView;
import es.sytenex.eurovision.widgets.ProgressDialogFullScreen;
import es.sytenex.eurovision.widgets.SelectorEdicionView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.dalvitor.cammentsdk.DalvitorSDK;
import tv.dalvitor.cammentsdk.EurovisionShowsActivity;

/**
 * Acts as its own click listener so every drawer entry built in setViewSideMenu routes to onClick,
 * where the view's tag decides what happens.
 */
public class MainActivity extends BaseVideoActivity implements View.OnClickListener, ICastSessionListener {

    @BindView(R.id.toolbar)
    Toolbar mtoolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;

    @BindView(R.id.left_drawer)
    RelativeLayout mDrawerContainer;

    @BindView(R.id.img_header_slide_menu)
    ImageView mHeaderSlideMenu;

    @BindView(R.id.ll_items_slide_menu)
    LinearLayout mItemsSlideMenu;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.rl_edicion_cabecera)
    RelativeLayout mEdicionLayout;

    @BindView(R.id.img_edicion_cabecera)
    ImageView mImgLogoCabecera;

    @BindView(R.id.portada)
    PortadaView mPortada;

    @BindView(R.id.sroll_container_portada)
    ScrollView mScrollPortada;

    @BindView(R.id.tab_layout)
    TabLayout mTablayout;

    @BindView(R.id.main_content)
    RelativeLayout mainContent;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Recreated on every initSideMenu call; the previous instance is detached from the drawer
     * first.
     */
    protected ActionBarDrawerToggle mDrawerToggle;

    /**
     * The drawer entry shown as selected, or null when the front page was reached from the header
     * or after the drawer was rebuilt; it must never point at a view removed by removeAllViews.
     */
    private View mLastMenuSelected;

    /**
     * Held so onDestroy can unsubscribe from the structure refresh before its onNext could touch
     * this activity.
     */
    private Subscriber<Estructura> subscriber;

    /**
     * Created lazily in onRestart the first time a refresh is due, then reused; dismissed by the
     * refresh subscriber.
     */
    private ProgressDialogFullScreen progressDialogUpdates;

    /**
     * Set when an overlay is built and cleared in its dismiss callback, so a non-null value means
     * one may still be on screen.
     */
    private IntroductoryOverlay mIntroductoryOverlay;

    private CastStateListener mCastStateListener;

    /**
     * Stays null if setupCustomCastButton finds no button, which is why the cast callbacks check
     * it before use.
     */
    private MediaRouteButton mMediaRouteButton;

    @BindView(R.id.castMiniController)
    public ViewStub mCastViewStub;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets may rotate freely; phones are locked to portrait.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setupCastListener(this);
        // Must come before initialize, because initSideMenu uses the support action bar that
        // configToolbar installs.
        configToolbar();
        // Index 0 selects the first edition in EstructuraSingleton's list.
        initialize(0);
        AudioHelper.getInstance(this);
        setupCustomCastButton();
        // Only creates the cast state listener; onResume registers it, and onCreate always runs
        // first, so the listener exists by then.
        initIntroductoryOverlay();
        inflateCastMiniController();
    }

    /**
     * ordenEdicion indexes EstructuraSingleton's edition list. A bad index, a null list or an
     * unparseable color string is caught, and -2 is stored for that color instead. A null color
     * string leaves the previously stored color unchanged.
     */
    public void initialize(int ordenEdicion) {
        try {
            // Color.parseColor accepts forms such as "#FF0000"; a string like "abc" throws
            // IllegalArgumentException, and the catch stores -2.
            if (EstructuraSingleton.getInstance(this).getEdiciones().get(ordenEdicion).colorPrimario != null) {
                ColorEditionHelper.setPrimaryEditionColor(Color.parseColor(EstructuraSingleton.getInstance(this).getEdiciones().get(ordenEdicion).colorPrimario));
            }
        } catch (Exception ex) {
            ColorEditionHelper.setPrimaryEditionColor(-2);
        }
        try {
            if (EstructuraSingleton.getInstance(this).getEdiciones().get(ordenEdicion).colorSecundario != null) {
                ColorEditionHelper.setSecundaryEditionColor(Color.parseColor(EstructuraSingleton.getInstance(this).getEdiciones().get(ordenEdicion).colorSecundario));
            }
            // The status bar takes the secondary color even when the stored value was kept from an
            // earlier edition.
            setStatusBarColor(ColorEditionHelper.getSecundaryEditionColor(this));
        } catch (Exception ex) {
            ColorEditionHelper.setSecundaryEditionColor(-2);
            setStatusBarColor(ColorEditionHelper.getSecundaryEditionColor(this));
        }
        // The toolbar is recolored here because configToolbar only applied the color that was
        // stored before this edition was chosen.
        mtoolbar.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        // Stored before setPortada runs, because setPortada reads the selected index back from the
        // singleton to name the screen for stats.
        EstructuraSingleton.getInstance(this).setOrdenEdicionSeleccionada(ordenEdicion);
        initSideMenu(ordenEdicion);
        setPortada(ordenEdicion);
        clearSeleccionMenu();
    }

    /**
     * Only Lollipop and later can color the status bar. The system-bar-backgrounds flag is needed
     * for setStatusBarColor to take effect, and the translucent flag is cleared so it does not
     * override that color.
     */
    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    private void configToolbar() {
        mtoolbar = (Toolbar) findViewById(R.id.toolbar);
        mtoolbar.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(this));
        setSupportActionBar(mtoolbar);
        // The built-in title is hidden because mToolbarTitle shows the edition or section title
        // instead.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initSideMenu(int edicion) {
        ((GradientDrawable) mDrawer.getBackground()).setColors(new int[]{ColorEditionHelper.getPrimaryEditionColor(this), Color.BLACK});
        // The drawer entries are about to be rebuilt, so a reference to the old selected view
        // would be left dangling.
        mLastMenuSelected = null;
        // The toggle of an earlier call is replaced, not kept listening beside the new one.
        if (mDrawerToggle != null) mDrawer.removeDrawerListener(mDrawerToggle);
        // Ties the toolbar's hamburger indicator to the drawer's open and closed state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, mtoolbar, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();


            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };
        mDrawer.addDrawerListener(mDrawerToggle);
        // This listener replaces the one the toggle installed on the toolbar, so the icon only
        // opens the drawer. Closing happens by gesture or through the closeDrawers calls in the
        // click handlers.
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDrawer != null) {
                    mDrawer.openDrawer(GravityCompat.START);
                }
            }
        });
        setViewSideMenu(edicion);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Brings the indicator in line with the drawer's current state now that the toggle is
        // attached.
        mDrawerToggle.syncState();
    }

    private void setViewSideMenu(final int edicion) {

        // Posted so the header has been laid out; before layout getWidth and getHeight return 0,
        // and the resized URL would request a 0x0 image.
        mHeaderSlideMenu.post(new Runnable() {
            @Override
            public void run() {
                String urlLogo = EstructuraSingleton.getInstance(getApplicationContext()).getUrlEdicion(edicion);
                String url = ImageResizerHelper.getUrlResizer(urlLogo, mHeaderSlideMenu.getWidth(), mHeaderSlideMenu.getHeight());
                EurovisionGlide.with(getApplicationContext()).load(url).error(R.drawable.noimagen).into(mHeaderSlideMenu);
            }
        });
        Menu menu = EstructuraSingleton.getInstance(this).getMenu(edicion);

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clears entries left by an earlier edition, so switching editions does not append
        // duplicates.
        mItemsSlideMenu.removeAllViews();

        // The fixed home entry carries a String tag, which onClick and onRestart use to tell it
        // apart from entries tagged with an Opcion.
        View element = inflater.inflate(R.layout.slide_menu_item, null);
        TextView menuItem = (TextView) element.findViewById(R.id.tv_menu_item);
        menuItem.setText(getResources().getString(R.string.inicio));
        menuItem.setTag(getResources().getString(R.string.inicio));
        mItemsSlideMenu.addView(element);
        menuItem.setOnClickListener(this);

        View separator = inflater.inflate(R.layout.slide_menu_separator, null);
        mItemsSlideMenu.addView(separator);

        // A divider follows every block except the last. With 3 blocks the counter reaches 1 and 2
        // after the first two blocks, adding two dividers. A block with no options still gets a
        // divider.
        int blocksDone = 0;
        for (Bloque bloque : menu.bloques) {
            for (Opcion opc : bloque.opciones) {
                addTextViewOpcion(inflater, opc);
            }
            blocksDone++;
            if (blocksDone < menu.bloques.size()) addDivider(inflater);

        }
    }

    /**
     * Tagging with the Opcion lets onClick read its tipo, data and titulo later.
     */
    private void addTextViewOpcion(LayoutInflater inflater, Opcion opc) {
        View element = inflater.inflate(R.layout.slide_menu_item, null);
        TextView menuItem = (TextView) element.findViewById(R.id.tv_menu_item);
        menuItem.setTag(opc);
        menuItem.setText(opc.titulo);
        mItemsSlideMenu.addView(element);
        menuItem.setOnClickListener(this);
    }

    private void addDivider(LayoutInflater inflater) {
        View separator = inflater.inflate(R.layout.slide_menu_separator, null);
        mItemsSlideMenu.addView(separator);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Returning false means no options menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        return false;
    }


    @Override
    public void onResume() {
        // The cast listener is registered only while the activity is in the foreground and removed
        // in onPause.
        mCastContext.addCastStateListener(mCastStateListener);
        super.onResume();
        StreamTagManagerUtils.resumeActivity(this);
    }

    @Override
    public void onPause() {
        mCastContext.removeCastStateListener(mCastStateListener);
        super.onPause();
        StreamTagManagerUtils.pauseActivity();
    }


    @Override
    public void onClick(View view) {
        // The drawer is closed first, whatever the tapped entry leads to.
        if (mDrawer != null && mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawers();
        }
        // Tapping the entry that is already selected reloads the front page only for the home
        // entry; a selected section is left as it is.
        if (mLastMenuSelected != null && mLastMenuSelected.equals(view)) {
            if (mLastMenuSelected != null && mLastMenuSelected.equals(view) && view.getTag() instanceof String) {
                setPortada(EstructuraSingleton.getInstance(this).getOrdenEdicionSeleccionada());
            }
        } else {
            // An Opcion tag is dispatched on tipo. "browser" opens data["url"] in a custom tab and
            // "karaoke" starts the shows activity, neither changing the selection. Any other tipo
            // builds the section tabs.
            if (view.getTag() != null && view.getTag() instanceof Opcion) {
                Opcion opcion = (Opcion) view.getTag();
                if (opcion.tipo.equals("browser")) {
                    LinkedHashMap data = (LinkedHashMap) opcion.data;
                    if (data != null && data.containsKey("url")) {
                        CustomTabsIntentEurovisionHelper.launchCustomTabItem(this, (String) data.get("url"));
                    }
                } else if (opcion.tipo.equals("karaoke")) {
                    EurovisionShowsActivity.start(this);
                    StatsManagerUtils.sendScreenView(this, "Karaoke", null);
                    MarkCollectorUtils.initMarkCollector(this, "Karaoke", null, false);
                } else {
                    mScrollPortada.setVisibility(View.GONE);
                    if (mLastMenuSelected != null) mLastMenuSelected.setSelected(false);
                    view.setSelected(true);
                    mLastMenuSelected = view;

                    // The option's data map becomes the source of the section's tabs.
                    LinkedHashMap data = (LinkedHashMap) opcion.data;
                    // Hacemos una copia del objeto y quitamos las entradas con valor vacío
                    LinkedHashMap<String, Object> filteredObject = new LinkedHashMap<>();
                    Set set = data.keySet();
                    // Copies entries in insertion order, so tab order follows the server data.
                    // Empty strings are dropped. Null values are not String instances, so they go
                    // through the else branch and are kept. For example, {a:"", b:"x", c:5,
                    // d:null} becomes {b:"x", c:5, d:null}.
                    for (Object key : set) {

                        if (data.get(key) instanceof String) {
                            String value = (String) data.get(key);
                            if (value == null || !value.isEmpty()) filteredObject.put((String) key, value);
                        } else {
                            filteredObject.put((String) key, data.get(key));
                        }
                    }

                    // A null title is reported as an empty string for both stats and marks.
                    StatsManagerUtils.sendScreenView(this, (opcion.titulo == null) ? "" : opcion.titulo, null);
                    MarkCollectorUtils.initMarkCollector(this, (opcion.titulo == null) ? "" : opcion.titulo, null, false);

                    mViewPager.setAdapter(new MediaPageAdapter(getSupportFragmentManager(), filteredObject, MainActivity.this));
                    mTablayout.setupWithViewPager(mViewPager);
                    mTablayout.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(MainActivity.this));
                    // With 1 tab the bar is hidden; with 2 or 3 it is visible and fixed; with 4 or
                    // more it scrolls.
                    mTablayout.setVisibility((mTablayout.getTabCount() > 1) ? View.VISIBLE : View.GONE);
                    mTablayout.setTabMode((mTablayout.getTabCount() > 3) ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);

                    // The edition header is hidden and the toolbar shows the section title, which
                    // is also stored in the singleton.
                    mEdicionLayout.setVisibility(View.GONE);
                    mToolbarTitle.setText(opcion.titulo);
                    EstructuraSingleton.getInstance(this).setTituloSeccionSeleccionada(opcion.titulo);
                }
            } else {
                // Reached for entries without an Opcion tag, such as the home entry on its first
                // tap. It highlights the entry and shows the front page.
                mScrollPortada.setVisibility(View.GONE);
                if (mLastMenuSelected != null) mLastMenuSelected.setSelected(false);
                view.setSelected(true);
                mLastMenuSelected = view;
                setPortada(EstructuraSingleton.getInstance(this).getOrdenEdicionSeleccionada());
            }
        }
    }

    private void clearSeleccionMenu() {
        if (mLastMenuSelected != null) mLastMenuSelected.setSelected(false);
        mLastMenuSelected = null;
    }

    /**
     * The stats name uses the index stored in the singleton, while the content uses the edicion
     * argument; every caller here passes the stored index, so the two match.
     */
    private void setPortada(final int edicion) {
        int ordenSeleccionada = EstructuraSingleton.getInstance(this).getOrdenEdicionSeleccionada();
        String edicionSeleccionada = "Portada " + EstructuraSingleton.getInstance(this).getEdiciones().get(ordenSeleccionada).título;
        StatsManagerUtils.sendScreenView(this, edicionSeleccionada, null);
        MarkCollectorUtils.initMarkCollector(this, edicionSeleccionada, null, false);

        mToolbarTitle.setText(EstructuraSingleton.getInstance(this).getTituloEdicion(edicion));

        mEdicionLayout.setVisibility(View.VISIBLE);
        // Posted so the logo view has its measured size when the resize URL is built.
        mImgLogoCabecera.post(new Runnable() {
            @Override
            public void run() {
                String urlLogo = EstructuraSingleton.getInstance(getApplicationContext()).getLogoCabecera(edicion);
                String urlLogoResizer = ImageResizerHelper.getUrlResizer(urlLogo, mImgLogoCabecera.getWidth(), mImgLogoCabecera.getHeight());
                EurovisionGlide.with(getApplicationContext()).load(urlLogoResizer).centerCrop().into(mImgLogoCabecera);
            }
        });

        // The front page scroll view is shown and gets the edition's items together with its SMS
        // voting text.
        mScrollPortada.setVisibility(View.VISIBLE);
        mPortada.setData(EstructuraSingleton.getInstance(this).getPortada(edicion), EstructuraSingleton.getInstance(this).getTextoVotacionSMSEdicion(edicion));
        mTablayout.setVisibility(View.GONE);
        // Dropping the adapter removes the pages of any section that was open before.
        mViewPager.setAdapter(null);
    }

    /**
     * Opens the edition selector dialog from either drawer control, then closes the drawer.
     */
    @OnClick({R.id.ll_ediciones_slide_menu, R.id.rl_cabecera_slide_menu})
    public void lauchOtherEditionsDialog() {
        CustomModalDialogCancelButton dialog = new CustomModalDialogCancelButton(this, new SelectorEdicionView(this));
        dialog.setDialogTitle(getResources().getString(R.string.ediciones_anteriores));
        dialog.show();
        if (mDrawer != null && mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawers();
        }
    }

    /**
     * Tapping the edition header returns to the front page and removes the highlight from the
     * drawer entry.
     */
    @OnClick(R.id.rl_edicion_cabecera)
    public void clickImagenCabecera() {
        if (mDrawer != null && mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawers();
        }
        setPortada(EstructuraSingleton.getInstance(this).getOrdenEdicionSeleccionada());
        clearSeleccionMenu();
    }

    @OnClick(R.id.ll_acerca_de_slide_menu)
    public void lauchInformationDialog() {
        InformationViewModalDialog dialog = new InformationViewModalDialog(this, new InformacionView(this));
        dialog.setDialogTitle(getResources().getString(R.string.about));
        dialog.show();
        if (mDrawer != null && mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawers();
        }
    }

    /**
     * The Dalvitor SDK receives every result first. Request 111 may return a vote id, which is
     * saved and confirmed with a snackbar. The helper instance itself is not kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DalvitorSDK.getInstance().onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111 && data != null) {
            String idVotacion = data.getStringExtra("es.sytenex.eurovisions.EXTRA_ID_VOTACION");
            if (idVotacion != null) {
                new SharedPreferencesHelper(this).guardarVotacion(idVotacion);
                SnackBarHelper snackBarHelper = new SnackBarHelper(this, mainContent, R.string.message_voto_correcto);
            }
        }else if(requestCode == ChromecastHelper.REQUEST_CODE){
            castLiveVideo();
        }
    }

    /**
     * Waits 300 ms before loading. It then builds the cast item and next-live data from the
     * current front page and starts remote playback at position 0 as "video/mp4".
     */
    private void castLiveVideo(){
        try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CastMediaItem mediaItem = getLiveMediaItem();
                            ProximoDirecto directo = getNextLiveItem();
                            loadRemoteMedia(MainActivity.this, mediaItem, 0, "video/mp4", directo);
                        }
                    }, 300);
        }catch(Exception ex){
            Log.d("castLiveVideo", "Error al lanzar el video");
        }
    }

    /**
     * Scans the selected edition's front page for "proximoDirecto" entries. Each match is stored
     * in CurrentMediaSingleton, and the last non-null one fills the item. With no match, the item
     * is returned with its fields unset.
     */
    private CastMediaItem getLiveMediaItem(){
        EstructuraSingleton estructuraSingleton = EstructuraSingleton.getInstance(this);
        List<Portada> items = estructuraSingleton.getPortada(estructuraSingleton.getOrdenEdicionSeleccionada());
        CastMediaItem cast = new CastMediaItem();
        for (Portada portadaCast : items) {
            if (portadaCast.tipo.equals("proximoDirecto")) {
                ProximoDirecto proximoDirecto = (ProximoDirecto) PortadaHelper.getObjetoCorrespondiente(portadaCast);
                CurrentMediaSingleton.setCurrentMedia(proximoDirecto);

                if(proximoDirecto != null){
                    cast.mediaUrl = proximoDirecto.url;
                    cast.image = proximoDirecto.urlImagen;
                    cast.mediaDuration = 0;
                    cast.title = getResources().getString(R.string.cast_directo);
                    // A fixed key identifies the live stream instead of a per-video id.
                    cast.videoId = "es.sytenex.eurovision.KEY_URL_VIDEO_DIRECTO";
                }
            }
        }
        return cast;
    }

    /**
     * Runs the same scan as getLiveMediaItem and returns the last "proximoDirecto" object found,
     * which may be null, or null when there is none.
     */
    private ProximoDirecto getNextLiveItem(){
        ProximoDirecto proximoDirecto = null;
        EstructuraSingleton estructuraSingleton = EstructuraSingleton.getInstance(this);
        List<Portada> items = estructuraSingleton.getPortada(estructuraSingleton.getOrdenEdicionSeleccionada());
        for (Portada portadaCast : items) {
            if (portadaCast.tipo.equals("proximoDirecto")) {
                proximoDirecto = (ProximoDirecto) PortadaHelper.getObjetoCorrespondiente(portadaCast);
            }
        }
        return proximoDirecto;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mDrawer != null && mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawers();
        }
        // If the home entry was selected, the front page is rebuilt when the user comes back.
        if (mLastMenuSelected != null && mLastMenuSelected.getTag() instanceof String && mLastMenuSelected.getTag().equals(getResources().getString(R.string.inicio)))
            setPortada(EstructuraSingleton.getInstance(this).getOrdenEdicionSeleccionada());

        DateTime now = new DateTime();
        DateTime fecha = EstructuraSingleton.getInstance(this).getHoraProximaSincronizacion();

        // A refresh is due when no sync time is stored or it has passed. For example, next sync at
        // 10:00 and now 10:05 means refresh; at 09:55 nothing happens.
        if ((fecha == null) || (fecha.isBefore(now))) {
            Log.i("MAIN", "Se puede actualizar");
            if (progressDialogUpdates == null)
                this.progressDialogUpdates = new ProgressDialogFullScreen(this);
            // A failure to show the dialog is swallowed so the refresh below still runs.
            try {
                if (!progressDialogUpdates.isShowing()) {
                    progressDialogUpdates.show();
                }
            } catch (Exception ex) {
            }
            actualizarEstructura();
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing the home screen.
        moveTaskToBack(true);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onApplicationConnected(CastSession castSession) {

    }

    private void initIntroductoryOverlay() {
        // With no cast devices available the button is hidden; in any other state it is shown and
        // the introductory overlay is offered.
        mCastStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {
                if (mMediaRouteButton != null) {
                    mMediaRouteButton.setVisibility(newState == CastState.NO_DEVICES_AVAILABLE ? View.GONE : View.VISIBLE);
                }
                if (newState != CastState.NO_DEVICES_AVAILABLE) {
                    showIntroductoryOverlay();
                }
            }
        };
    }


    /**
     * Any previous overlay is removed first. The new one is built in a posted runnable, after
     * pending layout, and only while the button is visible. setSingleTime lets the cast library
     * show it just once.
     */
    private void showIntroductoryOverlay() {
        if (mIntroductoryOverlay != null) {
            mIntroductoryOverlay.remove();
        }
        if ((mMediaRouteButton != null) && (mMediaRouteButton.getVisibility() == View.VISIBLE)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mIntroductoryOverlay = new IntroductoryOverlay.Builder(
                            MainActivity.this, mMediaRouteButton)
                            .setTitleText(R.string.chromecast_introductory_overlay)
                            .setSingleTime()
                            .setOnOverlayDismissedListener(
                                    new IntroductoryOverlay.OnOverlayDismissedListener() {
                                        @Override
                                        public void onOverlayDismissed() {
                                            mIntroductoryOverlay = null;
                                        }
                                    })
                            .build();

                    mIntroductoryOverlay.show();

                }
            });
        }
    }

    /**
     * Any failure is swallowed, leaving the button unconfigured or mMediaRouteButton null, which
     * the cast callbacks tolerate.
     */
    private void setupCustomCastButton() {
        try {
            mMediaRouteButton = (MediaRouteButton) findViewById(R.id.media_route_button);
            mMediaRouteButton.setVisibility((isAnyCastDeviceAvailable()) ? View.VISIBLE : View.GONE);
            CastButtonFactory.setUpMediaRouteButton(this, mMediaRouteButton);
        }catch (Exception ex){

        }
    }


    /**
     * Returns null until onRestart has needed a refresh.
     */
    public ProgressDialogFullScreen getProgressDialogUpdates(){
        return progressDialogUpdates;
    }

    @Override
    protected void onDestroy() {
        // Stream tagging is closed before super.onDestroy. After it, audio is stopped, the pending
        // refresh is unsubscribed so its onNext cannot call initialize on a destroyed activity,
        // and the cached structure is cleared.
        StreamTagManagerUtils.appClose();
        super.onDestroy();
        AudioHelper.getInstance(this).kill();
        if (subscriber != null) subscriber.unsubscribe();
        EstructuraSingleton.getInstance(this).clear();
    }

    private void inflateCastMiniController(){
        try{
            // The stub can be inflated only once, so a second call or a missing stub throws and is
            // swallowed here.
            mCastViewStub.inflate();
        }catch(Exception ex){
        }
    }

    private void actualizarEstructura() {

        // Fetches on the IO scheduler and delivers on the main thread, since onNext may rebuild
        // views through initialize. The subscriber is also kept in the field for onDestroy.
        Calls.getEstructura()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber = new Subscriber<Estructura>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is dismissed whether the fetch completes or fails.
                        if(progressDialogUpdates!=null){
                            try {
                                progressDialogUpdates.dismiss();
                            }catch(Exception ex){
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(progressDialogUpdates!=null){
                            try {
                                progressDialogUpdates.dismiss();
                            }catch(Exception ex){
                                Log.i("MAIN", "Error, no actualizada");
                            }
                        }
                    }

                    @Override
                    public void onNext(Estructura estructura) {
                        // Only a strictly higher version replaces the saved copy. With saved
                        // version 5 and fetched 6, the cache is cleared, the copy saved, the next
                        // sync time set and the UI reset to edition 0. Fetched 5 changes nothing,
                        // including the sync time, so the next onRestart fetches again. Without a
                        // saved copy nothing is replaced.
                        Estructura estructuraGuardada = SerializerHelper.getEstructura(getApplicationContext());
                        if(estructura != null && estructuraGuardada != null) {
                            if (estructura.version > estructuraGuardada.version) {

                                EstructuraSingleton.getInstance(getApplicationContext()).clear();
                                SerializerHelper.serializeOrReplaceEstructura(getApplicationContext(), estructura);
                                EstructuraSingleton.getInstance(getApplicationContext()).setHoraProximaSincronizacion(estructura.expirationTime);
                                initialize(0);
                                Log.i("MAIN", "Actualizada");
                            } else {
                                Log.i("MAIN", "No actualizada");
                            }
                    }
                }
        });

    }

}
