/*
 * Shows voting results as ranked rows. The constructor sorts the participant list in place,
 * reverses it, and records the first entry's percentage as the reference maximum. getView fills
 * each row with its rank, song and name in the edition's primary color and loads the resized photo
 * once the ImageView is measured. It then calls setBarraPorcentaje, which sizes the percentage bar
 * against that maximum, so bar length is relative to the leader rather than to 100 percent.
 */
package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.objects.votacion.Participante;
import es.sytenex.eurovision.comparator.VotacionesComparator;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Clase adaptadora para el listado de resultados de la votación. 
 * Se crea con una lista de participantes y se muestran los datos
 * de la votación de cada uno de ellos.
 */
public class VotacionResultadoAdapter extends BaseAdapter{
	
	private List<Participante> participanteList = new ArrayList<Participante>();

    private float porcentajeMaximo;
    private Context mContext;

    /**
     * The maximum comes from the first element after sorting, the highest percentage. An empty
     * list leaves the maximum at 0.
     */
    public VotacionResultadoAdapter(List<Participante> participanteList, Context mContext){
        this.participanteList = participanteList;

        // Sorting and reversing act on the caller's list object, so the caller also sees the new
        // order.
        Collections.sort(this.participanteList, new VotacionesComparator());
        Collections.reverse(this.participanteList);
        if(participanteList !=null && participanteList.size()>0){ // Para que no pete si no hay participanteList
            this.porcentajeMaximo = participanteList.get(0).porcentaje;
        }
        this.mContext = mContext;
    }
	
	@Override
	public int getCount() {
		return participanteList.size();
	}

	@Override
	public Object getItem(int position) {
		return participanteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		// Rows are in sorted order, so position pos is shown as rank pos+1; the first row reads 1.
		final Participante participante = participanteList.get(pos);
		
		if(view == null) {
	        // Inflamos el layout
			LayoutInflater vi = LayoutInflater.from(mContext);
	        view = vi.inflate(R.layout.votacion_resultado_item, null);
		} 
		
		((TextView) view.findViewById(R.id.tv_posicion_votacion_resultado)).setText(String.valueOf(pos+1));
		((TextView) view.findViewById(R.id.tv_titulo_votacion_resultado)).setText(participante.cancion);
		((TextView) view.findViewById(R.id.tv_autor_votacion_resultado)).setText(participante.nombre);
		((TextView) view.findViewById(R.id.tv_posicion_votacion_resultado)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
		((TextView) view.findViewById(R.id.tv_titulo_votacion_resultado)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
		((TextView) view.findViewById(R.id.tv_autor_votacion_resultado)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));

        final ImageView imageView = (ImageView) view.findViewById(R.id.img_perfil_votacion_resultado);
        // post waits until the ImageView has been laid out, so getWidth and getHeight hold its
        // real size for the resizer.
        imageView.post(new Runnable() {
            @Override
            public void run() { // También hay que redimensionar la imagen que viene por la red
                String url = ImageResizerHelper.getUrlResizer(participante.urlFoto, imageView.getWidth(), imageView.getHeight());
                EurovisionGlide.with(mContext).load(url).placeholder(R.drawable.noimagen)
                        .error(R.drawable.noimagen).centerCrop().into(imageView);
            }
        });

        setBarraPorcentaje(view, participante);
		
		return view;
	}

    /**
     * Changes the row's existing layout params in place, setting the bar's widthPercent from
     * porcentajeCalculado. The requestLayout at the end makes the PercentRelativeLayout apply the
     * new width, because editing the params alone does not trigger a relayout.
     */
    private void setBarraPorcentaje(View view, Participante participante){

        // Ponemos color a la vista que simula el progreso
        View progressView = view.findViewById(R.id.view_porcentaje);
        progressView.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(mContext));

        ((PercentRelativeLayout.LayoutParams) progressView.getLayoutParams()).getPercentLayoutInfo().widthPercent =porcentajeCalculado(participante.porcentaje);
        TextView pctAzul = ((TextView) view.findViewById(R.id.tv_porcentaje_azul));
        TextView pctBlanco = ((TextView) view.findViewById(R.id.tv_porcentaje_blanco));
        pctAzul.setText(participante.porcentaje+"%");
        // The first label shows at or below 10 percent and the second at or above 10, so a value
        // of exactly 10 shows both labels.
        pctAzul.setVisibility(participante.porcentaje<=10?View.VISIBLE:View.GONE);
        pctBlanco.setText(participante.porcentaje+"%");
        pctBlanco.setVisibility(participante.porcentaje>=10?View.VISIBLE:View.GONE);
        progressView.requestLayout();
    }

    private float porcentajeCalculado(float porcentageParticipante){
        // Gives the bar's fraction of full width. With a maximum of 40, a participant at 20 gives
        // (20*100/40)/100 = 0.5. A participant equal to the maximum gets 1 directly, which also
        // covers a list whose maximum stays 0.
        return (porcentageParticipante!=porcentajeMaximo)?((porcentageParticipante*100)/porcentajeMaximo)/100:1 ;

    }
}
