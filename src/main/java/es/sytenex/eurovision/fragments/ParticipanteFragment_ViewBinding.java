/*
 * ButterKnife binding for ParticipanteFragment. The constructor puts the recycler_participantes
 * RecyclerView into mRecyclerParticipantes, and unbind nulls that field and the target.
 */
package es.sytenex.eurovision.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;

public class ParticipanteFragment_ViewBinding<T extends ParticipanteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ParticipanteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not a RecyclerView.
    target.mRecyclerParticipantes = Utils.findRequiredViewAsType(source, R.id.recycler_participantes, "field 'mRecyclerParticipantes'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerParticipantes = null;

    this.target = null;
  }
}
