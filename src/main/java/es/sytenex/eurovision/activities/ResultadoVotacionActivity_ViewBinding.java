/*
 * Binds a ResultadoVotacionActivity's list, toolbar, toolbar title and cast stub fields to views
 * found by id in the source view. It also routes clicks on the back image to clickBack(). Every
 * lookup is a required one. unbind() clears the same fields and detaches the click listener.
 */
package es.sytenex.eurovision.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseActivity_ViewBinding;

public class ResultadoVotacionActivity_ViewBinding<T extends ResultadoVotacionActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131296580;

    @UiThread
    public ResultadoVotacionActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_votacion_resultado, "field 'mListView'", ListView.class);
        target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mCastViewStub = Utils.findRequiredViewAsType(source, R.id.castMiniController, "field 'mCastViewStub'", ViewStub.class);
        // The back view is held in a field so that unbind() can later remove its click listener.
        view2131296580 = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");

        ((View) view2131296580).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() runs, so the clearing below does not depend on
        // what the base class leaves in this.target.
        T target = this.target;

        super.unbind();

        target.mListView = null;
        target.mtoolbar = null;
        target.mToolbarTitle = null;
        target.mCastViewStub = null;

        // Detaching the listener stops the view from keeping a reference to the target through the
        // anonymous class.
        view2131296580.setOnClickListener(null);
        view2131296580 = null;
    }
}
