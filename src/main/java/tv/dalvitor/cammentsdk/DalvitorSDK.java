package tv.dalvitor.cammentsdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import tv.dalvitor.cammentsdk.auth.DalvitorAuthInfo;
import tv.dalvitor.cammentsdk.auth.DalvitorAuthListener;
import tv.dalvitor.cammentsdk.events.LoginStatusChangedEvent;
import tv.dalvitor.cammentsdk.events.PermissionsGrantedEvent;
import tv.dalvitor.cammentsdk.helpers.GeneralPreferences;

/**
 * Entry point of the SDK. The host's Application calls init once; from then on the SDK tracks the
 * host's activities (whether the app is running, which activity is on screen, deep links to open).
 */
public final class DalvitorSDK implements DalvitorAuthListener {

    private static final int PERMISSIONS_REQUEST_CODE = 7001;

    private static final String[] RECORDING_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private static DalvitorSDK instance;

    private Context applicationContext;
    private Activity currentActivity;
    private int startedActivities;

    /**
     * Opens a deep-linked show in the player, unless the activity on screen opens it itself.
     */
    private final OnDeeplinkOpenShowListener openShowListener = new OnDeeplinkOpenShowListener() {
        @Override
        public void onOpenShowWithUuid(String uuid) {
            EurovisionPlayerActivity.start(applicationContext, uuid);
        }
    };

    public static DalvitorSDK getInstance() {
        if (instance == null) {
            instance = new DalvitorSDK();
        }
        return instance;
    }

    private DalvitorSDK() {
    }

    public void init(Application application) {
        applicationContext = application.getApplicationContext();
        currentActivity = null;
        startedActivities = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                openDeeplinkShowIfNeeded(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * True while one of the host's activities is visible.
     */
    public boolean isAppRunning() {
        return startedActivities > 0;
    }

    public String getApiKey() {
        return SDKConfig.API_KEY;
    }

    public void setShowMetadata(ShowMetadata showMetadata) {
        GeneralPreferences.getInstance().setActiveShowUuid(showMetadata.getUuid());
    }

    /**
     * A show stored by a deep link opens once, in the first activity that the link may interrupt.
     */
    private void openDeeplinkShowIfNeeded(Activity activity) {
        if (activity instanceof DeeplinkIgnore || activity.isFinishing()) {
            return;
        }
        String showUuid = GeneralPreferences.getInstance().getDeeplinkShowUuid();
        if (TextUtils.isEmpty(showUuid)) {
            return;
        }
        GeneralPreferences.getInstance().setDeeplinkShowUuid("");
        OnDeeplinkOpenShowListener listener = activity instanceof OnDeeplinkOpenShowListener
                ? (OnDeeplinkOpenShowListener) activity : openShowListener;
        listener.onOpenShowWithUuid(showUuid);
    }

    // ------------
    // Progress bar
    // ------------

    /**
     * Shows the progress bar of the activity on screen, if it has one. May be called from any
     * thread.
     */
    public void showProgressBar() {
        setProgressBarVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        setProgressBarVisibility(View.GONE);
    }

    private void setProgressBarVisibility(final int visibility) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View progressBar = currentActivity == null ? null : currentActivity.findViewById(R.id.cmmsdk_progressbar);
                if (progressBar != null) {
                    progressBar.setVisibility(visibility);
                }
            }
        });
    }

    // -----------
    // Permissions
    // -----------

    /**
     * True when camera and microphone may be used; otherwise asks the user for them and a
     * PermissionsGrantedEvent follows once they are granted.
     */
    public boolean checkRecordingPermissions() {
        for (String permission : RECORDING_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                if (currentActivity != null) {
                    ActivityCompat.requestPermissions(currentActivity, RECORDING_PERMISSIONS, PERMISSIONS_REQUEST_CODE);
                }
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        EventBus.getDefault().post(new PermissionsGrantedEvent());
    }

    /**
     * The SDK starts no activity for a result in this build (sign-in is not part of it), so there is
     * nothing to take from here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ----
    // Auth
    // ----

    @Override
    public void onLoggedOut() {
        EventBus.getDefault().post(new LoginStatusChangedEvent());
    }

    @Override
    public void onLoggedIn(DalvitorAuthInfo info) {
        EventBus.getDefault().post(new LoginStatusChangedEvent());
    }
}
