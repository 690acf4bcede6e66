package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.fragments.UltimaNoticiaFragment;
import es.sytenex.eurovision.widgets.UltimasNoticiasPortadaView;

import java.util.List;

/**
 * Pager of latest-news pages. Each page is a new UltimaNoticiaFragment that receives its item, its
 * pager position and the containing view.
 */
public class UltimasNoticiasPageAdapter extends FragmentStatePagerAdapter {
	private List<Object> mUltimasNoticias;
	private Context mContext;
	private UltimasNoticiasPortadaView mUltimasNoticiasPortadaView;

	public UltimasNoticiasPageAdapter(FragmentManager fm, List<Object> ultimasNoticias, Context context, UltimasNoticiasPortadaView ultimasNoticiasPortadaView) {
		super(fm);
		mUltimasNoticias = ultimasNoticias;
		mContext = context;
		mUltimasNoticiasPortadaView = ultimasNoticiasPortadaView;
	}

	 @Override
	 public Fragment getItem(int position) {
		 //Tomamos la noticia según su posición y creamos un nuevo fragmento de tipo UltimaNoticiaFragment
		 UltimaNoticiaFragment fragment = new UltimaNoticiaFragment();
		 //Asignamos la noticia al fragmento
		 fragment.setRtveObject(mUltimasNoticias.get(position));
		 //Ponemos la posición dentro del Pager
		 fragment.setPagerPosition(position);
		 //Ponemos el contenedor de ultimas noticias
		 fragment.setUltimasNoticiasPortadaView(mUltimasNoticiasPortadaView);
	     return fragment;
	 }

	@Override
	public int getCount() {
		return mUltimasNoticias.size();
	}
	
	public Object getItemByPosition(int pos){
		return mUltimasNoticias.get(pos);
	}	
	/**
	 * Because POSITION_NONE is returned, every notifyDataSetChanged rebuilds all pages, including
	 * pages whose item did not change.
	 */
	@Override
	public int getItemPosition(Object object) {
		//Devolvemos siempre PagerAdapter.POSITION_NONE para decir que todos los items han cambiado y asi llamar a getItem()
		return PagerAdapter.POSITION_NONE;
	}
	
	/**
	 * On tablets a page fills only part of the pager so the neighbouring pages show. 0.66 gives
	 * about 1.5 pages in portrait, and 0.41 gives about 2.4 in landscape. Phones keep the default
	 * full width.
	 */
	@Override
	public float getPageWidth(int position) {
		Resources res = mContext.getResources();
		
		boolean istablet = res.getBoolean(R.bool.isTablet);
		if(istablet){
			if(res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				return 0.66f;
			else
				return 0.41f;
		}else
			return super.getPageWidth(position); 
	}
	
	/**
	 * This returns the backing list itself. Changes made to it need notifyDataSetChanged before
	 * the pager shows them.
	 */
	public List<Object> getUltimasNoticias(){
		return mUltimasNoticias;
	}

}
