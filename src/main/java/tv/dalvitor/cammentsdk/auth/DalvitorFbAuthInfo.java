/*
 * Holds the Facebook user id, access token and expiry from a login, with the auth type always
 * FACEBOOK so a listener can tell which subclass it received.
 */
package tv.dalvitor.cammentsdk.auth;

import java.util.Date;

public final class DalvitorFbAuthInfo extends DalvitorAuthInfo {
    private final String facebookUserId;
    private final String token;
    private final Date expires;

    public DalvitorFbAuthInfo(String facebookUserId, String token, Date expires) {
        super(DalvitorAuthType.FACEBOOK);

        this.facebookUserId = facebookUserId;
        this.token = token;
        this.expires = expires;
    }


    public String getFacebookUserId() {
        return facebookUserId;
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }
}
