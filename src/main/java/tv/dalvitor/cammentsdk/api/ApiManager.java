/*
 * Holds one API client, built with the SDK's cloud credentials and API key, and three API objects
 * that share it and one thread pool. The whole set is rebuilt when DalvitorSDK's application
 * context changes.
 */
package tv.dalvitor.cammentsdk.api;

import android.content.Context;

import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.dalvitor.clientsdk.DevcammentClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.dalvitor.cammentsdk.DalvitorSDK;
import tv.dalvitor.cammentsdk.aws.AWSManager;

/**
 * Builds the karaoke API client and the APIs that use it, all on one executor.
 */
public final class ApiManager {

    private static ApiManager instance;

    private final Context context;
    private final DevcammentClient client;
    private final ShowApi showApi;
    private final GroupApi groupApi;
    private final DalvitorApi dalvitorApi;

    /**
     * One instance per application context (a new one after the SDK is initialised again).
     */
    public static synchronized ApiManager getInstance() {
        // Compares contexts by identity, so a new init that stores a different application context
        // makes the next call build a new instance with fresh credentials.
        if (instance == null || instance.context != DalvitorSDK.getInstance().getApplicationContext()) {
            instance = new ApiManager();
        }
        return instance;
    }

    private ApiManager() {
        context = DalvitorSDK.getInstance().getApplicationContext();
        // Credentials come from AWSManager, which is rebuilt on the same context check.
        client = new ApiClientFactory()
                .credentialsProvider(AWSManager.getInstance().getCognitoCachingCredentialsProvider())
                .apiKey(DalvitorSDK.getInstance().getApiKey())
                .build(DevcammentClient.class);
        // A cached pool adds threads on demand, so a long score poll from one API does not hold
        // back calls from the others.
        ExecutorService executorService = Executors.newCachedThreadPool();
        showApi = new ShowApi(executorService, client);
        groupApi = new GroupApi(executorService, client);
        dalvitorApi = new DalvitorApi(executorService, client);
    }

    public DevcammentClient getClient() {
        return client;
    }

    public ShowApi getShowApi() {
        return showApi;
    }

    public GroupApi getGroupApi() {
        return groupApi;
    }

    public DalvitorApi getDalvitorApi() {
        return dalvitorApi;
    }
}
