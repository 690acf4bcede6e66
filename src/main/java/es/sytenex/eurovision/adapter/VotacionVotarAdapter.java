/*
 * Lists the participants to vote for, one row per entry in the given order. Each row shows the
 * song title, the performer name and the vote label in the edition's primary color. Each row's
 * photo is loaded after the ImageView is measured, using its size to request a resized image
 * through ImageResizerHelper and Glide.
 */
package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.objects.votacion.Participante;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.util.ArrayList;
import java.util.List;

public class VotacionVotarAdapter extends BaseAdapter {

	private List<Participante> participanteList = new ArrayList<Participante>();
	private float porcentageMaximo;
	private Context mContext;
		
	/**
	 * Rows follow the order of the given list (the caller puts it in running order).
	 */
	public VotacionVotarAdapter(List<Participante> participantes, Context context){
		// Stores the list by reference and does not sort it, unlike the results adapter, so row
		// order is exactly the caller's.
		participanteList = participantes;
		//Calculamos el porcentaje maximo
		if(participantes !=null && participantes.size()>0){
			porcentageMaximo = participantes.get(0).porcentaje;
		}
		mContext = context;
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
		final Participante participante = participanteList.get(pos);
		
		// A recycled row is refilled field by field below, so any view not set on every call keeps
		// the previous participant's value.
		if(view == null){
	        // Inflamos el layout
			LayoutInflater vi = LayoutInflater.from(mContext);
	        view = vi.inflate(R.layout.votacion_vota_item, null);
		} 
		
		((TextView) view.findViewById(R.id.tv_titulo_votacion_resultado)).setText(participante.cancion);
		((TextView) view.findViewById(R.id.tv_autor_votacion_resultado)).setText(participante.nombre);
		((TextView) view.findViewById(R.id.tv_titulo_votacion_resultado)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
		((TextView) view.findViewById(R.id.tv_autor_votacion_resultado)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
		((TextView) view.findViewById(R.id.votaPor)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));

		final ImageView imageView = (ImageView) view.findViewById(R.id.img_perfil_votacion_resultado);
		imageView.post(new Runnable() {        
		@Override
		    public void run() {
				String url = ImageResizerHelper.getUrlResizer(participante.urlFoto,imageView.getWidth(), imageView.getHeight());
				// Unlike the results rows, no placeholder or error image is given; the photo is
				// center-cropped to the view.
				EurovisionGlide.with(mContext).load(url).centerCrop().into(imageView);	
			}
		});
			
		return view;
	}
}
