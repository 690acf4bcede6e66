/*
 * Shows a promotion block: it inflates one layout, fills a title from the promotion's titulo,
 * loads the promotion image with Glide and opens the promotion's Android URL when the image is
 * tapped. The constructor stores the Promociones before init runs, because both setup paths read
 * it straight away. A tablet resource flag picks the path. The tablet path loads the raw image URL
 * into its image view. The phone path also paints two gradients in the edition colour and requests
 * an image resized to the view's measured size.
 */
package es.sytenex.eurovision.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.objects.modulos.Promociones;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;

public class PromocionesView extends FrameLayout implements View.OnClickListener {

    private Promociones mPromociones;
    private TextView mTituloPromociones;
    private View mRootView;
    private ImageView mImageView;
    private Context mContext;


    public PromocionesView(Context context, Promociones promociones) {
        super(context);

        mPromociones = promociones;

        init(context);
    }

    private void init(Context context) {

        mContext = context;

        // The isTablet boolean resource picks the setup; both branches inflate the same layout but
        // look up different image view ids.
        if (getResources().getBoolean(R.bool.isTablet)) {
            initPromocionesTablet(context);
        } else {
            initPromociones(context);
        }
    }

    private void initPromocionesTablet(Context context) {
        mRootView = inflate(context, R.layout.promociones_view, this);
        mImageView = (ImageView) getRootView().findViewById(R.id.img_promociones_tv);
        mImageView.setOnClickListener(this);

        mTituloPromociones = (TextView) mRootView.findViewById(R.id.tv_titulo_promociones);

        // A null title is shown as an empty string rather than passed to setText.
        String titulo = mPromociones.titulo != null ? mPromociones.titulo : "";

        mTituloPromociones.setText(titulo);

        setImagenTablet();
    }

    private void initPromociones(Context context) {
        mRootView = inflate(context, R.layout.promociones_view, this);
        mTituloPromociones = (TextView) mRootView.findViewById(R.id.tv_titulo_promociones);

        String titulo = mPromociones.titulo != null ? mPromociones.titulo : "";
        mTituloPromociones.setText(titulo);

        mRootView.findViewById(R.id.bottom_blue_gradient_promociones).setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(context, R.color.blue_gradient_color));

        // BOTTOM_TOP puts the edition colour at the bottom and fully transparent at the top, so
        // the top overlay fades out upward.
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{ColorEditionHelper.getPrimaryEditionColor(mContext, R.color.blue_gradient_color), 0x00000000});

        gradient.setCornerRadius(0.f);
        mRootView.findViewById(R.id.top_blue_gradient_promociones).setBackground(gradient);

        mImageView = (ImageView) getRootView().findViewById(R.id.img_promociones);
        mImageView.setOnClickListener(this);
        setImagen();
    }

    private void setImagen() {

        // Posting defers the work until the view has been laid out, so getWidth and getHeight give
        // the measured size passed to the resizer instead of zero.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                String urlImageGrande = ImageResizerHelper.getUrlResizer(mPromociones.imagen, mImageView.getWidth(), mImageView.getHeight());
                EurovisionGlide.with(getContext())
                        .load(urlImageGrande)
                        .placeholder(R.drawable.noimagen)
                        .centerCrop()
                        .into(mImageView);
            }
        });
    }

    private void setImagenTablet() {

        mImageView = (ImageView) getRootView().findViewById(R.id.img_promociones_tv);

        mImageView.post(new Runnable() {
            @Override
            public void run() {
                EurovisionGlide.with(getContext())
                        .load(mPromociones.imagen)
                        .placeholder(R.drawable.noimagen)
                        .centerCrop()
                        .into(mImageView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when url_android is null, and the intent is started only if some
        // installed activity resolves it, so startActivity is not reached with an unhandled
        // intent.
        if (mPromociones.url_android != null) {
            Uri uri = Uri.parse(mPromociones.url_android);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (myIntent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(myIntent);
            }
        }
    }
}
