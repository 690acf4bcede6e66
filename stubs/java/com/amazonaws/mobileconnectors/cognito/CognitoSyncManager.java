// Stand-in for the AWS Cognito Sync mobile connector: the sync client for the signed-in identity.
// Nothing syncs here; the project only builds it.
package com.amazonaws.mobileconnectors.cognito;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

public class CognitoSyncManager {

    private final Context context;
    private final Regions region;
    private final CognitoCachingCredentialsProvider provider;

    public CognitoSyncManager(Context context, Regions region, CognitoCachingCredentialsProvider provider) {
        this.context = context;
        this.region = region;
        this.provider = provider;
    }
}
