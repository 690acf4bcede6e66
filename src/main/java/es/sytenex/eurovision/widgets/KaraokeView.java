/*
 * Shows the karaoke module as a card with a title, an image and an edition-coloured divider.
 * Tapping the card starts EurovisionShowsActivity and records a "Karaoke" screen view. The
 * constructor only inflates the layout. inicializar must be called afterwards to fill the card and
 * attach the click listener, as PortadaView does.
 */
package es.sytenex.eurovision.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.objects.modulos.KaraokeModulo;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.utils.StatsManagerUtils;

import tv.dalvitor.cammentsdk.EurovisionShowsActivity;

public class KaraokeView extends FrameLayout implements View.OnClickListener {

    KaraokeModulo mKaraokeModulo;
    View rootView;
    Context mContext;

    public KaraokeView(Context context, KaraokeModulo karaoke) {
        super(context);
        mKaraokeModulo = karaoke;
        init(context);
    }

    private void init(Context context) {
        rootView = View.inflate(context, R.layout.karaoke_view, this);
        mContext = context;
    }

    public void inicializar() {
        rootView.findViewById(R.id.divider).setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(getContext()));

        TextView titulo = (TextView) rootView.findViewById(R.id.tv_titulo);
        titulo.setText(mKaraokeModulo.titulo);

        final ImageView imagen = (ImageView) rootView.findViewById(R.id.img_karaoke);
        // The Glide load is posted to the image view's queue so it runs after layout, with the
        // placeholder shown until urlImage arrives.
        imagen.post(new Runnable() {
            @Override
            public void run() {
                EurovisionGlide.with(mContext)
                        .load(mKaraokeModulo.urlImage)
                        .placeholder(R.drawable.noimagen)
                        .centerCrop()
                        .into(imagen);
            }
        });

        // The listener is set on the whole inflated root, so a tap anywhere on the card opens the
        // shows screen; before inicializar runs, the card ignores taps.
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        EurovisionShowsActivity.start(mContext);
        StatsManagerUtils.sendScreenView(getContext(), "Karaoke", null);
    }
}
