/*
 * Row that shows a video thumbnail and starts playback on tap. setVideo stores the media and
 * context and loads a thumbnail sized to the measured ImageView. onClick tells the cast listener
 * and, when no cast session is connected, opens VideoViewActivity with the content id. setVideo
 * must run before a tap does anything, since onClick returns early while no media is stored.
 */
package es.sytenex.eurovision.widgets.detalle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.VideoViewActivity;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.base.BaseActivity;
import es.sytenex.eurovision.chromecast.ChromecastHelper;
import es.sytenex.eurovision.chromecast.interfaces.ICastVideoClickListener;
import es.sytenex.eurovision.helpers.ImageResizerHelper;

public class ViewHolderVideo extends RecyclerView.ViewHolder implements View.OnClickListener {

    MediaRtve mMediaRtve;
    ImageView imageVideo;
    private Context mContext;
    private ICastVideoClickListener mVideoClickListener;

    public ViewHolderVideo(View itemView, ICastVideoClickListener videoClickListener) {
        super(itemView);
        imageVideo = (ImageView) itemView.findViewById(R.id.img_video_detalle);
        imageVideo.setOnClickListener(this);
        mVideoClickListener = videoClickListener;
        // On tablets the thumbnail height is recomputed from the context and the default margin.
        if(itemView.getContext().getResources().getBoolean(R.bool.isTablet)){
            imageVideo.getLayoutParams().height = ImageResizerHelper.getTabletHeight(itemView.getContext(),
                    (int) itemView.getResources().getDimension(R.dimen.default_margin));
        }
    }

    public void setVideo(MediaRtve media, Context context){
        mMediaRtve = media;
        mContext = context;

        // Posting waits until the view is laid out, since getWidth returns 0 before that; the URL
        // is built from the content id and the measured width.
        imageVideo.post(new Runnable() {
            @Override
            public void run() {
                String imageUrl = ImageResizerHelper.getVideoImageUrlResizer(media.contentId, imageVideo.getWidth());
                EurovisionGlide
                        .with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.noimagen)
                        .into(imageVideo);
            }
        });

    }

    @Override
    public void onClick(View view) {
        if(mMediaRtve != null && mMediaRtve.contentId != null) {
            // The context given to setVideo must be a BaseActivity.
            BaseActivity baseActivity = ((BaseActivity) mContext);
            // The listener is told of every tap; the local player only opens when no cast session
            // is connected, and its result comes back under ChromecastHelper.REQUEST_CODE.
            mVideoClickListener.onVideoItemClick(mMediaRtve);
            if (!baseActivity.isCastConnected()) {
                Intent intent = new Intent();
                Bundle extras = new Bundle();
                extras.putString("es.sytenex.eurovision.KEY_ID_VIDEO", mMediaRtve.contentId);
                intent.putExtras(extras);
                intent.setClass(view.getContext(), VideoViewActivity.class);
                ((BaseActivity) mContext).startActivityForResult(intent, ChromecastHelper.REQUEST_CODE);
            }
        }
    }
}
