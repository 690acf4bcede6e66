// Stand-in for the cast framework's SessionManager: with no cast device around no session starts,
// so there is no current session and the listeners are never called.
package com.google.android.gms.cast.framework;

public class SessionManager {

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return null;
    }

    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    }
}
