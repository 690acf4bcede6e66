/*
 * Binds one dalvitor to a tile that switches between a small thumbnail state and a big playing
 * state. bind fills the thumbnail, seen badge, delete button, delivery checks and score views from
 * the model. A click marks the dalvitor seen, adds a texture view when the tile is small and hands
 * that surface to the adapter listener. applyScale is the one place the size changes; it is called
 * from here and from the playback listener when a video ends, and on shrinking it removes the
 * texture view and restores the thumbnail. The bound dalvitor is kept between bind calls and read
 * by every click handler.
 */
package tv.dalvitor.cammentsdk.views;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import tv.dalvitor.cammentsdk.DalvitorSDK;
import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.SDKConfig;
import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.helpers.IdentityPreferences;
import tv.dalvitor.cammentsdk.utils.CommonUtils;
import tv.dalvitor.cammentsdk.utils.FileUtils;
import tv.dalvitor.cammentsdk.views.eurovision.AnalyzingEuroView;
import tv.dalvitor.cammentsdk.views.eurovision.DalvitorScoreBigView;
import tv.dalvitor.cammentsdk.views.eurovision.DalvitorScoreView;

/**
 * Dalvitor tile with two sizes read from the container scale: 0.5 shows the thumbnail and 1.0 plays
 * into a texture view added on click. Scales are compared with exact float equality, so only 0.5
 * and 1.0 count as states.
 */
final class DalvitorViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null, in which case click, delete and stop requests are skipped, but the long-press
     * dialog still opens.
     */
    private final DalvitorAdapter.ActionListener listener;

    private ImageView checkView;
    private SquareFrameLayout container;
    /**
     * Created on each click made while the tile is small; the field keeps the last one even after
     * it has been removed from the container.
     */
    private TextureView textureView;
    private ImageView thumbnailView;
    private LinearLayout seenLayout;
    private ImageButton closeButton;
    private AnalyzingEuroView analyzingView;
    private DalvitorScoreView scoreView;
    private DalvitorScoreBigView scoreBigView;

    private RequestOptions requestOptions;
    /**
     * Last non-null dalvitor passed to bind; it is null until then, and the close and click
     * handlers do nothing while it is null.
     */
    private CDalvitor dalvitor;

    /**
     * The handlers wired here read the dalvitor field when the event happens, so they follow later
     * binds without being rewired.
     */
    DalvitorViewHolder(View itemView, final DalvitorAdapter.ActionListener listener) {
        super(itemView);
        this.listener = listener;

        container = itemView.findViewById(R.id.cmmsdk_sfl_container);
        // With the pivot at the top-left corner, any scale applied through the view's scale
        // properties grows from that corner rather than from the centre.
        container.setPivotX(0f);
        container.setPivotY(0f);
        thumbnailView = itemView.findViewById(R.id.cmmsdk_iv_thumbnail);
        checkView = itemView.findViewById(R.id.cmmsdk_iv_check);
        seenLayout = itemView.findViewById(R.id.cmmsdk_ll_seen);
        closeButton = itemView.findViewById(R.id.cmmsdk_ib_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && dalvitor != null) {
                    listener.onDalvitorDeleteClick(dalvitor);
                }
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });

        container.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        String identityId = IdentityPreferences.getInstance().getIdentityId();
                        String oldIdentityId = IdentityPreferences.getInstance().getOldIdentityId();
                        if (listener != null) {
                            listener.onDalvitorBottomSheetDisplayed();
                        }
                        // A null author id is written back to the model as an empty string, so the
                        // check below treats it as a dalvitor without an author.
                        if (dalvitor.getUserCognitoIdentityId() == null)
                            dalvitor.setUserCognitoIdentityId("");
                        // options are shown only for own camments or camments without an author
                        if (TextUtils.equals(dalvitor.getUserCognitoIdentityId(), identityId) ||
                                TextUtils.isEmpty(dalvitor.getUserCognitoIdentityId()) ||
                                TextUtils.equals(dalvitor.getUserCognitoIdentityId(), oldIdentityId)) {
                            DalvitorOptionsDialog dialog = new DalvitorOptionsDialog(itemView.getContext());
                            dialog.setDalvitor(dalvitor);
                            dialog.show();
                        }
                        // Returning true consumes the long press, so the ordinary click handler
                        // does not also run.
                        return true;
                    }
                });

        analyzingView = itemView.findViewById(R.id.cmmsdk_euro_analyzing);
        scoreView = itemView.findViewById(R.id.cmmsdk_euro_dalvitor_score);
        scoreBigView = itemView.findViewById(R.id.cmmsdk_euro_dalvitor_score_big);

        applyScale(SDKConfig.DALVITOR_SMALL);
    }

    private void handleClick() {
        // Clicks are ignored until a dalvitor is bound and a listener exists.
        if (dalvitor != null && listener != null) {
            if (!dalvitor.isSeen()) {
                // Marking seen is stored through the provider, but the seen badge is hidden
                // directly because the bound dalvitor object is not updated here.
                DalvitorProvider.setDalvitorSeen(dalvitor.getUuid());
            }
            seenLayout.setVisibility(View.GONE);
            // Only the small state creates a surface; when the tile is already big, the texture
            // view stored by the earlier small-state click is passed again.
            if (getScale() == SDKConfig.DALVITOR_SMALL) {
                textureView = new SquareTextureView(itemView.getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                // The same margin is set on all four sides, so the surface is inset evenly inside
                // the square container.
                int margin = CommonUtils.dpToPx(DalvitorSDK.getInstance().getApplicationContext(), 2);
                lp.setMargins(margin, margin, margin, margin);
                // Index 1 inserts the surface right after the container's first child, so children
                // added later are drawn above it.
                container.addView(textureView, 1, lp);
            }
            listener.onDalvitorClick(DalvitorViewHolder.this, dalvitor, textureView);
        }
    }

    /**
     * The size changes only when the scale differs; shrinking shows the thumbnail again and
     * removes the texture view. The score animation is refreshed on every call, but only at
     * exactly 0.5 or 1.0 and not while the dalvitor is analyzing.
     */
    void applyScale(float scale) {
        // Equal scales are skipped, so the texture view stays in place when the size does not
        // change.
        if (getScale() != scale) {
            container.setCustomScale(scale);
            if (scale == SDKConfig.DALVITOR_SMALL) {
                setThumbnailVisibility(View.VISIBLE);
            }
            // Only shrinking removes the surface; growing keeps it, and with no surface yet
            // nothing is removed.
            if (null != textureView && scale == SDKConfig.DALVITOR_SMALL) {
                container.removeView(textureView);
            }
        }
        // This block runs even when the scale did not change. Example: at 1.0 with a dalvitor that
        // is not analyzing, applyScale(1.0f) changes nothing above but still calls showBigScore.
        if (dalvitor != null && !dalvitor.isAnalyzing()) {
            if (getScale() == SDKConfig.DALVITOR_BIG) {
                AnimationUtils.showBigScore(scoreView, scoreBigView);
            } else if (getScale() == SDKConfig.DALVITOR_SMALL) {
                AnimationUtils.showSmallScore(scoreView, scoreBigView);
            }
        }
    }

    /**
     * Passes the bound dalvitor to the listener, which is null before the first bind; whether
     * anything stops depends on the listener.
     */
    void stopIfPlaying() {
        if (listener != null) {
            listener.stopDalvitorIfPlaying(dalvitor);
        }
    }

    private void setThumbnailVisibility(int visibility) {
        thumbnailView.setVisibility(visibility);
    }

    /**
     * The container, not a field here, holds the tile size used by every scale comparison in this
     * class.
     */
    float getScale() {
        return container.getCustomScale();
    }

    /**
     * A null dalvitor leaves the previously bound dalvitor and views unchanged.
     */
    void bind(CDalvitor dalvitor) {
        if (dalvitor == null) {
            return;
        }
        this.dalvitor = dalvitor;
        // A local video means the dalvitor was recorded on this device, so its thumbnail is loaded
        // from the upload path and shown in grey.
        if (FileUtils.getInstance().isLocalVideoAvailable(dalvitor.getUuid())) {
            loadLocalThumbnail();
        } else {
            loadRemoteThumbnail();
        }

        // Seen state comes straight from the model, so a badge hidden by a click shows again on
        // rebind while the model still reads unseen.
        seenLayout.setVisibility(dalvitor.isSeen() ? View.GONE : View.VISIBLE);
        // Unlike the long-press check, there is no separate case for an empty author id here; only
        // a match with the current or the old identity id shows the button.
        closeButton.setVisibility(TextUtils.equals(dalvitor.getUserCognitoIdentityId(),
                IdentityPreferences.getInstance().getIdentityId()) || TextUtils.equals(dalvitor.getUserCognitoIdentityId(), IdentityPreferences.getInstance().getOldIdentityId()) ? View.VISIBLE : View.GONE);

        // The image is not reset when the dalvitor is neither sent nor delivered, but the view is
        // hidden below, so a recycled holder shows no stale check.
        if (dalvitor.isSent()) {
            checkView.setImageResource(R.drawable.cmmsdk_check);
        }
        // Set after the single check, so a delivered dalvitor always shows the double check.
        if (Boolean.TRUE.equals(dalvitor.getDelivered())) {
            checkView.setImageResource(R.drawable.cmmsdk_checkdouble);
        }
        // Example: sent but not delivered shows the single check, while delivered shows the double
        // check even when isSent is false.
        checkView.setVisibility(dalvitor.isSent() || Boolean.TRUE.equals(dalvitor.getDelivered()) ? View.VISIBLE : View.GONE);
        // Both score views get the same country and score; the big one also gets the uuid and
        // whether the dalvitor is the user's own.
        if (dalvitor.getBotData() != null && dalvitor.getBotData().getKaraoke() != null) {
            scoreView.setData(EuroCountry.fromString(dalvitor.getBotData().getKaraoke().getCountry()), dalvitor.getBotData().getKaraoke().getScore().intValue());
            scoreBigView.setData(EuroCountry.fromString(dalvitor.getBotData().getKaraoke().getCountry()), dalvitor.getBotData().getKaraoke().getScore().intValue(), dalvitor.getUuid(),
                    TextUtils.equals(dalvitor.getUserCognitoIdentityId(), IdentityPreferences.getInstance().getIdentityId()) || TextUtils.equals(dalvitor.getUserCognitoIdentityId(), IdentityPreferences.getInstance().getOldIdentityId()));
        }
        // INVISIBLE rather than GONE keeps the analyzing view's layout space.
        boolean isAnalyzing = dalvitor.isAnalyzing();
        analyzingView.setVisibility(isAnalyzing ? View.VISIBLE : View.INVISIBLE);
        boolean showScore = dalvitor.isDisplayScore() && !dalvitor.isAnalyzing();
        // Only the score view that matches the current size changes here, so the other keeps
        // whatever visibility it had; any other scale hides both.
        if (getScale() == SDKConfig.DALVITOR_SMALL) {
            scoreView.setVisibility(showScore ? View.VISIBLE : View.INVISIBLE);
        } else if (getScale() == SDKConfig.DALVITOR_BIG) {
            scoreBigView.setVisibility(showScore ? View.VISIBLE : View.INVISIBLE);
        } else {
            scoreView.setVisibility(View.INVISIBLE);
            scoreBigView.setVisibility(View.INVISIBLE);
        }
        // This check runs last, so it overrides the visibility chosen above; a karaoke entry with
        // an empty country hides the score even when display is enabled.
        if (dalvitor.getBotData() == null || dalvitor.getBotData().getKaraoke() == null ||
                TextUtils.isEmpty(dalvitor.getBotData().getKaraoke().getCountry())) {
            // If score is not available, hide both score views
            scoreView.setVisibility(View.INVISIBLE);
            scoreBigView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Built once per holder and then reused; DiskCacheStrategy.ALL caches both the source data and
     * the transformed image.
     */
    private RequestOptions getRequestOptions() {
        if (requestOptions == null) {
            requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        return requestOptions;
    }

    private void loadLocalThumbnail() {
        Glide.with(DalvitorSDK.getInstance().getApplicationContext())
                .load(FileUtils.getInstance().getUploadDalvitorPath(dalvitor.getUuid()))
                .into(thumbnailView);
        // Saturation 0 removes all colour and leaves only brightness, and the filter stays on the
        // ImageView until it is cleared.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        thumbnailView.setColorFilter(filter);
    }

    private void loadRemoteThumbnail() {
        Glide.with(DalvitorSDK.getInstance().getApplicationContext())
                .load(dalvitor.getThumbnail())
                .into(thumbnailView);
        // Clearing is needed because a recycled holder may still carry the grey filter from a
        // local dalvitor.
        thumbnailView.clearColorFilter();
    }
}
