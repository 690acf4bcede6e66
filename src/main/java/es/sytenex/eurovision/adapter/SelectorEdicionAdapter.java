/*
 * Supplies one row per Edicion, each showing the edition's logo. getView reuses a recycled row
 * when given one and defers the image load with post until the ImageView has been measured. Its
 * width and height go to ImageResizerHelper to build a sized logo URL, which Glide loads with a
 * center crop.
 */
package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.objects.estructura.Edicion;
import es.sytenex.eurovision.helpers.ImageResizerHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectorEdicionAdapter extends BaseAdapter {
	private List<Edicion> mEdiciones = new ArrayList<Edicion>();
	private Context mContext;
	
	/**
	 * Keeps the given list itself rather than a copy, so changes the caller makes to it appear on
	 * the next refresh.
	 */
	public SelectorEdicionAdapter(Context context, List<Edicion> ediciones){
		mEdiciones = ediciones;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mEdiciones.size();
	}

	@Override
	public Object getItem(int position) {
		return mEdiciones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
        final Edicion edicion = mEdiciones.get(pos);

        if (view == null) {
        	LayoutInflater vi = LayoutInflater.from(mContext);
    		view = vi.inflate(R.layout.selector_edicion_item, null);
        }
        final ImageView imageView = (ImageView) view.findViewById(R.id.img_edicion_item);
        // Before the first layout pass the view reports a width and height of 0, so reading them
        // directly here would give the resizer no size.
        imageView.post(new Runnable() {        
	    @Override
	    public void run() {	
			String url = ImageResizerHelper.getUrlResizer(edicion.urlLogo,imageView.getWidth(), imageView.getHeight());				   	
			EurovisionGlide.with(mContext).load(url).placeholder(R.drawable.noimagen).centerCrop().into(imageView);	
	    }
		});
		
        return view;
    }
}
