/*
 * Lists the available shows. On first creation it asks the server for them with the stored
 * provider passcode, and a cursor loader over the local show store turns each result into a list
 * for the adapter. Tapping an item opens the player screen for that show's uuid.
 */
package tv.dalvitor.cammentsdk;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvitor.clientsdk.model.Show;

import java.util.List;

import tv.dalvitor.cammentsdk.api.ApiManager;
import tv.dalvitor.cammentsdk.data.ShowProvider;
import tv.dalvitor.cammentsdk.helpers.GeneralPreferences;
import tv.dalvitor.cammentsdk.views.ShowAdapter;

/**
 * Fragment displaying list of Shows
 */
public class EurovisionShowsFragment
        extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>,
            ShowAdapter.ActionListener {
    private ShowAdapter adapter;

    public static EurovisionShowsFragment newInstance() {
        return new EurovisionShowsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cmmsdk_eurovision_shows_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.cmmsdk_rv_shows);
        adapter = new ShowAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // No item animations run when setData swaps the list after each load.
        recyclerView.setItemAnimator(null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load Shows from API; the loader delivers them to the Adapter
        if (savedInstanceState == null) {
            ApiManager.getInstance().getShowApi().getShows(
                    GeneralPreferences.getInstance().getProviderPasscode());
        }
        // initLoader reuses loader 1 if it already exists, so after recreation onLoadFinished
        // delivers the last cursor again.
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return ShowProvider.getShowLoader();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<Show> shows = ShowProvider.listFromCursor(data);
        if (adapter != null) {
            adapter.setData(shows);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    // ---------------
    // Show item click
    // ---------------

    @Override
    public void onShowClick(Show show) {
        // Only the uuid is passed; the player screen looks the show up again itself.
        EurovisionPlayerActivity.start(getContext(), show.getUuid());
    }
}
