/*
 * Connects the views of the tablet detail layout to DetalleActivityTablet's fields and routes
 * their clicks, on top of the base activity binding. The constructor looks up each view in source
 * and stores it on the target. For each clickable view it also keeps the view in a private field.
 * unbind reverses this: it clears the target's fields and removes the listeners, reaching the
 * views through those private fields. Construction must finish before unbind runs, and unbind can
 * run only once, since it leaves the private view fields null.
 */
package es.sytenex.eurovision.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseActivity_ViewBinding;
import es.sytenex.eurovision.widgets.AudioPlayer;
import es.sytenex.eurovision.widgets.detalle.DetalleView;

/**
 * Binds the tablet detail screen's views and its clicks: the play buttons and the multimedia icon
 * call onMultimediaButtonClick, the share button compartir and the back button clickBack.
 */
public class DetalleActivityTablet_ViewBinding<T extends DetalleActivityTablet> extends BaseActivity_ViewBinding<T> {
    /**
     * These are the views that got a click listener, kept so unbind can remove it;
     * viewIbBackDetalle is the only reference to the back button, which has no target field.
     */
    private View viewFabCompartirDetalle;
    private View viewMultimediaIcon;
    private View viewImgDetallePlayVideo;
    private View viewImgDetallePlayAudio;
    private View viewIbBackDetalle;

    @UiThread
    public DetalleActivityTablet_ViewBinding(final T target, View source) {
        // The base binding is built first, as Java requires; this constructor then binds only the
        // tablet views.
        super(target, source);

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing from the layout or the view has another type, so a layout change fails here
        // at creation rather than later.
        target.mCastViewStub = Utils.findRequiredViewAsType(source, R.id.castMiniController, "field 'mCastViewStub'", ViewStub.class);
        target.mDetalleView = Utils.findRequiredViewAsType(source, R.id.detalle_view, "field 'mDetalleView'", DetalleView.class);
        view = Utils.findRequiredView(source, R.id.fab_compartir_detalle, "field 'mFloatingActionButton' and method 'compartir'");
        target.mFloatingActionButton = Utils.castView(view, R.id.fab_compartir_detalle, "field 'mFloatingActionButton'", FloatingActionButton.class);
        viewFabCompartirDetalle = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread runs the
        // re-enable step it posts after a handled click. The flag is shared by all such listeners,
        // so tapping share and back in the same instant runs only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.compartir();
            }
        });
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mDividerDetalle = Utils.findRequiredView(source, R.id.v_divider_detalle, "field 'mDividerDetalle'");
        target.mTitulo = Utils.findRequiredViewAsType(source, R.id.tv_titulo_detalle, "field 'mTitulo'", TextView.class);
        target.mAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_detalle, "field 'mAutor'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'mScrollView'", ScrollView.class);
        target.mFecha = Utils.findRequiredViewAsType(source, R.id.tv_fecha_detalle, "field 'mFecha'", TextView.class);
        target.mtoolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'mtoolbar'");
        target.mTextoCabecera = Utils.findRequiredViewAsType(source, R.id.tv_detalle_header, "field 'mTextoCabecera'", TextView.class);
        target.mTextoResumen = Utils.findRequiredViewAsType(source, R.id.tv_resumen_detalle, "field 'mTextoResumen'", TextView.class);
        target.mTextoTituloCorto = Utils.findRequiredViewAsType(source, R.id.tv_short_title_detalle, "field 'mTextoTituloCorto'", TextView.class);
        target.mNoticiasList = Utils.findRequiredViewAsType(source, R.id.noticiasList, "field 'mNoticiasList'", ListView.class);
        target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.img_detalle, "field 'mBackgroundImage'", ImageView.class);
        // The multimedia icon and both play buttons all call onMultimediaButtonClick with the
        // clicked view, which is how the handler can tell them apart.
        view = Utils.findRequiredView(source, R.id.multimedia_icon, "field 'mMultimediaIcon' and method 'onMultimediaButtonClick'");
        target.mMultimediaIcon = view;
        viewMultimediaIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMultimediaButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_detalle_play_video, "field 'mVideoPlayButton' and method 'onMultimediaButtonClick'");
        target.mVideoPlayButton = view;
        viewImgDetallePlayVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMultimediaButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_detalle_play_audio, "field 'mAudioPlayButton' and method 'onMultimediaButtonClick'");
        target.mAudioPlayButton = view;
        viewImgDetallePlayAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMultimediaButtonClick(p0);
            }
        });
        target.mHeaderDivider = Utils.findRequiredView(source, R.id.header_divider, "field 'mHeaderDivider'");
        target.mAudioPlayer = Utils.findRequiredViewAsType(source, R.id.audio_player, "field 'mAudioPlayer'", AudioPlayer.class);
        // The back button is bound only for its click; no target field receives it.
        view = Utils.findRequiredView(source, R.id.ib_back_detalle, "method 'clickBack'");
        viewIbBackDetalle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), so the statements below keep a
        // reference whatever the base class does with this.target.
        T target = this.target;

        super.unbind();

        // After this the activity's view fields read null, so any code that touches them after
        // unbind must check for null.
        target.mCastViewStub = null;
        target.mDetalleView = null;
        target.mFloatingActionButton = null;
        target.mToolbarTitle = null;
        target.mDividerDetalle = null;
        target.mTitulo = null;
        target.mAutor = null;
        target.mScrollView = null;
        target.mFecha = null;
        target.mtoolbar = null;
        target.mTextoCabecera = null;
        target.mTextoResumen = null;
        target.mTextoTituloCorto = null;
        target.mNoticiasList = null;
        target.mBackgroundImage = null;
        target.mMultimediaIcon = null;
        target.mVideoPlayButton = null;
        target.mAudioPlayButton = null;
        target.mHeaderDivider = null;
        target.mAudioPlayer = null;

        // Removing the listeners detaches the anonymous listeners, which hold target, from the
        // views. These fields are nulled right after, so a second unbind call would throw
        // NullPointerException at this point.
        viewFabCompartirDetalle.setOnClickListener(null);
        viewFabCompartirDetalle = null;
        viewMultimediaIcon.setOnClickListener(null);
        viewMultimediaIcon = null;
        viewImgDetallePlayVideo.setOnClickListener(null);
        viewImgDetallePlayVideo = null;
        viewImgDetallePlayAudio.setOnClickListener(null);
        viewImgDetallePlayAudio = null;
        viewIbBackDetalle.setOnClickListener(null);
        viewIbBackDetalle = null;
    }
}
