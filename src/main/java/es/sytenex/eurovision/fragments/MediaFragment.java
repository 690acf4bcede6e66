/*
 * Shows a paged list of media items from the URL given to setData, which must be set before the
 * view is created, because onViewCreated loads page 1 from it. Each page comes from
 * CallsRtve.getItems as an Rx stream and is fetched on an io thread. Its items are appended to one
 * shared list on the main thread. The adapter is created when the first load completes, and later
 * pages only notify it. Scrolling to the end asks for the next page, and a tap opens a detail
 * screen, which on tablets also gets the whole list and the position through static fields.
 */
package es.sytenex.eurovision.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleActivity;
import es.sytenex.eurovision.activities.DetalleActivityTablet;
import es.sytenex.eurovision.adapter.MediaAdapter;
import es.sytenex.eurovision.apiRtve.CallsRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.Page;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.base.BaseFragment;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.widgets.ProgressDialogFullScreen;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    @BindView(R.id.lv_media)    ListView mLvMedia;

    private MediaAdapter    mListAdapter;
    /**
     * This one list gathers every page and backs the adapter, so items are only appended and never
     * replaced.
     */
    private List<MediaRtve> mediaRtveList = new ArrayList<>();

    private String   mUrl;
    /**
     * Holds only the most recent request, so onDestroy unsubscribes that one alone.
     */
    private Subscriber <Root> subscriber;
    private ProgressDialogFullScreen progressDialog;
    /**
     * The last page that had items, whose number and hasNext drive the next request.
     */
    private Page mCurrentPage;
    /**
     * Remembers the end index that already triggered a load, so repeated onScroll calls with the
     * same position do not request the same page twice.
     */
    private int previousLastItemIndex = 0;


    public void setData (String url){
        mUrl = url;
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_media;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A view made again for a kept fragment gets the pages already loaded.
        if (mListAdapter != null) mLvMedia.setAdapter(mListAdapter);
        else getItemRTVE(mUrl, 1) ;

        mLvMedia.setDivider(new ColorDrawable(ColorEditionHelper.getPrimaryEditionColor(getContext())));
        mLvMedia.setDividerHeight(getContext().getResources().getDimensionPixelSize(R.dimen.diviver_min_height));
        mLvMedia.setOnItemClickListener(this);
        mLvMedia.setOnScrollListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item is read from the row's tag rather than by position, and a row without a tag
        // opens nothing.
        final MediaRtve mediaRtve = (MediaRtve) view.getTag();

        if ( mediaRtve != null){

            Intent intent = new Intent();
            Bundle bundleDetalle = new Bundle();
            bundleDetalle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_VIDEO",mediaRtve);
            intent.putExtras(bundleDetalle);

            if ( getResources().getBoolean(R.bool.isTablet)){
                intent.setClass(getActivity(), DetalleActivityTablet.class);
                // The same list object is handed over, so pages appended here later are also seen
                // through ALL_ITEMS.
                DetalleActivityTablet.INITIAL_ITEM_SELECTED = position;
                DetalleActivityTablet.ALL_ITEMS = mediaRtveList;
            }else {
                intent.setClass(getActivity(), DetalleActivity.class);
            }


            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops callbacks from the pending request after the fragment is gone.
        if(subscriber != null) subscriber.unsubscribe();
    }


    private void getItemRTVE (String url, int pages) {

        // The page number is sent to the call, and results arrive on the main thread, so onNext
        // can touch the adapter directly.
        CallsRtve.getItems(url, pages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber = new Subscriber<Root>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // One dialog is reused for every page load and is shown only if it is not
                        // already showing.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialogFullScreen(getContext());
                        }

                        // Exceptions from show are swallowed, so a failed dialog does not stop the
                        // load.
                        try {
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        } catch (Exception e ) {}

                    }

                    @Override
                    public void onCompleted() {

                        // Only the first completed load sets the adapter; later loads rely on the
                        // notify in onNext.
                        if ( mListAdapter == null){
                            mListAdapter = new MediaAdapter(mediaRtveList, getContext());
                            mLvMedia.setAdapter(mListAdapter);
                        }
                        if ( progressDialog != null ) progressDialog.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if ( progressDialog != null ) progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Root root) {
                        if ( root != null){
                            Gson gson = new Gson();
                            if ( root.page != null){
                                // An empty page leaves mCurrentPage unchanged, so paging keeps
                                // using the previous page.
                                if ( root.page.items != null && root.page.items.size() > 0){
                                    mCurrentPage = root.page;
                                    for(Object item: root.page.items){
                                        String json = gson.toJson(item);
                                        mediaRtveList.add(gson.fromJson(json, MediaRtve.class));
                                    }
                                    if ( mListAdapter != null) mListAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }
                });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Load the next page once the end of the list becomes visible
        int currentLastItemIndex = firstVisibleItem + visibleItemCount;
        // Example: first 0, visible 10, total 10 gives 10 == 10 with a previous index of 0, so
        // page number + 1 is requested, and further calls at 10 are skipped. After 10 more items
        // arrive, the next load starts when the end index reaches 20.
        if((currentLastItemIndex == totalItemCount) && (previousLastItemIndex != currentLastItemIndex)){

            previousLastItemIndex = currentLastItemIndex;
            if(mCurrentPage.hasNext()){
                getItemRTVE(mUrl, (mCurrentPage.number + 1));
            }
        }
    }
}
