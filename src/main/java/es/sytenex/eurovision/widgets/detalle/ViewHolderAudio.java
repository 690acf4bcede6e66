/*
 * Binds a MediaRtve to the audio player inside a detail row.
 */
package es.sytenex.eurovision.widgets.detalle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.widgets.ReproductorAudioView;

public class ViewHolderAudio extends RecyclerView.ViewHolder{
    ReproductorAudioView reproductorAudioView;
    MediaRtve mMediaRtve;

    public ViewHolderAudio(View itemView) {
        super(itemView);
        reproductorAudioView = (ReproductorAudioView) itemView.findViewById(R.id.audio_player_detalle);
    }

    public void setAudio(MediaRtve mediaRtve, Context activityContext){
        this.mMediaRtve = mediaRtve;
        // Holders are recycled, so the player's previous info is cleared before the new media is
        // set.
        reproductorAudioView.resetPlayerInfo();
        reproductorAudioView.setData(mMediaRtve);
    }
}
