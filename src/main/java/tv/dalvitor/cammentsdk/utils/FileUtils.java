/*
 * Builds every clip file path from the clip's uuid inside one directory under the app's private
 * files directory. The same uuid therefore always maps to the same video file and the same audio
 * file, so callers pass uuids around instead of keeping paths.
 */
package tv.dalvitor.cammentsdk.utils;

import java.io.File;

import tv.dalvitor.cammentsdk.DalvitorSDK;

/**
 * Files of the clips recorded on this device: the video (camera and microphone) and the audio
 * track taken from it for upload.
 */
public final class FileUtils {

    private static final String DALVITORS_DIR = "dalvitors";

    private static FileUtils instance;

    public static FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    private FileUtils() {
    }

    private File getDalvitorsDir() {
        File dir = new File(DalvitorSDK.getInstance().getApplicationContext().getFilesDir(), DALVITORS_DIR);
        // Created on every lookup so a caller can write to the file at once; the result is
        // ignored, and mkdirs also returns false when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    public File getUploadDalvitorFile(String uuid) {
        return new File(getDalvitorsDir(), uuid + ".mp4");
    }

    public File getUploadDalvitorAudioFile(String uuid) {
        return new File(getDalvitorsDir(), uuid + ".m4a");
    }

    public String getUploadDalvitorPath(String uuid) {
        return getUploadDalvitorFile(uuid).getPath();
    }

    public boolean isLocalVideoAvailable(String uuid) {
        File file = getUploadDalvitorFile(uuid);
        // An empty file counts as absent, for example one that was created but not yet written.
        return file.exists() && file.length() > 0;
    }

    public void deleteDalvitorFile(String uuid) {
        // Deleting a file that does not exist simply returns false, so this works whether or not
        // the audio track was ever extracted.
        getUploadDalvitorFile(uuid).delete();
        getUploadDalvitorAudioFile(uuid).delete();
    }
}
