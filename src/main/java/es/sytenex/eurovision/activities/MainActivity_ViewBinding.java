/*
 * Binds MainActivity's views by id. Fourteen fields, among them the drawer, toolbar, tabs, pager,
 * cover scroll area and cast mini-controller stub, are looked up as required views and cast to
 * their declared types. Four views get debounced click handlers: the edition header calls
 * clickImagenCabecera, two slide-menu entries call lauchOtherEditionsDialog, and the about entry
 * calls lauchInformationDialog. unbind nulls all fourteen fields and detaches those four
 * listeners.
 */
package es.sytenex.eurovision.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseActivity_ViewBinding;
import es.sytenex.eurovision.widgets.PortadaView;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so unbind can remove their click listeners; three of these views have no field on
     * the target.
     */
    private View viewRlEdicionCabecera;
    private View viewLlEdicionesSlideMenu;
    private View viewRlCabeceraSlideMenu;
    private View viewLlAcercaDeSlideMenu;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Each lookup throws if the id is missing or the view is not of the given class, so the
        // layout must contain all of them with matching types.
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.mDrawerContainer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'mDrawerContainer'", RelativeLayout.class);
        target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
        target.mItemsSlideMenu = Utils.findRequiredViewAsType(source, R.id.ll_items_slide_menu, "field 'mItemsSlideMenu'", LinearLayout.class);
        target.mHeaderSlideMenu = Utils.findRequiredViewAsType(source, R.id.img_header_slide_menu, "field 'mHeaderSlideMenu'", ImageView.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTablayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mImgLogoCabecera = Utils.findRequiredViewAsType(source, R.id.img_edicion_cabecera, "field 'mImgLogoCabecera'", ImageView.class);
        // PortadaView is the app's own widget class, so the view with this id must be a
        // PortadaView.
        target.mPortada = Utils.findRequiredViewAsType(source, R.id.portada, "field 'mPortada'", PortadaView.class);
        target.mScrollPortada = Utils.findRequiredViewAsType(source, R.id.sroll_container_portada, "field 'mScrollPortada'", ScrollView.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
        // This view is both bound to a field and used as a click target.
        view = Utils.findRequiredView(source, R.id.rl_edicion_cabecera, "field 'mEdicionLayout' and method 'clickImagenCabecera'");
        target.mEdicionLayout = Utils.castView(view, R.id.rl_edicion_cabecera, "field 'mEdicionLayout'", RelativeLayout.class);
        viewRlEdicionCabecera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is ignored because clickImagenCabecera takes no arguments.
                target.clickImagenCabecera();
            }
        });
        // Bound as a ViewStub, so the field refers to the stub itself. Once the stub is inflated,
        // it is replaced in the hierarchy by the inflated view.
        target.mCastViewStub = Utils.findRequiredViewAsType(source, R.id.castMiniController, "field 'mCastViewStub'", ViewStub.class);
        // These views have no field on the target. They are looked up only to attach the click
        // handlers; both open the editions dialog.
        view = Utils.findRequiredView(source, R.id.ll_ediciones_slide_menu, "method 'lauchOtherEditionsDialog'");
        viewLlEdicionesSlideMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.lauchOtherEditionsDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cabecera_slide_menu, "method 'lauchOtherEditionsDialog'");
        viewRlCabeceraSlideMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.lauchOtherEditionsDialog();
            }
        });
        // findRequiredView throws if ll_acerca_de_slide_menu is missing from the layout, so every
        // layout used with MainActivity must contain it.
        view = Utils.findRequiredView(source, R.id.ll_acerca_de_slide_menu, "method 'lauchInformationDialog'");
        viewLlAcercaDeSlideMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.lauchInformationDialog();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind because the fields below are cleared through
        // it afterwards.
        T target = this.target;

        super.unbind();

        // After unbind these fields are null, so any MainActivity code that runs later must not
        // rely on them.
        target.mDrawer = null;
        target.mDrawerContainer = null;
        target.mtoolbar = null;
        target.mItemsSlideMenu = null;
        target.mHeaderSlideMenu = null;
        target.mTablayout = null;
        target.mViewPager = null;
        target.mToolbarTitle = null;
        target.mImgLogoCabecera = null;
        target.mPortada = null;
        target.mScrollPortada = null;
        target.mainContent = null;
        target.mEdicionLayout = null;
        target.mCastViewStub = null;

        // Listeners are detached through the stored views rather than the target's fields, because
        // three of these views have no field.
        viewRlEdicionCabecera.setOnClickListener(null);
        viewRlEdicionCabecera = null;
        viewLlEdicionesSlideMenu.setOnClickListener(null);
        viewLlEdicionesSlideMenu = null;
        viewRlCabeceraSlideMenu.setOnClickListener(null);
        viewRlCabeceraSlideMenu = null;
        viewLlAcercaDeSlideMenu.setOnClickListener(null);
        viewLlAcercaDeSlideMenu = null;
    }
}
