/*
 * Shows a front-page strip of the latest items from one RTVE group as swipeable pages and opens a
 * detail screen for the page the user taps. inicializar must run first: it inflates the layout,
 * stores the pager, and starts the download on an IO thread. Results come back on the main thread,
 * where a non-empty list becomes the pager's adapter. A full-screen progress dialog covers the
 * download. The adapter gets this view, and tapPagerItem turns the tapped raw item into a news or
 * media object for the phone or tablet detail activity.
 */
package es.sytenex.eurovision.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleActivity;
import es.sytenex.eurovision.activities.DetalleActivityTablet;
import es.sytenex.eurovision.adapter.UltimasNoticiasPageAdapter;
import es.sytenex.eurovision.apiRtve.CallsRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.base.BaseActivity;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UltimasNoticiasPortadaView extends FrameLayout {

    /**
     * Kept from the constructor. Later code casts getContext() to BaseActivity, so the view must
     * be built with an activity context.
     */
    private Context mContext;
    private ViewPager mViewPager;
    private UltimasNoticiasPageAdapter ultimasNoticiasPagerAdapter;
    /**
     * Kept in a field so that onDetachedFromWindow can end this subscription.
     */
    private Subscriber<Root> subscriber;
    private ProgressDialogFullScreen progressDialog;

    public UltimasNoticiasPortadaView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Call once, right after construction. Until then mViewPager is null, and
     * onConfigurationChanged dereferences it.
     */
    public void inicializar(String idGroup) {
        // Inflating with this as the parent adds the layout's children to this FrameLayout, so
        // rootView is this view itself.
        View rootView = View.inflate(mContext, R.layout.ultimas_noticias_view, this);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager_ultimas_noticias);
        rootView.findViewById(R.id.divider).setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
        getItemRTVE(idGroup);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets refresh the pages on a configuration change. Phones keep the current pages,
        // and so does a pager that has no pages yet.
        if (mContext.getResources().getBoolean(R.bool.isTablet) && mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Taken off the screen (its activity closed or the front page rebuilt), the view drops the
     * download and its progress dialog.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void getItemRTVE(String idGroup) {

        Observable<Root> call = CallsRtve.getItems(idGroup);

        // The request runs on an IO thread, and every callback below runs on the main thread, so
        // the callbacks can touch views.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber = new Subscriber<Root>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if(progressDialog == null) {
                            progressDialog = new ProgressDialogFullScreen(getContext());
                        }
                        // Any exception from show() is swallowed, so the download goes on without
                        // a dialog.
                        try {
                            if(!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        }catch(Exception e) {}
                    }


                    @Override
                    public void onCompleted() {
                        if(progressDialog != null)
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(progressDialog != null)
                            progressDialog.dismiss();

                    }

                    @Override
                    public void onNext(Root root) {
                        // A null, partial or empty result installs no adapter, and the pager stays
                        // blank.
                        if(root!=null && root.page !=null && root.page.items !=null && root.page.items.size()>0){
                            ultimasNoticiasPagerAdapter = new UltimasNoticiasPageAdapter(((BaseActivity)getContext()).getSupportFragmentManager(),root.page.items,mContext,UltimasNoticiasPortadaView.this);
                            mViewPager.setAdapter(ultimasNoticiasPagerAdapter);
                            // On tablets this calls the view's own configuration handler, which
                            // makes the new adapter redraw its pages straight away.
                            if(mContext.getResources().getBoolean(R.bool.isTablet))
                                onConfigurationChanged(mContext.getResources().getConfiguration());
                        }
                    }
                });
    }



    /**
     * position is the pager index the adapter reports. The item must be a Gson LinkedTreeMap, or
     * the cast fails.
     */
    public void tapPagerItem(int position){

        Object itemPage = ultimasNoticiasPagerAdapter.getItemByPosition(position);
        LinkedTreeMap linkedTreeMap = (LinkedTreeMap)itemPage;
        Gson gson = new Gson();
        // The generic map is written back to JSON so Gson can read it again as the concrete class.
        String json = gson.toJson(itemPage);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        // Only a contentType equal to "noticia" gives a news item. A missing key or any other
        // value is treated as media.
        if(linkedTreeMap.containsKey("contentType") && linkedTreeMap.get("contentType").equals("noticia")) {
            NoticiaRtve noticiaRtve = gson.fromJson(json, NoticiaRtve.class);
            b.putSerializable("es.sytenex.eurovision.KEY_DETALLE_NOTICIA", noticiaRtve);
        }
        else{
            MediaRtve video = gson.fromJson(json, MediaRtve.class);
            b.putSerializable("es.sytenex.eurovision.KEY_DETALLE_VIDEO", video);

        }
        intent.putExtras(b);

        intent.setClass(getContext(), (!getResources().getBoolean(R.bool.isTablet)) ? DetalleActivity.class : DetalleActivityTablet.class);
        // On tablets the start index and the whole item list go through static fields on
        // DetalleActivityTablet, not through the intent.
        if(getResources().getBoolean(R.bool.isTablet)){
            DetalleActivityTablet.INITIAL_ITEM_SELECTED = position;
            DetalleActivityTablet.ALL_ITEMS = ultimasNoticiasPagerAdapter.getUltimasNoticias();
        }
        getContext().startActivity(intent);
    }


}
