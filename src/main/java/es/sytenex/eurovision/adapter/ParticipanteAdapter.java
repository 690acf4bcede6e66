/*
 * Shows participants in a RecyclerView, using a layout id the caller chooses. ButterKnife binds
 * the views of each created ViewHolderParticipante. onBindViewHolder calls bind, which installs a
 * click handler for that participant and then fills the row through setData. On phones with small
 * items on, setData first sets the photo's height from the screen width. The photo URL is sized to
 * the view after layout. The inner holder reads the adapter's mContext.
 */
package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.objects.estructura.Participante;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.utils.DeviceUtils;

import java.util.List;

public class ParticipanteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final List<Participante> items;
    private final LayoutInflater inflater;
    private final OnItemClickListener listener;

    /**
     * Set to true in the constructor and copied into each holder when it is created.
     */
    private boolean mShowSmallItems;
    private Context mContext;
    private int mLayoutId;

    public ParticipanteAdapter(List<Participante> items, Context context, int layoutId, OnItemClickListener listener) {
        this.mContext = context;
        this.items = items;
        this.listener = listener;
        this.mLayoutId = layoutId;
        this.mShowSmallItems = true;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches rows itself.
        return new ViewHolderParticipante(inflater.inflate(mLayoutId, parent, false),mShowSmallItems);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderParticipante) holder).bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * A non-static inner class, so it can use the adapter's mContext for device checks and image
     * loading.
     */
    class ViewHolderParticipante extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_root_participante) View rootView;
        @BindView(R.id.tv_titulo_cancion) TextView tituloCancion;
        @BindView(R.id.tv_nombre_artista) TextView nombreArtista;
        @BindView(R.id.tv_texto1) TextView texto1;
        @BindView(R.id.tv_texto2) TextView texto2;
        @BindView(R.id.img_participante) ImageView imgParticipante;

        private boolean mShowSmallItems;

        ViewHolderParticipante(View itemView,boolean showSmallItems) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mShowSmallItems=showSmallItems;
        }

        void setData(final Participante participante) {

            // Only phones with small items get a height computed from the screen width. Tablets
            // keep the height from the layout.
            if(mShowSmallItems && !DeviceUtils.isTablet(mContext)){
                ajustarAltoImagenPares(mContext);
            }


            // TituloCancion
            if (participante.tituloCancion != null && !participante.tituloCancion.isEmpty()) {
                tituloCancion.setText(participante.tituloCancion);
                tituloCancion.setVisibility(View.VISIBLE);
            } else {
                tituloCancion.setVisibility(View.GONE);
            }

            // Nombre
            if (participante.nombre != null && !participante.nombre.isEmpty()) {
                nombreArtista.setText(participante.nombre);
                nombreArtista.setVisibility(View.VISIBLE);
            } else {
                nombreArtista.setVisibility(View.GONE);
            }

            // Texto 1
            if (participante.texto1 != null && !participante.texto1.isEmpty()) {
                texto1.setText(participante.texto1);
                texto1.setVisibility(View.VISIBLE);
            } else {
                texto1.setVisibility(View.GONE);
            }

            // Texto 2
            if (participante.texto2 != null && !participante.texto2.isEmpty()) {
                texto2.setText(participante.texto2);
                texto2.setVisibility(View.VISIBLE);
            } else {
                texto2.setVisibility(View.GONE);
            }

            // Imagen
            imgParticipante.post(new Runnable() {
                @Override
                public void run() {
                    // Sizes are read after layout. For small items on a phone the request uses the
                    // image's own height, and otherwise the whole row's height. noimagen shows if
                    // the load fails.
                    int w = imgParticipante.getWidth();
                    int h = mShowSmallItems && !DeviceUtils.isTablet(mContext) ?  imgParticipante.getHeight() : rootView.getHeight();
                    String imagenArtistaNorm= ImageResizerHelper.getUrlResizer(participante.urlFoto,w,h);
                    EurovisionGlide.with(rootView.getContext())
                            .load(imagenArtistaNorm)
                            .error(R.drawable.noimagen)
                            .into(imgParticipante);
                }
            });

        }

        /**
         * Sets the photo height to an equal share of the screen width left after three margins:
         * left, right and the gap between columns. With widthPixels 1080 and a 16 px margin, the
         * usable width is 1080 - 48 = 1032. That gives 516 with two columns or 344 with three.
         */
        private void ajustarAltoImagenPares (Context context){
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            int margin = (int) context.getResources().getDimension(R.dimen.margen_listado_participantes);
            // Calculo el ancho útil (descontando el margen izquierdo y derecho)
            // Le sumo el margen central ya que en ese lugar, primero acaba una imagen y luego empieza la otra
            int anchoUtil = ((displayMetrics.widthPixels - (margin * 3)));
            int divisor = 2;
            // The divisor comes from the isTablet boolean resource, which is a separate check from
            // the DeviceUtils.isTablet test in setData.
            if(mContext.getResources().getBoolean(R.bool.isTablet)){
                divisor = 3;
            }

            imgParticipante.getLayoutParams().height = anchoUtil / divisor;
        }

        public void bind(final Participante item, final OnItemClickListener listener) {
            // A new listener is set on every bind, so a click reports the participant the row
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });

            setData(item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Participante item);
    }
}
