/*
 * ButterKnife binding for NoticiasFragment. The constructor puts the lv_noticia ListView into
 * mList, and unbind nulls it and drops the target.
 */
package es.sytenex.eurovision.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;

public class NoticiasFragment_ViewBinding<T extends NoticiasFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NoticiasFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if lv_noticia is missing or is not a ListView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_noticia, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mList = null;

    this.target = null;
  }
}
