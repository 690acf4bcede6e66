/*
 * Supplies developer-authenticated identity credentials. refresh asks the SDK's API client for an
 * OpenID token, passes it the Facebook login token if the logins map has one, and stores the
 * returned identity id and token through update. getIdentityId calls refresh only while no
 * identity id is held, so its first call makes the network request.
 */
package tv.dalvitor.cammentsdk.aws;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;
import com.dalvitor.clientsdk.model.OpenIdToken;

import java.util.Map;

import tv.dalvitor.cammentsdk.api.ApiManager;

/**
 * Developer-authenticated identity: the identity id and its token come from the karaoke API,
 * which hands a signed-in user's login token on to the identity service.
 */
public final class DalvitorAuthenticationProvider extends AWSAbstractCognitoDeveloperIdentityProvider {

    private static final String PROVIDER_NAME = "login.dalvitor.tv";
    private static final String FACEBOOK_LOGIN = "graph.facebook.com";

    DalvitorAuthenticationProvider(String identityPoolId, Regions region) {
        // The account id is passed as null; only the pool id and region are given.
        super(null, identityPoolId, region);
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public String getIdentityId() {
        if (identityId == null) {
            refresh();
        }
        return identityId;
    }

    @Override
    public String refresh() {
        Map<String, String> logins = getLogins();
        // With no logins map, or no Facebook entry in it, the API call is made with null.
        OpenIdToken openIdToken = ApiManager.getInstance().getClient()
                .usersGetOpenIdTokenGet(logins == null ? null : logins.get(FACEBOOK_LOGIN));
        update(openIdToken.getIdentityId(), openIdToken.getToken());
        return openIdToken.getToken();
    }
}
