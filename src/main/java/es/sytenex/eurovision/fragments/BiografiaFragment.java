/*
 * Shows one biography entry. Once the view exists, it fetches the entry at mUrl on an I/O thread.
 * Back on the main thread it fills the header title, body text and header image, and shows an
 * audio or video play control when media is available. setData and setContext must be called
 * before the view is created, because onViewCreated reads both and several methods cast mContext
 * to DetalleParticipanteActivity. When the entry lacks a description, a second request looks for
 * related media, which the multimedia buttons then prefer. Sharing runs through compartir, reached
 * from the floating button or from a menu item that is visible only while that button is hidden.
 */
package es.sytenex.eurovision.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleParticipanteActivity;
import es.sytenex.eurovision.activities.VideoViewActivity;
import es.sytenex.eurovision.apiRtve.CallsRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.IMediaItemBase;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.base.BaseFragment;
import es.sytenex.eurovision.chromecast.ChromecastHelper;
import es.sytenex.eurovision.helpers.CurrentMediaSingleton;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.helpers.ZtnerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;
import es.sytenex.eurovision.utils.MarkCollectorUtils;
import es.sytenex.eurovision.utils.StatsManagerUtils;
import es.sytenex.eurovision.widgets.ProgressDialogFullScreen;
import es.sytenex.eurovision.widgets.detalle.DetalleView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BiografiaFragment extends BaseFragment {

    @BindView(R.id.img_detalle)
    ImageView mImageBiografia;

    @BindView(R.id.detalle_view)
    DetalleView mDetalleView;

    @BindView(R.id.fab_compartir)
    FloatingActionButton mFloatingActionButton;

    /**
     * Looked up from the host activity's menu by setShareMenuItemVisibilityListener, so it stays
     * null until that runs, half a second after the view is created.
     */
    private MenuItem mShareMenuItem;

    protected MenuItem mMediaRouteMenuItem;

    @BindView(R.id.biografia_header_overlay)
    RelativeLayout mHeaderOverlay;

    @BindView(R.id.header_divider)
    View mHeaderDivider;

    @BindView(R.id.multimedia_icon)
    View mMultimediaIcon;

    @BindView(R.id.img_detalle_play_audio)
    View mAudioPlayButton;

    @BindView(R.id.tv_detalle_header)
    TextView mTextoCabecera;

    @BindView(R.id.img_detalle_play_video)
    View mVideoPlayButton;

    /**
     * Filled only by getRelatedContent, and only when the first related item is audio or video.
     * When it is non-null and has a content id, the multimedia buttons play it instead of
     * mNoticiaRtve.
     */
    private MediaRtve mRelatedMedia;

    /**
     * The entry parsed from the first item of the biography response. It stays null until that
     * response arrives, which is why compartir checks it.
     */
    private NoticiaRtve mNoticiaRtve;

    /**
     * Address of the biography request, handed unchanged to CallsRtve.getItems when the view is
     * created.
     */
    String mUrl;

    /**
     * Created on the first request start and reused afterwards. It is dismissed on completion, on
     * error and when the view is destroyed.
     */
    private ProgressDialogFullScreen progressDialog;

    /**
     * Must be the DetalleParticipanteActivity hosting this fragment, because initMenu and
     * loadVideo cast it to that class.
     */
    private Context mContext;

    /**
     * Holds whichever request was subscribed most recently. getRelatedContent overwrites the
     * subscriber that getBiografia stored here.
     */
    private Subscriber<Root> subscriber;

    /**
     * cada vez que se crea un objeto de este tipo debe cargarse esta información
     * previamente. De resto peta
     */
    public void setData(String url) {
        mUrl = url;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tints the divider and the floating button with the edition colours before anything
        // loads. The placeholder gets the fallback image, so the header is not blank while the
        // request runs.
        mHeaderDivider.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
        mFloatingActionButton.setBackgroundTintList(ColorStateList.valueOf(ColorEditionHelper.getPrimaryEditionColor(mContext)));
        mFloatingActionButton.setRippleColor(ColorEditionHelper.getSecundaryEditionColor(mContext));
        ImageView placeholderView = (ImageView) view.findViewById(R.id.img_detalle_placeholder);
        EurovisionGlide
                .with(getActivity())
                .load(R.drawable.noimagen)
                .into(placeholderView);
        // The request starts first. The menu hookup runs 500 ms later whether or not the response
        // has arrived.
        getBiografia(mUrl);
        initMenu(view);
    }

    private void initMenu(View view) {
        // The delay gives the host activity time to build its menu. If getMenu still returns null
        // after 500 ms, the share item is never wired and keeps whatever visibility the menu gave
        // it.
        view.postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 final Menu menu = ((DetalleParticipanteActivity) mContext).getMenu();
                                 if (menu != null)
                                     setShareMenuItemVisibilityListener(menu);
                             }
                         }, 500
        );
    }

    private void getBiografia(String url) {
        // Work runs on the I/O scheduler and results arrive on the main thread, so every callback
        // below may touch views directly.
        CallsRtve.getItems(url).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber = new Subscriber<Root>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog is built once and reused on later starts. Any exception from
                        // show is swallowed, so the request goes ahead without a visible dialog.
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
                    public void onNext(Root biografiaRoot) {
                        // A null root is ignored; onCompleted still dismisses the dialog
                        // afterwards.
                        if (biografiaRoot == null)
                            return;
                        Gson gson = new Gson();
                        if (biografiaRoot.page != null &&
                                biografiaRoot.page.items != null &&
                                biografiaRoot.page.items.size() > 0) {
                            // Only the first item is used. It is serialised back to JSON and
                            // parsed again so that the generic item becomes a typed NoticiaRtve.
                            String jsonBio = gson.toJson(biografiaRoot.page.items.get(0));
                            mNoticiaRtve = gson.fromJson(jsonBio, NoticiaRtve.class);
                            // Without a description, the body shows text and a related-media
                            // lookup decides whether a play control appears. With a description,
                            // the body shows it and the video control is shown at once, with the
                            // entry itself as the media to play.
                            if (mNoticiaRtve.description == null) {
                                getRelatedContent(mNoticiaRtve.getContentId());
                                mDetalleView.setContenido(mNoticiaRtve.text);
                            } else {
                                mDetalleView.setContenido(mNoticiaRtve.description);
                                initVideoHeader(mNoticiaRtve);
                            }
                            mTextoCabecera.setText(mNoticiaRtve.getLongTitle());
                            // Posted so it runs after layout, when the image view has its real
                            // width and height for the resize URL. image is used when present,
                            // otherwise imageSEO.
                            mImageBiografia.post(new Runnable() {
                                @Override
                                public void run() {
                                    String urlImagen = mNoticiaRtve.image != null ? mNoticiaRtve.image : mNoticiaRtve.imageSEO;

                                    urlImagen = ImageResizerHelper.getUrlResizer(urlImagen, mImageBiografia.getWidth(), mImageBiografia.getHeight());
                                    EurovisionGlide
                                            .with(getActivity())
                                            .load(urlImagen)
                                            .error(R.drawable.noimagen)
                                            .into(mImageBiografia);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * All three header controls share this handler. Related media wins only when it has a content
     * id; otherwise the entry's own id and type are used. For example, with mRelatedMedia null and
     * an entry typed video, loadVideo receives the entry's id. A null id does nothing, and so does
     * any type other than audio or video. For audio, the entry becomes the current media even when
     * the id came from related media.
     */
    @OnClick({R.id.multimedia_icon, R.id.img_detalle_play_audio, R.id.img_detalle_play_video})
    public void onMultimediaButtonClick(View view) {
        boolean hasRelatedMediaInfo = mRelatedMedia != null && mRelatedMedia.getContentId() != null;
        String contentId = hasRelatedMediaInfo ? mRelatedMedia.getContentId() : mNoticiaRtve.getContentId();
        String contentType = hasRelatedMediaInfo ? mRelatedMedia.getContentType() : mNoticiaRtve.getContentType();
        if (contentId != null) {
            switch (contentType) {
                case "audio":
                    CurrentMediaSingleton.setCurrentMedia(mNoticiaRtve);
                    ZtnerHelper
                            .getInstance(getContext(),
                                    (DetalleParticipanteActivity) getContext())
                            .resolveAudioUrl(contentId, false);
                    break;
                case "video":
                    CurrentMediaSingleton.setCurrentMedia(hasRelatedMediaInfo ? mRelatedMedia : mNoticiaRtve);
                    loadVideo(contentId);
                    break;
            }
        }
    }

    private void loadVideo(String mediaId) {
        // With a connected cast session, ZtnerHelper resolves the video URL for the cast device.
        // Otherwise VideoViewActivity opens with the id under the KEY_ID_VIDEO extra, and its
        // result returns under ChromecastHelper.REQUEST_CODE.
        if (((DetalleParticipanteActivity) mContext).mCastSession != null && ((DetalleParticipanteActivity) mContext).mCastSession.isConnected()) {
            ZtnerHelper.getInstance(mContext, (DetalleParticipanteActivity) mContext).resolveVideoUrl(mediaId);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("es.sytenex.eurovision.KEY_ID_VIDEO", mediaId);
            intent.putExtras(bundle);
            intent.setClass(mContext, VideoViewActivity.class);
            startActivityForResult(intent, ChromecastHelper.REQUEST_CODE);
        }
    }

    /**
     * Fetches media related to the entry and acts only on its first item. It shows no progress
     * dialog, and errors are only printed.
     */
    public void getRelatedContent(String contentId) {
        CallsRtve.getRelatedMedia(contentId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber = new Subscriber<Root>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root root) {

                        if (root == null || root.page == null || root.page.items == null || root.page.items.size() <= 0) {
                            return;
                        }
                        // The first item is read as a raw map so its contentType can be checked
                        // before conversion. An audio or video item is re-parsed as MediaRtve and
                        // turned into the matching header control. An imagen item goes to
                        // setRelatedMediaImage, whose switch has no imagen case, so the header
                        // stays as it is.
                        LinkedTreeMap linkedTree = (LinkedTreeMap) (root.page.items.get(0));
                        if (linkedTree.containsKey("contentType")) {
                            Gson gson = new Gson();
                            if (linkedTree.get("contentType").equals("audio") || linkedTree.get("contentType").equals("video")) {
                                String json = gson.toJson(root.page.items.get(0));
                                mRelatedMedia = gson.fromJson(json, MediaRtve.class);
                                if (mRelatedMedia != null) {
                                    setRelatedMediaImage(mRelatedMedia.getContentType(), mRelatedMedia);
                                }
                            } else if (linkedTree.get("contentType").equals("imagen")) {
                                setRelatedMediaImage("imagen", mNoticiaRtve.getImageUrl());
                            }
                        }
                    }
                });
    }

    /**
     * Only audio and video choose a header; any other type changes nothing. The cast to MediaRtve
     * holds because getRelatedContent passes a MediaRtve for those two types.
     */
    private void setRelatedMediaImage(String contentType, Object media) {
        switch (contentType) {
            case "audio":
                initAudioHeader((MediaRtve) media);
                break;
            case "video":
                initVideoHeader((MediaRtve) media);
                break;
        }
    }


    /**
     * Shows the multimedia icon, filled with the primary edition colour, and the audio play
     * control. The icon's background must be a GradientDrawable or the cast fails.
     */
    private void initAudioHeader(IMediaItemBase media) {
        mMultimediaIcon.setVisibility(View.VISIBLE);
        GradientDrawable background = (GradientDrawable) mMultimediaIcon.getBackground();
        background.setColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
        mMultimediaIcon.setBackground(background);
        mAudioPlayButton.setVisibility(View.VISIBLE);
    }

    /**
     * Same as initAudioHeader, except that it reveals the video play control instead of the audio
     * one.
     */
    private void initVideoHeader(IMediaItemBase media) {
        mMultimediaIcon.setVisibility(View.VISIBLE);
        GradientDrawable background = (GradientDrawable) mMultimediaIcon.getBackground();
        background.setColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
        mMultimediaIcon.setBackground(background);
        mVideoPlayButton.setVisibility(View.VISIBLE);
    }

    private void setShareMenuItemVisibilityListener(Menu menu) {
        // The host menu must contain menu_share. It starts hidden because the floating button
        // starts visible.
        mShareMenuItem = menu.findItem(R.id.menu_share);
        mShareMenuItem.setVisible(false);
        // The tag holds the button's last visibility value, starting as VISIBLE.
        mFloatingActionButton.setTag(View.VISIBLE);
        mShareMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                compartir();
                return true;
            }
        });
        // The share menu item is shown only while the floating button is hidden
        mFloatingActionButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs on every layout pass, so the menu item tracks the button. For
                        // example, when the button becomes GONE, isHiddent is true and the item
                        // appears; once the button is VISIBLE again, the item hides.
                        int visibility = mFloatingActionButton.getVisibility();
                        final boolean isHiddent = visibility != View.VISIBLE;
                        mFloatingActionButton.setTag(visibility);
                        mShareMenuItem.setVisible(isHiddent);
                    }
                });
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_biografia;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class sees the item first. A share selection then also calls compartir, and the
        // base result is returned unchanged.
        boolean result = super.onOptionsItemSelected(item);

        if ((item.getItemId() == R.id.menu_share))
            compartir();
        return result;
    }

    public interface OnShareButtonClicked {
        void OnShareButtonClicked();
    }

    @OnClick(R.id.fab_compartir)
    public void compartir() {
        // Does nothing until the entry has loaded with a short URL. After that it records
        // statistics and a mark, then offers the URL as plain text to any app accepting
        // ACTION_SEND.
        if (mNoticiaRtve != null && mNoticiaRtve.htmlShortUrl != null) {
            StatsManagerUtils.sendRFStats(getContext(), "compartir", mNoticiaRtve);
            // A NoticiaRtve is no MediaRtve, so the mark goes without media data.
            MarkCollectorUtils.initMarkCollector(getActivity(), "compartir", null, false);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mNoticiaRtve.htmlShortUrl);
            try {
                getContext().startActivity(intent);
            } catch (Exception e) {
                //we're sorry, there's no app installed to view this url
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the subscription held last is cancelled; its dialog is dismissed here instead.
        if (subscriber != null)
            subscriber.unsubscribe();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

}
