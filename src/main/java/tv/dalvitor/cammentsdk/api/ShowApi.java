/*
 * Fetches shows from the backend client as tasks submitted to the executor given at construction.
 * getShows shows the SDK progress bar and submits a showsGet call with the passcode. Its callback
 * hides the bar and replaces the stored shows with the returned list, or on failure logs, posts a
 * no-network toast and hides the bar. getShowByUuid submits a single-show lookup and hands the
 * outcome straight to the caller's callback, without touching the progress bar or ShowProvider.
 */
package tv.dalvitor.cammentsdk.api;

import android.util.Log;
import android.widget.Toast;

import com.dalvitor.clientsdk.DevcammentClient;
import com.dalvitor.clientsdk.model.Show;
import com.dalvitor.clientsdk.model.ShowList;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import tv.dalvitor.cammentsdk.DalvitorSDK;
import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorAsyncClient;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorCallback;
import tv.dalvitor.cammentsdk.data.ShowProvider;

/**
 * Issues show requests through the shared executor and delivers results via DalvitorCallback.
 */
public final class ShowApi extends DalvitorAsyncClient {

    private final DevcammentClient client;

    /**
     * Package-private, so instances are created only from within this package; the client is
     * reused for every request.
     */
    ShowApi(ExecutorService executor, DevcammentClient client) {
        super(executor);
        this.client = client;
    }

    public void getShows(String passcode) {
        // Both branches of the callback from createShowsCallback hide this bar again.
        DalvitorSDK.getInstance().showProgressBar();
        submitBgTask(new Callable<ShowList>() {
            @Override
            public ShowList call() throws Exception {
                return fetchShows();
            }

            public ShowList fetchShows() throws Exception {
                return client.showsGet(passcode);
            }
        }, createShowsCallback());
    }

    private DalvitorCallback<ShowList> createShowsCallback() {
        return new DalvitorCallback<ShowList>() {
            @Override
            public void onSuccess(ShowList data) {
                handleShows(data);
            }

            public void handleShows(ShowList shows) {
                Log.d("onSuccess", "getShows "
                        + ((shows == null || shows.getItems() == null) ? 0 : shows.getItems().size()));

                // Hidden before the null check, so a null response still clears the bar.
                DalvitorSDK.getInstance().hideProgressBar();
                // A null list or null items leaves stored shows untouched, whereas an empty item
                // list clears them, since delete runs and nothing is inserted.
                if (shows == null || shows.getItems() == null) return;
                // Deleting first makes the stored set mirror the latest response instead of adding
                // to earlier results.
                ShowProvider.deleteShows();
                ShowProvider.insertShows(shows.getItems());
            }

            @Override
            public void onException(Exception e) {
                // A null exception is still logged, just without detail.
                if (e != null) {
                    Log.e("onException", "getShows " + e.toString());
                    e.printStackTrace();
                } else {
                    Log.e("onException", "getShows");
                }

                // The toast is posted through runOnUiThread, and every failure is reported as no
                // network, whatever its cause.
                ShowApi.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DalvitorSDK.getInstance().getApplicationContext(),
                                R.string.cmmsdk_no_network, Toast.LENGTH_SHORT).show();
                    }
                });
                DalvitorSDK.getInstance().hideProgressBar();
            }
        };
    }

    public void getShowByUuid(final String uuid, DalvitorCallback<Show> callback) {

        // Unlike getShows, there is no progress bar and no storage here; results and errors reach
        // only the supplied callback.
        submitTask(new Callable<Show>() {
            @Override
            public Show call() throws Exception {
                return fetchShow();
            }

            public Show fetchShow() throws Exception {
                return client.showsUuidGet(uuid);
            }
        }, callback);
    }
}
