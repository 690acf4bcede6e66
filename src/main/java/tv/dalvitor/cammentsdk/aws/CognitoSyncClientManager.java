/*
 * Keeps one lazily built Cognito sync manager for the EU_CENTRAL_1 region, built on the caching
 * credentials provider that AWSManager supplies. Callers add identity-provider login tokens to
 * that same provider through addLogins, so the sync client and those tokens share one credentials
 * source.
 */
package tv.dalvitor.cammentsdk.aws;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognito.CognitoSyncManager;
import com.amazonaws.regions.Regions;

import java.util.HashMap;
import java.util.Map;

import tv.dalvitor.cammentsdk.DalvitorSDK;

public final class CognitoSyncClientManager {
    private static CognitoSyncClientManager instance;

    private final DalvitorAuthenticationProvider authenticationProvider = AWSManager.getInstance().getDalvitorAuthenticationProvider();
    private final CognitoCachingCredentialsProvider cachingCredentialsProvider = AWSManager.getInstance().getCognitoCachingCredentialsProvider();

    private CognitoSyncManager syncManager = new CognitoSyncManager(DalvitorSDK.getInstance().getApplicationContext(), Regions.EU_CENTRAL_1, cachingCredentialsProvider);

    /**
     * Created on first call; field initialisers read DalvitorSDK and AWSManager, so both must be
     * ready by then.
     */
    public static CognitoSyncClientManager getInstance() {
        if (instance == null) {
            instance = new CognitoSyncClientManager();
        }

        return instance;
    }

    private CognitoSyncClientManager() {
    }

    /**
     * Merges one entry into the provider's current logins instead of replacing them all: a missing
     * map starts empty, and an existing key for the same type is overwritten. The map is then set
     * back so the provider holds the change.
     */
    public void addLogins(String type, String token) {
        Map<String, String> value = cachingCredentialsProvider.getLogins();

        if (value == null) {
            value = new HashMap<>();
        }

        value.put(type, token);

        cachingCredentialsProvider.setLogins(value);
    }

    public CognitoSyncManager getSyncClient() {
        return syncManager;
    }
}
