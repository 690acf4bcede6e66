/*
 * Builds a front-page block that shows a title and a swipeable pager of featured items. The
 * constructor only stores the context, and inicializar must then be called once. It inflates the
 * layout, tints it with the edition colour, sets the tablet page margin, and starts an Rx download
 * of the item list from the module's URL. When a non-empty list arrives, an adapter is built on
 * the main thread, and on tablets the pager height is then set for the current orientation.
 * tapPagerItem turns a page position into a detail screen, and detaching cancels the download.
 */
package es.sytenex.eurovision.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleActivity;
import es.sytenex.eurovision.activities.DetalleActivityTablet;
import es.sytenex.eurovision.adapter.ContenidoDestacadoPageAdapter;
import es.sytenex.eurovision.api.objects.modulos.ContenidoDestacado;
import es.sytenex.eurovision.apiRtve.CallsRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.utils.DeviceUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContenidoDestacadoPortadaView extends FrameLayout {


    /**
     * Stored by the constructor and used for inflation, resources and colour lookups, so it must
     * be set before inicializar runs.
     */
    private Context mContext;
    private ContenidoDestacadoPageAdapter contenidoDestacadoPagerAdapter;
    /**
     * Kept so onDetachedFromWindow can unsubscribe; it stays null until inicializar starts the
     * download.
     */
    private Subscriber<Root> subscriber;
    private ViewPager mViewPager;
    private TextView mTvTitulo;

    public ContenidoDestacadoPortadaView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * View.inflate with a root attaches the layout to this view and returns that root, so view is
     * this FrameLayout and every lookup below searches the inflated layout.
     */
    public void inicializar(ContenidoDestacado contenidoDestacado){
        View view = View.inflate(mContext, R.layout.contenido_destacado_view, this);

        view.findViewById(R.id.divider).setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(mContext));

        mTvTitulo = (TextView)view.findViewById(R.id.tv_titulo_contenido_destacado);
        mTvTitulo.setText(contenidoDestacado.titulo);
        mTvTitulo.setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager_contenido_destacado);
        // Only tablets get a gap between pages; on phones the pager keeps its default margin of
        // zero.
        if(DeviceUtils.isTablet(mContext)){
            mViewPager.setPageMargin(mContext.getResources().getDimensionPixelSize(R.dimen.contenido_destacado_portadapager_tablet_item_margin));
        }
        // Started last, because onNext writes to mViewPager and the pager must already be
        // assigned.
        getItemRTVE(contenidoDestacado.url);
    }

    private void getItemRTVE(String url) {

        // The request runs on the io scheduler and results come back on the main thread, since
        // onNext touches views; the subscriber is stored in the field in the same expression that
        // subscribes it.
        CallsRtve.getItems(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber = new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, so the pager keeps no adapter and the block
                        // stays empty.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root data) {
                        // A null response, page or item list, or an empty list, leaves the pager
                        // without an adapter.
                        if(data!=null &&data.page != null && data.page.items != null && data.page.items.size() > 0){
                            // The adapter receives this view as a reference besides the items and
                            // the context.
                            contenidoDestacadoPagerAdapter = new ContenidoDestacadoPageAdapter(data.page.items,getContext(), ContenidoDestacadoPortadaView.this);
                            mViewPager.setAdapter(contenidoDestacadoPagerAdapter);

                            if(mContext.getResources().getBoolean(R.bool.isTablet)){
                                // Calls the configuration handler directly with the current
                                // configuration, so the orientation-based pager height is applied
                                // as soon as data arrives rather than only after a rotation.
                                ContenidoDestacadoPortadaView.this.onConfigurationChanged(mContext.getResources().getConfiguration());

                            }

                        }
                    }
                });
    }

    /**
     * Taken off the screen (its activity closed or the front page rebuilt), the view drops the
     * download.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mContext.getResources().getBoolean(R.bool.isTablet)){
            // Does nothing until onNext has installed an adapter; otherwise it asks the pager to
            // rebuild its pages and then picks the height for portrait or for landscape.
            if(mViewPager!=null && mViewPager.getAdapter() != null) {
                mViewPager.getAdapter().notifyDataSetChanged();

                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mViewPager.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.directo_height);
                } else {
                    mViewPager.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.contenido_destacado_height_landscape);
                }
            }

        }
    }

    public void tapPagerItem(int position){
        // Requires data to have loaded, because the adapter is null before that. Each item is raw
        // Gson map data, so it is serialised back to JSON and re-read as a typed class. A
        // contentType of "noticia" gives a NoticiaRtve under the news key; any other value, or no
        // key at all, gives a MediaRtve under the video key.
        LinkedTreeMap item = (LinkedTreeMap)contenidoDestacadoPagerAdapter.getItemByPosition(position);

        Gson gson = new Gson();
        String json = gson.toJson(item);

        Intent itent = new Intent();
        Bundle bundle = new Bundle();
        if(item.containsKey("contentType") && item.get("contentType").equals("noticia")){
            NoticiaRtve noticia = gson.fromJson(json, NoticiaRtve.class);
            bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_NOTICIA", noticia);
        }else{
            MediaRtve media = gson.fromJson(json, MediaRtve.class);
            bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_VIDEO", media);
        }
        itent.putExtras(bundle);
        // The same tablet flag picks the tablet or phone detail activity.
        itent.setClass(getContext(), getResources().getBoolean(R.bool.isTablet) ? DetalleActivityTablet.class :  DetalleActivity.class);

        if(getResources().getBoolean(R.bool.isTablet)){
            // On tablets the starting position and the full item list go into static fields of the
            // detail activity, set before startActivity so they are in place when it opens.
            DetalleActivityTablet.INITIAL_ITEM_SELECTED = position;
            DetalleActivityTablet.ALL_ITEMS = contenidoDestacadoPagerAdapter.getContenidoDestacado();
        }
        getContext().startActivity(itent);
    }

    public  int getHeighPagerDp(){
        // Converts the landscape height from pixels to dp by dividing by the screen density,
        // dropping the fraction; for example, 600 px at density 2.0 returns 300.
        float heightPx = getResources().getDimension(R.dimen.contenido_destacado_height_landscape);
        float density = getResources().getDisplayMetrics().density;
        return (int) (heightPx / density);
    }
}
