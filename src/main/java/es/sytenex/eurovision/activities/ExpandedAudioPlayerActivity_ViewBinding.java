/*
 * Connects ExpandedAudioPlayerActivity to its layout. The constructor looks up each required view
 * by id and assigns it to the matching field. It also attaches debounced click handlers to the
 * play/pause button and the close control. unbind reverses this by nulling the fields and
 * detaching both listeners.
 */
package es.sytenex.eurovision.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseActivity_ViewBinding;

public class ExpandedAudioPlayerActivity_ViewBinding<T extends ExpandedAudioPlayerActivity> extends BaseActivity_ViewBinding<T> {
    private View viewApeBtn;
    private View viewApeClose;

    @UiThread
    public ExpandedAudioPlayerActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws with this description if the id is absent. The view is kept so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.ape_btn, "field 'mBtn' and method 'clickBtnPlayPause'");
        target.mBtn = Utils.castView(view, R.id.ape_btn, "field 'mBtn'", ImageView.class);
        viewApeBtn = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not
        // toggle playback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBtnPlayPause(clicked);
            }
        });
        target.mImg = Utils.findRequiredViewAsType(source, R.id.ape_img, "field 'mImg'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.ape_title, "field 'mTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.ape_subtitle, "field 'mSubtitle'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.ape_duration, "field 'mDuration'", TextView.class);
        target.mSeekText = Utils.findRequiredViewAsType(source, R.id.ape_seek_text, "field 'mSeekText'", TextView.class);
        target.mSeek = Utils.findRequiredViewAsType(source, R.id.ape_seek, "field 'mSeek'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.ape_close, "method 'clickClose'");
        viewApeClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickClose(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured first because it is still used after super.unbind returns.
        T target = this.target;

        super.unbind();

        target.mBtn = null;
        target.mImg = null;
        target.mTitle = null;
        target.mSubtitle = null;
        target.mDuration = null;
        target.mSeekText = null;
        target.mSeek = null;

        // unbind may run only once, since a second call would reach these already nulled fields.
        viewApeBtn.setOnClickListener(null);
        viewApeBtn = null;
        viewApeClose.setOnClickListener(null);
        viewApeClose = null;
    }
}
