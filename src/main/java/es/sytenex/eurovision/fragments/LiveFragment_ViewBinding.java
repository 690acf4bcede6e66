/*
 * ButterKnife binding for LiveFragment. The constructor finds the recycler view and the error text
 * in the inflated view and assigns them to the fragment. unbind nulls them so the fragment holds
 * no views after its view is destroyed.
 */
package es.sytenex.eurovision.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or is not the expected type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_fragment_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorLives = Utils.findRequiredViewAsType(source, R.id.live_fragment_error_lives, "field 'mErrorLives'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mErrorLives = null;

    this.target = null;
  }
}
