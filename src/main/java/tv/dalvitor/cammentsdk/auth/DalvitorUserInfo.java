package tv.dalvitor.cammentsdk.auth;

public abstract class DalvitorUserInfo {
    private final DalvitorAuthType authType;
    private final String name;
    private final String imageUrl;


    /**
     * Package-private, so only subclasses in this package, such as DalvitorFbUserInfo, can be
     * created.
     */
    DalvitorUserInfo(DalvitorAuthType authType, String name, String imageUrl) {
        this.authType = authType;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public DalvitorAuthType getAuthType() {
        return authType;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
