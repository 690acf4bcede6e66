/*
 * Posts a clip to its group, follows it until the karaoke bot has scored it, and reports the score
 * or a retry page through EventBus; it also deletes clips on the device and on the server. Tasks
 * go through submitBgTask, so callbacks run on the executor's thread and one task can start the
 * next: a successful post marks the clip sent and starts the poll. Each failure event carries the
 * clip's upload transfer id for the retry page.
 */
package tv.dalvitor.cammentsdk.api;

import android.text.TextUtils;
import android.util.Log;

import com.dalvitor.clientsdk.DevcammentClient;
import com.dalvitor.clientsdk.model.Dalvitor;
import com.dalvitor.clientsdk.model.DalvitorBotDataKaraoke;
import com.dalvitor.clientsdk.model.DalvitorInRequest;
import com.dalvitor.clientsdk.model.Show;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;

import tv.dalvitor.cammentsdk.SDKConfig;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorAsyncClient;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorCallback;
import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.data.ShowProvider;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.events.EuroDisplayRetryEvent;
import tv.dalvitor.cammentsdk.events.EuroResultsEvent;
import tv.dalvitor.cammentsdk.utils.FileUtils;

/**
 * Clips on the server: posting one to its group, waiting for the karaoke bot's score, deleting.
 */
public final class DalvitorApi extends DalvitorAsyncClient {

    /**
     * Pause between score requests, in milliseconds.
     */
    private static final long POLL_INTERVAL = 1000;

    private final DevcammentClient client;

    DalvitorApi(ExecutorService executor, DevcammentClient client) {
        super(executor);
        this.client = client;
    }

    /**
     * Posts the uploaded clip to its group with the show's country, then waits for its score. A
     * failure offers the retry page (CREATE_DALVITOR).
     */
    public void createUserGroupDalvitor(final CDalvitor dalvitor) {
        submitBgTask(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                DalvitorInRequest request = new DalvitorInRequest();
                request.setUuid(dalvitor.getUuid());
                request.setStartsAt(BigDecimal.valueOf(dalvitor.getStartsAt()));
                // Looks for the show in local data first and asks the server only when it is
                // missing. The country code stays null if the server also returns nothing.
                Show show = ShowProvider.getShowByUuid(dalvitor.getShowUuid());
                if (show == null) {
                    show = client.showsUuidGet(dalvitor.getShowUuid());
                }
                request.setCountryCode(show == null ? null : show.getCountryCode());
                client.usergroupsGroupUuidCammentsPost(dalvitor.getUserGroupUuid(), request);
                // A placeholder result, since the callback only needs to know that the post
                // succeeded.
                return new Object();
            }
        }, new DalvitorCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Marked sent before polling, so a later delete also removes the clip from its
                // group.
                DalvitorProvider.setSent(dalvitor.getUuid());
                getDalvitorByUuid(dalvitor.getUuid(), dalvitor.getTransferId());
            }

            @Override
            public void onException(Exception e) {
                EventBus.getDefault().post(new EuroDisplayRetryEvent(
                        EuroDisplayRetryEvent.Retry.CREATE_DALVITOR, dalvitor.getTransferId()));
            }
        });
    }

    /**
     * Asks for the clip every second until the bot has scored it, then shows the results. No score
     * within SDKConfig.DALVITOR_RESULTS_TIMEOUT offers the retry page (TOO_LONG).
     */
    public void getDalvitorByUuid(final String uuid, final int transferId) {
        submitBgTask(new Callable<Dalvitor>() {
            @Override
            public Dalvitor call() throws Exception {
                // The deadline is checked after each request, so at least one request is made even
                // with a zero timeout. With a 10-second timeout and quick replies, that comes to
                // about eleven requests.
                long giveUpAt = System.currentTimeMillis() + SDKConfig.DALVITOR_RESULTS_TIMEOUT;
                while (true) {
                    Dalvitor dalvitor = client.cammentsDalvitorUuidGet(uuid);
                    // Only a score ends the wait; a clip without bot data, karaoke data or a score
                    // is asked for again.
                    if (dalvitor != null && dalvitor.getBotData() != null && dalvitor.getBotData().getKaraoke() != null
                            && dalvitor.getBotData().getKaraoke().getScore() != null) {
                        return dalvitor;
                    }
                    if (System.currentTimeMillis() >= giveUpAt) {
                        throw new TimeoutException("no score for " + uuid);
                    }
                    // Sleeping blocks this pool thread. An interrupt ends the loop with an
                    // exception that goes to onException.
                    Thread.sleep(POLL_INTERVAL);
                }
            }
        }, new DalvitorCallback<Dalvitor>() {
            @Override
            public void onSuccess(Dalvitor dalvitor) {
                DalvitorProvider.setAnalyzed(dalvitor);
                // Not null here, because the poll returns only a clip that has karaoke data and a
                // score.
                DalvitorBotDataKaraoke karaoke = dalvitor.getBotData().getKaraoke();
                // A missing maximum score is sent as 0, and the score is converted with intValue.
                EventBus.getDefault().post(new EuroResultsEvent(uuid, EuroCountry.fromString(karaoke.getCountry()),
                        karaoke.getScore().intValue(),
                        karaoke.getMaxScore() == null ? 0 : karaoke.getMaxScore().intValue(),
                        karaoke.getShareUrl()));
            }

            @Override
            public void onException(Exception e) {
                // Any failure shows the TOO_LONG retry page, not only the timeout but also, for
                // example, a network error.
                EventBus.getDefault().post(new EuroDisplayRetryEvent(EuroDisplayRetryEvent.Retry.TOO_LONG, transferId));
            }
        });
    }

    /**
     * Removes one's own clip from this device and, once posted, from its group.
     */
    public void deleteDalvitor(final CDalvitor dalvitor) {
        // The local record is removed at once on the caller's thread; the file and server removal
        // follow in the background.
        DalvitorProvider.deleteDalvitorByUuid(dalvitor.getUuid());
        submitBgTask(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                FileUtils.getInstance().deleteDalvitorFile(dalvitor.getUuid());
                // Only a clip that has been posted to a group exists on the server; an unsent clip
                // is removed from this device alone.
                if (!TextUtils.isEmpty(dalvitor.getUserGroupUuid()) && dalvitor.isSent()) {
                    client.usergroupsGroupUuidCammentsDalvitorUuidDelete(dalvitor.getUuid(), dalvitor.getUserGroupUuid());
                }
                return new Object();
            }
        }, new DalvitorCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onException(Exception e) {
                // A failed removal is only logged, and the local record, already gone, is not
                // restored.
                Log.e("onException", "deleteDalvitor", e);
            }
        });
    }
}
