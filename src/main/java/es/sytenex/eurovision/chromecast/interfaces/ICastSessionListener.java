/*
 * Called by BaseVideoActivity when a cast session starts or resumes.
 */
package es.sytenex.eurovision.chromecast.interfaces;

import com.google.android.gms.cast.framework.CastSession;

public interface ICastSessionListener {

    void onApplicationConnected(CastSession castSession);
}
