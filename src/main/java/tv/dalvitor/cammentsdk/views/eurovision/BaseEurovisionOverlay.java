/*
 * Keeps at most one page of each EurovisionPage kind as a child of this layout: display swaps
 * pages, removePage takes them out, and the EuroPageListener callbacks route button and close
 * clicks back here. Pressing the HELLO button moves on to WHEN_TO_SING. Closing either onboarding
 * page stores the outcome in OnboardingPreferences, calls showRecordingButton(false) and posts an
 * event to start playback. setActionListener must be called before an onboarding page is shown or
 * any click arrives, because actionListener is used without a null check. setAnchorViews should
 * come before WHEN_TO_SING or OH_NO is shown, or those pages get a null anchor.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.events.EuroDisplayRetryEvent;
import tv.dalvitor.cammentsdk.events.EuroStartVideoPlaybackEvent;
import tv.dalvitor.cammentsdk.helpers.EurovisionPage;
import tv.dalvitor.cammentsdk.helpers.OnboardingPreferences;

/**
 * Shows the overlay's pages: onboarding (hello, when to sing, oh no), results and retry. Hello
 * opens the onboarding; going on shows when to sing, above the record button. The onboarding ends
 * with either page's buttons, and the show starts playing then.
 */
abstract class BaseEurovisionOverlay extends RelativeLayout implements EuroPageListener {

    /**
     * Passed to bindPage for the anchored pages; it stays null until setAnchorViews is called.
     */
    private View anchorView;
    private EuroActionListener actionListener;

    public BaseEurovisionOverlay(Context context) {
        super(context);
    }

    public BaseEurovisionOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEurovisionOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseEurovisionOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The record button, which the when-to-sing and oh-no pages point at.
     */
    public void setAnchorViews(View anchor) {
        anchorView = anchor;
    }

    public void setActionListener(EuroActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * An auto-closing page slides out after a while.
     */
    public void displayOnboardingPage(EurovisionPage page, boolean autoClose) {
        BaseEurovisionPageView view;
        switch (page) {
            case HELLO:
                view = new HelloPageEuroView(getContext());
                // The record button stays hidden while HELLO is up; onButtonClick shows it again
                // before WHEN_TO_SING points at it.
                actionListener.hideRecordingButton();
                break;
            case WHEN_TO_SING:
                view = new WhenToSingPageEuroView(getContext());
                break;
            case OH_NO:
                view = new OhNoEuroView(getContext());
                break;
            default:
                // RESULTS and RETRY have their own display methods, so this method shows nothing
                // for them.
                return;
        }
        // HELLO is the only onboarding page laid out without the record button as its anchor.
        display(view, page, page == EurovisionPage.HELLO ? null : anchorView);
        if (autoClose) {
            // Uses the overlay's current width, which is 0 if this layout has not been measured
            // yet.
            OverlayAnimations.slideOutLater(view, this, getWidth());
        }
    }

    public void displayResultsView(String title, final EuroCountry country, final int countryScore,
                                   final int totalScore, final String shareUrl) {
        BaseEurovisionPageView view = new ResultsPageEuroView(getContext());
        display(view, EurovisionPage.RESULTS, null);
        ((TextView) view.findViewById(R.id.cmmsdk_tv_title)).setText(title);
        ((ViewGroup) view.findViewById(R.id.cmmsdk_fl_results)).addView(
                new DalvitorShareScoreView(getContext(), country, countryScore, totalScore));
        // The click listener captures the final parameters, so sharing always uses the numbers
        // given to this call.
        view.findViewById(R.id.cmmsdk_btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DalvitorScoreBigView.share(getContext(), country, countryScore, totalScore, shareUrl);
            }
        });
    }

    public void displayRetryView(EuroDisplayRetryEvent.Retry retry, int transferId) {
        RetryPageEuroView view = new RetryPageEuroView(getContext());
        view.setData(retry, transferId);
        // Replaces any retry page already shown, whatever transferId that page had.
        display(view, EurovisionPage.RETRY, null);
    }

    @Override
    public void onCloseClick(EurovisionPage page) {
        // A close for a page that is no longer a child, for example one that already slid out or
        // was replaced, is ignored, so stale clicks cannot end the onboarding twice.
        if (!removePage(page)) {
            return;
        }
        // OH_NO, RESULTS and RETRY are only removed; only the two onboarding pages store a
        // preference and end the onboarding.
        switch (page) {
            case HELLO:
                OnboardingPreferences.getInstance().setAboutPagesCancelled();
                endOnboarding();
                break;
            case WHEN_TO_SING:
                OnboardingPreferences.getInstance().setAllAboutPagesDisplayed();
                endOnboarding();
                break;
        }
    }

    @Override
    public void onButtonClick(EurovisionPage page) {
        switch (page) {
            case HELLO:
                // Removes HELLO and calls showRecordingButton(true) before showing WHEN_TO_SING,
                // which points at that button.
                removePage(page);
                actionListener.showRecordingButton(true);
                // autoClose is false, so WHEN_TO_SING stays until its button or its close ends the
                // onboarding.
                displayOnboardingPage(EurovisionPage.WHEN_TO_SING, false);
                break;
            default:
                // On every other page the button acts exactly like that page's close.
                onCloseClick(page);
                break;
        }
    }

    private void endOnboarding() {
        actionListener.showRecordingButton(false);
        // Subscribers to EuroStartVideoPlaybackEvent on the default EventBus react to this post;
        // this class does not start playback directly.
        EventBus.getDefault().post(new EuroStartVideoPlaybackEvent());
    }

    /**
     * A page replaces the one of its kind already shown.
     */
    private void display(BaseEurovisionPageView view, EurovisionPage page, View anchor) {
        // The earlier page of the same kind is removed at once, without animation, before the new
        // page pops in.
        removePage(page);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.bindPage(page, anchor, this);
        addView(view);
        OverlayAnimations.popIn(view);
    }

    private boolean removePage(EurovisionPage page) {
        // Stops at the first match, which is the only one while pages are added through display.
        // The boolean result tells onCloseClick whether anything was actually removed.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseEurovisionPageView && ((BaseEurovisionPageView) child).getPage() == page) {
                removeView(child);
                return true;
            }
        }
        return false;
    }

    private static final class ResultsPageEuroView extends BaseEurovisionPageView {
        ResultsPageEuroView(Context context) {
            super(context);
        }
    }
}
