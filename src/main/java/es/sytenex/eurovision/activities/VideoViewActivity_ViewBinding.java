/*
 * Binds a VideoViewActivity's back view and player from the source view, both as required lookups.
 * unbind() sets both fields back to null after the base unbind has run.
 */
package es.sytenex.eurovision.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseActivity_ViewBinding;

public class VideoViewActivity_ViewBinding<T extends VideoViewActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public VideoViewActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoPlayer'", EasyVideoPlayer.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), so the fields can still be cleared afterwards.
        T target = this.target;

        super.unbind();

        target.mBack = null;
        target.mVideoPlayer = null;
    }
}
