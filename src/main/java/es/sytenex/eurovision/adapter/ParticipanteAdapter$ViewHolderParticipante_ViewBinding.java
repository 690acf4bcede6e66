/*
 * Binds the views of a ViewHolderParticipante row to its annotated fields and releases them again.
 * The constructor looks up each id in the row's view and assigns the result to the holder. unbind
 * sets every field back to null and drops the holder. One instance serves one holder, and unbind
 * may run only once.
 */
package es.sytenex.eurovision.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;

public class ParticipanteAdapter$ViewHolderParticipante_ViewBinding<T extends ParticipanteAdapter.ViewHolderParticipante> implements Unbinder {
  protected T target;

  @UiThread
  public ParticipanteAdapter$ViewHolderParticipante_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, using the quoted field name in its message.
    target.rootView = Utils.findRequiredView(source, R.id.ll_root_participante, "field 'rootView'");
    target.tituloCancion = Utils.findRequiredViewAsType(source, R.id.tv_titulo_cancion, "field 'tituloCancion'", TextView.class);
    target.nombreArtista = Utils.findRequiredViewAsType(source, R.id.tv_nombre_artista, "field 'nombreArtista'", TextView.class);
    target.texto1 = Utils.findRequiredViewAsType(source, R.id.tv_texto1, "field 'texto1'", TextView.class);
    target.texto2 = Utils.findRequiredViewAsType(source, R.id.tv_texto2, "field 'texto2'", TextView.class);
    target.imgParticipante = Utils.findRequiredViewAsType(source, R.id.img_participante, "field 'imgParticipante'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.tituloCancion = null;
    target.nombreArtista = null;
    target.texto1 = null;
    target.texto2 = null;
    target.imgParticipante = null;

    this.target = null;
  }
}
