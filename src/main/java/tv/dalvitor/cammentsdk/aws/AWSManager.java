/*
 * Builds the identity provider and the credentials provider, plus the upload helper on first use,
 * once per application context held by DalvitorSDK. The credentials provider feeds both the
 * storage client here and ApiManager's API client. Each new identity id is saved to preferences.
 */
package tv.dalvitor.cammentsdk.aws;

import android.content.Context;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.auth.IdentityChangedListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClient;

import java.util.concurrent.Executors;

import tv.dalvitor.cammentsdk.DalvitorSDK;
import tv.dalvitor.cammentsdk.helpers.IdentityPreferences;

/**
 * The SDK's cloud services: the user's identity and credentials, and the storage clips are
 * uploaded to. The storage and token service endpoints may be set with the system properties
 * s3.endpoint and sts.endpoint.
 */
public final class AWSManager {

    /**
     * Region for both the identity pool and the storage client.
     */
    private static final Regions REGION = Regions.EU_CENTRAL_1;
    private static final String IDENTITY_POOL_ID = "Your Cognito identity pool id";
    /**
     * Role names handed to the credentials provider: the unauthenticated one applies before
     * sign-in, the authenticated one after.
     */
    private static final String UNAUTH_ROLE_ARN = "Your unauthenticated role ARN";
    private static final String AUTH_ROLE_ARN = "Your authenticated role ARN";

    private static AWSManager instance;

    private final Context context;
    private final DalvitorAuthenticationProvider authenticationProvider;
    private final CognitoCachingCredentialsProvider credentialsProvider;
    private S3UploadHelper s3UploadHelper;

    /**
     * One instance per application context (a new one after the SDK is initialised again).
     */
    public static synchronized AWSManager getInstance() {
        // Compares by identity with the SDK's stored context; a new context gives a new identity
        // and credential setup.
        if (instance == null || instance.context != DalvitorSDK.getInstance().getApplicationContext()) {
            instance = new AWSManager();
        }
        return instance;
    }

    private AWSManager() {
        context = DalvitorSDK.getInstance().getApplicationContext();
        authenticationProvider = new DalvitorAuthenticationProvider(IDENTITY_POOL_ID, REGION);
        // The token service gets anonymous credentials because it is what turns the identity into
        // credentials. Its endpoint falls back to the public one when sts.endpoint is unset.
        AWSSecurityTokenServiceClient tokenService = new AWSSecurityTokenServiceClient(new AnonymousAWSCredentials());
        tokenService.setEndpoint(System.getProperty("sts.endpoint", "https://sts.amazonaws.com"));
        credentialsProvider = new CognitoCachingCredentialsProvider(context, authenticationProvider,
                UNAUTH_ROLE_ARN, AUTH_ROLE_ARN, tokenService);
        credentialsProvider.registerIdentityChangedListener(new IdentityChangedListener() {
            @Override
            public void identityChanged(String oldIdentityId, String newIdentityId) {
                // Keeps the current identity id in preferences whenever the provider gets a new
                // one.
                IdentityPreferences.getInstance().setIdentityId(newIdentityId);
            }
        });
    }

    public DalvitorAuthenticationProvider getDalvitorAuthenticationProvider() {
        return authenticationProvider;
    }

    public CognitoCachingCredentialsProvider getCognitoCachingCredentialsProvider() {
        return credentialsProvider;
    }

    public synchronized S3UploadHelper getS3UploadHelper() {
        // Built lazily under the lock, so concurrent first calls still share one helper.
        if (s3UploadHelper == null) {
            AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);
            s3Client.setRegion(Region.getRegion(REGION));
            String endpoint = System.getProperty("s3.endpoint");
            if (endpoint != null) {
                // A custom endpoint also switches to path-style access, which places the bucket in
                // the path rather than in the host name.
                s3Client.setEndpoint(endpoint);
                s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            }
            // The helper gets its own single-thread executor, separate from ApiManager's pool.
            s3UploadHelper = new S3UploadHelper(Executors.newSingleThreadExecutor(), new TransferUtility(s3Client, context));
        }
        return s3UploadHelper;
    }
}
