/*
 * Shows one HtmlInApp module as a title over an image and, when tapped, asks MainActivity to open
 * the module's URL. The constructor stores the module, then picks one of two set-up paths by the
 * isTablet resource. The tablet path loads the image URL as given. The other path paints
 * edition-colour gradients and loads an image sized to the measured view. Both paths make this
 * view the image's click listener, so onClick is the only way out of the module.
 */
package es.sytenex.eurovision.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.api.objects.estructura.Opcion;
import es.sytenex.eurovision.api.objects.modulos.HtmlInApp;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.util.LinkedHashMap;

public class HtmlInAppView extends FrameLayout implements View.OnClickListener {

    private View mRootView;

    private HtmlInApp mHtmlInApp;
    private TextView mTitulo;
    private ImageView mImageView;
    private Context mContext;

    public HtmlInAppView(Context context, HtmlInApp htmlApp) {
        super(context);
        mHtmlInApp = htmlApp;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Both branches inflate the same layout; what differs is which image id is looked up and
        // how the image is loaded.
        if (getResources().getBoolean(R.bool.isTablet))
            initHtmlInAppTablet(context);
        else
            initHtmlInApp(context);
    }

    private void initHtmlInAppTablet(Context context){
        // With this as root, inflate attaches the layout to this view and returns it, so mRootView
        // is this same object.
        mRootView = inflate(context, R.layout.htmlinapp_view, this);
        mImageView = (ImageView) getRootView().findViewById(R.id.img_htmlinapp_tv);
        mImageView.setOnClickListener(this);
        mTitulo = (TextView) mRootView.findViewById(R.id.tv_titulo_htmlinapp);
        // A null title is shown as an empty string.
        mTitulo.setText(mHtmlInApp.titulo != null ? mHtmlInApp.titulo : "");
        setImagenTablet();
    }

    private void initHtmlInApp(Context context){
        mRootView = inflate(context, R.layout.htmlinapp_view, this);
        mTitulo = (TextView) mRootView.findViewById(R.id.tv_titulo_htmlinapp);
        mTitulo.setText(mHtmlInApp.titulo != null ? mHtmlInApp.titulo : "");

        //pongo el color de edicion en el gradiente inferior
        mRootView.findViewById(R.id.bottom_blue_gradient_htmlinapp).setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(context, R.color.blue_gradient_color));

        //creo el gradiente del top con el color de edicion
        int[] colors = {ColorEditionHelper.getPrimaryEditionColor(mContext, R.color.blue_gradient_color), 0};
        // The colour array runs from the edition colour at the bottom to 0, a fully transparent
        // ARGB value, at the top, so the band fades out upward; radius 0 keeps square corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gradientDrawable.setCornerRadius(0);
        mRootView.findViewById(R.id.top_blue_gradient_htmlinapp).setBackground(gradientDrawable);

        // The view has no parent yet inside the constructor, so getRootView() returns this view
        // and the lookup searches the layout just inflated.
        mImageView = (ImageView) getRootView().findViewById(R.id.img_htmlinapp);
        mImageView.setOnClickListener(this);
        setImagen();
    }

    private void setImagen() {
        // Posting defers the load until after layout, when getWidth and getHeight hold measured
        // sizes; called directly from the constructor both would be 0.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                // The imagen URL goes through ImageResizerHelper with the view's measured width
                // and height; Glide center-crops the result and shows the placeholder until it
                // arrives.
                String url = ImageResizerHelper.getUrlResizer(mHtmlInApp.imagen, mImageView.getWidth(), mImageView.getHeight());
                EurovisionGlide.with(getContext())
                        .load(url)
                        .placeholder(R.drawable.noimagen)
                        .centerCrop()
                        .into(mImageView);
            }
        });
    }

    private void setImagenTablet(){
        mImageView = (ImageView) getRootView().findViewById(R.id.img_htmlinapp_tv);
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the phone path, the imagen URL is loaded as given, with no resizing step.
                EurovisionGlide.with(getContext())
                        .load(mHtmlInApp.imagen)
                        .placeholder(R.drawable.noimagen)
                        .centerCrop()
                        .into(mImageView);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A tap does nothing unless the module has a URL and the view was built with a
        // MainActivity context, since the request is handed to that activity.
        if(mHtmlInApp.url != null && mContext instanceof MainActivity) {
            Opcion opcion = new Opcion();
            opcion.orden = 1;
            opcion.tipo = "html";
            opcion.titulo = mHtmlInApp != null && mHtmlInApp.titulo != null ? mHtmlInApp.titulo : "";
            // The URL travels in a map under the "url" key, inside an Opcion of tipo "html" with
            // orden 1.
            LinkedHashMap data = new LinkedHashMap();
            data.put("url", mHtmlInApp != null && mHtmlInApp.url != null ? mHtmlInApp.url : "");
            opcion.data = data;
            // This TextView is never shown; it only carries the Opcion as its tag, so
            // MainActivity's View-based onClick receives the request.
            TextView textView = new TextView(mContext);
            textView.setTag(opcion);
            ((MainActivity) mContext).onClick(textView);
        }
    }
}
