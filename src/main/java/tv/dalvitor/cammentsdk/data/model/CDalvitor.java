package tv.dalvitor.cammentsdk.data.model;

import com.dalvitor.clientsdk.model.Dalvitor;

/**
 * A clip as the SDK keeps it: the API's Dalvitor plus its state on this device.
 */
public final class CDalvitor extends Dalvitor {

    private boolean recorded;
    private long timestampLong;
    private boolean seen;
    private boolean analyzing;
    private boolean sent;
    private boolean displayScore;
    private long startsAt;
    /**
     * Wall-clock times (ms) of the first and the last recorded media; their difference is the
     * clip's length.
     */
    private long startTimestamp;
    private long endTimestamp;
    /**
     * Id of the clip's upload, by which the retry page finds the clip again.
     */
    private int transferId = -1;

    public boolean isRecorded() {
        return recorded;
    }

    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }

    public long getTimestampLong() {
        return timestampLong;
    }

    public void setTimestampLong(long timestampLong) {
        this.timestampLong = timestampLong;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isAnalyzing() {
        return analyzing;
    }

    public void setAnalyzing(boolean analyzing) {
        this.analyzing = analyzing;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isDisplayScore() {
        return displayScore;
    }

    public void setDisplayScore(boolean displayScore) {
        this.displayScore = displayScore;
    }

    public long getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(long startsAt) {
        this.startsAt = startsAt;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public int getTransferId() {
        return transferId;
    }

    public void setTransferId(int transferId) {
        this.transferId = transferId;
    }
}
