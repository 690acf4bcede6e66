/*
 * Receives the MediaRtve behind a tapped video item.
 */
package es.sytenex.eurovision.chromecast.interfaces;

import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;

public interface ICastVideoClickListener {

    void onVideoItemClick(MediaRtve media);
}
