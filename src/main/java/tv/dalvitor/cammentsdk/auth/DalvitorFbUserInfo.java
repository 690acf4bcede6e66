/*
 * Adds the Facebook user id to the shared name and image URL, with the auth type set to FACEBOOK
 * by the constructor.
 */
package tv.dalvitor.cammentsdk.auth;

public final class DalvitorFbUserInfo extends DalvitorUserInfo {
    private final String facebookUserId;

    public DalvitorFbUserInfo(String name, String imageUrl, String facebookUserId) {
        super(DalvitorAuthType.FACEBOOK, name, imageUrl);
        this.facebookUserId = facebookUserId;
    }

    public String getFacebookUserId() {
        return facebookUserId;
    }
}
