/*
 * Builds the pages of a swipeable section from an ordered map whose keys name a kind of content
 * and whose values carry what that page needs, mostly a URL string. The constructor copies the
 * keys in insertion order, so page i belongs to the i-th key. getItem creates a fragment for that
 * key, and getPageTitle picks a string resource for it. FragmentStatePagerAdapter calls getItem
 * whenever it needs a page it does not hold, so each call builds a fresh fragment.
 */
package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.api.objects.estructura.Participante;
import es.sytenex.eurovision.fragments.BiografiaFragment;
import es.sytenex.eurovision.fragments.FakeFragment;
import es.sytenex.eurovision.fragments.LiveFragment;
import es.sytenex.eurovision.fragments.MediaFragment;
import es.sytenex.eurovision.fragments.NoticiasFragment;
import es.sytenex.eurovision.fragments.ParticipanteFragment;
import es.sytenex.eurovision.fragments.WebViewFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MediaPageAdapter extends FragmentStatePagerAdapter {

    private Context mContext;

    private LinkedHashMap<String,Object> mOpcionesMenu = new LinkedHashMap<>();

    /**
     * A snapshot of the map's keys taken at construction. getCount reads the map itself, so the
     * two agree only while the map is not changed afterwards.
     */
    private List<String> mKeysOpcionesMenu;

    public MediaPageAdapter(FragmentManager fm,LinkedHashMap<String,Object> opcionesMenu,Context context) {
        super(fm);
        mContext = context;
        mOpcionesMenu = opcionesMenu;
        mKeysOpcionesMenu = new ArrayList<>();
        mKeysOpcionesMenu.addAll(mOpcionesMenu.keySet());


    }

    @Override
    public Fragment getItem(int position) {
        return getFragmentCorrecto(position);
    }

    @Override
    public int getCount() {
        return mOpcionesMenu.size();
    }

    private Fragment getFragmentCorrecto(int position){
        // Each value is cast to the type its key implies, so a value of another type throws
        // ClassCastException here.
        switch (mKeysOpcionesMenu.get(position)){
            case "urlNoticias":
                NoticiasFragment noticiasFragment = new NoticiasFragment();
                noticiasFragment.setData((String) mOpcionesMenu.get("urlNoticias"));
                return noticiasFragment;
            // Video and audio pages share MediaFragment. The value is looked up by the current
            // key, so each page gets its own URL.
            case "urlVideos":
            case "urlAudios":
                MediaFragment mediaFragment = new MediaFragment();
                mediaFragment.setData((String) mOpcionesMenu.get(mKeysOpcionesMenu.get(position)));
                return  mediaFragment;
            case "urlBiografia":
                BiografiaFragment biografiaFragment = new BiografiaFragment();
                biografiaFragment.setContext(mContext);
                biografiaFragment.setData((String) mOpcionesMenu.get("urlBiografia"));
                return biografiaFragment;
            case "urlScraper":
                // Scraper pages reuse NoticiasFragment, fed with the scraper URL.
                noticiasFragment = new NoticiasFragment();
                noticiasFragment.setData((String) mOpcionesMenu.get("urlScraper"));
                return noticiasFragment;
            case "participantes":
                ParticipanteFragment participantesFragment = new ParticipanteFragment();

                // Se reconvierten los objetos genéricos a Participante vía JSON
                List<Participante> listaParticipante = new ArrayList<>();
                // The map holds untyped objects, so each list element is serialized to JSON and
                // parsed back as a Participante, whatever its runtime type.
                Gson gson = new Gson();
                for (Object o : (List<?>) mOpcionesMenu.get("participantes")) {
                    listaParticipante.add(gson.fromJson(gson.toJson(o), Participante.class));
                }

                participantesFragment.setData(listaParticipante);
                return participantesFragment;
            case "urlAssetMultisenal":
                LiveFragment multisenalFragment = new LiveFragment();
                multisenalFragment.setLiveUrl((String) mOpcionesMenu.get("urlAssetMultisenal"));
                return multisenalFragment;
            case "url":
                WebViewFragment webViewFragment = new WebViewFragment();
                webViewFragment.setData((String) mOpcionesMenu.get("url"));
                return webViewFragment;
            default:
                // Any key not listed above falls back to a FakeFragment.
                return new FakeFragment();

        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only five keys get a title. urlScraper, urlAssetMultisenal, url and any unknown key give
        // an empty string.
        if(mKeysOpcionesMenu.get(position).equals("urlNoticias")){
            return mContext.getResources().getString(R.string.noticias);
        }else if(mKeysOpcionesMenu.get(position).equals("urlVideos")){
            return mContext.getResources().getString(R.string.videos);
        }else if(mKeysOpcionesMenu.get(position).equals("urlAudios")) {
            return mContext.getResources().getString(R.string.audios);
        }else if(mKeysOpcionesMenu.get(position).equals("participantes")){
            return mContext.getResources().getString(R.string.participantes);
        }else if(mKeysOpcionesMenu.get(position).equals("urlBiografia")){
            return mContext.getResources().getString(R.string.bio);
        }

        return "";
    }
}
