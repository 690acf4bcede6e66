package tv.dalvitor.cammentsdk.aws;

import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.util.concurrent.ExecutorService;

import tv.dalvitor.cammentsdk.api.ApiManager;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorAsyncClient;
import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;
import tv.dalvitor.cammentsdk.utils.FileUtils;

/**
 * Moves clip files to and from the storage bucket: the audio (which the karaoke bot scores) under
 * audio/&lt;uuid&gt;.m4a, the video under video/&lt;uuid&gt;.mp4.
 */
public abstract class BaseS3Uploader extends DalvitorAsyncClient {

    static final String BUCKET = "dalvitor-uploads";

    private final TransferUtility transferUtility;

    BaseS3Uploader(ExecutorService executorService, TransferUtility transferUtility) {
        super(executorService);
        this.transferUtility = transferUtility;
    }

    /**
     * Once the audio is stored, the clip is posted to the user's group to be scored. The upload's
     * id is kept with the clip, for the retry page.
     */
    public void uploadDalvitorAudioFile(final CDalvitor dalvitor) {
        TransferObserver observer = transferUtility.upload(BUCKET, "audio/" + dalvitor.getUuid() + ".m4a",
                FileUtils.getInstance().getUploadDalvitorAudioFile(dalvitor.getUuid()));
        dalvitor.setTransferId(observer.getId());
        DalvitorProvider.setTransferId(dalvitor.getUuid(), observer.getId());
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    ApiManager.getInstance().getGroupApi().createEmptyUsergroupIfNeededAndUploadDalvitor(dalvitor);
                } else if (state == TransferState.FAILED) {
                    DalvitorProvider.setAnalyzing(dalvitor.getUuid(), false);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.e("onError", "uploadDalvitorAudioFile", ex);
            }
        });
    }

    public void uploadDalvitorFile(CDalvitor dalvitor) {
        transferUtility.upload(BUCKET, "video/" + dalvitor.getUuid() + ".mp4",
                FileUtils.getInstance().getUploadDalvitorFile(dalvitor.getUuid()));
    }

    /**
     * Downloads a clip's video ahead of its playback, unless this device has it already.
     */
    public void preCacheFile(CDalvitor dalvitor, boolean isServing) {
        if (!FileUtils.getInstance().isLocalVideoAvailable(dalvitor.getUuid())) {
            transferUtility.download(BUCKET, "video/" + dalvitor.getUuid() + ".mp4",
                    FileUtils.getInstance().getUploadDalvitorFile(dalvitor.getUuid()));
        }
    }
}
