/*
 * Looks up the toolbar and its title in source and stores them in the activity before its onCreate
 * reads them. unbind clears both after the base binding drops its target.
 */
package es.sytenex.eurovision.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseActivity_ViewBinding;

/**
 * Binds the toolbar and its title; both are required.
 */
public class DetalleParticipanteActivity_ViewBinding<T extends DetalleParticipanteActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public DetalleParticipanteActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taken before super.unbind nulls this.target.
        T target = this.target;

        super.unbind();

        target.mtoolbar = null;
        target.mToolbarTitle = null;
    }
}
