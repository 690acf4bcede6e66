/*
 * Public final overlay that forwards every call to BaseEurovisionOverlay without adding behavior.
 * The three display overrides are synchronized, so on one overlay instance they lock this object
 * and cannot run at the same time as each other.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.events.EuroDisplayRetryEvent;
import tv.dalvitor.cammentsdk.helpers.EurovisionPage;

public final class EurovisionOverlay extends BaseEurovisionOverlay {
    public EurovisionOverlay(Context context) {
        super(context);
    }

    public EurovisionOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EurovisionOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EurovisionOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setAnchorViews(View anchor) {
        super.setAnchorViews(anchor);
    }

    @Override
    public void setActionListener(EuroActionListener actionListener) {
        super.setActionListener(actionListener);
    }

    @Override
    public synchronized void displayOnboardingPage(EurovisionPage page, boolean autoClose) {
        super.displayOnboardingPage(page, autoClose);
    }

    @Override
    public synchronized void displayResultsView(String title, EuroCountry country, int countryScore, int totalScore, String shareUrl) {
        super.displayResultsView(title, country, countryScore, totalScore, shareUrl);
    }

    @Override
    public synchronized void displayRetryView(EuroDisplayRetryEvent.Retry retry, int transferId) {
        super.displayRetryView(retry, transferId);
    }

    /**
     * Removes the get-ready page by calling the inherited onCloseClick with WHEN_TO_SING, so the
     * removal does exactly what that close handler does for this page.
     */
    public void removeGetReadyView() {
        super.onCloseClick(EurovisionPage.WHEN_TO_SING);
    }
}
