/*
 * Shows a list fed from the URL given to setData before the view exists. A URL containing
 * "scraper" loads sectioned items once through getScraper. Any other URL loads paged news through
 * getNoticiasRTVE, and onScroll asks for the next page when the list end is reached. Results build
 * up in fields (noticiaRtveList, mScraperItemList, mScraperHashMap) that the adapters wrap, so a
 * rebuilt view reuses them instead of reloading. Tapping a news row opens its details directly,
 * while tapping a scraper row first fetches its section's items on a background thread in
 * getItems. One lazily created full-screen progress dialog is shared by every load and is
 * dismissed on completion, on error or in onDestroyView.
 */
package es.sytenex.eurovision.fragments;

import android.app.Activity;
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
import es.sytenex.eurovision.adapter.NoticiaAdapter;
import es.sytenex.eurovision.adapter.ScraperAdapter;
import es.sytenex.eurovision.apiRtve.CallsRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.Page;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Item;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Scraper;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Section;
import es.sytenex.eurovision.base.BaseFragment;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.widgets.ProgressDialogFullScreen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticiasFragment extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	@BindView(R.id.lv_noticia) ListView mList;

	private NoticiaAdapter mListAdapter;
	/**
	 * Last non-empty page received from a news load; onScroll reads its number and hasNext to
	 * request the following page.
	 */
	private Page mCurrentPage;

	/**
	 * Kept so onDestroyView can unsubscribe a pending load; each new load replaces the reference,
	 * so only the latest one of each kind is stopped.
	 */
	private Subscriber<Root> subscriber;
	private Subscriber<Scraper> subscriberScraper;

	/**
	 * Shared with NoticiaAdapter and handed to the tablet detail screen as the full list; each
	 * page is appended and the list is never cleared.
	 */
	private List<NoticiaRtve> noticiaRtveList = new ArrayList<>();

	private ProgressDialogFullScreen progressDialog;

	private ScraperAdapter mScraperListAdapter;

	/**
	 * Flat rows for ScraperAdapter: each section's header Item followed by that section's kept
	 * items.
	 */
	private List<Item> mScraperItemList = new ArrayList<>();

	private String mUrl;

	/**
	 * Maps a section index to its kept items without the header, so getItems can load the whole
	 * section around a tapped item; null until a scraper response with sections arrives.
	 */
	private HashMap<Integer, List<Item>> mScraperHashMap;

	/**
	 * Holds the lastItem value seen the last time the list end was reached, so the same end
	 * position never requests a page twice.
	 */
	private int previousLastItemIndex = 0;

	/**
	 * Must be called before the view is created; with a null URL onViewCreated loads nothing and
	 * sets no scroll listener.
	 */
	public void setData(String mUrl){
		this.mUrl = mUrl;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mList.setDivider(new ColorDrawable(ColorEditionHelper.getPrimaryEditionColor(getContext())));
		mList.setDividerHeight(getContext().getResources().getDimensionPixelSize(R.dimen.diviver_min_height));

		// A view made again for a kept fragment gets the list already loaded.
		if (mUrl != null) {
			// The scraper branch gets no scroll listener, so scraper lists never page.
			if (mUrl.contains("scraper")) {
				if (mScraperListAdapter != null) mList.setAdapter(mScraperListAdapter);
				else getScraper(mUrl);
			} else {
				if (mListAdapter != null) mList.setAdapter(mListAdapter);
				else getNoticiasRTVE(mUrl, 1);
				mList.setOnScrollListener(this);
			}
		}
		mList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Each row carries its data object as the view tag, and the tag's type picks the path:
		// NoticiaRtve opens details here, Item goes through getItems.
		if (view.getTag() != null && view.getTag() instanceof NoticiaRtve) {
			NoticiaRtve mNoticiaRtve = (NoticiaRtve) view.getTag();
			if (mNoticiaRtve != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_NOTICIA", mNoticiaRtve);
				intent.putExtras(bundle);

				intent.setClass(getActivity(), getResources().getBoolean(R.bool.isTablet) ? DetalleActivityTablet.class
						: DetalleActivity.class);
				// On tablets, static fields of DetalleActivityTablet carry the start position and
				// the whole loaded list; they are set before startActivity so the new screen can
				// read them.
				if (getResources().getBoolean(R.bool.isTablet)) {
					DetalleActivityTablet.INITIAL_ITEM_SELECTED = position;
					DetalleActivityTablet.ALL_ITEMS = noticiaRtveList;
				}
				startActivity(intent);
			}
		} else if (view.getTag() != null && view.getTag() instanceof Item && mScraperHashMap != null) {
			// A section index missing from the map gives null, which the tablet path treats as
			// nothing to open; the phone path only uses the tapped item.
			getItems(mScraperHashMap.get(((Item) view.getTag()).getSectionIndex()), (Item) view.getTag());
		}
	}

	private void getScraper(String scraperUrl) {
		Observable<Scraper> scraperObservable = CallsRtve.getScraper(scraperUrl);

		scraperObservable
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(subscriberScraper = new Subscriber<Scraper>() {
				@Override
				public void onStart() {
					super.onStart();

					// Any exception from show is ignored so the request still goes ahead without a
					// visible dialog.
					if (progressDialog == null) {
						progressDialog = new ProgressDialogFullScreen(getContext());
					}
					try {
						if (!progressDialog.isShowing()) {
							progressDialog.show();
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onCompleted() {
					// The adapter is created only on the first completion, after onNext has filled
					// mScraperItemList.
					if (mScraperListAdapter == null) {
						mScraperListAdapter = new ScraperAdapter(mScraperItemList, getContext());
						mList.setAdapter(mScraperListAdapter);
					}
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}

				@Override
				public void onError(Throwable e) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}

				@Override
				public void onNext(Scraper scraper) {
					if (scraper != null && mScraperItemList != null) {
						if (scraper.getSections() != null && scraper.getSections().size() > 0) {
							// The map is rebuilt for each response, while mScraperItemList is
							// appended to and never cleared.
							mScraperHashMap = new HashMap<>();
							for (Section section : scraper.getSections()) {
								List<Item> temp = new ArrayList<>();
								// Header row shown before the items of each section
								Item mNewSection = new Item();
								mNewSection.setSection(true);
								mNewSection.setTitle(section.getTitle());

								if (section.getItems() != null && section.getItems().size() > 0) {
									for (Item item : section.getItems()) {
										// Keeps only items that are not fake and have a non-empty
										// id. For example, a section with three items where one is
										// fake and one has an empty id adds its header plus one
										// item. A section with no kept items adds neither a header
										// nor a map entry.
										if (!item.getIsFake() && item.getId() != null && !item.getId().isEmpty()) {
											item.setSectionIndex(section.getIndex());
											temp.add(item);
										}
									}
								}
								if (!temp.isEmpty()) {
									mScraperItemList.add(mNewSection);
									mScraperItemList.addAll(temp);

									mScraperHashMap.put(section.getIndex(), temp);
								}
							}
						}

					}
				}
			});
	}

	private void getItems(List<Item> mScraperList, Item item) {
		// Decides whether the whole section is loaded before opening details (tablet) or only the
		// tapped item (phone).
		boolean isTablet = getResources().getBoolean(R.bool.isTablet);
		// The threads use the screen taken here: getContext() is null once the user has left it.
		final Activity host = getActivity();

		if (progressDialog == null) {
			progressDialog = new ProgressDialogFullScreen(getContext());
		}
		try {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception e) {
		}

		if (isTablet) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Fetches each section item in turn with a synchronous CallsRtve.getItem on
					// this thread, skipping items with no id or content type and empty responses.
					if (mScraperList != null && item != null) {
						List<Object> loadedItems = new ArrayList<>();

						for (Item mItem : mScraperList) {
							if (mItem.getId() != null && mItem.getContentType() != null) {
								// Content type "noticia" selects the news endpoint; any other
								// value selects videos.
								Root root = CallsRtve.getItem("http://api.sytenex.es/api/" + (mItem.getContentType()
										.equals("noticia") ? "noticias" : "videos") + "/" + mItem.getId());

								if (root != null && root.page != null && root.page.items != null
										&& !root.page.items.isEmpty()) {
									// The first page item is turned back into JSON and parsed as
									// the typed class chosen by the content type.
									Gson gson = new Gson();
									String json = gson.toJson(root.page.items.get(0));

									if (mItem.getContentType().equals("noticia")) {
										loadedItems.add(gson.fromJson(json, NoticiaRtve.class));
									} else {
										loadedItems.add(gson.fromJson(json, MediaRtve.class));
									}
								}
							}
						}
						if (!loadedItems.isEmpty()) {
							int index = 0;
							int indexSelect = 0;
							// Finds the tapped item among the loaded items by matching its id to
							// contentId, or keeps 0 if nothing matches. For example, loaded items
							// [A, B, C] with a tapped id equal to B's contentId give indexSelect
							// 1. Skipped items shift positions, so the index counts loaded items,
							// not section items.
							for (Object data : loadedItems) {
								if (data instanceof NoticiaRtve) {
									NoticiaRtve noticiaRtve = (NoticiaRtve) data;
									if (noticiaRtve.getContentId() != null) {
										if (item.getId().equals(noticiaRtve.getContentId())) {
											indexSelect = index;
										}
									}
								} else if (data instanceof MediaRtve) {
									MediaRtve mediaRtve = (MediaRtve) data;
									if (mediaRtve.getContentId() != null) {
										if (item.getId().equals(mediaRtve.getContentId())) {
											indexSelect = index;
										}
									}
								}
								index++;
							}
							final Intent intent = new Intent();
							Bundle bundle = new Bundle();
							if (loadedItems.size() > indexSelect) {
								if (loadedItems.get(indexSelect) instanceof NoticiaRtve) {
									bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_NOTICIA", (Serializable) loadedItems.get(indexSelect));
								} else if (loadedItems.get(indexSelect) instanceof MediaRtve) {
									bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_VIDEO", (Serializable) loadedItems.get(indexSelect));
								}
							}
							intent.putExtras(bundle);

							intent.setClass(host, DetalleActivityTablet.class);

							// The static fields are written on this worker thread before
							// startActivity is posted to the UI thread.
							DetalleActivityTablet.INITIAL_ITEM_SELECTED = indexSelect;
							DetalleActivityTablet.ALL_ITEMS = loadedItems;
							host.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									host.startActivity(intent);
								}
							});
						}
					}
					// Runs after every outcome above, including nothing loaded, so the dialog is
					// always dismissed.
					host.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}

						}
					});
				}
			}).start();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The phone path fetches only the tapped item and passes it under a notice key
					// or a video key chosen by content type.
					if (item != null && item.getContentType() != null && item.getId() != null) {
						Root root = CallsRtve.getItem("http://api.sytenex.es/api/" + (item.getContentType()
								.equals("noticia") ? "noticias" : "videos") + "/" + item.getId());

						if (root != null && root.page != null && root.page.items != null
								&& !root.page.items.isEmpty()) {
							Gson gson = new Gson();
							String json = gson.toJson(root.page.items.get(0));

							Object mObject;
							if (item.getContentType().equals("noticia")) {
								mObject = gson.fromJson(json, NoticiaRtve.class);
							} else {
								mObject = gson.fromJson(json, MediaRtve.class);
							}
							final Intent intent = new Intent();
							Bundle bundle = new Bundle();
							if (item.getContentType().equals("noticia")) {
								bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_NOTICIA", (Serializable) mObject);
							} else {
								bundle.putSerializable("es.sytenex.eurovision.KEY_DETALLE_VIDEO", (Serializable) mObject);
							}
							intent.putExtras(bundle);

							intent.setClass(host, DetalleActivity.class);
							host.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									host.startActivity(intent);
								}
							});
						}
					}
					host.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}

						}
					});
				}
			}).start();
		}
	}

	/**
	 * The page argument is 1 for the first load and mCurrentPage.number + 1 from onScroll; each
	 * call replaces the stored subscriber.
	 */
	private void getNoticiasRTVE(String url, int page) {
		Observable<Root> rootObservable = CallsRtve.getItems(url, page);

		rootObservable
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(subscriber = new Subscriber<Root>() {
				@Override
				public void onStart() {
					super.onStart();

					if (progressDialog == null) {
						progressDialog = new ProgressDialogFullScreen(getContext());
					}
					try {
						if (!progressDialog.isShowing()) {
							progressDialog.show();
						}
					} catch (Exception e) {}
				}

				@Override
				public void onCompleted() {
					// The first completion creates the adapter. Later pages append to
					// noticiaRtveList and are shown through notifyDataSetChanged in onNext.
					if (mListAdapter == null) {
						mListAdapter = new NoticiaAdapter(noticiaRtveList, getContext());
						mList.setAdapter(mListAdapter);
					}
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}

				@Override
				public void onNext(Root _root) {
					if (_root != null) {
						Gson gson = new Gson();
						if (_root.page != null && _root.page.items != null && _root.page.items.size() > 0) {
							// Updated only for non-empty pages, so an empty response leaves the
							// previous page and its hasNext in place.
							mCurrentPage = _root.page;
							for (Object item : _root.page.items) {
								String json = gson.toJson(item);
								// Each raw item is serialized back to JSON and parsed as
								// NoticiaRtve.
								noticiaRtveList.add(gson.fromJson(json, NoticiaRtve.class));
							}
							// The adapter is null on the first page; onCompleted then creates it
							// over the already filled list.
							if (mListAdapter != null) {
								mListAdapter.notifyDataSetChanged();
							}

						}
					}
				}
			});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops pending callbacks, but the lists and adapters stay in their fields for the next
		// onViewCreated.
		if (subscriber != null) {
			subscriber.unsubscribe();
		}
		if (subscriberScraper != null) {
			subscriberScraper.unsubscribe();
		}
		// The loads stopped above no longer dismiss their dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public int getFragmentView() {
		return R.layout.fragment_noticias;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Loads the next page once the end of the list is reached
		final int lastItem = firstVisibleItem + visibleItemCount;
		// Example: first visible 0, 10 visible, 10 total gives lastItem 10, which equals the
		// total. If previousLastItemIndex is not 10, it becomes 10 and the next page is requested.
		// Once 20 more rows arrive, the total is 30 and the end must be reached again at 30.
		if (lastItem == totalItemCount) {
			if (previousLastItemIndex != lastItem) {
				previousLastItemIndex = lastItem;
				if (mCurrentPage.hasNext()) {
					getNoticiasRTVE(mUrl, mCurrentPage.number + 1);
				}
			}
		}
	}
}
