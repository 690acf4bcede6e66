/*
 * Base for provider-specific login data; each subclass fixes the auth type through the
 * package-private constructor.
 */
package tv.dalvitor.cammentsdk.auth;

public abstract class DalvitorAuthInfo {
    private final DalvitorAuthType authType;

    DalvitorAuthInfo(DalvitorAuthType authType) {
        this.authType = authType;
    }

    public DalvitorAuthType getAuthType() {
        return authType;
    }
}
