/*
 * Connects the detail screen's layout to its activity. The constructor looks up each required view
 * in source, stores it in the target's fields and installs debounced click listeners; unbind
 * undoes both. Views that carry a listener are also kept in private fields, because unbind must
 * still reach them to remove the listener after the target's fields are nulled. The constructor
 * must run before the activity reads its bound fields, and after unbind those fields read null.
 */
package es.sytenex.eurovision.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseActivity_ViewBinding;
import es.sytenex.eurovision.widgets.AudioPlayer;
import es.sytenex.eurovision.widgets.detalle.DetalleView;

/**
 * Binds the phone detail screen's views and its clicks: the play buttons and the video info row
 * call onMultimediaButtonClick, the share button compartir and the back arrow clickBack.
 */
public class DetalleActivity_ViewBinding<T extends DetalleActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These five fields are kept only so unbind can remove each listener. The info row and the
     * back arrow have no target field, so these are the only references to them.
     */
    private View viewImgDetallePlayAudio;
    private View viewImgDetallePlayVideo;
    private View viewFabCompartirDetalle;
    private View viewLlVideoInfo;
    private View viewImgBackDetalle;

    @UiThread
    public DetalleActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Reused for each view that gets both a field and a listener.
        View view;
        target.mAudioPlayer = Utils.findRequiredViewAsType(source, R.id.audio_player, "field 'mAudioPlayer'", AudioPlayer.class);
        target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.img_detalle, "field 'mBackgroundImage'", ImageView.class);
        // findRequiredView throws when the id is missing from the layout, and this description,
        // naming the field and method, goes into that error message.
        view = Utils.findRequiredView(source, R.id.img_detalle_play_audio, "field 'mAudioPlayButton' and method 'onMultimediaButtonClick'");
        target.mAudioPlayButton = view;
        viewImgDetallePlayAudio = view;
        // A DebouncingOnClickListener drops further clicks until the pending one has run, so a
        // double tap calls onMultimediaButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, because the same method also serves the video
                // button and the info row.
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
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mMultimediaIcon = Utils.findRequiredView(source, R.id.multimedia_icon, "field 'mMultimediaIcon'");
        target.mtoolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'mtoolbar'");
        target.mTextoCabecera = Utils.findRequiredViewAsType(source, R.id.tv_detalle_header, "field 'mTextoCabecera'", TextView.class);
        target.mHeaderDivider = Utils.findRequiredView(source, R.id.header_divider, "field 'mHeaderDivider'");
        target.mDividerDetalle = Utils.findRequiredView(source, R.id.v_divider_detalle, "field 'mDividerDetalle'");
        view = Utils.findRequiredView(source, R.id.fab_compartir_detalle, "field 'mFloatingActionButton' and method 'compartir'");
        // castView checks that the view already found is a FloatingActionButton. The uncast view
        // is the one that keeps the listener and is stored for unbind.
        target.mFloatingActionButton = Utils.castView(view, R.id.fab_compartir_detalle, "field 'mFloatingActionButton'", FloatingActionButton.class);
        viewFabCompartirDetalle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.compartir();
            }
        });
        target.mFecha = Utils.findRequiredViewAsType(source, R.id.tv_fecha_detalle, "field 'mFecha'", TextView.class);
        target.mTitulo = Utils.findRequiredViewAsType(source, R.id.tv_titulo_detalle, "field 'mTitulo'", TextView.class);
        target.mTextoTituloCorto = Utils.findRequiredViewAsType(source, R.id.tv_short_title_detalle, "field 'mTextoTituloCorto'", TextView.class);
        target.mTextoResumen = Utils.findRequiredViewAsType(source, R.id.tv_resumen_detalle, "field 'mTextoResumen'", TextView.class);
        target.mAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_detalle, "field 'mAutor'", TextView.class);
        // The field holds the ViewStub itself, not the controller it may later inflate.
        target.mCastViewStub = Utils.findRequiredViewAsType(source, R.id.castMiniController, "field 'mCastViewStub'", ViewStub.class);
        target.mDetalleView = Utils.findRequiredViewAsType(source, R.id.detalle_view, "field 'mDetalleView'", DetalleView.class);
        // Only a listener is wanted for this row, so no target field is set.
        view = Utils.findRequiredView(source, R.id.ll_video_info, "method 'onMultimediaButtonClick'");
        viewLlVideoInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMultimediaButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back_detalle, "method 'clickBack'");
        viewImgBackDetalle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind, which nulls this.target; this local copy is what lets the
        // fields below be cleared.
        T target = this.target;

        super.unbind();

        target.mAudioPlayer = null;
        target.mBackgroundImage = null;
        target.mAudioPlayButton = null;
        target.mVideoPlayButton = null;
        target.mToolbarTitle = null;
        target.mMultimediaIcon = null;
        target.mtoolbar = null;
        target.mTextoCabecera = null;
        target.mHeaderDivider = null;
        target.mDividerDetalle = null;
        target.mFloatingActionButton = null;
        target.mFecha = null;
        target.mTitulo = null;
        target.mTextoTituloCorto = null;
        target.mTextoResumen = null;
        target.mAutor = null;
        target.mCastViewStub = null;
        target.mDetalleView = null;

        // Removing each listener drops the anonymous class's reference to the target, so a view
        // that outlives the activity no longer holds it.
        viewImgDetallePlayAudio.setOnClickListener(null);
        viewImgDetallePlayAudio = null;
        viewImgDetallePlayVideo.setOnClickListener(null);
        viewImgDetallePlayVideo = null;
        viewFabCompartirDetalle.setOnClickListener(null);
        viewFabCompartirDetalle = null;
        viewLlVideoInfo.setOnClickListener(null);
        viewLlVideoInfo = null;
        viewImgBackDetalle.setOnClickListener(null);
        viewImgBackDetalle = null;
    }
}
