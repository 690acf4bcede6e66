package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Item;
import es.sytenex.eurovision.helpers.ImageResizerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tablet adapter for the front-page sections. Each section-header item is folded into the item
 * after it, so only content rows are shown, and the first row of each section carries its heading.
 */
public class ScraperPortadaSeccionesAdapterTablet extends BaseAdapter{
	private List<Item> mScraperItems; 
	private Context mContext;
	
	public ScraperPortadaSeccionesAdapterTablet(List<Item> scraperItems, Context context){
		//Adaptamos la lista para que el primer item de cada sección tenga el nombre de la seccion
		List<Item> scraperis = new ArrayList<Item>(scraperItems);
		// Loop thru the list of items, swapping the section header
		try{
			for(int i=0; i<scraperis.size(); i++){
				//Si es una seccion
				//Cogemos el item posterior y le asignamos la cabecera de seccion
		        if (scraperis.get(i).isSection()){
		        	scraperis.get(i+1).setSectionTitle(scraperis.get(i).getTitle());
		        	//Y lo eliminamos
		        	scraperis.remove(i);
		        	// Step back because the removal shifts the next item into index i, and that
		        	// item must still be checked. For example, [S, A, B] becomes [A, B] with A
		        	// titled S.
		        	i--;
		        }
			}			
		}catch(Exception e){}
		
		this.mScraperItems = scraperis;	
		this.mContext = context;	
	}
	
	@Override
	public int getCount() {
		return mScraperItems.size();
	}

	@Override
	public Item getItem(int position) {
		return mScraperItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		final AQuery aq;
		View row;

		if(convertView == null) {
			// Inflamos el layout
			LayoutInflater vi = LayoutInflater.from(mContext);
			row = vi.inflate(R.layout.scraper_portada_item, null);			
		} 
		else {
			row = convertView;
		}
		// Obtenemos una referencia a las propiedades del layout para su manipulación
		aq = new AQuery(row);
		// Obtenemos el item actual
		final Item item = mScraperItems.get(pos);	
		//La id de la seccion
		if(item.getSectionTitle()!=null && !item.getSectionTitle().isEmpty()){
			aq.id(R.id.section).text(item.getSectionTitle()).visible();
		}else{
			// A recycled row may still show an earlier heading, so it is cleared. INVISIBLE keeps
			// the header's space, so rows with and without a heading stay the same height.
			aq.id(R.id.section).text("").invisible();
		}
		//Imagen
		final ImageView imageView = aq.id(R.id.image).getImageView();
		// The image is reset before the post so a recycled row does not show the previous item's
		// picture while the new one loads.
		imageView.setImageResource(R.drawable.noimagen);
		// Esperamos al post para que se calcule la anchura y altura
		imageView.post(new Runnable() {        
		    @Override
		    public void run() {
		    	String url = null;
		    	// An explicit SEO image takes priority. Otherwise the URL is built from the id
		    	// according to the content type, and any other type keeps the placeholder.
		    	if(item.getImageSEO() != null){	    		
			    	//Si trae imagen
		    		url = ImageResizerHelper.getUrlResizer(item.getImageSEO(), imageView.getWidth(), imageView.getHeight());
			    	EurovisionGlide.with(mContext)
			    	.load(url).placeholder(R.drawable.noimagen).error(R.drawable.noimagen).into(imageView);
		    	}else if(item.getContentType()!=null){
	    			switch(item.getContentType()){
	    				case "noticia": 	    					    					
	    					//Construimos la url del servicio
	    					url = ImageResizerHelper.getNoticiaImageUrlResizer(item.getId(), imageView.getWidth(), imageView.getHeight());
	    					EurovisionGlide.with(mContext).load(url).placeholder(R.drawable.noimagen).error(R.drawable.noimagen).into(imageView); 		    					
	    					break;
	    				case "video":
				   			//Construimos la url del servicio
	    					url = ImageResizerHelper.getVideoImageUrlResizer(item.getId(), imageView.getWidth(), imageView.getHeight());
	    					EurovisionGlide.with(mContext).load(url).placeholder(R.drawable.noimagen).error(R.drawable.noimagen).into(imageView);		
	    					break;
	    				case "audio":
	    					//Construimos la url del servicio
	    					url = ImageResizerHelper.getAudioImageUrlResizer(item.getId(), imageView.getWidth(), imageView.getHeight());
	    					EurovisionGlide.with(mContext).load(url).placeholder(R.drawable.noimagen).error(R.drawable.noimagen).into(imageView);
	    					break;
	    			}
	    					    		
	    		}
		    }
		});
		//Cabecera
		String titulo = item.getTitle()!=null?item.getTitle():"";
		aq.id(R.id.title).text(titulo);

		// The Item is stored as the tag so click handlers can get it back from the row.
		row.setTag(item);
		return row;
	}

		
}
