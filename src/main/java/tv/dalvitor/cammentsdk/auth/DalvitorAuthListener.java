package tv.dalvitor.cammentsdk.auth;

public interface DalvitorAuthListener {
    void onLoggedOut();
    /**
     * Receives the provider-specific info, such as DalvitorFbAuthInfo for Facebook.
     */
    void onLoggedIn(DalvitorAuthInfo info);
}
