package tv.dalvitor.cammentsdk.camera;

import android.text.TextUtils;
import android.util.Log;

import com.dalvitor.clientsdk.model.Dalvitor;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.dalvitor.cammentsdk.SDKConfig;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorAsyncClient;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorCallback;
import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;
import tv.dalvitor.cammentsdk.helpers.AudioHelper;
import tv.dalvitor.cammentsdk.helpers.GeneralPreferences;
import tv.dalvitor.cammentsdk.helpers.IdentityPreferences;
import tv.dalvitor.cammentsdk.utils.FileUtils;
import tv.dalvitor.cammentsdk.views.DalvitorAudioListener;

/**
 *  Базовый класс для работы с записью
 */
abstract class RecordingBase extends DalvitorAsyncClient {

    private final Encoder.EncoderConfig config;
    private RecordingSession session;

    /**
     * Конструктор
     *
     * @param executorService Executor for the recording process.
     * @param encoderConfig   Encoder config for recording.
     */
    RecordingBase(ExecutorService executorService, Encoder.EncoderConfig encoderConfig) {
        super(executorService);
        config = encoderConfig;
    }

    /**
     * Runs on the background executor. A dalvitor row is stored before any encoder exists, so a
     * failed start can leave a row that is not marked recorded.
     */
    void startRecording(final long startsAt) {
        submitBgTask(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Dalvitor dalvitor = createDalvitor(startsAt);

                // The stop callback later looks the stored dalvitor up by the string that finish()
                // returns.
                session = new RecordingSession(dalvitor.getUuid());

                // Both encoders are built before start() and prepare(), and no reference to them
                // is kept in this class.
                new VideoEncoder(session, config, SDKConfig.DALVITOR_SIZE, SDKConfig.DALVITOR_SIZE);
                new AudioEncoder(session, config);
                session.start();
                session.prepare();

                // The start callback ignores the result; this is only a non-null placeholder.
                return new Object();
            }
        }, createStartCallback());
    }

    /**
     * Start failures are only logged, and the caller is never told.
     */
    private DalvitorCallback<Object> createStartCallback() {
        return new DalvitorCallback<Object>() {
            @Override
            public void onException(Exception e) {
                Log.e("onException", "startRecording", e);
            }

            @Override
            public void onSuccess(Object result) {
            }
        };
    }

    /**
     * Does nothing if recording was never started. The field is checked inside the task: it is
     * set and read on the executor thread, where the start task runs first, so a stop right after
     * the start still finds the session.
     */
    void stopRecording(final boolean delete, final DalvitorAudioListener dalvitorAudioListener) {
        submitBgTask( new Callable(){
            @Override
            public Object call() throws Exception {
                return stopSession();
            }

            public String stopSession() throws Exception {
                String uuid = null;
                if (session != null) {
                    uuid = session.finish();
                    session.release();
                }

                return uuid;
            }
        }, createStopCallback(delete, dalvitorAudioListener));
    }

    /**
     * A null or empty uuid does nothing, and the listener is not called. When deleting, the row
     * and its file are removed and the listener is not called. Otherwise the listener is called
     * first, and audio is extracted only if the row exists, on a new single-thread executor for
     * each stop.
     */
    private DalvitorCallback<String> createStopCallback(final boolean delete, final DalvitorAudioListener dalvitorAudioListener) {
        return new DalvitorCallback() {
            @Override
            public void onSuccess(Object result) {
                onUuid((String) result);
            }

            public void onUuid(String uuid) {

                if (!TextUtils.isEmpty(uuid)) {
                    CDalvitor dalvitor = DalvitorProvider.getDalvitorByUuid(uuid);
                    if (!delete) {
                        if (dalvitorAudioListener != null) {
                            dalvitorAudioListener.onDalvitorRecordingEnded();
                        }
                        if ( dalvitor != null && !TextUtils.isEmpty(dalvitor.getUuid())) {
                            new AudioHelper(Executors.newSingleThreadExecutor()).extractAudio (dalvitor);
                        }
                    } else {
                        DalvitorProvider.deleteDalvitorByUuid(uuid);
                        FileUtils.getInstance().deleteDalvitorFile(uuid);
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                Log.e("onException",  "stopRecording", e);
            }
        };
    }

    /**
     * The url is the upload file path built from the new uuid. The timestamp is the wall clock at
     * creation, while startsAt comes from the caller.
     */
    private Dalvitor createDalvitor(long startsAt) {
        String showUuid = GeneralPreferences.getInstance().getActiveShowUuid();
        CDalvitor dalvitor = new CDalvitor();
        dalvitor.setUuid(UUID.randomUUID().toString());
        dalvitor.setShowUuid(
                showUuid);
        dalvitor.setUrl(FileUtils.getInstance().getUploadDalvitorFile(dalvitor.getUuid()).toString());
        dalvitor.setRecorded(false);
        dalvitor.setTimestampLong(System.currentTimeMillis());
        dalvitor.setUserCognitoIdentityId(IdentityPreferences.getInstance().getIdentityId());
        dalvitor.setSeen(true);
        dalvitor.setAnalyzing(true);
        dalvitor.setStartsAt(startsAt);
        DalvitorProvider.insertDalvitor(dalvitor);
        return dalvitor;
    }
}
