/*
 * Each override passes its arguments unchanged to the BaseS3Uploader implementation, so all upload
 * and caching work happens in the parent. The package-private constructor means only code in this
 * package can create one with its executor and TransferUtility.
 */
package tv.dalvitor.cammentsdk.aws;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.util.concurrent.ExecutorService;

import tv.dalvitor.cammentsdk.data.model.CDalvitor;

public final class S3UploadHelper extends BaseS3Uploader {
    S3UploadHelper(ExecutorService executorService, TransferUtility transferUtility) {
        super(executorService, transferUtility);
    }

    @Override
    public void uploadDalvitorAudioFile(CDalvitor dalvitor) {
        super.uploadDalvitorAudioFile(dalvitor);
    }

    @Override
    public void uploadDalvitorFile(CDalvitor dalvitor) {
        super.uploadDalvitorFile(dalvitor);
    }

    @Override
    public void preCacheFile(CDalvitor dalvitor, boolean isServing) {
        super.preCacheFile(dalvitor, isServing);
    }
}
