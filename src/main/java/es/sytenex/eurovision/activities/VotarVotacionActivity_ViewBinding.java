/*
 * Connects VotarVotacionActivity to its layout: it finds the list, toolbar, title and cast stub in
 * the source view and assigns them to the target's fields. It routes list item clicks to
 * onItemSelected and back-image clicks to clickBack. The two clickable views are kept in fields so
 * unbind can detach their listeners and clear every reference.
 */
package es.sytenex.eurovision.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseActivity_ViewBinding;

public class VotarVotacionActivity_ViewBinding<T extends VotarVotacionActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131296650;

  private View view2131296580;

  @UiThread
  public VotarVotacionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.lv_votacion_resultado, "field 'mListView' and method 'onItemSelected'");
    target.mListView = Utils.castView(view, R.id.lv_votacion_resultado, "field 'mListView'", ListView.class);
    view2131296650 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the item position is passed on; the row view and id are dropped.
        target.onItemSelected(p2);
      }
    });
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mCastViewStub = Utils.findRequiredViewAsType(source, R.id.castMiniController, "field 'mCastViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    view2131296580 = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mListView = null;
    target.mtoolbar = null;
    target.mToolbarTitle = null;
    target.mCastViewStub = null;

    ((AdapterView<?>) view2131296650).setOnItemClickListener(null);
    view2131296650 = null;
    // The back view's listener is removed so the view no longer points at the activity.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
  }
}
