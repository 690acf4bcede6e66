package tv.dalvitor.cammentsdk.helpers;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalvitor.clientsdk.model.Usergroup;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

import tv.dalvitor.cammentsdk.SDKConfig;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorAsyncClient;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorCallback;
import tv.dalvitor.cammentsdk.aws.AWSManager;
import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.data.UserGroupProvider;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;
import tv.dalvitor.cammentsdk.events.EuroShowRecordButtonEvent;
import tv.dalvitor.cammentsdk.utils.FileUtils;
import tv.dalvitor.cammentsdk.utils.LogUtils;

/**
 * Copies the sound track of a recorded dalvitor into its own audio file on a background task, then
 * uploads that file.
 */
public final class AudioHelper extends DalvitorAsyncClient {

    /**
     * Set once a NullPointerException has rerun the extraction, so a second one gives up.
     */
    private boolean retried;

    public AudioHelper(ExecutorService executorService) {
        super(executorService);
    }

    public void extractAudio(final CDalvitor dalvitor) {
        submitBgTask(new Callable<Object>() {
            @SuppressLint("DefaultLocale")
            @Override
            public Object call() throws Exception {
                // Duration in milliseconds, e.g. start 5000 and end 5800 give 800.
                final long duration = (dalvitor.getEndTimestamp() - dalvitor.getStartTimestamp());
                LogUtils.debug("dalvitorDuration", "" + duration);
                // Recordings under one second are dropped: the record button is shown again, the
                // stored dalvitor and its file are deleted, and the throw keeps onSuccess from
                // uploading anything.
                if (duration < SDKConfig.DALVITOR_MIN_DURATION) {
                    EventBus.getDefault().post(new EuroShowRecordButtonEvent());

                    DalvitorProvider.deleteDalvitorByUuid(dalvitor.getUuid());
                    FileUtils.getInstance().deleteDalvitorFile(dalvitor.getUuid());
                    throw new IllegalArgumentException("video too short (< 1000 ms)");
                }

                DalvitorProvider.setRecorded(dalvitor, true);

                // Setting the userGroup after the recording of a dalvitor is complete.
                Usergroup usergroup = UserGroupProvider.getActiveUserGroup();
                // The group is set only when an active group with a non-empty uuid exists;
                // otherwise the dalvitor keeps its current group.
                if (usergroup != null && !TextUtils.isEmpty(usergroup.getUuid())) {
                    dalvitor.setUserGroupUuid(usergroup.getUuid());
                    DalvitorProvider.updateDalvitorGroupId(dalvitor, usergroup.getUuid());
                }

                FileUtils fileUtils = FileUtils.getInstance();
                File audioFile = fileUtils.getUploadDalvitorAudioFile(dalvitor.getUuid());

                if (audioFile == null) {
                    throw new IllegalArgumentException("empty dalvitor audio path");
                }

                Movie movie = MovieCreator.build(dalvitor.getUrl());
                Movie clippedAudio = new Movie();
                for (Track track : movie.getTracks()) {
                    // Only tracks with the MP4 sound handler are kept, so the written file holds
                    // audio and no video.
                    if (TextUtils.equals(track.getHandler(), "soun")) {
                        clippedAudio.addTrack(track);
                    }
                }
                Container audioContainer = new DefaultMp4Builder().build(clippedAudio);
                LogUtils.debug("onSuccess", "extractAudio write START " + audioFile.getPath());
                try (FileOutputStream out = new FileOutputStream(audioFile)) {
                    audioContainer.writeContainer(out.getChannel());
                }

                return new Object();
            }
        }, new DalvitorCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                LogUtils.debug("onSuccess", "extractAudio");
                AWSManager.getInstance().getS3UploadHelper().uploadDalvitorAudioFile(dalvitor);
            }

            @Override
            public void onException(Exception exception) {
                LogUtils.debug("onException", "extractAudio", exception);
                // Only a NullPointerException reruns the whole extraction, and only once; any
                // other failure is just logged and nothing is uploaded.
                if (exception instanceof NullPointerException && !retried) {
                    retried = true;
                    extractAudio(dalvitor);
                }
            }
        });
    }
}
