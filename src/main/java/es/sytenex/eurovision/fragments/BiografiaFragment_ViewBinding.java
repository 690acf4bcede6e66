/*
 * Connects BiografiaFragment's annotated view fields and click handlers to views found under a
 * root view, and clears them again later. The constructor looks up each required view by id,
 * assigns it to the fragment, and attaches debouncing click listeners that call compartir or
 * onMultimediaButtonClick. Each clickable view is also kept in a field of its own so that unbind
 * can detach its listener. unbind nulls the fragment's view fields and these references, and it
 * works only once.
 */
package es.sytenex.eurovision.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.widgets.detalle.DetalleView;

public class BiografiaFragment_ViewBinding<T extends BiografiaFragment> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  protected T target;

  private View view2131296548;

  private View view2131296702;

  private View view2131296589;

  private View view2131296590;

  @UiThread
  public BiografiaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup fails when its id is missing from source, so the layout must contain all bound
    // ids. The description string names the field, and the method where there is one, for that
    // failure message.
    target.mImageBiografia = Utils.findRequiredViewAsType(source, R.id.img_detalle, "field 'mImageBiografia'", ImageView.class);
    target.mDetalleView = Utils.findRequiredViewAsType(source, R.id.detalle_view, "field 'mDetalleView'", DetalleView.class);
    view = Utils.findRequiredView(source, R.id.fab_compartir, "field 'mFloatingActionButton' and method 'compartir'");
    target.mFloatingActionButton = Utils.castView(view, R.id.fab_compartir, "field 'mFloatingActionButton'", FloatingActionButton.class);
    view2131296548 = view;
    // The debouncing listener ignores a click that comes too soon after another, so one tap cannot
    // share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.compartir();
      }
    });
    target.mHeaderOverlay = Utils.findRequiredViewAsType(source, R.id.biografia_header_overlay, "field 'mHeaderOverlay'", RelativeLayout.class);
    target.mHeaderDivider = Utils.findRequiredView(source, R.id.header_divider, "field 'mHeaderDivider'");
    // The multimedia icon and both play buttons get the same handler, each passing the clicked
    // view along.
    view = Utils.findRequiredView(source, R.id.multimedia_icon, "field 'mMultimediaIcon' and method 'onMultimediaButtonClick'");
    target.mMultimediaIcon = view;
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultimediaButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detalle_play_audio, "field 'mAudioPlayButton' and method 'onMultimediaButtonClick'");
    target.mAudioPlayButton = view;
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultimediaButtonClick(p0);
      }
    });
    target.mTextoCabecera = Utils.findRequiredViewAsType(source, R.id.tv_detalle_header, "field 'mTextoCabecera'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_detalle_play_video, "field 'mVideoPlayButton' and method 'onMultimediaButtonClick'");
    target.mVideoPlayButton = view;
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultimediaButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageBiografia = null;
    target.mDetalleView = null;
    target.mFloatingActionButton = null;
    target.mHeaderOverlay = null;
    target.mHeaderDivider = null;
    target.mMultimediaIcon = null;
    target.mAudioPlayButton = null;
    target.mTextoCabecera = null;
    target.mVideoPlayButton = null;

    // Detaching the listeners means these views no longer hold references back to the fragment
    // after unbind.
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;

    this.target = null;
  }
}
