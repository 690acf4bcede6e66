/*
 * Turns an asset id into a playable stream URL and reports it to a ZtnrListener. Both resolve
 * methods build an Asset, create a new ZtnrClient in urlResolver and ask it to resolve. The
 * resolved URL is then followed one step further. Video URLs go through CallsRtveZtnr.getUrlVideo
 * on the io scheduler, and the URL of the final network request is reported on the main thread.
 * Live audio URLs are opened with HttpURLConnection and their redirect target is posted with
 * runOnUiThread; on-demand audio URLs are posted unchanged. Failures on either path end in
 * onResolvingError.
 */
package es.sytenex.eurovision.helpers;

import android.app.Activity;
import android.content.Context;

import com.sytenex.ztnr.custom.MediaClientError;
import com.sytenex.ztnr.encrypt.BlowFishEncrypt;
import com.sytenex.ztnr.impl.ZtnrClient;
import com.sytenex.ztnr.interfaces.StreamUrlResolver;
import com.sytenex.ztnr.model.Asset;
import com.sytenex.ztnr.model.Consumer;
import com.sytenex.ztnr.model.ContentType;
import com.sytenex.ztnr.repository.ZtnrDateTime;

import es.sytenex.eurovision.apiRtve.CallsRtveZtnr;
import es.sytenex.eurovision.utils.StringUtils;
import es.sytenex.headinfolib.impl.HeadInfoHttpClient;
import es.sytenex.headinfolib.interceptors.UserAgentInterceptor;

import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZtnerHelper {

    private static ZtnerHelper mInstance;
    Context mContext;
    ZtnrListener mCallback;

    /**
     * Holds the subscriber of the latest video redirect request; each obtenerRedireccion call
     * replaces it.
     */
    private Subscriber<Response<Void>> subscriber;

    /**
     * The resolver from the most recent resolve call; every call to either resolve method builds a
     * new one and overwrites this field.
     */
    public StreamUrlResolver urlResolver;

    public interface ZtnrListener{
        void onVideoResolved(String urlResolved);

        void onAudioResolved(String urlResolved);

        void onResolvingError();
    }

    public ZtnerHelper(Context mContext, ZtnrListener mCallback){
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    /**
     * Builds a new helper on every call, so each caller keeps its own listener and resolver.
     */
    public static ZtnerHelper getInstance(Context mContext, ZtnrListener mCallback){
        return new ZtnerHelper(mContext, mCallback);
    }

    public void resolveVideoUrl(String assetId){
        Asset asset = new Asset(assetId, ContentType.VIDEO, Consumer.MEDIUM);
        UserAgentInterceptor interceptor = new UserAgentInterceptor();
        HeadInfoHttpClient client = new HeadInfoHttpClient(mContext, interceptor);

        urlResolver = new ZtnrClient(mContext, new BlowFishEncrypt(), new ZtnrDateTime(client));
        urlResolver.resolve(asset, new StreamUrlResolver.Callback(){
            @Override
            public void onResolved(String url) {
                obtenerRedireccion(url);
            }

            @Override
            public void onResolvingError(MediaClientError error) {
                mCallback.onResolvingError();
            }
        });

    }
    /**
     * mContext must be an Activity here, because audio results are posted back through
     * runOnUiThread after a cast.
     */
    public void resolveAudioUrl(String assetId, final boolean isLive){
        // A null or empty id reports the error at once, on the calling thread, without any network
        // call.
        if(StringUtils.isNullOrEmpty(assetId) ){
            mCallback.onResolvingError();
        }else {

            Asset asset = new Asset(assetId, ContentType.AUDIO, Consumer.MEDIUM);
            UserAgentInterceptor interceptor = new UserAgentInterceptor();
            HeadInfoHttpClient client = new HeadInfoHttpClient(mContext, interceptor);

            urlResolver = new ZtnrClient(mContext, new BlowFishEncrypt(), new ZtnrDateTime(client));
            urlResolver.resolve(asset, new StreamUrlResolver.Callback(){
                @Override
                public void onResolved(String url) {
                    // Live audio is resolved once more to its redirect target; on-demand audio
                    // uses the resolver's URL as it is.
                    if(isLive){
                        obtenerRedireccionAudio(url);
                    }else{
                        ((Activity)mContext).runOnUiThread(
                                () ->{
                                    mCallback.onAudioResolved(url);
                                }
                        );
                    }
                }
                @Override
                public void onResolvingError(MediaClientError error) {
                    mCallback.onResolvingError();
                }
            });
        }
    }


    /**
     * The request runs on the io scheduler and is observed on the main thread, so the listener is
     * called on the UI thread.
     */
    private void obtenerRedireccion(String loc){

        subscriber = new Subscriber<Response<Void>>() {
            // Completion needs no action, since the outcome is already reported in onNext or
            // onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mCallback.onResolvingError();
            }

            @Override
            public void onNext(Response<Void> response) {
                String urlVideo;

                // Each link in the chain is checked for null, so a response without a network part
                // reports an error instead of throwing.
                if(response!= null && response.raw() != null && response.raw().networkResponse()!= null && response.raw().networkResponse().request()!= null
                        && response.raw().networkResponse().request().url()!= null){
                    // The request behind the network response is the last one sent, so after the
                    // HTTP client has followed redirects this is the final stream URL.
                    urlVideo = response.raw().networkResponse().request().url().toString();
                    mCallback.onVideoResolved(urlVideo);
                }else{
                    mCallback.onResolvingError();
                }

            }

        };
        CallsRtveZtnr.getUrlVideo(loc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Only a 301 or 302 status leads to onAudioResolved; the listener is given the target from the
     * Location header.
     */
    final void obtenerRedireccionAudio(String loc) {
        try {
            boolean redirect = false;
            HttpURLConnection conn = null;
            URL url = new URL(loc);

            conn = (HttpURLConnection) url.openConnection();
            // With redirects not followed, the response is the redirect itself, so its Location
            // header can still be read.
            conn.setInstanceFollowRedirects(false);
            conn.connect();
            // HttpURLConnection throws here for statuses of 400 and above, which sends the call to
            // the catch block.
            conn.getInputStream();

            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM) {
                redirect = true;
            }

            if (redirect) {

                final String locAudio = conn.getHeaderField("Location");

                ((Activity)mContext).runOnUiThread(
                        () ->{
                            mCallback.onAudioResolved(locAudio);
                        }
                );
            }
        }catch(Exception e){
            // Any failure, including a malformed URL or a context that is not an Activity, reports
            // the error on the current thread rather than the UI thread.
            mCallback.onResolvingError();
        }

    }

}
