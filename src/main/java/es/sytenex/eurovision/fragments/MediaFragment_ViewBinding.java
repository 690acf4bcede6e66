/*
 * ButterKnife binding for MediaFragment. The constructor assigns the lv_media ListView to
 * mLvMedia, and unbind clears that field and drops the target.
 */
package es.sytenex.eurovision.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;

public class MediaFragment_ViewBinding<T extends MediaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MediaFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if lv_media is missing or is not a ListView.
    target.mLvMedia = Utils.findRequiredViewAsType(source, R.id.lv_media, "field 'mLvMedia'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvMedia = null;

    this.target = null;
  }
}
